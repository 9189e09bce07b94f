/*
 * Robolectric tests of three small activities: the ad lift screen, the wallpaper shortcut with its
 * three outcomes, and the promo screen. Each test builds its activity, then reads what is left
 * behind through Robolectric shadows: the next started intent, the latest toast or alert dialog,
 * and the last log line of the AppBrain and FlurryAgent stubs, which log instead of reaching a
 * network. setUp clears the static Tracker before getting and initializing it, so that each test's
 * tracker is set up with that test's application.
 */
package com.talralia.sweetspot.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.talralia.sweetspot.R;
import com.talralia.sweetspot.SerenityService;
import com.talralia.sweetspot.utils.Tracker;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private Application mApplication;

	@Before
	public void setUp() {
		Tracker.instance = null;
		mApplication = RuntimeEnvironment.getApplication();
		Tracker.getInstance().initialize(mApplication);
	}

	/**
	 * Pops the oldest intent the application recorded as started, or gives null once none is left,
	 * which the promo No test relies on.
	 */
	private Intent nextStarted() {
		return shadowOf(mApplication).getNextStartedActivity();
	}

	/**
	 * On an empty log for the tag, get(-1) throws, which fails the test as a missing log line
	 * would.
	 */
	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void appLiftAsksForAnInterstitialAndFinishes() {
		// create() alone runs onCreate, so the interstitial request and the finish are expected
		// within it.
		AppLiftActivity activity = Robolectric.buildActivity(AppLiftActivity.class).create().get();
		assertTrue(lastLog("AppBrain").startsWith("showInterstitial"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shortcutOpensSettingsWhenThisWallpaperIsSet() {
		// The grant must come before setWallpaperComponent, a call that requires this permission.
		shadowOf(mApplication).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
		WallpaperManager.getInstance(mApplication).setWallpaperComponent(
				new ComponentName(mApplication, SerenityService.class));
		ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class).create().get();
		assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shortcutOpensTheChooserWhenNoneIsSet() {
		ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class).create().get();
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", nextStarted().getAction());
		assertEquals(activity.getString(R.string.shortcut_text), ShadowToast.getTextOfLatestToast());
		// Also checks that the app's shortcut_text and the engine library's resource of the same
		// name hold the same string.
		assertEquals(activity.getString(R.string.shortcut_text), activity.getString(org.andengine.R.string.shortcut_text));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shortcutExplainsByDialogWhenNoChooserExists() {
		// With checkActivities(true), Robolectric refuses intents that no known activity resolves,
		// so the chooser cannot start and the dialog path is taken.
		shadowOf(mApplication).checkActivities(true);
		ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class).create().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.shortcut_long), shadowOf(dialog).getMessage().toString());
		assertFalse(activity.isFinishing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the click posted to the main looper before the dialog and the activity are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void promoSlidesInAndYesOpensThePromoPage() {
		// setup() runs create, start, resume and visible, so the slide-in animation has been set
		// on the bottom bar by now.
		PromoActivity activity = Robolectric.buildActivity(PromoActivity.class).setup().get();
		Animation animation = activity.findViewById(R.id.linearLayoutBottom).getAnimation();
		assertTrue(animation instanceof TranslateAnimation);
		assertEquals(1100, animation.getDuration());
		assertTrue(animation.getFillAfter());

		activity.findViewById(R.id.buttonYes).performClick();
		Intent intent = nextStarted();
		assertEquals(activity.getString(R.string.promo_url), intent.getDataString());
		// The FlurryAgent stub logs the event name followed by the parameter map, hence a prefix
		// check here and a contains check for the result.
		assertTrue(lastLog("FlurryAgent").startsWith("logEvent promo_sweet_to_surreal"));
		assertTrue(lastLog("FlurryAgent").contains("PROMO_RESULT=true"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void promoNoTracksFalseAndFinishes() {
		PromoActivity activity = Robolectric.buildActivity(PromoActivity.class).setup().get();
		activity.findViewById(R.id.buttonNo).performClick();
		assertTrue(lastLog("FlurryAgent").contains("PROMO_RESULT=false"));
		assertTrue(activity.isFinishing());
		// A null here means No started no activity; the promo page is only for Yes.
		assertEquals(null, nextStarted());
	}
}
