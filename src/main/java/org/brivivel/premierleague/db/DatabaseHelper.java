package org.brivivel.premierleague.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the schema that the data classes query: one season row from the start, which the updates
 * only change, and the fixtures, results, tv and league tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "premierleague.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE season (season TEXT, tv_version INTEGER DEFAULT 0, "
				+ "fixtures_version INTEGER DEFAULT 0, results_version INTEGER DEFAULT 0, "
				+ "last_check INTEGER DEFAULT 0, last_match_date TEXT)");
		db.execSQL("INSERT INTO season DEFAULT VALUES");
		db.execSQL("CREATE TABLE fixtures (_id INTEGER PRIMARY KEY, home TEXT, away TEXT, season TEXT, date TEXT)");
		db.execSQL("CREATE TABLE results (_id INTEGER PRIMARY KEY, hscore INTEGER, ascore INTEGER)");
		db.execSQL("CREATE TABLE tv (_id INTEGER PRIMARY KEY, channel TEXT)");
		db.execSQL("CREATE TABLE league (name TEXT, season TEXT, PRIMARY KEY (name, season))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only one version so far.
	}

	public void openDataBase() {
		getWritableDatabase();
	}

	/**
	 * Opens the database again where close() was called.
	 */
	public SQLiteDatabase getOpenDatabase() {
		return getWritableDatabase();
	}
}
