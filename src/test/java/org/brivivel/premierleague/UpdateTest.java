/*
 * Drives UpdateParser and UpdateManager against the local update server serving season.txt and
 * checks the database afterwards. A fresh database has every version at 0, so the first update in
 * each test brings the whole season. Later requests send the stored versions and get only what is
 * newer.
 */
package org.brivivel.premierleague;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.brivivel.premierleague.adt.Fixture;
import org.brivivel.premierleague.adt.SeasonVersion;
import org.brivivel.premierleague.db.FixturesData;
import org.brivivel.premierleague.db.ResultsData;
import org.brivivel.premierleague.db.SeasonData;
import org.brivivel.premierleague.db.TeamData;
import org.brivivel.premierleague.updates.UpdateManager;
import org.brivivel.premierleague.updates.UpdateParser;
import org.brivivel.premierleague.updates.UpdateSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void startStandIn() throws Exception {
		TestSupport.startStandIn(TestSupport.DATA);
	}

	@After
	public void stopStandIn() {
		TestSupport.stopStandIn();
	}

	/**
	 * One fetch-and-write round, asking with the versions stored now.
	 */
	private boolean update() {
		return UpdateManager.update(UpdateParser.parse(new SeasonData(ctx).getKeyValuePairs()), ctx);
	}

	@Test
	public void newInstallGetsTheWholeSeasonThenNothing() {
		UpdateSet set = UpdateParser.parse(new SeasonData(ctx).getKeyValuePairs());
		// All stored versions are 0, so the server answers with a whole new season.
		assertTrue(set.isNewSeason());
		assertTrue(UpdateManager.update(set, ctx));

		String[] teams = new TeamData(ctx).getTeamList();
		assertEquals(20, teams.length);
		assertEquals("Arsenal", teams[0]);
		assertEquals("West Ham", teams[19]);

		List<Fixture> everton = new FixturesData(ctx).getFixtureList("Everton");
		assertEquals(2, everton.size());
		assertEquals("Liverpool", everton.get(0).getHomeTeam());
		assertEquals("ESPN", everton.get(0).getChannel());
		assertNull(everton.get(1).getChannel());
		// Later than the season's last match date: the kick-off is not fixed yet.
		assertEquals("TBC", everton.get(1).getDate());

		ResultsData results = new ResultsData(ctx);
		results.setLimit(0);
		assertEquals(30, results.getResults(results.getResultsCursor()).size());

		SeasonVersion version = new SeasonData(ctx).getSeasonVersion();
		assertEquals("tv=3&fixtures=5&results=4&season=2026-27", new SeasonData(ctx).getKeyValuePairs());
		// The write stamps the last check with the current time, within a minute.
		assertTrue(Math.abs(System.currentTimeMillis() - version.getLastUpdateCheck()) < 60000);

		// Asking again with the new versions brings nothing newer, so parse gives null.
		assertNull(UpdateParser.parse(new SeasonData(ctx).getKeyValuePairs()));
	}

	@Test
	public void sameSeasonChangeMovesOnlyThatFixture() throws Exception {
		assertTrue(update());
		String data = new String(Files.readAllBytes(TestSupport.DATA.toPath()), StandardCharsets.UTF_8);
		File moved = folder.newFile("season.txt");
		// Raises the fixtures version on the season line from 5 to 6 and moves game 41, Arsenal v
		// Sunderland, from 52 to 80 days out.
		Files.write(moved.toPath(), data.replace("season=2026-27,3,5,", "season=2026-27,3,6,")
				.replace("41,Arsenal,Sunderland,+52 12:30:00", "41,Arsenal,Sunderland,+80 12:30:00")
				.getBytes(StandardCharsets.UTF_8));
		// startStandIn stops the running server first, so the edited file is served on the same
		// port.
		TestSupport.startStandIn(moved);

		UpdateSet set = UpdateParser.parse(new SeasonData(ctx).getKeyValuePairs());
		assertFalse(set.isNewSeason());
		// Only the fixtures version moved, so no results or tv games are sent.
		assertTrue(set.getResults().isEmpty());
		assertTrue(set.getTVFixtures().isEmpty());
		assertTrue(UpdateManager.update(set, ctx));

		List<Fixture> arsenal = new FixturesData(ctx).getFixtureList("Arsenal");
		assertEquals(DateUtil.formatDate((int) TestSupport.date(24, "12:30").toEpochSecond()),
				arsenal.get(0).getDate());
		// The moved game keeps its Sky channel, because the tv table, keyed by game id, was not
		// touched.
		assertEquals(DateUtil.formatDate((int) TestSupport.date(80, "12:30").toEpochSecond()),
				arsenal.get(1).getDate());
		assertEquals("Sky", arsenal.get(1).getChannel());
		assertEquals("tv=3&fixtures=6&results=4&season=2026-27", new SeasonData(ctx).getKeyValuePairs());
	}

	@Test
	public void bodyThatDoesNotDecryptLeavesTheDatabase() throws Exception {
		assertTrue(update());
		TestSupport.stopStandIn();
		// port() returns the port already in the premierleague.server property, so the client
		// reaches this server in place of the stopped one.
		HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", TestSupport.port()), 0);
		plain.createContext("/", ex -> {
			// A body that the client cannot decrypt; decrypt gives null, and parse then gives null
			// as well.
			byte[] body = "bm90IGVuY3J5cHRlZCBhdCBhbGw=".getBytes(StandardCharsets.US_ASCII);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		plain.start();
		try {
			// All versions at 0 would ask for the whole season, so only the failed decryption
			// leaves the set null.
			UpdateSet set = UpdateParser.parse("tv=0&fixtures=0&results=0&season=null");
			assertNull(set);
			// UpdateManager.update returns false for a null set and writes nothing.
			assertFalse(UpdateManager.update(set, ctx));
		} finally {
			plain.stop(0);
		}
		// The versions and the team list are still those of the first update.
		assertEquals("tv=3&fixtures=5&results=4&season=2026-27", new SeasonData(ctx).getKeyValuePairs());
		assertEquals(20, new TeamData(ctx).getTeamList().length);
	}
}
