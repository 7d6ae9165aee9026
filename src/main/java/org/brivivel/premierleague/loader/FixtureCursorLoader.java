/*
 * Cursor loader that supplies SimpleCursorLoader with whatever cursor
 * FixturesData.getFixtureCursor returns on each getCursor call.
 */
package org.brivivel.premierleague.loader;

import android.content.Context;
import android.database.Cursor;

import org.brivivel.premierleague.db.FixturesData;

public class FixtureCursorLoader extends SimpleCursorLoader {
	private final FixturesData data;

	public FixtureCursorLoader(Context ctx, FixturesData data) {
		super(ctx);
		this.data = data;
	}

	@Override
	public Cursor getCursor() {
		return data.getFixtureCursor();
	}
}
