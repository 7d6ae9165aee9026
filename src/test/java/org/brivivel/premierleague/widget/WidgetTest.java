/*
 * Robolectric tests of the next-fixture home-screen widget. They check that NextFixtureWidget is
 * registered as the update receiver with its provider info, drive NextFixtureConfig through a
 * configure intent and a list click, and call the widget's onUpdate and onDeleted directly. The
 * "widgetPrefs" preferences, keyed "id_" plus widget id with a team name as value, are the state
 * the tests seed and inspect, and shown reads text back from the shadow manager's rendered views.
 */
package org.brivivel.premierleague.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.brivivel.premierleague.R;
import org.brivivel.premierleague.TestSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
	private final ShadowAppWidgetManager widgets = shadowOf(manager);
	/**
	 * Mode 0 is private mode; the tests seed and check "id_" keys in this file directly.
	 */
	private final SharedPreferences widgetPrefs = ctx.getSharedPreferences("widgetPrefs", 0);

	@Before
	public void writeSeason() {
		TestSupport.writeSeason(ctx);
	}

	/**
	 * Throws NullPointerException if the widget's current view has no such id, so call it only on
	 * a widget already drawn with a fixture row.
	 */
	private String shown(int widgetId, int viewId) {
		return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
	}

	@Test
	public void configuredWidgetShowsTheTeamsNextFixture() {
		List<ResolveInfo> receivers = ctx.getPackageManager().queryBroadcastReceivers(
				new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(ctx.getPackageName()),
				PackageManager.GET_META_DATA);
		// Assumes the widget provider is the first, or only, update receiver in the package.
		assertEquals(NextFixtureWidget.class.getName(), receivers.get(0).activityInfo.name);
		assertEquals(R.xml.fixture_widget_info,
				receivers.get(0).activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

		// The widget starts with the no-fixture layout, so team names can only appear after
		// configuration redraws it.
		int id = widgets.createWidget(NextFixtureWidget.class, R.layout.widget_no_row);
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		NextFixtureConfig config = Robolectric.buildActivity(NextFixtureConfig.class, configure).setup().get();
		ListView teams = config.getListView();
		assertEquals(2, teams.getAdapter().getCount());

		// Position 0 is Arsenal, so the pick must be stored, drawn as the home side, and returned
		// as RESULT_OK carrying the same widget id.
		teams.performItemClick(teams.getAdapter().getView(0, null, teams), 0, 0);

		assertEquals("Arsenal", widgetPrefs.getString("id_" + id, null));
		assertEquals("Arsenal", shown(id, R.id.homeText));
		assertEquals("Chelsea", shown(id, R.id.awayText));
		assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
		assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(config.isFinishing());
	}

	@Test
	public void teamWithNoFixtureLeftGetsTheNoFixturesRow() {
		// Widget id 1 is never created; only the layout of the returned views is checked.
		assertEquals(R.layout.widget_no_row, NextFixtureConfig.updateWidget(ctx, 1, "Everton").getLayoutId());
	}

	@Test
	public void configurationWithoutWidgetIdFinishesCancelled() {
		// The intent carries no EXTRA_APPWIDGET_ID, which must make the activity cancel and
		// finish.
		NextFixtureConfig config = Robolectric.buildActivity(NextFixtureConfig.class).setup().get();
		assertTrue(config.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
	}

	@Test
	public void hostUpdateRedrawsConfiguredWidgetsAndDeleteForgetsThem() {
		int configured = widgets.createWidget(NextFixtureWidget.class, R.layout.widget_no_row);
		int unconfigured = widgets.createWidget(NextFixtureWidget.class, R.layout.widget_no_row);
		// commit writes synchronously, so onUpdate already sees the team.
		widgetPrefs.edit().putString("id_" + configured, "Chelsea").commit();

		new NextFixtureWidget().onUpdate(ctx, manager, new int[] { configured, unconfigured });

		assertEquals("Arsenal", shown(configured, R.id.homeText));
		// A widget with no stored team keeps a view without homeText, so the lookup gives null.
		assertEquals(null, widgets.getViewFor(unconfigured).findViewById(R.id.homeText));

		new NextFixtureWidget().onDeleted(ctx, new int[] { configured });
		assertFalse(widgetPrefs.contains("id_" + configured));
	}
}
