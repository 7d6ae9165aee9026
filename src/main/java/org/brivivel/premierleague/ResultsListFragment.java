/*
 * Shows results through loader 0: onCreateView sets up rd and the adapter and starts the loader,
 * whose ResultCursorLoader queries through rd, and each finished cursor is swapped into the
 * adapter. A changed results limit, or an update that wrote something, restarts the loader; the
 * local-time preference goes only to the adapter.
 */
package org.brivivel.premierleague;

import android.app.LoaderManager;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.brivivel.premierleague.adapter.HeaderResultsCursorAdapter;
import org.brivivel.premierleague.db.ResultsData;
import org.brivivel.premierleague.loader.ResultCursorLoader;
import org.brivivel.premierleague.updates.UpdateSet;

/**
 * Shows the latest results under date headers, as many as the results limit preference says.
 */
public class ResultsListFragment extends CommonListFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	private ResultsData rd;
	private HeaderResultsCursorAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.results_tab, container, false);
		// rd must exist before initLoader, which may call onCreateLoader and hand rd to the
		// loader.
		rd = new ResultsData(getActivity());
		adapter = new HeaderResultsCursorAdapter(getActivity(), null);
		setListAdapter(adapter);
		getLoaderManager().initLoader(0, null, this);
		return v;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equals(PreferencesActivity.KEY_RESULTS_LIMIT)) {
			// The limit goes into rd first, since the restarted loader queries through the same
			// rd.
			rd.setLimit(getActivity());
			refresh();
		} else if (key.equals(PreferencesActivity.KEY_USE_LOCAL_TIME))
			adapter.useLocalTime(sharedPreferences.getBoolean(key, true));
	}

	public void refresh() {
		getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new ResultCursorLoader(getActivity(), rd);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}

	@Override
	public void onUpdate(UpdateSet set) {
		// Null means nothing new was written, so the shown cursor is kept.
		if (set != null)
			refresh();
	}
}
