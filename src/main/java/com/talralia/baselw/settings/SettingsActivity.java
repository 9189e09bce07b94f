/*
 * Builds the settings screen from an XML preference resource and routes clicks on its two option
 * entries to one listener that only logs which entry was chosen.
 */
package com.talralia.baselw.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.talralia.baselw.R;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

	public static final String TAG = "LWBase";

	/**
	 * These keys must match the keys in settings_prefs, and each must name a PreferenceScreen, or
	 * onCreate fails on the lookup or cast.
	 */
	private static final String MENU_OPT_1 = "opt1";
	private static final String MENU_OPT_2 = "opt2";

	private PreferenceScreen mPrefOpt1 = null;
	private PreferenceScreen mPrefOpt2 = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before findPreference, which searches only the inflated hierarchy.
		addPreferencesFromResource(R.xml.settings_prefs);
		
		mPrefOpt1 = (PreferenceScreen) findPreference(MENU_OPT_1);
		mPrefOpt1.setOnPreferenceClickListener(this);

		mPrefOpt2 = (PreferenceScreen) findPreference(MENU_OPT_2);
		mPrefOpt2.setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {

		final String key = preference.getKey();

		if (key.equals(MENU_OPT_1)) {
			Log.i(TAG, "Option 1 clicked...");

		} else if (key.equals(MENU_OPT_2)) {
			Log.i(TAG, "Option 2 clicked...");
		}

		// Returning false leaves the click unconsumed, so the framework's default handling still
		// runs.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
