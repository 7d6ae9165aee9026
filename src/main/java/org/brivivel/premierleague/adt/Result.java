/*
 * Adds home and away scores to a Fixture, while the teams and date are set through the inherited
 * setters, as ResultsData does.
 */
package org.brivivel.premierleague.adt;

public class Result extends Fixture {

	private int hscore;
	private int ascore;

	public Result(int hscore, int ascore) {
		this.hscore = hscore;
		this.ascore = ascore;
	}

	public Result() {

	}

	public void setHomeScore(int hscore) {
		this.hscore = hscore;
	}

	public void setAwayScore(int ascore) {
		this.ascore = ascore;
	}

	public int getHomeScore() {
		return hscore;
	}

	public int getAwayScore() {
		return ascore;
	}

}
