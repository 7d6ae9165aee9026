/*
 * Writes one parsed UpdateSet into the SQLite database inside a single transaction and reports
 * whether it committed. A new season inserts every fixture and adds league rows from the distinct
 * home teams; otherwise only fixture dates change. Results and TV channels are then upserted with
 * REPLACE, and every row of season takes the new versions and the check time.
 */
package org.brivivel.premierleague.updates;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.brivivel.premierleague.adt.Fixture;
import org.brivivel.premierleague.adt.Result;
import org.brivivel.premierleague.adt.TVFixture;
import org.brivivel.premierleague.db.DatabaseHelper;

public class UpdateManager {
	public static boolean update(UpdateSet set, Context context) {
		boolean success = false;
		if(set == null) return false;
		DatabaseHelper dbh = new DatabaseHelper(context);
		SQLiteDatabase db = dbh.getWritableDatabase();
		db.beginTransaction();
		try {
			if(set.isNewSeason()) {
				for(Fixture f : set.getFixtures()) {
					String query = "INSERT INTO fixtures (_id, home, away, " +
							"season, date) VALUES (?, ?, ?, ?, ?)";
					Log.d("NEW SEASON FIXTURES", query);
					db.execSQL(query, new Object[] { f.getGameID(), f.getHomeTeam(),
							f.getAwayTeam(), set.getVersion().getSeason(), f.getDBDate() });
				}
				// Selecting the distinct home teams of the new season gives one league row per
				// team that hosts a fixture, paired with the season value.
				String query = "INSERT INTO league SELECT DISTINCT home, ? FROM fixtures WHERE " +
						"season = ?";
				Log.d("LEAGUE", query);
				db.execSQL(query, new Object[] { set.getVersion().getSeason(), set.getVersion().getSeason() });
			}
			else {
				// Outside a new season, the parsed fixtures carry only an id and a date, so only
				// the date column is changed.
				for (Fixture f : set.getFixtures()) {
					String query = "UPDATE fixtures SET date = ? WHERE _id = ?";
					Log.d("FIX CHANGED", query);
					db.execSQL(query, new Object[] { f.getDBDate(), f.getGameID() });
				}
			}
			for (Result r : set.getResults()) {
				String query = "REPLACE INTO results (_id, hscore, ascore) " +
						"VALUES (" + r.getGameID() + "," + r.getHomeScore() + 
						"," + r.getAwayScore() + ")";
				Log.d("RESULTS", query);
				db.execSQL(query);
			}
			
			for (TVFixture fix : set.getTVFixtures()) {
				String query = "REPLACE INTO tv (_id, channel) VALUES (?, ?)";
				Log.d("TVFIX", query);
				db.execSQL(query, new Object[] { fix.getGameID(), fix.getChannel() });
			}
			String query = "UPDATE season SET last_match_date = ?" + 
					", tv_version = ?" + 
					", results_version = ?" +
					", fixtures_version = ?" + 
					", season = ?" + 
					", last_check = ?";
			Log.d("VERSIONS", query);
			// last_check stores the local time in milliseconds since the epoch.
			db.execSQL(query, new Object[] { set.getVersion().getLastMatchDate(),
					set.getVersion().getTVVersion(),
					set.getVersion().getResultVersion(),
					set.getVersion().getFixtureVersion(),
					set.getVersion().getSeason(),
					System.currentTimeMillis() });
			// If any statement throws, this line is skipped, so endTransaction rolls back every
			// change and false is returned.
			db.setTransactionSuccessful();
			success = true;
		}
		catch(Exception e) {
		}
		finally {
			db.endTransaction();
		}
		db.close();
		return success;
	}
}
