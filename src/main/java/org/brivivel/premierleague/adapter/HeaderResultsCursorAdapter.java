/*
 * Supplies the result rows for the date-sectioned list: it gives HeaderDateCursorAdapter the
 * results date column and header pattern, then shows the team names and the final scores for each
 * cursor row, keeping the row's views in a ViewHolder tag.
 */
package org.brivivel.premierleague.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.brivivel.premierleague.R;
import org.brivivel.premierleague.db.ResultsData;

public class HeaderResultsCursorAdapter extends HeaderDateCursorAdapter {

	public HeaderResultsCursorAdapter(Context context, Cursor cursor) {
		super(context, cursor);
	}

	/**
	 * Called from the parent constructor before this object is fully built, so it returns a fixed
	 * column constant.
	 */
	@Override
	public int getDateColumnIndex() {
		return ResultsData.COL_FIXTURE_DATE;
	}
	
	@Override
	public String getDateFormat() {
		return "EEEE d MMM";
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.result_row, parent, false);
		ViewHolder vh = new ViewHolder();
		vh.home_team = (TextView) v.findViewById(R.id.resHomeText);
		vh.away_team = (TextView) v.findViewById(R.id.resAwayText);
		vh.home_score = (TextView) v.findViewById(R.id.hscore);
		vh.away_score = (TextView) v.findViewById(R.id.ascore);
		v.setTag(vh);
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor cursor) {
		ViewHolder vh = (ViewHolder) v.getTag();
		vh.home_team.setText(cursor.getString(ResultsData.COL_HOME_TEAM));
		vh.away_team.setText(cursor.getString(ResultsData.COL_AWAY_TEAM));
		// The scores are turned into strings first because TextView.setText(int) treats an int as
		// a string resource id, not as text to show.
		vh.home_score.setText(String.valueOf(cursor.getInt(ResultsData.COL_HOME_SCORE)));
		vh.away_score.setText(String.valueOf(cursor.getInt(ResultsData.COL_AWAY_SCORE)));

	}

	static class ViewHolder {
		private TextView home_team;
		private TextView away_team;
		private TextView home_score;
		private TextView away_score;
	}

}
