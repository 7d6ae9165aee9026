/*
 * Lists every team name with its crest, taking the names once from TeamData when the adapter is
 * built. Each row is inflated or reused, then its text and image are set and it is tagged with its
 * list position.
 */
package org.brivivel.premierleague.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.brivivel.premierleague.R;
import org.brivivel.premierleague.adt.TeamImage;
import org.brivivel.premierleague.db.TeamData;

public class TeamListAdapter extends BaseAdapter {

	protected Context mContext;

	protected String[] teamList;

	public TeamListAdapter(Context c) {
		mContext = c;
		// The list is fixed after construction; there is no method here to reload it.
		teamList = new TeamData(c).getTeamList();
	}

	public int getCount() {
		return teamList.length;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Reused rows have no holder, so both child views are found again on each call.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.next_fixture_widget_config_row, null);
		}
		//set team text
		((TextView) v.findViewById(R.id.team_text)).setText(teamList[position]);
		//set team icon
		int id = TeamImage.getTeamImageResourceId(mContext, teamList[position]);
		// The crest is looked up by the resource id found from the team name, with the name also
		// passed along.
		Bitmap bit = TeamImage.getTeamImage(id, teamList[position], mContext);
		((ImageView) v.findViewById(R.id.team_icon)).setImageBitmap(bit);

		//tag with list position for onclick
		v.setTag(position);
		return v;
	}


	public Object getItem(int position) {
		return teamList[position];
	}

	public long getItemId(int position) {
		return position;
	}

	 

}
