package org.brivivel.premierleague.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.brivivel.premierleague.R;
import org.brivivel.premierleague.adt.ChannelList;
import org.brivivel.premierleague.adt.Fixture;
import org.brivivel.premierleague.adt.TeamImage;

/**
 * Shows a list of Fixture objects, one row per fixture, with both crests, the kick-off time and an
 * optional channel icon.
 */
public class FixtureAdapter extends BaseAdapter {

	private Context context;

	private List<Fixture> items;

	private String cacheTeam = null;

	private Bitmap cacheTeamBitmap = null;

	private boolean useLocalTime;

	public FixtureAdapter(Context _context, List<Fixture> _items) {
		context = _context;
		items = _items;
		// The preference defaults to true, so local time is used until the user turns it off.
		useLocalTime = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("use_local_time", true);
	}

	public FixtureAdapter(Context _context, Fixture _fix) {
		// The singleton list cannot be changed in place, so use changeFixtureSet to show other
		// fixtures.
		this(_context, Collections.singletonList(_fix));
	}

	/**
	 * Remove previous fixture set and add new set {@code fixSet}. Redraws
	 * items.
	 * 
	 * @param fixSet
	 */
	public void changeFixtureSet(List<Fixture> fixSet) {
		// The list is kept by reference, not copied. If a caller edits it later, it must call
		// notifyDataSetChanged itself.
		items = fixSet;
		notifyDataSetChanged();
	}

	/**
	 * Switches kick-off text between local and London time and redraws every row.
	 */
	public void useLocalTime(boolean b) {
		useLocalTime = b;
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		public ImageView homeImage;
		public ImageView awayImage;
		public TextView homeText;
		public TextView awayText;
		public TextView kickOff;
		public ImageView channelIcon;
	}

	/**
	 * Return pre-populated view containing a teams crests, channel to be
	 * showing on and scheduled kick off.
	 * 
	 * @param position
	 *            The data position
	 * @return A view showing the fixture in the fixture list
	 */

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.fixture_row, null);
			// configure view holder
			holder = new ViewHolder();
			holder.homeImage = (ImageView) convertView
					.findViewById(R.id.homeIcon);
			holder.awayImage = (ImageView) convertView
					.findViewById(R.id.awayIcon);
			holder.channelIcon = (ImageView) convertView
					.findViewById(R.id.channelIcon);
			holder.homeText = (TextView) convertView.findViewById(R.id.homeText);
			holder.awayText = (TextView) convertView.findViewById(R.id.awayText);
			holder.kickOff = (TextView) convertView.findViewById(R.id.kickOff);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// check position is in range
		if (items != null && !items.isEmpty() && position < items.size()) {

			Fixture f = items.get(position);
			int homeid = TeamImage.getTeamImageResourceId(context, f.getHomeTeam());
			int awayid = TeamImage.getTeamImageResourceId(context, f.getAwayTeam());

			holder.homeImage.setImageBitmap(getTeamImage(homeid, f.getHomeTeam()));

			holder.awayImage.setImageBitmap(getTeamImage(awayid, f.getAwayTeam()));

			holder.kickOff.setText(
					useLocalTime ? f.getDate() : f.getLondonDate());
			int channelResourceId = ChannelList.getChannelResourceId(f.getChannel());
			// NOT_FOUND means the channel has no icon. Hiding the view collapses the slot
			// instead of showing a blank image.
			if(channelResourceId == ChannelList.NOT_FOUND) {
				holder.channelIcon.setVisibility(View.GONE);
			} else {
				// Visibility is set again because a recycled row may have been hidden by an
				// earlier fixture.
				holder.channelIcon.setVisibility(View.VISIBLE);
				holder.channelIcon.setImageDrawable(
						context.getResources().getDrawable(channelResourceId));
			}
			holder.homeText.setText(f.getHomeTeam());
			holder.awayText.setText(f.getAwayTeam());
		}
		return convertView;
	}

	/**
	 * Returns the team crest for {@code teamname} as a bitmap image. This
	 * implementation differs from the implementation of {@link TeamImage}
	 * class by facilitating a single resource cache.
	 * 
	 * @param resourceid
	 * @param teamname
	 * @return a bitmap image of the team crest
	 */
	public Bitmap getTeamImage(int resourceid, String teamname) {
		if (cacheTeam != null && cacheTeam.equals(teamname)) {
			if (cacheTeamBitmap == null)
				cacheTeamBitmap = TeamImage.getTeamImage(resourceid, teamname,
						context);
			return cacheTeamBitmap;
		}
		return TeamImage.getTeamImage(resourceid, teamname, context);
	}

	/**
	 * The bitmap is cleared so the next request for the new team loads its own crest instead of
	 * the previous team's.
	 */
	public void setCacheTeam(String teamname) {
		cacheTeamBitmap = null;
		cacheTeam = teamname;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int pos) {
		return items.get(pos);
	}

	public long getItemId(int pos) {
		// Ids are list positions, so they are not stable across changeFixtureSet.
		return pos;
	}

}
