/*
 * Produces the league table rows by handing TableBuilder the team list and the results read from
 * ResultsData's cursor.
 */
package org.brivivel.premierleague.loader;

import android.content.Context;

import java.util.List;

import org.brivivel.premierleague.TableBuilder;
import org.brivivel.premierleague.adt.TableRow;
import org.brivivel.premierleague.db.ResultsData;
import org.brivivel.premierleague.db.TeamData;

public class TableLoader extends BaseLoader<List<TableRow>> {
	private final TeamData teamData;
	private final ResultsData resultsData;
	
	public TableLoader(Context ctx, TeamData teams, ResultsData results) {
		super(ctx);
		this.teamData = teams;
		this.resultsData = results;
		// setLimit(0) changes the caller's ResultsData object itself, once at construction, before
		// any load reads its cursor.
		resultsData.setLimit(0);
	}

	@Override
	public List<TableRow> loadInBackground() {
		return new TableBuilder(teamData.getTeamList(), resultsData.getResults(resultsData.getResultsCursor())).build();
	}
}
