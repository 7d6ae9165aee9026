package org.brivivel.premierleague.adapter;

import android.content.Context;

/**
 * Lists the given teams with their crests, for the club fixtures spinner.
 */
public class TeamSpinnerAdapter extends TeamListAdapter {

	public TeamSpinnerAdapter(Context c, String[] teams) {
		super(c);
		teamList = teams;
	}

	public void changeTeamList(String[] teams) {
		teamList = teams;
		notifyDataSetChanged();
	}
}
