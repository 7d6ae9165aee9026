/*
 * Starts the whole app under Robolectric against the local update server serving season.txt, then
 * reads what each tab's adapter would show. The default time zone is moved away from London's, so
 * that local and London kick-offs differ. The shown, local and day helpers turn a season.txt
 * offset into the text the screens are expected to show.
 */
package org.brivivel.premierleague;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.brivivel.premierleague.TestSupport.count;
import static org.brivivel.premierleague.TestSupport.row;
import static org.brivivel.premierleague.TestSupport.screen;
import static org.brivivel.premierleague.TestSupport.startApp;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import org.brivivel.premierleague.db.SeasonData;
import org.brivivel.premierleague.updates.UpdateManager;
import org.brivivel.premierleague.updates.UpdateParser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void startStandIn() throws Exception {
		TestSupport.startStandIn(TestSupport.DATA);
		// Local time differs from London's here.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
	}

	@After
	public void stopStandIn() {
		TestSupport.stopStandIn();
		TimeZone.setDefault(zone);
	}

	/**
	 * A date of season.txt (days from today, UTC time) as the screens show it in the given zone.
	 */
	private static String shown(int days, String time, ZoneId zone, String pattern) {
		// Builds the UTC kick-off from the day the server started, then moves it to the wanted
		// zone before formatting.
		return TestSupport.date(days, time).withZoneSameInstant(zone).format(DateTimeFormatter.ofPattern(pattern));
	}

	/** A kick-off in the local time that the test sets. */
	private static String local(int days, String time) {
		// ZoneId.systemDefault is the zone set in @Before, because the default time zone is read
		// when this runs.
		return shown(days, time, ZoneId.systemDefault(), "EEE d MMM HH:mm");
	}

	/** A date header in the local time that the test sets. */
	private static String day(int days, String time) {
		return shown(days, time, ZoneId.systemDefault(), "EEEE d MMM");
	}

	@Test
	public void startFillsTheNextFixtures() throws Exception {
		// Returns only once the first update has filled the fixtures, results and table screens,
		// so the rows can be read at once.
		MainActivity activity = startApp();

		// The fixtures limit's default 10: the seven games of the first day and the three of the next.
		assertEquals(12, count(activity, "Fixtures"));
		// Row 0 is the first day's header; rows 1 to 7 are its seven games, so the next header is
		// row 8.
		assertEquals(day(24, "12:30"), TestSupport.text(row(activity, "Fixtures", 0)));
		View first = row(activity, "Fixtures", 1);
		assertEquals("Swansea|Arsenal|" + local(24, "12:30"), TestSupport.text(first));
		assertNotNull(((ImageView) first.findViewById(R.id.homeIcon)).getDrawable());
		ImageView channel = (ImageView) first.findViewById(R.id.channelIcon);
		assertEquals(View.VISIBLE, channel.getVisibility());
		// Checks which drawable was used, not just that one was set: the first game is on Sky.
		assertEquals(R.drawable.sky, shadowOf(channel.getDrawable()).getCreatedFromResId());
		// The second game has no channel, so its icon is removed from the layout rather than left
		// blank.
		assertEquals(View.GONE, row(activity, "Fixtures", 2).findViewById(R.id.channelIcon).getVisibility());
		assertEquals(day(25, "13:30"), TestSupport.text(row(activity, "Fixtures", 8)));
		// A promoted team's crest is fetched and stored.
		assertTrue(ctx.getFileStreamPath("burnley.png").length() > 0);
	}

	@Test
	public void resultsShowTheNewestFirstUpToTheLimit() throws Exception {
		prefs.edit().putString(PreferencesActivity.KEY_RESULTS_LIMIT, "3").commit();
		MainActivity activity = startApp();

		// A limit of 3 gives four rows: one date header and the three newest results, which all
		// fall on one day.
		assertEquals(4, count(activity, "Results"));
		assertEquals(day(-94, "16:00"), TestSupport.text(row(activity, "Results", 0)));
		assertEquals("Hull City|2|1|Man City", TestSupport.text(row(activity, "Results", 1)));
		assertEquals("Liverpool|3|1|Leicester City", TestSupport.text(row(activity, "Results", 2)));
		assertEquals("Man Utd|4|1|Everton", TestSupport.text(row(activity, "Results", 3)));
	}

	@Test
	public void clubFixturesFollowThePickedTeamAndTheFavourite() throws Exception {
		MainActivity activity = startApp();
		// Index 2 is the Club tab in the order the activity adds tabs.
		activity.getActionBar().setSelectedNavigationItem(2);
		View view = screen(activity, "Club").getView();
		Spinner teams = (Spinner) view.findViewById(R.id.team_list);
		CheckBox favourite = (CheckBox) view.findViewById(R.id.favourite_team_button);

		// Position 5 is Everton, as the favourite stored below shows.
		teams.setSelection(5);
		// The club list reloads on a loader thread, so the test runs the main looper until two
		// rows are there.
		TestSupport.waitFor(() -> count(activity, "Club") == 2);
		assertEquals("Liverpool|Everton|" + local(25, "16:00"), TestSupport.text(row(activity, "Club", 0)));
		// Everton's second game is later than the season's last match date, so it shows TBC
		// instead of a kick-off.
		assertEquals("Hull City|Everton|TBC", TestSupport.text(row(activity, "Club", 1)));

		favourite.setChecked(true);
		assertEquals("Everton", prefs.getString("favourite_team", null));
		teams.setSelection(0);
		// Arsenal is not the favourite, so picking it clears the box once the list has reloaded.
		TestSupport.waitFor(() -> !favourite.isChecked());
		assertEquals("Swansea|Arsenal|" + local(24, "12:30"), TestSupport.text(row(activity, "Club", 0)));
		// A long click moves the spinner back to the stored favourite, Everton at 5.
		favourite.performLongClick();
		assertEquals(5, teams.getSelectedItemPosition());

		TestSupport.waitFor(favourite::isChecked);
		favourite.setChecked(false);
		// Unchecking removes the key rather than storing an empty name.
		assertFalse(prefs.contains("favourite_team"));

		// A favourite no longer in the league falls back to the first team.
		prefs.edit().putString("favourite_team", "Wigan").commit();
		favourite.performLongClick();
		// Wigan is not in the team list, so position 0 is picked.
		assertEquals(0, teams.getSelectedItemPosition());
	}

	@Test
	public void tableListsTheTeamsInLeagueOrder() throws Exception {
		MainActivity activity = startApp();

		// Columns are position, team, played, won, drawn, lost, for, against, difference and
		// points; Tottenham is above Liverpool on 7 points to 6, with an equal difference of 4.
		assertEquals("1|Tottenham|3|2|1|0|5|1|4|7", TestSupport.text(row(activity, "Table", 0)));
		assertEquals("2|Liverpool|3|2|0|1|7|3|4|6", TestSupport.text(row(activity, "Table", 1)));
		// Everton, with 0 points, is last at position 20.
		assertEquals("20|Everton|3|0|0|3|4|10|-6|0", TestSupport.text(row(activity, "Table", 19)));
	}

	@Test
	public void preferencesChangeTheScreensAtOnce() throws Exception {
		MainActivity activity = startApp();
		shadowOf(activity).clickMenuItem(R.id.preferences);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreferencesActivity.class.getName(), intent.getComponent().getClassName());
		// Built from the intent the menu item started, as the system would start it.
		PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class, intent)
				.setup().get();

		((EditTextPreference) preferences.findPreference(PreferencesActivity.KEY_FIXTURES_LIMIT)).setText("3");
		// A fixtures limit of 3 leaves one header and the first day's first three games.
		TestSupport.waitFor(() -> count(activity, "Fixtures") == 4);
		((CheckBoxPreference) preferences.findPreference(PreferencesActivity.KEY_USE_LOCAL_TIME)).setChecked(false);
		// With local time off, the kick-off is shown in London time, not in the zone set in
		// @Before.
		assertEquals("Swansea|Arsenal|" + shown(24, "12:30", ZoneId.of("Europe/London"), "EEE d MMM HH:mm"),
				TestSupport.text(row(activity, "Fixtures", 1)));

		shadowOf(preferences).clickMenuItem(android.R.id.home);
		// The home button finishes the preferences screen.
		assertTrue(preferences.isFinishing());
	}

	@Test
	public void refreshWithNothingNewLeavesTheProgressView() throws Exception {
		// Writing the season here makes the last check recent, so MainActivity.onCreate skips its
		// own update.
		assertTrue(UpdateManager.update(UpdateParser.parse(new SeasonData(ctx).getKeyValuePairs()), ctx));
		// The last check is recent, so no update runs on start.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The fixtures still load from the database, with no update having run.
		TestSupport.waitFor(() -> count(activity, "Fixtures") == 12);
		ViewSwitcher empty = (ViewSwitcher) screen(activity, "Fixtures").getListView().getEmptyView();
		// Child 0 of the empty view is shown while nothing is known yet.
		assertEquals(0, empty.getDisplayedChild());

		// The server has nothing newer, so the update task passes null to every screen, and the
		// empty view moves to its second child.
		shadowOf(activity).clickMenuItem(R.id.refresh);
		TestSupport.waitFor(() -> empty.getDisplayedChild() == 1);
	}
}
