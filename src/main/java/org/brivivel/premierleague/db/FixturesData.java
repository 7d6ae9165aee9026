/*
 * Reads upcoming fixtures from the local SQLite database, joined with TV channels and the season
 * row, and turns the rows into Fixture objects. Each query opens the database through
 * DatabaseHelper, and the list methods close both the cursor and the helper once the rows are
 * copied. getFixtureCursor instead leaves them open for its caller to close. The general list is
 * capped by the fixtures_limit preference, which is read at construction and read again by
 * setLimit; the per-team queries are not capped, except that getNextFixture takes one row.
 */
package org.brivivel.premierleague.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.brivivel.premierleague.adt.Fixture;

public class FixturesData {

	/**
	 * Cursor column positions follow the SELECT order: _id, home, away, channel, utc_date.
	 */
	public static final int COL_HOME_TEAM = 1;
	public static final int COL_AWAY_TEAM = 2;
	public static final int COL_FIXTURE_DATE = 4;
	public static final int COL_CHANNEL = 3;

	private final DatabaseHelper dbh;
	private int limit;

	public FixturesData(Context c) {
		dbh = new DatabaseHelper(c);
		// The preference is stored as a string, so a non-numeric value throws
		// NumberFormatException here.
		limit = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(c).getString("fixtures_limit", "10"));
	}

	private String getLimitString() {
		// A limit of 0 or below drops the clause, so every upcoming fixture is returned; e.g. a
		// limit of 10 gives "LIMIT 10".
		return limit > 0 ? "LIMIT " + limit : "";
	}

	public void setLimit(Context c) {
		limit = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(c).getString("fixtures_limit", "10"));
		Log.d("FIXTURE_LIMIT", String.valueOf(limit));
	}

	public Cursor getFixtureCursor() {
		SQLiteDatabase db = dbh.getOpenDatabase();
		// The LEFT JOIN keeps fixtures that have no tv row, which leaves channel null. utc_date is
		// 0 when last_match_date is earlier than the match date, and otherwise the match's epoch
		// seconds. Only matches later than now are kept.
		return db.rawQuery(
						"SELECT fixtures._id, home, away, channel,  CASE WHEN strftime('%s',last_match_date) < strftime('%s', date) THEN 0 "
								+ " ELSE strftime('%s',date) END AS utc_date FROM fixtures "
								+ "LEFT JOIN tv ON fixtures._id = tv._id NATURAL JOIN season "
								+ " WHERE strftime('%s',date) > strftime('%s','now') ORDER BY date, home "
								+ getLimitString(), null);
	}

	public List<Fixture> getFixtureList() {
		Cursor c = getFixtureCursor();
		List<Fixture> list = buildFixtureList(c);
		c.close();
		dbh.close();
		return list;
	}

	private List<Fixture> buildFixtureList(Cursor c) {
		List<Fixture> list = new ArrayList<Fixture>();
		// moveToFirst returns false on an empty result, so the list comes back empty.
		if (c.moveToFirst()) {
			Fixture f;
			while (!c.isAfterLast()) {
				f = new Fixture();
				f.setHomeTeam(c.getString(COL_HOME_TEAM));
				f.setAwayTeam(c.getString(COL_AWAY_TEAM));
				f.setChannel(c.getString(COL_CHANNEL));
				f.setDate(c.getInt(COL_FIXTURE_DATE));
				list.add(f);
				c.moveToNext();
			}
		}
		return list;
	}

	public List<Fixture> getFixtureList(String team) {
		SQLiteDatabase db = dbh.getOpenDatabase();
		Cursor c = db
						.rawQuery(
										"SELECT fixtures._id, home, away, channel,  CASE WHEN strftime('%s',last_match_date) < strftime('%s', date) THEN 0 "
												+ " ELSE strftime('%s',date) END AS utc_date FROM fixtures "
												+ "LEFT JOIN tv ON fixtures._id = tv._id NATURAL JOIN season "
												+ " WHERE strftime('%s',date) > strftime('%s','now') AND (home = ? OR away = ?) ORDER BY date, home",
										new String[] { team, team });
		List<Fixture> list = buildFixtureList(c);
		c.close();
		dbh.close();
		return list;
	}

	public Fixture getNextFixture(String team) {
		Fixture f = new Fixture();

		SQLiteDatabase db = dbh.getOpenDatabase();
		Cursor c = db
						.rawQuery(
										"SELECT fixtures._id, home, away, channel,  CASE WHEN strftime('%s',last_match_date) < strftime('%s', date) THEN 0 "
												+ " ELSE strftime('%s',date) END AS utc_date FROM fixtures "
												+ "LEFT JOIN tv ON fixtures._id = tv._id NATURAL JOIN season "
												+ " WHERE strftime('%s',date) > strftime('%s','now') AND (home = ? OR away = ?) ORDER BY date, home LIMIT 1",
										new String[] { team, team });

		// When the team has no upcoming match, null is returned instead of an empty Fixture.
		if (!c.moveToFirst()) {
			c.close();
			dbh.close();
			f = null;
		} else {
			f.setHomeTeam(c.getString(COL_HOME_TEAM));
			f.setAwayTeam(c.getString(COL_AWAY_TEAM));
			f.setChannel(c.getString(COL_CHANNEL));
			f.setDate(c.getInt(COL_FIXTURE_DATE));
			c.close();
			dbh.close();
		}
		return f;
	}

	public DatabaseHelper getDatabaseHelper() {
		return dbh;
	}
}
