/*
 * Mutable holder for one parsed update that UpdateManager writes out: season versions, a
 * new-season flag, and lists of fixtures, results and TV fixtures. The lists start empty, so a
 * missing command just means an empty loop; version stays null until set.
 */
package org.brivivel.premierleague.updates;

import java.util.ArrayList;
import java.util.List;

import org.brivivel.premierleague.adt.Fixture;
import org.brivivel.premierleague.adt.Result;
import org.brivivel.premierleague.adt.SeasonVersion;
import org.brivivel.premierleague.adt.TVFixture;

public class UpdateSet {
	private SeasonVersion version;
	/**
	 * True only after a season command; it makes UpdateManager insert fixtures instead of updating
	 * their dates.
	 */
	private boolean newSeason;
	
	private List<Fixture> fixtures;
	private List<Result> results;
	private List<TVFixture> tv;
	
	public UpdateSet() {
		newSeason = false;
		fixtures = new ArrayList<Fixture>();
		results = new ArrayList<Result>();
		tv = new ArrayList<TVFixture>();
	}
	
	public void setVersion(SeasonVersion ver) {
		version = ver;
	}
	
	public void setFixtures(List<Fixture> fixtures) {
		this.fixtures = fixtures;
	}
	
	public void setResults(List<Result> results) {
		this.results = results;
	}
	
	public void setNewSeason(boolean b) {
		this.newSeason = b;
	}
	
	public SeasonVersion getVersion() {
		return version;
	}
	
	public List<Fixture> getFixtures() {
		return fixtures;
	}
	
	public List<Result> getResults() {
		return results;
	}
	
	public boolean isNewSeason() {
		return newSeason;
	}
	
	public List<TVFixture> getTVFixtures() {
		return tv;
	}
	
	public void setTVFixtures(List<TVFixture> tv) {
		this.tv = tv;
	}
}
