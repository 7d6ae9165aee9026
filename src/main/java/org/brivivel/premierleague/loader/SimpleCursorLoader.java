package org.brivivel.premierleague.loader;

import android.content.Context;
import android.database.Cursor;

/**
 * Loads the cursor that getCursor gives, without a content provider.
 */
public abstract class SimpleCursorLoader extends BaseLoader<Cursor> {

	public SimpleCursorLoader(Context ctx) {
		super(ctx);
	}

	public abstract Cursor getCursor();

	@Override
	public Cursor loadInBackground() {
		Cursor cursor = getCursor();
		// Runs the query here, off the main thread.
		cursor.getCount();
		return cursor;
	}
}
