/*
 * Lets the user pick a team for a newly placed next-fixture widget, then shows that team's next
 * match on it. onCreate reads the widget id from the launching intent and fills the list with
 * teams. A tap stores the team in the "widgetPrefs" preferences under the key "id_" plus the
 * widget id, draws the widget at once and returns the id to the host. The static updateWidget
 * builds the widget's views from the next fixture in FixturesData, and NextFixtureWidget calls it
 * again on later updates.
 */
package org.brivivel.premierleague.widget;

import android.app.ListActivity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RemoteViews;

import org.brivivel.premierleague.R;
import org.brivivel.premierleague.adapter.FixtureAdapter;
import org.brivivel.premierleague.adapter.TeamListAdapter;
import org.brivivel.premierleague.adt.ChannelList;
import org.brivivel.premierleague.adt.Fixture;
import org.brivivel.premierleague.adt.TeamImage;
import org.brivivel.premierleague.db.FixturesData;

/**
 * The configuration screen for the {@link NextFixtureWidget} AppWidget.
 */
public class NextFixtureConfig extends ListActivity implements AdapterView.OnItemClickListener {



    /**
     * Stays INVALID_APPWIDGET_ID when the launching intent carries no widget id extra.
     */
    private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The result is set to cancelled first, so leaving the screen without picking a team tells
        // the host not to add the widget.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.next_fixture_widget_config);

        Bundle widgetData = getIntent().getExtras();
        if(widgetData != null) {
            this.widgetId = widgetData.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        /* if this activity was started with an intent without an app widget ID, finish */
        if(widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

        final ListView listView = getListView();
        listView.setOnItemClickListener(this);


        // onItemClick casts each list item to String, so the adapter's items must be team name
        // strings.
        TeamListAdapter listAdapter = new TeamListAdapter(this);

        setListAdapter(listAdapter);

       
    }
     
    @Override
    public void  onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String clickedTeam = (String) getListView().getItemAtPosition(position);
        SharedPreferences mPrefs = getSharedPreferences("widgetPrefs", Context.MODE_PRIVATE);


        final SharedPreferences.Editor mEditor = mPrefs.edit();
        // For widget 42 the key is "id_42". NextFixtureWidget reads this same key format in
        // onUpdate and removes it in onDeleted.
        mEditor.putString("id_" + widgetId, clickedTeam);
        // commit writes synchronously, so the choice is saved before the widget is drawn and the
        // activity finishes.
        mEditor.commit();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // Draws the chosen team's fixture now rather than waiting for the next onUpdate.
        RemoteViews views = updateWidget(this, widgetId, clickedTeam);
        appWidgetManager.updateAppWidget(widgetId, views);

        /* return the application widget id when finished */
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // RESULT_OK together with the widget id tells the host that setup finished and the widget
        // should be kept.
        setResult(RESULT_OK, resultValue);
        finish();
    }

    /**
     * Looks up the team's next fixture. If there is none, it returns the widget_no_row layout with
     * nothing filled in. Otherwise it fills the widget_row layout with both team icons and names,
     * the kick-off time and the channel icon.
     */
    public static RemoteViews updateWidget(final Context context, final int appWidgetId, String team) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_row);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so local kick-off time is shown unless the preference has been turned
        // off.
        final boolean useLocalTime = prefs.getBoolean("use_local_time", true);

        FixturesData fixturesData = new FixturesData(context);

        Fixture f = fixturesData.getNextFixture(team);

        if(f == null) {
            // Replaces the row layout, so none of the row's views are set in this case.
            views = new RemoteViews(context.getPackageName(), R.layout.widget_no_row);
        } else {
            FixtureAdapter fixtureAdapter = new FixtureAdapter(context, f);
            // The home icon resolves a resource id from the team name, then the adapter turns it
            // into a bitmap; the away icon below follows the same two steps.
            int resourceId = TeamImage.getTeamImageResourceId(context, f.getHomeTeam());
            Bitmap bit = fixtureAdapter.getTeamImage(resourceId, f.getHomeTeam());
            views.setImageViewBitmap(R.id.homeIcon, bit);


            resourceId = TeamImage.getTeamImageResourceId(context, f.getAwayTeam());
            bit = fixtureAdapter.getTeamImage(resourceId, f.getAwayTeam());
            views.setImageViewBitmap(R.id.awayIcon, bit);

            views.setTextViewText(R.id.homeText, f.getHomeTeam());
            views.setTextViewText(R.id.awayText, f.getAwayTeam());

            // set the Local date based on user preferences
            views.setTextViewText(R.id.kickOff, useLocalTime ? f.getDate():f.getLondonDate());

            int resId = ChannelList.getChannelResourceId(f.getChannel());
            // NOT_FOUND means no icon for this channel, so the icon is hidden instead of
            // left blank.
            if (resId == ChannelList.NOT_FOUND) {
	            views.setViewVisibility(R.id.channelIcon, View.GONE);
            } else {
	            views.setImageViewResource(R.id.channelIcon, resId );
	            views.setViewVisibility(R.id.channelIcon, View.VISIBLE);
            }
        }
        return views;
    }

}
