/*
 * Plain holder for the season row: the season name, the version numbers of the TV, fixtures and
 * results data, and the time of the last update check, filled by SeasonData.
 */
package org.brivivel.premierleague.adt;

public class SeasonVersion {
	/**
	 * Set only through setLastMatchDate, which SeasonData never calls.
	 */
	private String date;
	private String season;
	private int fixture_version;
	private int result_version;
	/**
	 * Milliseconds since the epoch, since SeasonData stores System.currentTimeMillis() in
	 * last_check.
	 */
	private long last_update;
	private int tv_version;

	public void setLastMatchDate(String date) {
		this.date = date;
	}

	public void setLastUpdateCheck(long last) {
		this.last_update = last;
	}

	public void setFixtureVersion(int fixture_version) {
		this.fixture_version = fixture_version;
	}

	public void setResultVersion(int result_version) {
		this.result_version = result_version;
	}

	public void setSeason(String season) {
		this.season = season;
	}

	public void setTVVersion(int tv_version) {
		this.tv_version = tv_version;
	}

	public String getLastMatchDate() {
		return date;
	}

	public String getSeason() {
		return season;
	}

	public int getTVVersion() {
		return tv_version;
	}

	public int getFixtureVersion() {
		return fixture_version;
	}

	public int getResultVersion() {
		return result_version;
	}

	public long getLastUpdateCheck() {
		return last_update;
	}
}
