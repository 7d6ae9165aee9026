/*
 * Supplies the fixture rows for the date-sectioned list built by HeaderDateCursorAdapter: it names
 * the date column and the header date pattern, and fills each row from the cursor. The parent's
 * getView turns list positions into cursor positions before CursorAdapter calls newView and
 * bindView here. newView inflates the row once and keeps its child views in a ViewHolder tag, so
 * bindView only reads the cursor and sets values.
 */
package org.brivivel.premierleague.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.brivivel.premierleague.DateUtil;
import org.brivivel.premierleague.R;
import org.brivivel.premierleague.adt.ChannelList;
import org.brivivel.premierleague.adt.TeamImage;
import org.brivivel.premierleague.db.FixturesData;

public class HeaderFixtureCursorAdapter extends HeaderDateCursorAdapter {

	public HeaderFixtureCursorAdapter(Context context, Cursor cursor) {
		super(context, cursor);
	}

	/**
	 * The parent constructor calls this while building its header map, before this class's
	 * constructor body runs, so it must not depend on instance fields.
	 */
	@Override
	public int getDateColumnIndex() {
		return FixturesData.COL_FIXTURE_DATE;
	}

	@Override
	public String getDateFormat() {
		// Date pattern used only for the section header text; the kick-off text in bindView uses
		// DateUtil's one-argument format.
		return "EEEE d MMM";
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.fixture_row, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.homeImage = (ImageView) v.findViewById(R.id.homeIcon);
		holder.awayImage = (ImageView) v.findViewById(R.id.awayIcon);
		holder.channelIcon = (ImageView) v
				.findViewById(R.id.channelIcon);
		holder.homeText = (TextView) v.findViewById(R.id.homeText);
		holder.awayText = (TextView) v.findViewById(R.id.awayText);
		holder.kickOff = (TextView) v.findViewById(R.id.kickOff);
		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor cursor) {
		// The tag is always the ViewHolder set in newView, because CursorAdapter only hands this
		// method views that came from newView.
		ViewHolder holder = (ViewHolder) v.getTag();
		String homeTeam = cursor.getString(FixturesData.COL_HOME_TEAM);
		String awayTeam = cursor.getString(FixturesData.COL_AWAY_TEAM);
		int homeid = TeamImage.getTeamImageResourceId(context,homeTeam);
		int awayid = TeamImage.getTeamImageResourceId(context,awayTeam);
		
		holder.homeImage.setImageBitmap(TeamImage.getTeamImage(homeid, homeTeam, ctx));
		holder.awayImage.setImageBitmap(TeamImage.getTeamImage(awayid, awayTeam, ctx));
		// The same date column drives the section headers, so a row always sits under the header
		// for its own day in the chosen time zone.
		int date = cursor.getInt(getDateColumnIndex());
		// useLocalTime is read from preferences at construction and changed through
		// useLocalTime(boolean), which rebuilds the headers too, so headers and kick-off times use
		// the same zone.
		holder.kickOff.setText(
				useLocalTime ? DateUtil.formatDate(date) 
						: DateUtil.formatLondonDate(date));
		
		int channelResourceId = ChannelList.getChannelResourceId(cursor.getString(FixturesData.COL_CHANNEL));
		// NOT_FOUND means there is no channel icon. Visibility is reset because the row
		// view may be recycled.
		if (channelResourceId == ChannelList.NOT_FOUND) {
			holder.channelIcon.setVisibility(View.GONE);
		} else {
			holder.channelIcon.setVisibility(View.VISIBLE);
			holder.channelIcon.setImageDrawable(
					context.getResources().getDrawable(channelResourceId));
		}

		holder.homeText.setText(homeTeam);
		holder.awayText.setText(awayTeam);
	}

	private static class ViewHolder {
		public ImageView homeImage;
		public ImageView awayImage;
		public TextView homeText;
		public TextView awayText;
		public TextView kickOff;
		public ImageView channelIcon;
	}

}
