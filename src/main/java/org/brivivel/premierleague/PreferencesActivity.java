/*
 * Shows the app's settings screen and defines the preference keys the fragments listen for. Both
 * list-limit text preferences share one click listener, and the action-bar home button closes the
 * screen.
 */
package org.brivivel.premierleague;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

public class PreferencesActivity extends PreferenceActivity {
	public static final String KEY_USE_LOCAL_TIME = "use_local_time", KEY_RESULTS_LIMIT = "results_limit", KEY_FIXTURES_LIMIT = "fixtures_limit";

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// findPreference must run after the XML has been added, or it returns null and the casts
		// below fail.
		addPreferencesFromResource(R.layout.preferences);
		((EditTextPreference) findPreference(KEY_FIXTURES_LIMIT))
				.setOnPreferenceClickListener(endCursorClickListener);
		((EditTextPreference) findPreference(KEY_RESULTS_LIMIT)).setOnPreferenceClickListener(
				endCursorClickListener);
	}
	
	/**
	 * Built during construction, so it already exists when onCreate attaches it. Moves the edit
	 * cursor to the end of the stored text, and returns true to mark the click as handled.
	 */
	private final Preference.OnPreferenceClickListener endCursorClickListener = new Preference.OnPreferenceClickListener() {
		@Override
		public boolean onPreferenceClick(Preference preference) {
			EditTextPreference editPref = ((EditTextPreference) preference);
			editPref.getEditText().setSelection(editPref.getText().length());
			return true;
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
