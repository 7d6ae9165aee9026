/*
 * Turns the update server's response into an UpdateSet. parse requests updates, passes the body
 * through Crypto.decrypt, and splits it on '|' into commands of the form action=args, which
 * parseCommand applies to the set. Within args, records are separated by ';' and fields by ','. A
 * null or empty decrypted body yields null instead of a set.
 */
package org.brivivel.premierleague.updates;

import java.util.ArrayList;
import java.util.List;

import org.brivivel.premierleague.adt.Fixture;
import org.brivivel.premierleague.adt.Result;
import org.brivivel.premierleague.adt.SeasonVersion;
import org.brivivel.premierleague.adt.TVFixture;

public class UpdateParser {
	public static UpdateSet parse(String requestString) {
		UpdateSet set = new UpdateSet();
		String data = Crypto.decrypt(API.getUpdates(requestString));
		if (data == null || data.equals("")) {
			return null;
		}
		String[] commands = data.split("\\|");
		for (int i = 0; i < commands.length; i++) {
			parseCommand(commands[i], set);
		}
		return set;
	}

	private static void parseCommand(String command, UpdateSet set) {
		if (command.length() == 0) {
			return;
		}
		// Only the first '=' splits the command, so args may contain '=' themselves; unknown
		// actions are ignored.
		int index = command.indexOf("=");
		String action = command.substring(0, index);
		String args = command.substring(index + 1);
		if (action.equals("results")) {
			set.setResults(parseResults(args));
		} else if (action.equals("fixtures")) {
			set.setFixtures(parseFixtures(args));
		} else if (action.equals("tv")) {
			set.setTVFixtures(parseTV(args));
		} else if (action.equals("season")) {
			// A season command replaces any list set by an earlier fixtures command with full
			// fixtures and marks the set as a new season; whichever command comes later wins.
			set.setFixtures(parseSeason(args));
			set.setNewSeason(true);
		} else if (action.equals("version")) {
			set.setVersion(parseVersion(args));
		}
	}
	
	private static SeasonVersion parseVersion(String versions) {
		SeasonVersion version= new SeasonVersion();
		// After semicolons are removed, the fields are season, TV version, fixture version, result
		// version and last match date; "S,3,5,7,D" gives TV version 3, fixture version 5 and
		// result version 7.
		versions = versions.replace(";", "");
		String[] values = versions.split(",");
		version.setSeason(values[0]);
		version.setTVVersion(Integer.valueOf(values[1]));
		version.setFixtureVersion(Integer.valueOf(values[2]));
		version.setResultVersion(Integer.valueOf(values[3]));
		version.setLastMatchDate(values[4]);
		return version;
	}
	
	private static List<Fixture> parseSeason(String fixStr) {
		String[] fixes = fixStr.split(";");
		List<Fixture> fixtures = new ArrayList<Fixture>();
		for (int i=0; i<fixes.length; i++) {
			String[] vals = fixes[i].split(",");
			Fixture fix = new Fixture();
			// Season records are id,home,away,date.
			fix.setGameID(Integer.valueOf(vals[0]));
			fix.setHomeTeam(vals[1]);
			fix.setAwayTeam(vals[2]);
			fix.setDate(vals[3]);
			fixtures.add(fix);
		}
		return fixtures;
	}

	private static List<Fixture> parseFixtures(String fixStr) {
		String[] fixes = fixStr.split(";");
		List<Fixture> fixtures = new ArrayList<Fixture>();
		for (int i=0; i<fixes.length; i++) {
			String[] vals = fixes[i].split(",");
			Fixture fix = new Fixture();
			fix.setGameID(Integer.valueOf(vals[0]));
			// Fixture changes carry only id,date.
			fix.setDate(vals[1]);
			fixtures.add(fix);
		}
		return fixtures;
	}
	
	private static List<TVFixture> parseTV(String fixStr) {
		String[] fixes = fixStr.split(";");
		List<TVFixture> fix = new ArrayList<TVFixture>();
		for(int i=0; i<fixes.length; i++) {
			String[] vals = fixes[i].split(",");
			fix.add(new TVFixture(Integer.valueOf(vals[0]), vals[1]));
		}
		return fix;
	}

	private static List<Result> parseResults(String resStr) {
		String[] games = resStr.split(";");
		List<Result> results = new ArrayList<Result>();
		for (int i = 0; i < games.length; i++) {
			String[] vals = games[i].split(",");
			// Result records are id,home score,away score; "12,2,1" gives game 12 a 2-1 home win.
			Result res = new Result(Integer.valueOf(vals[1]),
					Integer.valueOf(vals[2]));
			res.setGameID(Integer.valueOf(vals[0]));
			results.add(res);
		}
		return results;
	}
}
