/*
 * Loads played results, newest first, by joining results, fixtures and the season row, and turns
 * them into Result objects. getResultsCursor produces the cursor and getResults consumes it.
 * getResults closes both the cursor and the database helper, so each cursor can be read only once.
 * The row cap comes from the results_limit preference or from an explicit setLimit.
 */
package org.brivivel.premierleague.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.brivivel.premierleague.adt.Result;

public class ResultsData {

	public static final int COL_HOME_TEAM = 1;
	public static final int COL_AWAY_TEAM = 2;
	public static final int COL_HOME_SCORE = 3;
	public static final int COL_AWAY_SCORE = 4;
	/**
	 * Column positions follow the SELECT order: _id, home, away, hscore, ascore, utc_date.
	 */
	public static final int COL_FIXTURE_DATE = 5;

	private final DatabaseHelper dbh;
	private int limit;

	public ResultsData(Context c) {
		dbh = new DatabaseHelper(c);
		dbh.openDataBase();
		limit = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(
				c).getString("results_limit", "10"));
	}

	public void setLimit(Context c) {
		limit = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(
				c).getString("results_limit", "10"));
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	private String getLimitString() {
		return limit > 0 ? "LIMIT " + limit : "";
	}

	public Cursor getResultsCursor() {
		SQLiteDatabase db = dbh.getOpenDatabase();
		// NATURAL JOIN pairs rows on every column name the tables share. utc_date is 0 when
		// last_match_date precedes the match date, and otherwise the match's epoch seconds.
		return db.rawQuery(
				"SELECT _id, home, away, hscore, ascore, "
						+ " CASE WHEN strftime('%s',last_match_date) < strftime('%s', date) THEN 0 "
						+ " ELSE strftime('%s',date) END AS utc_date FROM results NATURAL JOIN fixtures NATURAL JOIN season "
						+ " ORDER BY date DESC, home " + getLimitString(),
				null);
	}

	public List<Result> getResults(Cursor c) {
		List<Result> list = new ArrayList<Result>();
		if (c.moveToFirst()) {
			Result r;
			while (!c.isAfterLast()) {
				r = new Result();
				r.setHomeTeam(c.getString(COL_HOME_TEAM));
				r.setAwayTeam(c.getString(COL_AWAY_TEAM));
				r.setHomeScore(c.getInt(COL_HOME_SCORE));
				r.setAwayScore(c.getInt(COL_AWAY_SCORE));
				r.setDate(c.getInt(COL_FIXTURE_DATE));
				list.add(r);
				c.moveToNext();
			}
		}
		c.close();
		dbh.close();
		return list;
	}
}
