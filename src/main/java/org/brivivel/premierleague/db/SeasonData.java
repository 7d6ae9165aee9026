/*
 * Loads the season row into a SeasonVersion when constructed and exposes it. It also formats the
 * version numbers as a key=value query string and records the current time as the last update
 * check.
 */
package org.brivivel.premierleague.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.brivivel.premierleague.adt.SeasonVersion;

public class SeasonData {

	private SeasonVersion season = new SeasonVersion();
	private DatabaseHelper dbh;

	public SeasonData(Context c) {
		dbh = new DatabaseHelper(c);
		get();
	}

	public SeasonData(DatabaseHelper db) {
		dbh = db;
		get();
	}

	private void get() {
		SQLiteDatabase db = dbh.getOpenDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT season, tv_version, fixtures_version, results_version, last_check FROM season",
						null);
		// If the season table is empty, the SeasonVersion keeps its defaults: zero versions and a
		// null season.
		if (c.moveToFirst()) {
			season.setSeason(c.getString(0));
			season.setTVVersion(c.getInt(1));
			season.setFixtureVersion(c.getInt(2));
			season.setResultVersion(c.getInt(3));
			season.setLastUpdateCheck(c.getLong(4));
		}
		c.close();
		dbh.close();
	}

	public void updateLastChecked() {
		SQLiteDatabase db = dbh.getWritableDatabase();
		// The UPDATE has no WHERE clause, so it changes every season row and stores the time in
		// milliseconds.
		db.execSQL("UPDATE season SET last_check = " + System.currentTimeMillis());
		dbh.close();
	}

	public SeasonVersion getSeasonVersion() {
		return season;
	}

	/**
	 * e.g. versions 3, 5 and 7 with season S1 give tv=3&fixtures=5&results=7&season=S1.
	 */
	public String getKeyValuePairs() {
		return "tv=" + season.getTVVersion() + "&fixtures="
				+ season.getFixtureVersion() + "&results="
				+ season.getResultVersion() + "&season=" + season.getSeason();
	}
}
