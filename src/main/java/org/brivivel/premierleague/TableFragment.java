/*
 * Shows the league table, which a TableLoader builds from team and result data and hands to
 * TableAdapter. Header columns get the Roboto Light font from assets, and a non-null update
 * restarts the loader to rebuild the rows.
 */
package org.brivivel.premierleague;

import android.app.LoaderManager;
import android.content.Loader;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.brivivel.premierleague.adapter.TableAdapter;
import org.brivivel.premierleague.adt.TableRow;
import org.brivivel.premierleague.db.ResultsData;
import org.brivivel.premierleague.db.TeamData;
import org.brivivel.premierleague.loader.TableLoader;
import org.brivivel.premierleague.updates.UpdateSet;

public class TableFragment extends CommonListFragment implements
		LoaderManager.LoaderCallbacks<List<TableRow>> {
	private TableAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.table_tab, container, false);
		setHeaderFont(v);

		adapter = new TableAdapter(getActivity());
		setListAdapter(adapter);

		// The loader's callbacks fill the adapter when rows are ready; until then the table is
		// empty.
		getLoaderManager().initLoader(0, null, this);

		return v;
	}

	private void setHeaderFont(View v) {
		setViewFont(
				v,
				new int[] { R.id.position_header, R.id.points_header,
						R.id.games_played_header, R.id.goal_difference_header,
						R.id.team_name_header, R.id.goals_for_header,
						R.id.goals_against_header, R.id.wins_header,
						R.id.draws_header, R.id.losses_header });
	}

	/**
	 * Loads the font asset on each call; IDs with no matching view in v are skipped.
	 */
	private void setViewFont(View v, int[] resIds) {
		Typeface roboto = Typeface.createFromAsset(getActivity().getAssets(),
				"Roboto-Light.ttf");
		TextView tmp;

		for (int resId : resIds) {
			tmp = (TextView) v.findViewById(resId);
			if (tmp != null)
				tmp.setTypeface(roboto);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Do nothing
	}

	@Override
	public void onUpdate(UpdateSet set) {
		// A null set means nothing new, so the existing rows stay.
		if (set != null)
			getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public Loader<List<TableRow>> onCreateLoader(int id, Bundle args) {
		return new TableLoader(getActivity(), new TeamData(getActivity()),
				new ResultsData(getActivity()));
	}

	@Override
	public void onLoadFinished(Loader<List<TableRow>> loader,
			List<TableRow> data) {
		// Each finished load replaces the rows the adapter holds with the newly built list.
		adapter.setTableRows(data);
	}

	@Override
	public void onLoaderReset(Loader<List<TableRow>> arg0) {
		// Do nothing
	}
}
