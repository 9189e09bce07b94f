/*
 * Runs the live wallpaper service under Robolectric. The service is built, an engine is created
 * and made visible, and then touches, scroll offsets, visibility changes and preference edits are
 * applied while the main looper's clock is stepped. Checks look at the scene's children, found by
 * sprite size or, for the particle comets, by type. The sizes are 640x470 for the background,
 * 139x139 for falling leaves, 50x50 for touch leaves and 79x25 for the logo. Tracking events are
 * read from FlurryAgent log lines, and the static Tracker instance is reset before each test.
 */
package com.talralia.sweetspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.talralia.sweetspot.activities.AppLiftActivity;
import com.talralia.sweetspot.particles.MovingSpriteParticleSystem;
import com.talralia.sweetspot.utils.Tracker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * The wallpaper's jobs, run as Android runs them on a 320x470 display, whose home screen is
 * 640x470.
 */
@RunWith(RobolectricTestRunner.class)
public class SerenityServiceTest {

	private Application mApplication;
	private ServiceController<SerenityService> mController;
	private SerenityService mService;
	private WallpaperService.Engine mEngine;

	@Before
	public void setUp() {
		// Tracker.instance is static. Without clearing it, a session begun in one test would still
		// be open in the next.
		Tracker.instance = null;
		mApplication = RuntimeEnvironment.getApplication();
	}

	private SharedPreferences prefs() {
		return mApplication.getSharedPreferences(SerenityService.SHARED_PREFS_NAME, 0);
	}

	/**
	 * Creates the service and its engine, makes the engine visible, then idles 100 ms so the work
	 * queued on becoming visible can run.
	 */
	private void start() {
		mController = Robolectric.buildService(SerenityService.class).create();
		mService = mController.get();
		mEngine = mService.onCreateEngine();
		mEngine.onVisibilityChanged(true);
		idle(100);
	}

	private Scene scene() {
		return mService.getEngine().getScene();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void touch(int action, float x, float y) {
		// Every event has downTime, eventTime and metaState 0, so only the action and the position
		// vary.
		mEngine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Idles 20 ms after the up event so the dropped leaf is in place before any checks.
		idle(20);
	}

	/**
	 * Sizes are compared exactly as floats. Sprites are told apart by size alone, so two kinds
	 * that shared a size would be mixed together.
	 */
	private List<Sprite> sprites(float width, float height) {
		List<Sprite> sprites = new ArrayList<Sprite>();
		for (int i = 0; i < scene().getChildCount(); i++) {
			Entity child = scene().getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getWidth() == width && ((Sprite) child).getHeight() == height) {
				sprites.add((Sprite) child);
			}
		}
		return sprites;
	}

	/**
	 * Touch leaves are pooled and are hidden while free, so visibility shows which ones are in
	 * use.
	 */
	private List<Sprite> visibleTouchLeaves() {
		List<Sprite> visible = new ArrayList<Sprite>();
		for (Sprite leaf : sprites(50, 50)) {
			if (leaf.isVisible()) {
				visible.add(leaf);
			}
		}
		return visible;
	}

	private List<MovingSpriteParticleSystem> comets() {
		List<MovingSpriteParticleSystem> comets = new ArrayList<MovingSpriteParticleSystem>();
		for (int i = 0; i < scene().getChildCount(); i++) {
			if (scene().getChildByIndex(i) instanceof MovingSpriteParticleSystem) {
				comets.add((MovingSpriteParticleSystem) scene().getChildByIndex(i));
			}
		}
		return comets;
	}

	private void resume() {
		// Hiding and showing the engine is when changed preferences take effect, as
		// changedSettingsTakeEffectOnResume shows.
		mEngine.onVisibilityChanged(false);
		mEngine.onVisibilityChanged(true);
	}

