/*
 * Preference screen that reads and writes the same preference file as the wallpaper service, so
 * each edit reaches the service's change listener. It keeps the leaves-frequency list enabled only
 * while the falling-leaves checkbox is on. It wires the rate, share, more-apps and extra-app
 * entries to store links or a share chooser, and shows a clickable promo banner. If no status bar
 * height is stored yet, it measures the height a second after creation and saves it under
 * "statusheight".
 */
package com.talralia.sweetspot.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.talralia.baselw.utils.PreferenceUtils;
import com.talralia.baselw.utils.Utils;
import com.talralia.sweetspot.SerenityService;
import com.talralia.sweetspot.R;
import com.talralia.sweetspot.utils.SMLog;
import com.talralia.sweetspot.utils.Tracker;

public class SettingsActivity extends PreferenceActivity {
	private CheckBoxPreference mCheckBoxFalling;
	private ListPreference mListPreferenceFalling;
	private Preference mPreferenceRate;
	private Preference mPreferenceBobbit;
	private Preference mPreferenceShare;
	private Preference mMoreApps;
	private ImageView mBanner;
	private SharedPreferences mPrefs;
	protected boolean mIsSettingsFirstTime;
	/**
	 * Parallel to mBannersLinks: the image at an index goes with the link at the same index, so
	 * both arrays need the same length and order.
	 */
	private int[] mBannersIDs = {
			R.drawable.bannersurreal,
			R.drawable.bannerspacefun,
			R.drawable.bannerjack,
			R.drawable.bannerwhale
	};

	private String[] mBannersLinks = {
			"market://details?id=com.talralia.surreal",
			"market://details?id=com.talralia.stars",
			"market://details?id=com.talralia.jackpaid",
			"market://details?id=com.talralia.whaleisland"
	};
	
	/**
	 * Picked once in onCreate and read by the banner click handler to choose the link to open.
	 */
	private int mBannerIndex = 0; 

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before addPreferencesFromResource so the preferences bind to the service's
		// file instead of the default one.
		getPreferenceManager().setSharedPreferencesName(SerenityService.SHARED_PREFS_NAME);
		setContentView(R.layout.layout_settings);
        addPreferencesFromResource(R.xml.serenity_settings);
        mPrefs = getSharedPreferences(SerenityService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // isSettingsFirstTime also stores false, so only the very first opening sees true.
        mIsSettingsFirstTime = isSettingsFirstTime();

        mCheckBoxFalling = (CheckBoxPreference)findPreference(getString(R.string.settings_show_falling_leaves_key));
        mListPreferenceFalling = (ListPreference)findPreference(getString(R.string.settings_falling_leaves_frequency_key));

        mPreferenceRate = findPreference(getString(R.string.settings_rate_us_key));
        mPreferenceShare = findPreference(getString(R.string.settings_share_key));
        mPreferenceBobbit = findPreference(getString(R.string.settings_bobbit_key));
        mMoreApps = findPreference(getString(R.string.settings_more_key));
        mBanner = (ImageView)findViewById(R.id.imageViewBanner);

        mCheckBoxFalling.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				SMLog.log("falling new value = " + newValue);
				// A CheckBoxPreference delivers a Boolean. Returning true lets the new value be
				// saved.
				updateFallingEnabled((Boolean)newValue);
				return true;
			}
		});

        mPreferenceRate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				rateApp();
				// Returning false marks the click as not consumed, so any intent attached to the
				// preference would also be started.
				return false;
			}
		});

        mPreferenceBobbit.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				launchBobbit();
				return false;
			}
		});

        mPreferenceShare.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				share();
				return false;
			}
		});

        // The first opening always shows banner 2. Later openings take a random value from 0 to
        // 9999 modulo 4; for example, 0.1234 × 10000 = 1234, and 1234 % 4 = 2.
        if (mIsSettingsFirstTime) {
        	mBannerIndex = 2;
        } else {
        	mBannerIndex = (int)(Math.random() * 10000) % mBannersIDs.length;
        }
        mBanner.setImageResource(mBannersIDs[mBannerIndex]);

        mBanner.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingsActivity.this.startURL(mBannersLinks[mBannerIndex]);
			}
		});

        mMoreApps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startURL("market://search?q=pub:Sparky Mobile");
				return false;
			}
		});

        Tracker.getInstance().trackSettingsOpened();
        // A stored height of 0 means it was never measured. The one-second delay gives the window
        // time to lay out, and saving the height fires the service's listener for "statusheight".
        if (getStatusBarHeight() == 0) {
            new Handler().postDelayed(new Runnable() {
            	
                @Override
                public void run() {
                	int statusHeight = Utils.calculateStatusBarHeight(getWindow());
                	saveStatusBarHeight(statusHeight);
                }

            }, 1000);


        }
	}

	@Override
	protected void onResume() {
		// Syncs the list's enabled state with the saved checkbox value each time the screen
		// returns.
		updateFallingEnabled();
		super.onResume();
	}

	private boolean isSettingsFirstTime() {
		// Defaults to true when the key has never been written.
		boolean isFirst = PreferenceUtils.readBoolean(mPrefs, "settingsFirst", true);
		if (isFirst) {
			PreferenceUtils.saveBoolean(mPrefs, "settingsFirst", false);
		}
		return isFirst;
	}

	private void updateFallingEnabled(boolean fallingEnabled) {
		mListPreferenceFalling.setEnabled(fallingEnabled);
	}

	private void updateFallingEnabled() {
		// The default of true matches the case where the checkbox has never been saved.
		boolean fallingEnabled = getPreferenceManager().getSharedPreferences().getBoolean(
				getString(R.string.settings_show_falling_leaves_key), true);
		updateFallingEnabled(fallingEnabled);
	}

	private void rateApp() {
		Tracker tracker = Tracker.getInstance();
		tracker.trackAppRated();
		
		startURL("market://details?id=" + getPackageName());
		Toast.makeText(getApplicationContext(), R.string.settings_rate_toast, Toast.LENGTH_LONG).show();
	}

	private void launchBobbit() {
		Tracker.getInstance().trackBobbit();
		startURL("market://details?id=com.talralia.bobbit");
	}
	
	private void launchSurreal() {
		// Opens PromoActivity in a new task.
		Intent i = new Intent(this, PromoActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	private void launchFutGatas() {
		Tracker.getInstance().trackFutgatas();
		startURL("market://details?id=com.talralia.futgatas");
	}
	
	private void startURL(String url) {
		final Uri uri = Uri.parse(url);
		final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NO_HISTORY keeps the store page out of the back stack, and CLEAR_WHEN_TASK_RESET drops
		// it when the task is reset from the launcher.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			// Shown when no installed app can handle the market URI.
			Toast.makeText(this, R.string.could_not_launch_google_play, Toast.LENGTH_LONG).show();
		}
	}
	
	private void saveStatusBarHeight(int statusBarHeight) {
		Editor editor = mPrefs.edit();
		editor.putInt("statusheight", statusBarHeight);
		// commit writes synchronously, after which registered change listeners, including the
		// service, are notified.
		editor.commit();
	}
	
	private int getStatusBarHeight() {
		return mPrefs.getInt("statusheight", 0);
	}


	/**
	 * Opens a chooser to share the app's share text
	 */
	public void share() {

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		Tracker.getInstance().trackShare();
		sendIntent.setType("text/plain");
		
		sendIntent.putExtra(
				Intent.EXTRA_TEXT,
				getString(R.string.settings_share_text));
		// The chooser lets the user pick the target app each time, using the share dialog title
		// string.
		startActivity(Intent.createChooser(sendIntent, getString(R.string.settings_share_dialog_title)));
	}
}
