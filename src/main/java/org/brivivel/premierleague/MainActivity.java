package org.brivivel.premierleague;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import org.brivivel.premierleague.adt.TeamImage;
import org.brivivel.premierleague.db.SeasonData;
import org.brivivel.premierleague.io.FileWriter;
import org.brivivel.premierleague.updates.API;
import org.brivivel.premierleague.updates.UpdateManager;
import org.brivivel.premierleague.updates.UpdateParser;
import org.brivivel.premierleague.updates.UpdateSet;

/**
 * The launcher: a tab for each screen, and the update that fills them.
 */
public class MainActivity extends Activity implements ActionBar.TabListener {
	private static final String[] TAB_TITLES = { "Fixtures", "Results", "Club", "Table" };
	private final CommonListFragment[] screens = new CommonListFragment[TAB_TITLES.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Each screen is added once, under its title, and only shown or hidden by its tab, so that
		// every one keeps its view and receives every update.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < screens.length; i++) {
			screens[i] = (CommonListFragment) fm.findFragmentByTag(TAB_TITLES[i]);
			if (screens[i] == null) {
				screens[i] = newScreen(i);
				ft.add(R.id.pager, screens[i], TAB_TITLES[i]);
			}
			ft.hide(screens[i]);
		}
		ft.commit();

		ActionBar bar = getActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		for (String title : TAB_TITLES)
			bar.addTab(bar.newTab().setText(title).setTabListener(this));

		// NextFixturesListFragment takes an empty list for no fixtures left when the last check is
		// under half a day old, so exactly then no update runs.
		long lastCheck = new SeasonData(this).getSeasonVersion().getLastUpdateCheck();
		if (lastCheck + AlarmManager.INTERVAL_HALF_DAY < System.currentTimeMillis())
			update();
	}

	private static CommonListFragment newScreen(int tab) {
		switch (tab) {
		case 0:
			return new NextFixturesListFragment();
		case 1:
			return new ResultsListFragment();
		case 2:
			return new ClubFixturesListFragment();
		default:
			return new TableFragment();
		}
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		ft.show(screens[tab.getPosition()]);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		ft.hide(screens[tab.getPosition()]);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Do nothing
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			update();
			return true;
		case R.id.preferences:
			startActivity(new Intent(this, PreferencesActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Asks the server for what is newer than the stored versions and writes it off the main thread,
	 * then tells every screen, with null where nothing new was written.
	 */
	private void update() {
		final Context ctx = getApplicationContext();
		new AsyncTask<Void, Void, UpdateSet>() {
			@Override
			protected UpdateSet doInBackground(Void... params) {
				UpdateSet set = UpdateParser.parse(new SeasonData(ctx).getKeyValuePairs());
				if (!UpdateManager.update(set, ctx)) {
					new SeasonData(ctx).updateLastChecked();
					return null;
				}
				// A new season brings promoted teams, whose crests are not bundled.
				String[] promoted = set.isNewSeason() ? API.getPromotedTeams() : null;
				if (promoted != null)
					for (String team : promoted)
						if (!TeamImage.resourceExists(ctx, team))
							FileWriter.writeTeamImage(ctx, team, API.getTeamImage(team));
				return set;
			}

			@Override
			protected void onPostExecute(UpdateSet set) {
				// Screens of an activity that has gone are detached and can no longer load.
				for (CommonListFragment screen : screens)
					if (screen.isAdded())
						screen.onUpdate(set);
			}
		}.execute();
	}
}