	private static String[] flurryLog() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			lines.add(item.msg);
		}
		return lines.toArray(new String[0]);
	}

	/**
	 * Returns the last matching line. The space after the event name keeps a name from also
	 * matching a longer name that begins with it.
	 */
	private static String lastEvent(String event) {
		String found = null;
		for (String line : flurryLog()) {
			if (line.startsWith("logEvent " + event + " ")) {
				found = line;
			}
		}
		return found;
	}

	@Test
	public void startBuildsTheSceneFromTheBestFitAssets() {
		prefs().edit().putInt("statusheight", 48).commit();
		// Built without an engine, so the scene is checked as first laid out, before anything
		// moves.
		mController = Robolectric.buildService(SerenityService.class).create();
		mService = mController.get();

		// The background is drawn at the 640x470 home-screen size from a best-fit texture of
		// 640x480.
		Sprite background = sprites(640, 470).get(0);
		assertEquals(640, background.getTextureRegion().getWidth(), 0);
		assertEquals(480, background.getTextureRegion().getHeight(), 0);
		AnimatedSprite girl = (AnimatedSprite) sprites(152, 174).get(0);
		assertEquals(153, girl.getTextureRegion().getWidth(), 0);
		Sprite branch = sprites(301, 483).get(0);
		// The branch starts 30 px past the left edge and moves right once the engine runs.
		assertEquals(-30, branch.getX(), 0);
		assertEquals(4, sprites(139, 139).size());
		// With statusheight stored, the 79x25 logo is there from the start and visible.
		assertTrue(sprites(79, 25).get(0).isVisible());

		mEngine = mService.onCreateEngine();
		mEngine.onVisibilityChanged(true);
		idle(100);
		assertTrue(girl.getCurrentTileIndex() > 0);
		assertTrue(branch.getX() > -30);
		// A pool of 20 touch leaves exists once the engine runs.
		assertEquals(20, sprites(50, 50).size());
	}

	@Test
	public void scrollMovesTheCameraAcrossTheHomeScreen() {
		start();
		// Camera centre = 160 minus xPixelOffset on the 320-wide display: an offset of 0 gives
		// 160, -320 gives 480 and -160 gives 320.
		mEngine.onOffsetsChanged(0f, 0f, 0.5f, 0f, 0, 0);
		assertEquals(160, mService.mCamera.getCenterX(), 0.01);
		mEngine.onOffsetsChanged(1f, 0f, 0.5f, 0f, -320, 0);
		assertEquals(480, mService.mCamera.getCenterX(), 0.01);
		mEngine.onOffsetsChanged(0.5f, 0f, 0.5f, 0f, -160, 0);
		assertEquals(320, mService.mCamera.getCenterX(), 0.01);
	}

	@Test
	public void tapDropsALeafThatFallsOffScreenAndIsFreeAgain() {
		start();
		tap(100, 200);
		List<Sprite> leaves = visibleTouchLeaves();
		assertEquals(1, leaves.size());
		Sprite leaf = leaves.get(0);
		// The leaf's centre starts where the finger was.
		assertEquals(75, leaf.getX(), 2);
		assertEquals(175, leaf.getY(), 2);

		idle(300);
		// It moves left and down, which matches gravity with a negative x and a positive y.
		assertTrue(leaf.getX() < 75);
		assertTrue(leaf.getY() > 175);

		// About 5.3 s after the tap the leaf has left the screen and been freed.
		idle(5000);
		assertTrue(visibleTouchLeaves().isEmpty());

		tap(100, 200);
		// The freed leaf is reused; no new sprite is taken.
		assertSame(leaf, visibleTouchLeaves().get(0));

		// A finger that slides 50 px or more drops none.
		touch(MotionEvent.ACTION_DOWN, 100, 300);
		touch(MotionEvent.ACTION_UP, 150, 300);
		idle(20);
		// Still one leaf: the 50 px slide added none.
		assertEquals(1, visibleTouchLeaves().size());
	}

	@Test
	public void leafPoolHoldsTwentyAtMostAndFreesThemOffScreen() {
		start();
		// 21 taps on a five-column grid 60 px apart. The 21st finds no free leaf, so only 20 are
		// shown.
		for (int i = 0; i < 21; i++) {
			touch(MotionEvent.ACTION_DOWN, 30 + (i % 5) * 60, 30 + (i / 5) * 60);
			touch(MotionEvent.ACTION_UP, 30 + (i % 5) * 60, 30 + (i / 5) * 60);
		}
		idle(20);
		assertEquals(20, visibleTouchLeaves().size());
		// Within 6 s every leaf has fallen off and been freed, so a new tap gets one again.
		idle(6000);
		assertTrue(visibleTouchLeaves().isEmpty());
		tap(100, 200);
		assertEquals(1, visibleTouchLeaves().size());
	}

	@Test
	public void tapMustEndUnderFiftyPixelsFromItsStartOnBothAxes() {
		start();
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		// A 49 px move on each axis still counts as a tap. In the second touch, exactly 50 px on y
		// does not, so the count stays at one.
		touch(MotionEvent.ACTION_UP, 51, 249);
		idle(20);
		assertEquals(1, visibleTouchLeaves().size());
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		touch(MotionEvent.ACTION_UP, 100, 250);
		idle(20);
		assertEquals(1, visibleTouchLeaves().size());
	}

	@Test
	public void tapDropsNoLeafWhenCreateLeavesIsOff() {
		prefs().edit().putBoolean("create_leaves", false).commit();
		start();
		tap(100, 200);
		assertTrue(visibleTouchLeaves().isEmpty());
	}

	@Test
	public void magicDustFollowsTheFinger() {
		// The dust is turned on here through the clouds preference.
		prefs().edit().putBoolean("clouds", true).commit();
		start();
		// The down event places the system at the finger and starts spawning.
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		MovingSpriteParticleSystem comet = comets().get(0);
		assertEquals(4, comet.getZIndex());
		assertEquals(100, comet.getParticleEmitter().getCenterX(), 0);
		assertEquals(200, comet.getParticleEmitter().getCenterY(), 0);
		assertTrue(comet.isParticlesSpawnEnabled());

		touch(MotionEvent.ACTION_MOVE, 120, 230);
		assertEquals(120, comet.getParticleEmitter().getCenterX(), 0);
		assertEquals(230, comet.getParticleEmitter().getCenterY(), 0);

		touch(MotionEvent.ACTION_UP, 120, 230);
		// The up event stops spawning but keeps the system in the scene.
		assertFalse(comet.isParticlesSpawnEnabled());

		touch(MotionEvent.ACTION_DOWN, 10, 20);
		// A new touch reuses the same system instead of adding another.
		assertEquals(1, comets().size());
		assertTrue(comet.isParticlesSpawnEnabled());
		assertEquals(10, comet.getParticleEmitter().getCenterX(), 0);
	}

	@Test
	public void leavesDriftFromTheirStartAndComeBack() {
		start();
		// Between drifts, falling leaves wait at x 640, the home screen's right edge, and 300 px
		// above the top.
		Sprite leaf = sprites(139, 139).get(0);
		assertEquals(640, leaf.getX(), 0);
		assertEquals(-300, leaf.getY(), 0);

		int millis = 0;
		while (leaf.getX() == 640 && millis < 10100) {
			idle(50);
			millis += 50;
		}
		// The first drift starts no sooner than 3.5 s, and within a further 2.1 s the leaf is back
		// at its start.
		assertTrue(millis >= 3500);
		assertTrue(leaf.getX() < 640);
		assertTrue(leaf.getY() > -300);

		idle(2100);
		assertEquals(640, leaf.getX(), 0);
		assertEquals(-300, leaf.getY(), 0);
	}

	@Test
	public void layersStayInOrderWhenFallingLeavesAreOff() {
		prefs().edit().putBoolean("show_falling_leaves", false).putInt("statusheight", 48).commit();
		start();
		// Z index never falls along the child list, so the scene stays sorted even when the
		// 139x139 leaves are left out.
		for (int i = 1; i < scene().getChildCount(); i++) {
			assertTrue(scene().getChildByIndex(i - 1).getZIndex() <= scene().getChildByIndex(i).getZIndex());
		}
	}

	@Test
	public void fallingLeavesOffStopsThemOnResume() {
		start();
		prefs().edit().putBoolean("show_falling_leaves", false).commit();
		resume();
		// 12 s in steps of 50 ms, well past the wait before a first drift, and no leaf leaves y
		// -300.
		for (int i = 0; i < 240; i++) {
			idle(50);
			for (Sprite leaf : sprites(139, 139)) {
				assertEquals(-300, leaf.getY(), 0);
			}
		}
	}

	@Test
	public void changedSettingsTakeEffectOnResume() {
		start();
		prefs().edit().putString("wind_speed", "2").putString("falling_leaves_frequency", "2")
				.putBoolean("create_leaves", false).putBoolean("clouds", true).commit();
		// Gravity changes only on resume. Before it, gravity is (-2g, g); after it, with
		// wind_speed 2, gravity is (-4g, 2g), where g is 9.80665.
		assertEquals(new Vector2(-19.6133f, 9.80665f), mService.mPhysicsWorld.getGravity());
		resume();
		assertEquals(new Vector2(-9.80665f * 4, 9.80665f * 2), mService.mPhysicsWorld.getGravity());

		// create_leaves off and clouds on now both apply: a tap drops no leaf but makes a comet.
		tap(100, 200);
		assertTrue(visibleTouchLeaves().isEmpty());
		assertEquals(1, comets().size());

		// High frequency re-arms each leaf within 2 to 5 s, high wind makes a drift last 0.5 to 1 s.
		Sprite leaf = sprites(139, 139).get(0);
		int millis = 0, driftStart = -1, driftEnd = -1;
		while (driftEnd < 0 && millis < 12000) {
			idle(50);
			millis += 50;
			// The leaf counts as drifting whenever x is not 640. The loop records the 50 ms step
			// at which a drift starts and the step at which the leaf is back.
			boolean atStart = leaf.getX() == 640;
			if (!atStart && driftStart < 0) {
				driftStart = millis;
			} else if (atStart && driftStart >= 0) {
				driftEnd = millis;
			}
		}
		assertTrue(driftEnd > 0);
		// A drift lasts at most 1 s plus one step.
		assertTrue(driftEnd - driftStart <= 1050);
		while (leaf.getX() == 640 && millis < driftStart + 6000) {
			idle(50);
			millis += 50;
		}
		// Measured from the previous drift's start, so the window covers the drift itself plus the
		// wait before the next one, with a step of slack.
		assertTrue(millis - driftStart >= 1500 && millis - driftStart <= 5050);
	}

	@Test
	public void storedStatusHeightAddsTheLogoAtOnce() {
		start();
		assertTrue(sprites(79, 25).isEmpty());
		// Changing the preference alone adds the logo, with no resume.
		prefs().edit().putInt("statusheight", 48).commit();
		Sprite logo = sprites(79, 25).get(0);
		assertTrue(logo.isVisible());
		// y = the 48 px status height + 2.5% of the 470 px height = 59.75. The logo is drawn at
		// half alpha.
		assertEquals(48 + 0.025f * 470, logo.getY(), 0.01);
		assertEquals(0.5f, logo.getAlpha(), 0);
	}

	@Test
	public void sessionsFollowPreviewAndVisibilityAndEndWithTheAd() {
		start();
		Tracker tracker = Tracker.getInstance();
		// Entering preview starts a preview session, logged with MODE=production. Leaving preview
		// logs its end and starts a regular session.
		mService.previewModeChanged(true);
		assertTrue(tracker.isOnPreviewSession());
		assertTrue(lastEvent("preview_session_started").contains("MODE=production"));

		mService.previewModeChanged(false);
		assertFalse(tracker.isOnPreviewSession());
		assertTrue(tracker.isOnSession());
		assertTrue(lastEvent("preview_session_finished") != null);
		assertTrue(lastEvent("session_started").contains("SESSION_ID="));

		// About 25.1 s of looper time in all, which the log rounds to SESSION_LENGTH=1min and
		// SCREEN_ON_TIME=30sec.
		idle(25000);
		mEngine.onVisibilityChanged(false);
		mController.destroy();
		assertFalse(tracker.isOnSession());
		String finished = lastEvent("session_finished");
		assertTrue(finished, finished.contains("SESSION_LENGTH=1min"));
		assertTrue(finished, finished.contains("SCREEN_ON_TIME=30sec"));
		// Destroying the service ends the session and starts the ad activity. It is started from a
		// service, so it carries FLAG_ACTIVITY_NEW_TASK.
		Intent ad = shadowOf(mApplication).getNextStartedActivity();
		assertEquals(AppLiftActivity.class.getName(), ad.getComponent().getClassName());
		assertNotEquals(0, ad.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void previewOfTheSetWallpaperShowsNoAdOnDestroy() {
		// With this wallpaper already set, destroying during a preview ends the preview session
		// but opens no ad.
		shadowOf(mApplication).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
		WallpaperManager.getInstance(mApplication).setWallpaperComponent(
				new ComponentName(mApplication, SerenityService.class));
		start();
		mService.previewModeChanged(true);
		mController.destroy();
		assertFalse(Tracker.getInstance().isOnPreviewSession());
		assertTrue(lastEvent("preview_session_finished") != null);
		assertNull(shadowOf(mApplication).getNextStartedActivity());
	}
}
