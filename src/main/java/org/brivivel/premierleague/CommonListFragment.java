package org.brivivel.premierleague;

import android.app.ListFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.brivivel.premierleague.adt.UpdateListener;
import org.brivivel.premierleague.db.SeasonData;

/**
 * Base of the list screens: each is told of updates, and of preference changes from its creation
 * to its destruction.
 */
public abstract class CommonListFragment extends ListFragment implements
		UpdateListener, SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * The last update check from SeasonData, in milliseconds.
	 */
	protected long lastUpdateTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lastUpdateTime = new SeasonData(getActivity()).getSeasonVersion()
				.getLastUpdateCheck();
		PreferenceManager.getDefaultSharedPreferences(getActivity())
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(getActivity())
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
}
