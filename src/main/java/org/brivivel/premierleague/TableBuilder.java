/*
 * Builds a league table from a list of results. The constructor files each result under both of
 * its teams, and build() then sums points, goals and win/draw/loss counts for each team and sorts
 * the rows by TableRow's own ordering. Only teams passed to the constructor get rows.
 */
package org.brivivel.premierleague;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.brivivel.premierleague.adt.Result;
import org.brivivel.premierleague.adt.TableRow;

public class TableBuilder {
	/**
	 * 20 teams each play 19 others twice, so 38 games; these values only set initial capacities.
	 */
	private static final int TOTAL_TEAMS = 20, GAMES_PER_TEAM = (TOTAL_TEAMS - 1) * 2;
	private static final int POINTS_WIN = 3, POINTS_DRAW = 1, POINTS_LOSS = 0;
	private final Map<String, List<Result>> resultMap;

	public TableBuilder(String[] teams, List<Result> results) {
		this.resultMap = new HashMap<String, List<Result>>(TOTAL_TEAMS);
		initResultMap(teams);
		populateResultMap(results);
	}

	private void initResultMap(String[] teams) {
		for (String team: teams)
			resultMap.put(team, new ArrayList<Result>(GAMES_PER_TEAM));
	}

	private void populateResultMap(List<Result> results) {
		for (Result result: results) {
			// Each result is counted for both sides, so one home win adds a win to one team and a
			// loss to the other.
			resultMap.get(result.getHomeTeam()).add(result);
			resultMap.get(result.getAwayTeam()).add(result);
		}
	}

	private int getPoints(int teamScore, int opponentScore) {
		// Example: 2–1 gives 3 for the scorer of 2, 1–2 gives 0, and 1–1 gives 1.
		return (teamScore > opponentScore) ? POINTS_WIN : (teamScore < opponentScore) ? POINTS_LOSS : POINTS_DRAW;
	}

	private int getPoints(String team, Result result) {
		return (result.getHomeTeam().equals(team)) ? getPoints(result.getHomeScore(), result.getAwayScore()) : getPoints(result.getAwayScore(), result.getHomeScore());
	}

	private TableRow buildTableRow(String team) {
		TableRow row = new TableRow(team);
		int goalsFor, goalsAgainst, points, wins, draws, losses;
		goalsFor = goalsAgainst = points = wins = draws = losses = 0;

		// A team with no results gets an all-zero row.
		for (Result result: resultMap.get(team)) {
			int resultPoints = getPoints(team, result);
			points += resultPoints;

			if (result.getHomeTeam().equals(team)) {
				goalsFor += result.getHomeScore();
				goalsAgainst += result.getAwayScore(); 
			}
			else {
				goalsFor += result.getAwayScore();
				goalsAgainst += result.getHomeScore();
			}

			// Counting by points works because the three point values are all distinct.
			switch (resultPoints) {
			case POINTS_WIN:
				wins++;
				break;
			case POINTS_LOSS:
				losses++;
				break;
			case POINTS_DRAW:
				draws++;
				break;
			}
		}

		// Games played is the number of results filed under the team, not a separate count.
		row.setGamesPlayed(resultMap.get(team).size());
		row.setWins(wins);
		row.setLosses(losses);
		row.setDraws(draws);
		row.setGoalsFor(goalsFor);
		row.setGoalsAgainst(goalsAgainst);
		row.setPoints(points);

		return row;
	}

	public List<TableRow> build() {
		List<TableRow> rows = new ArrayList<TableRow>(TOTAL_TEAMS);

		for (String team: resultMap.keySet())
			rows.add(buildTableRow(team));

		Collections.sort(rows);
		return rows;
	}
}
