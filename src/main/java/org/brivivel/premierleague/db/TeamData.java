/*
 * Reads the league's team names, sorted, from the database once and caches them in an array for
 * later calls.
 */
package org.brivivel.premierleague.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TeamData {

	private DatabaseHelper dbh;
	private String[] teams;

	public TeamData(Context c) {
		dbh = new DatabaseHelper(c);
		dbh.openDataBase();
	}

	public String[] getTeamList() {
		if (teams != null) {
			return teams;
		} else {
			SQLiteDatabase db = dbh.getOpenDatabase();
			Cursor c = db.rawQuery(
					"SELECT name FROM league NATURAL JOIN season ORDER BY name", null);
			if (c.moveToFirst()) {
				teams = new String[c.getCount()];
				int i = 0;
				while (!c.isAfterLast()) {
					teams[i++] = c.getString(0);
					c.moveToNext();
				}
			} else {
				// An empty result caches a one-element array holding the text "null", so later
				// calls return it without querying again.
				teams = new String[] { "null" };
			}
			c.close();
			dbh.close();
			return teams;
		}
	}

	/**
	 * A pos outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public String getTeam(int pos) {
		if (teams != null) {
			return teams[pos];
		} else {
			String[] t = getTeamList();
			return t[pos];
		}
	}
}
