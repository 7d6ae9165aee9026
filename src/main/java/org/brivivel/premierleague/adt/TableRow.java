/*
 * Holds one team's tallies, each set separately by whoever builds the table, and orders rows for
 * sorting through compareTo. Only goal difference is derived on read, from goals for and against;
 * points are stored as given and are not worked out from wins and draws.
 */
package org.brivivel.premierleague.adt;

/**
 * One team's line in the league table; sorting gives league order: more points first, then the
 * better goal difference, then more goals scored.
 */
public class TableRow implements Comparable<TableRow> {
	private final String teamName;
	private int gamesPlayed;
	private int wins;
	private int draws;
	private int losses;
	private int goalsFor;
	private int goalsAgainst;
	/**
	 * Taken as set, so a caller that changes wins or draws must also set points for the order to
	 * follow.
	 */
	private int points;

	public TableRow(String teamName) {
		this.teamName = teamName;
	}

	public void setGamesPlayed(int gamesPlayed) {
		this.gamesPlayed = gamesPlayed;
	}

	public void setWins(int wins) {
		this.wins = wins;
	}

	public void setDraws(int draws) {
		this.draws = draws;
	}

	public void setLosses(int losses) {
		this.losses = losses;
	}

	public void setGoalsFor(int goalsFor) {
		this.goalsFor = goalsFor;
	}

	public void setGoalsAgainst(int goalsAgainst) {
		this.goalsAgainst = goalsAgainst;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public String getTeamName() {
		return teamName;
	}

	public int getGamesPlayed() {
		return gamesPlayed;
	}

	public int getWins() {
		return wins;
	}

	public int getDraws() {
		return draws;
	}

	public int getLosses() {
		return losses;
	}

	public int getGoalsFor() {
		return goalsFor;
	}

	public int getGoalsAgainst() {
		return goalsAgainst;
	}

	public int getGoalDifference() {
		return goalsFor - goalsAgainst;
	}

	public int getPoints() {
		return points;
	}

	@Override
	public int compareTo(TableRow other) {
		// The operands are reversed so that more points give a negative result and sort first,
		// e.g. 7 against 6 gives -1.
		if (points != other.points)
			return other.points - points;
		// Reached only on equal points; goal difference +4 against -6 gives -10, so the +4 row
		// comes first.
		if (getGoalDifference() != other.getGoalDifference())
			return other.getGoalDifference() - getGoalDifference();
		// Equal in all three gives 0, so the relative order of such rows is left to the sort that
		// uses this.
		return other.goalsFor - goalsFor;
	}
}
