/*
 * Writes a small known season through UpdateManager, as an update would, and reads it back through
 * each data class, so that writer and readers are checked against the same schema.
 */
package org.brivivel.premierleague;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import org.brivivel.premierleague.adt.Fixture;
import org.brivivel.premierleague.adt.Result;
import org.brivivel.premierleague.adt.SeasonVersion;
import org.brivivel.premierleague.db.FixturesData;
import org.brivivel.premierleague.db.ResultsData;
import org.brivivel.premierleague.db.SeasonData;
import org.brivivel.premierleague.db.TeamData;
import org.brivivel.premierleague.updates.UpdateManager;
import org.brivivel.premierleague.updates.UpdateSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemaTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void writtenSeasonReadsBackThroughTheDataClasses() {
		TestSupport.writeSeason(ctx);

		// Only Arsenal and Everton, the home teams of the two written fixtures, come back.
		assertArrayEquals(new String[] { "Arsenal", "Everton" }, new TeamData(ctx).getTeamList());

		FixturesData fixtures = new FixturesData(ctx);
		// Chelsea's only game is game 1, still to come; its channel comes from the tv row with the
		// same game id.
		Fixture next = fixtures.getNextFixture("Chelsea");
		assertEquals("Arsenal", next.getHomeTeam());
		assertEquals("Sky", next.getChannel());
		// The list leaves out game 2, which has been played, and keeps game 1.
		assertEquals(1, fixtures.getFixtureList().size());
		// Everton's only game has been played, so there is no next fixture and the result is null.
		assertNull(fixtures.getNextFixture("Everton"));

		ResultsData resultsData = new ResultsData(ctx);
		// The result row carries only scores; the team names come from fixture 2, which shares its
		// game id.
		List<Result> results = resultsData.getResults(resultsData.getResultsCursor());
		assertEquals(1, results.size());
		assertEquals("Everton", results.get(0).getHomeTeam());
		assertEquals("Burnley", results.get(0).getAwayTeam());
		assertEquals(2, results.get(0).getHomeScore());

		SeasonVersion version = new SeasonData(ctx).getSeasonVersion();
		assertEquals("2099-00", version.getSeason());
		// The stored versions come back as the query string that UpdateParser sends, with the
		// season last.
		assertEquals("tv=1&fixtures=2&results=3&season=2099-00", new SeasonData(ctx).getKeyValuePairs());
	}

	@Test
	public void aResultWrittenAgainReplacesTheOldOne() {
		TestSupport.writeSeason(ctx);
		Result corrected = new Result(0, 3);
		corrected.setGameID(2);
		UpdateSet set = new UpdateSet();
		set.setResults(Collections.singletonList(corrected));
		// The stored version is sent back unchanged, so only the result differs from what is
		// stored.
		set.setVersion(new SeasonData(ctx).getSeasonVersion());

		UpdateManager.update(set, ctx);

		ResultsData resultsData = new ResultsData(ctx);
		List<Result> results = resultsData.getResults(resultsData.getResultsCursor());
		assertEquals(1, results.size());
		// One row remains for game 2, and it has the corrected away score of 3.
		assertEquals(3, results.get(0).getAwayScore());
	}
}
