/*
 * Shows league table rows in a list: setTableRows replaces the whole row list and redraws, and
 * getView fills a recycled or newly inflated row from the TableRow at that position. Each row's
 * background colour comes from its rank, and the columns some row layouts lack are filled only
 * when present.
 */
package org.brivivel.premierleague.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.brivivel.premierleague.R;
import org.brivivel.premierleague.adt.TableRow;

public class TableAdapter extends BaseAdapter {

	private List<TableRow> rows;

	private final Context context;

	public TableAdapter(Context context) {
		this.context = context;
		// Starts with an empty list, so getCount returns 0 and nothing is drawn until setTableRows
		// is called; the capacity of 20 matches the number of ranks the colouring below handles.
		this.rows = new ArrayList<TableRow>(20);
	}

	public void setTableRows(List<TableRow> rows) {
		// The given list is kept as it is, not copied, so later changes to it show up on the next
		// redraw.
		this.rows = rows;
		notifyDataSetChanged();
	}

	public int getCount() {
		return rows.size();
	}

	public Object getItem(int pos) {
		return rows.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}

	private static class ViewHolder {
		public View tableRow;
		public TextView position;
		public TextView team;
		public TextView gamesPlayed;
		public TextView wins;
		public TextView losses;
		public TextView draws;
		public TextView points;
		public TextView goalsFor;
		public TextView goalsAgainst;
		public TextView goalDifference;
	}

	/**
	 * A new row is inflated only when there is no view to recycle; the ViewHolder tag avoids
	 * repeated findViewById calls on later binds.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.table_row, null);
			// configure view holder
			holder = new ViewHolder();
			holder.tableRow = convertView.findViewById(R.id.table_row);
			holder.position = (TextView) convertView.findViewById(R.id.position);
			holder.team = (TextView) convertView.findViewById(R.id.team_name);
			holder.gamesPlayed = (TextView) convertView
					.findViewById(R.id.games_played);
			holder.wins = (TextView) convertView.findViewById(R.id.wins);
			holder.losses = (TextView) convertView.findViewById(R.id.losses);
			holder.draws = (TextView) convertView.findViewById(R.id.draws);
			holder.goalsFor = (TextView) convertView
					.findViewById(R.id.goals_for);
			holder.goalsAgainst = (TextView) convertView
					.findViewById(R.id.goals_against);
			holder.goalDifference = (TextView) convertView
					.findViewById(R.id.goal_difference);
			holder.points = (TextView) convertView.findViewById(R.id.points);
			convertView.setTag(holder);
		} else {
			// recycle the already inflated view
			holder = (ViewHolder) convertView.getTag();
		}

		// check position is in range
		if (rows != null && !rows.isEmpty() && position < rows.size()) {
			// set row color
			setRowBackgroundColor(holder.tableRow, position);
			// The table position is the list position plus one, so the first list item shows rank
			// 1; the order of rows is taken as given.
			holder.position.setText(String.valueOf(position + 1));
			holder.points.setText(String.valueOf(rows.get(position).getPoints()));
			holder.gamesPlayed.setText(String.valueOf(rows.get(position)
					.getGamesPlayed()));
			holder.goalDifference.setText(String.valueOf(rows.get(position)
					.getGoalDifference()));
			holder.team.setText(rows.get(position).getTeamName());
			setOptionalViews(holder, rows.get(position));

		}
		return convertView;
	}

	/**
	 * set the background color of the input view based on the position retrieve
	 * the highlight color from resources
	 * 
	 * @param view
	 * @param position
	 */
	private void setRowBackgroundColor(View view, int position) {
		// Switches on the 1-based rank: for example position 0 gives rank 1 and the strong
		// highlight, position 4 gives rank 5 and the lighter one, and position 17 gives rank 18
		// and the strong highlight again.
		switch (position + 1) {
		case 1:
		case 2:
		case 3:
		case 4:
			view.setBackgroundColor(context.getResources().getColor(
					R.color.table_highlight));
			break;
		case 5:
			view.setBackgroundColor(context.getResources().getColor(
					R.color.table_highlight_lighter));
			break;
		case 18:
		case 19:
		case 20:
			view.setBackgroundColor(context.getResources().getColor(
					R.color.table_highlight));
			break;
		// Every other rank gets the plain card colour; this branch is needed because a recycled
		// row may still carry a highlight from its earlier position.
		default:
			view.setBackgroundColor(context.getResources().getColor(
					R.color.card_ui_bg));
		}
	}

	/**
	 * Checks the view objects for null views and sets accordingly.
	 * 
	 * @param t
	 *            the view holder
	 * @param r
	 *            the table row
	 */
	private void setOptionalViews(ViewHolder t, TableRow r) {
		// findViewById returns null when the inflated layout has no view with that id, so each of
		// these optional columns is set only if the layout has it.
		if (t.goalsFor != null)
			t.goalsFor.setText(String.valueOf(r.getGoalsFor()));
		if (t.goalsAgainst != null)
			t.goalsAgainst.setText(String.valueOf(r.getGoalsAgainst()));
		if (t.wins != null)
			t.wins.setText(String.valueOf(r.getWins()));
		if (t.losses != null)
			t.losses.setText(String.valueOf(r.getLosses()));
		if (t.draws != null)
			t.draws.setText(String.valueOf(r.getDraws()));
	}

}
