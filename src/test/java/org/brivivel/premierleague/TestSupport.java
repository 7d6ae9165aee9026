package org.brivivel.premierleague;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.brivivel.premierleague.adt.Fixture;
import org.brivivel.premierleague.adt.Result;
import org.brivivel.premierleague.adt.SeasonVersion;
import org.brivivel.premierleague.adt.TVFixture;
import org.brivivel.premierleague.updates.UpdateManager;
import org.brivivel.premierleague.updates.UpdateSet;
import org.robolectric.Robolectric;

import updateserver.UpdateServer;

/**
 * Starts the stand-in update server of stubs/ on one port for the whole run, which
 * updates/API is pointed at, and waits for the app's background work.
 */
public class TestSupport {
	public static final File DATA = new File("stubs/updateserver/season.txt");
	private static UpdateServer server;
	private static LocalDate started;

	public static int port() throws IOException {
		String address = System.getProperty("premierleague.server");
		if (address != null)
			return URI.create(address).getPort();
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("premierleague.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
			return free.getLocalPort();
		}
	}

	public static void startStandIn(File data) throws IOException {
		stopStandIn();
		started = LocalDate.now(ZoneOffset.UTC);
		server = new UpdateServer(data, port());
	}

	public static void stopStandIn() {
		if (server != null)
			server.stop();
		server = null;
	}

	/**
	 * A date of season.txt, days from the day (UTC) the stand-in started and a UTC time, as it serves it.
	 */
	public static ZonedDateTime date(int days, String time) {
		return started.plusDays(days).atTime(LocalTime.parse(time)).atZone(ZoneOffset.UTC);
	}

	/**
	 * Runs the main looper until done holds, while loaders and updates work on their own threads.
	 */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/**
	 * Writes a new season 2099-00 through UpdateManager: game 1 Arsenal v Chelsea still to come,
	 * on Sky; game 2 Everton v Burnley played in 2020, 2-1.
	 */
	public static void writeSeason(Context ctx) {
		Fixture next = new Fixture("Arsenal", "Chelsea");
		next.setGameID(1);
		next.setDate("2099-08-01 15:00:00");
		Fixture played = new Fixture("Everton", "Burnley");
		played.setGameID(2);
		played.setDate("2020-08-01 15:00:00");
		Result result = new Result(2, 1);
		result.setGameID(2);
		SeasonVersion version = new SeasonVersion();
		version.setSeason("2099-00");
		version.setTVVersion(1);
		version.setFixtureVersion(2);
		version.setResultVersion(3);
		version.setLastMatchDate("2099-12-31 00:00:00");
		UpdateSet set = new UpdateSet();
		set.setNewSeason(true);
		set.setFixtures(Arrays.asList(next, played));
		set.setResults(Collections.singletonList(result));
		set.setTVFixtures(Collections.singletonList(new TVFixture(1, "Sky")));
		set.setVersion(version);
		if (!UpdateManager.update(set, ctx))
			throw new AssertionError("season not written");
	}

	public static ListFragment screen(Activity activity, String tab) {
		return (ListFragment) activity.getFragmentManager().findFragmentByTag(tab);
	}

	public static int count(Activity activity, String tab) {
		return screen(activity, tab).getListAdapter().getCount();
	}

	public static View row(Activity activity, String tab, int position) {
		ListFragment screen = screen(activity, tab);
		return screen.getListAdapter().getView(position, null, screen.getListView());
	}

	/**
	 * Starts the app and waits until the first update has filled every screen.
	 */
	public static MainActivity startApp() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> count(activity, "Fixtures") > 0 && count(activity, "Results") > 0
				&& count(activity, "Table") == 20);
		return activity;
	}

	/**
	 * The texts that a row shows, joined by "|".
	 */
	public static String text(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = text(((ViewGroup) v).getChildAt(i));
				if (!t.isEmpty())
					sb.append(sb.length() == 0 ? "" : "|").append(t);
			}
		return sb.toString();
	}
}
