/*
 * Shows the fixture list for one club picked from a spinner and lets the user mark that club as
 * their favourite through a checkbox. The team list comes from the saved state or from TeamData,
 * and the starting club is the restored index or else the stored favourite. Picking a club builds
 * a new FixtureAdapter for that club and syncs the checkbox, while the checkbox writes or clears
 * the "favourite_team" preference. Updates and the local-time preference reload or restyle the
 * current adapter.
 */
package org.brivivel.premierleague;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import java.util.Arrays;

import org.brivivel.premierleague.adapter.FixtureAdapter;
import org.brivivel.premierleague.adapter.TeamSpinnerAdapter;
import org.brivivel.premierleague.db.FixturesData;
import org.brivivel.premierleague.db.TeamData;
import org.brivivel.premierleague.updates.UpdateSet;

public class ClubFixturesListFragment extends CommonListFragment {
	private FixturesData fixtures;
	private String[] teams;
	/**
	 * Position of the shown club in teams; -1 means none has been chosen yet.
	 */
	private int teamIndex;
	private TeamSpinnerAdapter teamsSpinnerAdapter;
	private FixtureAdapter adapter;

	/**
	 * Cleared while the code itself sets the checkbox, so onCheckedChanged does not treat that as
	 * a user edit and rewrite the preference.
	 */
	private boolean changeFavourite = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle icicle) {
		View v = inflater.inflate(R.layout.club_fixtures_tab, container, false);
		fixtures = new FixturesData(getActivity());
		teamIndex = -1;

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		if (icicle != null) {
			if (icicle.containsKey("teams"))
				teams = icicle.getStringArray("teams");
			else
				teams = new TeamData(getActivity()).getTeamList();
			// A saved index of -1 is ignored, so the favourite lookup below still runs.
			if (icicle.containsKey("teamIndex")
					&& icicle.getInt("teamIndex") != -1)
				teamIndex = icicle.getInt("teamIndex");
		} else {
			teams = new TeamData(getActivity()).getTeamList();
		}
		String selectedTeam = prefs.getString("favourite_team", teams[0]);
		// binarySearch only finds the favourite when teams is in ascending order; a miss returns a
		// negative value, which the next check turns into 0.
		if (teamIndex == -1)
			teamIndex = Arrays.binarySearch(teams, selectedTeam);
		// Stored favourite may no longer be in the team list
		if (teamIndex < 0)
			teamIndex = 0;

		final Spinner teamsSpinner = (Spinner) v.findViewById(R.id.team_list);
		final CheckBox favourite = (CheckBox) v
				.findViewById(R.id.favourite_team_button);

		teamsSpinnerAdapter = new TeamSpinnerAdapter(getActivity(), teams);
		teamsSpinner.setAdapter(teamsSpinnerAdapter);
		teamsSpinner.setSelection(teamIndex);
		teamsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int pos,
					long id) {
				// Each selection replaces the adapter rather than refilling the old one, and tags
				// it with the club so a later refresh can target it.
				adapter = new FixtureAdapter(getActivity(), fixtures
						.getFixtureList(teams[pos]));
				adapter.setCacheTeam(teams[pos]);
				setListAdapter(adapter);
				teamIndex = pos;
				// This is here so we dont reset the favourite until the new
				// boolean is set.
				changeFavourite = false;
				favourite.setChecked(prefs.getString("favourite_team", "")
						.equals(teams[teamIndex]));
				changeFavourite = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// Do nothing
			}
		});

		// Fills the list at once for the starting club, before any spinner selection callback
		// arrives.
		adapter = new FixtureAdapter(getActivity(),
				fixtures.getFixtureList(teams[teamIndex]));
		adapter.setCacheTeam(teams[teamIndex]);
		setListAdapter(adapter);

		// A long press jumps the spinner back to the stored favourite, or to the first team when
		// the favourite is no longer in the list.
		favourite.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				String fav = prefs.getString("favourite_team", teams[0]);
				teamsSpinner.setSelection(Math.max(0, Arrays.binarySearch(teams, fav)));
				return true;
			}
		});
		favourite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton b, boolean value) {
				// Checking stores the club now in the spinner; unchecking removes the key, so
				// later lookups fall back to their defaults (teams[0] or "").
				if (changeFavourite)
					if (value)
						prefs.edit()
								.putString("favourite_team",
										(String) teamsSpinner
												.getSelectedItem()).commit();
					else
						prefs.edit().remove("favourite_team").commit();
			}
		});

		return v;
	}

	/**
	 * Reloads the team list but keeps teamIndex, so the same position is shown again with freshly
	 * read fixtures.
	 */
	public void refresh() {
		teams = new TeamData(getActivity()).getTeamList();
		teamsSpinnerAdapter.changeTeamList(teams);
		adapter.setCacheTeam(teams[teamIndex]);
		adapter.changeFixtureSet(fixtures.getFixtureList(teams[teamIndex]));
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equals(PreferencesActivity.KEY_USE_LOCAL_TIME) && adapter != null)
			adapter.useLocalTime(sharedPreferences.getBoolean(key, true));
	}

	@Override
	public void onUpdate(UpdateSet set) {
		// A null set is ignored and the lists stay as they are.
		if (set != null) {
			refresh();
		}
	}
}
