/*
 * Robolectric tests of the settings screen: the falling-leaves checkbox and the frequency list it
 * enables, the banner chosen on first and later opens, the rate, more and share links, the toast
 * when no store app can open, and the delayed status bar measurement. Preferences are read back
 * from the serenityshared file the screen is expected to write. clickPreference drives a row
 * through the ListView as a tap would, so the screen's own click handling runs.
 */
package com.talralia.sweetspot.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talralia.sweetspot.R;
import com.talralia.sweetspot.utils.Tracker;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private Application mApplication;

	@Before
	public void setUp() {
		Tracker.instance = null;
		mApplication = RuntimeEnvironment.getApplication();
		Tracker.getInstance().initialize(mApplication);
	}

	private SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; Robolectric starts each test with empty preferences, so the
		// first open in a test sees defaults and the first-time state.
		return mApplication.getSharedPreferences("serenityshared", 0);
	}

	private SettingsActivity open() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Idles the main looper so that tasks the screen posted while starting have run before the
		// test reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Clicks the preference's row in the activity's list, as a finger would.
	 */
	public static void clickPreference(PreferenceActivity activity, String key) {
		// Finds the row by identity with the preference, then clicks it with that row's view,
		// position and id, as a tap passes them to the list's item click listener.
		ListView list = activity.getListView();
		Preference preference = activity.findPreference(key);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == preference) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				return;
			}
		}
		// An unknown key gives a null preference, which matches no row, so it ends here too.
		throw new AssertionError("No row for " + key);
	}

	private Intent nextStarted() {
		return shadowOf(mApplication).getNextStartedActivity();
	}

	private int bannerShown(SettingsActivity activity) {
		ImageView banner = activity.findViewById(R.id.imageViewBanner);
		return shadowOf(banner.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void fallingCheckboxEnablesTheFrequencyListInTheWallpapersPrefs() {
		SettingsActivity activity = open();
		// Enabled at first, and one click unchecks the box below, so the box starts checked.
		Preference frequency = activity.findPreference("falling_leaves_frequency");
		assertTrue(frequency.isEnabled());

		clickPreference(activity, "show_falling_leaves");
		assertFalse(((CheckBoxPreference) activity.findPreference("show_falling_leaves")).isChecked());
		assertFalse(frequency.isEnabled());
		assertFalse(prefs().getBoolean("show_falling_leaves", true));

		// A second open reads the stored false back, so the disabled list is expected to follow
		// the prefs and not only the click.
		activity = open();
		assertFalse(activity.findPreference("falling_leaves_frequency").isEnabled());
		clickPreference(activity, "show_falling_leaves");
		assertTrue(activity.findPreference("falling_leaves_frequency").isEnabled());
		assertTrue(prefs().getBoolean("show_falling_leaves", false));
	}

	@Test
	public void firstOpenShowsTheJackBannerWhoseClickOpensItsPage() {
		SettingsActivity activity = open();
		assertTrue(activity.mIsSettingsFirstTime);
		assertEquals(R.drawable.bannerjack, bannerShown(activity));
		activity.findViewById(R.id.imageViewBanner).performClick();
		Intent intent = nextStarted();
		assertEquals("market://details?id=com.talralia.jackpaid", intent.getDataString());
		// Both flags are expected together, so the store page neither stays in history nor
		// survives a task reset.
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET, intent.getFlags());
	}

	@Test
	public void laterOpensShowAnyOfTheFourBanners() {
		// This first open uses up the first-time state; each later open must show one of the four
		// banners, and twenty draws check only that set, not that the choice varies.
		open();
		List<Integer> banners = Arrays.asList(R.drawable.bannersurreal, R.drawable.bannerspacefun,
				R.drawable.bannerjack, R.drawable.bannerwhale);
		for (int i = 0; i < 20; i++) {
			SettingsActivity activity = open();
			assertFalse(activity.mIsSettingsFirstTime);
			assertTrue(banners.contains(bannerShown(activity)));
		}
	}

	@Test
	public void rateBobbitMoreAndShareOpenTheirPages() {
		SettingsActivity activity = open();
		clickPreference(activity, "rate_us");
		assertEquals("market://details?id=com.talralia.sweetspot", nextStarted().getDataString());
		assertEquals(activity.getString(R.string.settings_rate_toast), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(ShadowLog.getLogsForTag("FlurryAgent").size() - 1)
				.msg.startsWith("logEvent action_rate"));

		clickPreference(activity, "bobbit");
		assertEquals("market://details?id=com.talralia.bobbit", nextStarted().getDataString());
		clickPreference(activity, "more");
		assertEquals("market://search?q=pub:Sparky Mobile", nextStarted().getDataString());

		clickPreference(activity, "share");
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.settings_share_text), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void withoutAStoreAppAToastSaysSo() {
		// With activity checks on, the store intent cannot start, and the screen is expected to
		// toast could_not_launch_google_play instead.
		shadowOf(mApplication).checkActivities(true);
		SettingsActivity activity = open();
		clickPreference(activity, "bobbit");
		assertEquals(activity.getString(R.string.could_not_launch_google_play), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void statusBarHeightIsMeasuredAndStoredAfterASecond() {
		// Built without open(), so the main looper runs only in the two steps below.
		Robolectric.buildActivity(SettingsActivity.class).setup();
		// At 900 ms nothing is stored yet; 200 ms later, past the one second mark, the height is.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertEquals(0, prefs().getInt("statusheight", 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// What it measures is the 56 px action bar of the app's theme.
		assertEquals(56, prefs().getInt("statusheight", 0));
	}
}
