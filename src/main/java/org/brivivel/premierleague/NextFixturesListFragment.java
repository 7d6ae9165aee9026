/*
 * Lists upcoming fixtures from a FixtureCursorLoader and, when the list is empty, uses a two-child
 * ViewSwitcher to show either a progress view or a message. The loader is restarted on update, on
 * a change to the fixtures limit, and on resume once the first listed fixture has begun. An update
 * sets receivedUpdate, so the next finished load switches to the message view.
 */
package org.brivivel.premierleague;

import android.app.AlarmManager;
import android.app.LoaderManager;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import org.brivivel.premierleague.adapter.HeaderFixtureCursorAdapter;
import org.brivivel.premierleague.adt.Fixture;
import org.brivivel.premierleague.db.FixturesData;
import org.brivivel.premierleague.loader.FixtureCursorLoader;
import org.brivivel.premierleague.updates.UpdateSet;

public class NextFixturesListFragment extends CommonListFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	/**
	 * Child positions in the empty-view switcher: 0 is progress, 1 is the message.
	 */
	private static final int EMPTY_VIEW_PROGRESS = 0, EMPTY_VIEW_SEASON = 1;
	private FixturesData fd;
	private HeaderFixtureCursorAdapter adapter;
	private ViewSwitcher emptyViewSwitcher;
	private boolean receivedUpdate = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.latest_fixtures_tab, container,
				false);
		fd = new FixturesData(getActivity());
		adapter = new HeaderFixtureCursorAdapter(getActivity(), null);
		setListAdapter(adapter);
		getLoaderManager().initLoader(0, null, this);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Needs the list view to exist, which is why it runs here and not in onCreateView.
		emptyViewSwitcher = (ViewSwitcher) getListView().getEmptyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reload when the first listed fixture has already started
		if (!adapter.isEmpty()) {
			Fixture f = (Fixture) adapter.getItem(0);
			if (f != null && f.hasStarted())
				refresh();
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equals(PreferencesActivity.KEY_FIXTURES_LIMIT)) {
			// The limit is applied to the shared FixturesData before the restart, so the new
			// loader queries with it.
			fd.setLimit(getActivity());
			refresh();
		} else if (key.equals(PreferencesActivity.KEY_USE_LOCAL_TIME))
			adapter.useLocalTime(sharedPreferences.getBoolean(key, true));
	}

	public void refresh() {
		getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new FixtureCursorLoader(getActivity(), fd);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);

		// True when the last update was less than twelve hours ago, so an empty result is treated
		// as real and not as data still on its way.
		boolean updateSkipped = lastUpdateTime + AlarmManager.INTERVAL_HALF_DAY >= System
				.currentTimeMillis();

		if (receivedUpdate) {
			showEmptyView(EMPTY_VIEW_SEASON);
			receivedUpdate = false;
		} else if (data.getCount() == 0 && updateSkipped)
			showEmptyView(EMPTY_VIEW_SEASON);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}

	@Override
	public void onUpdate(UpdateSet set) {
		if (set != null)
			refresh();
		else
			showEmptyView(EMPTY_VIEW_SEASON);

		// Set after restarting, so the load that restart produces shows the message if the list
		// comes back empty.
		receivedUpdate = true;
	}

	private void showEmptyView(int emptyView) {
		// Only moves when the shown child differs from the one asked for; asking for the child
		// already shown does nothing.
		if (emptyViewSwitcher.getDisplayedChild() == EMPTY_VIEW_PROGRESS) {
			if (emptyView == EMPTY_VIEW_SEASON)
				emptyViewSwitcher.showNext();
		} else {
			if (emptyView == EMPTY_VIEW_PROGRESS)
				emptyViewSwitcher.showPrevious();
		}
	}
}
