/*
 * Holds one match's teams, channel and kick-off time, filled through setters from database rows,
 * and formats the time on demand through DateUtil.
 */
package org.brivivel.premierleague.adt;

import java.util.Date;

import org.brivivel.premierleague.DateUtil;

public class Fixture {

	private String home;
	private String away;
	private int gameid;
	private String channel;
	/**
	 * Kick-off in seconds since the epoch, taken from the utc_date query column, which can be 0.
	 */
	private int date;
	/**
	 * Kept apart from date: only setDate(String) sets it and only getDBDate reads it.
	 */
	private String dateStr;

	public Fixture(String home, String away) {
		this.home = home;
		this.away = away;
	}

	public Fixture() {

	}

	public void setGameID(int gid) {
		this.gameid = gid;
	}

	public void setHomeTeam(String home) {
		this.home = home;
	}

	public void setAwayTeam(String away) {
		this.away = away;
	}

	public void setChannel(String chan) {
		this.channel = chan;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public void setDate(String date) {
		this.dateStr = date;
	}

	public int getGameID() {
		return gameid;
	}

	public String getHomeTeam() {
		return home;
	}

	public String getAwayTeam() {
		return away;
	}

	public String getChannel() {
		return channel;
	}

	public String getDate() {
		return DateUtil.formatDate(date);
	}

	public String getLondonDate() {
		return DateUtil.formatLondonDate(date);
	}

	public String getDBDate() {
		return DateUtil.formatDBDate(dateStr);
	}

	public boolean hasStarted() {
		// The cast makes the multiplication long, so seconds become milliseconds without int
		// overflow; e.g. 1,400,000,000 s becomes 1,400,000,000,000 ms.
		return new Date().after(new Date((long) date * 1000));
	}
}
