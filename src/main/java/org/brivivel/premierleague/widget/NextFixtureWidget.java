/*
 * Keeps placed next-fixture widgets current and removes their stored team choices when they are
 * deleted. Both methods use the "widgetPrefs" keys written by NextFixtureConfig.
 */
package org.brivivel.premierleague.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

	/**
 * Implementation of App Widget functionality.
 */
public class NextFixtureWidget extends AppWidgetProvider {


	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Loop through each widget and update it independently
		int N = appWidgetIds.length;

		SharedPreferences mPrefs = context.getSharedPreferences("widgetPrefs", Context.MODE_PRIVATE);
		for (int i=0; i<N; i++) {

			int appWidgetId = appWidgetIds[i];
			String team = mPrefs.getString("id_"+ appWidgetId, null);

			// Widgets with no stored team are skipped, so updateWidget never gets the null that
			// getString returns for a missing key.
			if(mPrefs.contains("id_"+ appWidgetId)) {
				// Construct the RemoteViews object
				RemoteViews views = NextFixtureConfig.updateWidget(context, appWidgetId, team);
				appWidgetManager.updateAppWidget(appWidgetId, views);
			}
			
		}

	}

	@Override
	public void onDeleted(final Context context, final int[] appWidgetIds) {
		final SharedPreferences mPrefs = context.getSharedPreferences("widgetPrefs", Context.MODE_PRIVATE);
		int N = appWidgetIds.length;
        final SharedPreferences.Editor mEditor = mPrefs.edit();
		for (int i=0; i<N; i++) {

		    if(mPrefs.contains("id_"+ appWidgetIds[i])) {
		        mEditor.remove("id_"+ appWidgetIds[i]);
		    }
		}
		// A single commit after the loop writes every removal at once.
		mEditor.commit();
		super.onDeleted(context, appWidgetIds);
	}

}
