/*
 * Cursor loader that supplies SimpleCursorLoader with whatever cursor ResultsData.getResultsCursor
 * returns on each call.
 */
package org.brivivel.premierleague.loader;

import android.content.Context;
import android.database.Cursor;

import org.brivivel.premierleague.db.ResultsData;

public class ResultCursorLoader extends SimpleCursorLoader {
	private final ResultsData data;

	public ResultCursorLoader(Context ctx, ResultsData data) {
		super(ctx);
		this.data = data;
	}

	@Override
	public Cursor getCursor() {
		return data.getResultsCursor();
	}
}
