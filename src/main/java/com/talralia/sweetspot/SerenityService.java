/*
 * Runs an AndEngine live wallpaper. onCreateEngineOptions opens the shared preferences, builds the
 * screen and app settings, and sizes a camera from them. onCreateScene attaches a Box2D physics
 * world to a new scene, and onPopulateScene hands the engine, settings and world to a scene
 * manager that drives the wallpaper. Touches and launcher scroll offsets are turned into camera
 * moves or scene-space touches for that manager. Preference changes only raise a flag, which
 * onResume turns into one settings refresh. Preview and lifecycle callbacks open and close tracker
 * sessions, report screen-on time, and may start an ad activity on destroy.
 */
package com.talralia.sweetspot;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.talralia.baselw.controller.LWController;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.baselw.utils.Utils;
import com.talralia.sweetspot.activities.AppLiftActivity;
import com.talralia.sweetspot.settings.SerenitySettings;
import com.talralia.sweetspot.ui.SerenitySceneManager;
import com.talralia.sweetspot.utils.SMLog;
import com.talralia.sweetspot.utils.Tracker;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.extension.ui.livewallpaper.IOnTouchListener;
import org.andengine.ui.IGameInterface.OnCreateResourcesCallback;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;
import org.andengine.ui.IGameInterface.OnPopulateSceneCallback;

public class SerenityService extends BaseLiveWallpaperService implements IOnTouchListener, OnSharedPreferenceChangeListener {
	public static final String TAG = "Serenity";
	public static final String SHARED_PREFS_NAME = "serenityshared";
	
	protected ScreenSettings 						mScreenSettings;
	protected SerenitySettings 						mAppSettings;
	
	protected LWController 							mController;
	protected PhysicsWorld 							mPhysicsWorld;
	protected Camera								mCamera;
	private SharedPreferences 						mPrefs;
	private SerenitySceneManager 					mSceneManager;
	/**
	 * Set by onSharedPreferenceChanged and cleared in onResume, so any number of preference edits
	 * made while the wallpaper is hidden cause a single updateSettings call when it shows again.
	 */
	private boolean 								mShouldUpdateSettings = false;
	private boolean									mIsPreview;
	/**
	 * Starts at construction time and is reset on every resume; onPause subtracts it from the
	 * current time to get the visible interval in milliseconds.
	 */
	private long									mLastResumeTime;
	
	public SerenityService() {
		this.mLastResumeTime = System.currentTimeMillis();
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		SMLog.logError("onCreateEngineOptions " + this);
		// The preferences must be opened before startControlComponents, because SerenitySettings
		// is built with mPrefs; the listener registered here is removed again in onDestroy.
		mPrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		
		startControlComponents();

		// The camera starts at the origin with the size ScreenSettings reports, and
		// RatioResolutionPolicy keeps that width-to-height ratio on the real surface.
		mCamera = new Camera(0, 0, mScreenSettings.getCameraWidth(), mScreenSettings.getCameraHeight());
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(mCamera.getWidth(), mCamera.getHeight()), mCamera);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		SMLog.logError("onCreateResources " + this);
		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		SMLog.logError("onCreateScene " + this);
		final Scene scene = new Scene();
		
		// x is -2g (about -19.6) and y is +g (about 9.81), so bodies accelerate toward negative x
		// twice as hard as along y; the false argument turns off body sleeping.
		final Vector2 gravity = new Vector2(-SensorManager.GRAVITY_EARTH * 2, SensorManager.GRAVITY_EARTH);
		mPhysicsWorld = new PhysicsWorld(gravity, false);
		// Registering the world as an update handler makes it step once per scene update.
		scene.registerUpdateHandler(mPhysicsWorld);			
		pOnCreateSceneCallback.onCreateSceneFinished(scene);	
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		SMLog.logError("onPopulateScene " + this);
		
		// The scene manager exists only from here on, which is why the touch, offset, resume and
		// preference handlers all check it for null.
		mSceneManager = new SerenitySceneManager(getApplicationContext(), mEngine, mScreenSettings, mAppSettings, mPhysicsWorld);
		mSceneManager.start();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void previewModeChanged(boolean isPreview) {
		SMLog.logError("onPreviewModechanged " + this + " preview = " + isPreview);
		mIsPreview = isPreview;
		Tracker tracker = Tracker.getInstance();
		// In preview, a preview session opens only when neither kind of session is open. Otherwise
		// an open preview session is swapped for a regular one, or a regular one is opened if none
		// is running.
		if (isPreview) {
			if (!tracker.isOnSession && !tracker.isOnPreviewSession) {
				tracker.openPreviewSession();
			}
		} else {
			if (tracker.isOnPreviewSession) {
				tracker.closePreviewSession();
				tracker.openSession();
			} else if (!tracker.isOnSession) {
				tracker.openSession();
			}
		}
	}
	
	@Override
	protected void onPause() {
		SMLog.logError("onPause " + this);
		
		Tracker tracker = Tracker.getInstance();
		// Reports the milliseconds since the last resume, before the engine pauses.
		tracker.computeScreenOnTime(System.currentTimeMillis() - this.mLastResumeTime);
		
		super.onPause();
	}

	@Override
	synchronized protected void onResume() {
		SMLog.logError("onResume " + this);
		this.mLastResumeTime = System.currentTimeMillis();
		
		// The flag is cleared even when the scene manager does not exist yet, so such a pending
		// refresh is dropped.
		if (mShouldUpdateSettings) {
			mShouldUpdateSettings = false;
			if (mSceneManager != null) {
				mSceneManager.updateSettings();
			}
		}
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		SMLog.logError("onDestroy " + this);
		
		Tracker tracker = Tracker.getInstance();
		// Both session kinds are closed independently, since either may be open here.
		if (tracker.isOnSession) {
			tracker.closeSession();
		} 
		
		if (tracker.isOnPreviewSession) {
			tracker.closePreviewSession();
		}
		
		if (mPrefs != null) {
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		}
		
		// The ad activity starts whenever the service was not in preview, or when this package is
		// not the current wallpaper. For example, a preview closed without setting the wallpaper
		// shows it, and so does a running wallpaper being destroyed. FLAG_ACTIVITY_NEW_TASK is
		// required to start an activity from a service context.
		if (!mIsPreview || !Utils.isWallpaperSet(getApplicationContext(), getPackageName())) {
			SMLog.log("Showing Ad!!");
			Intent i = new Intent(this, AppLiftActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
		super.onDestroy();
	}
	
	/**
	 * ScreenSettings must come first because SerenitySettings takes it, along with mPrefs, which
	 * must already be open.
	 */
	protected void startControlComponents() {
		SMLog.log("Starting Control Components");
		
		mScreenSettings = new ScreenSettings(getApplicationContext());
		mAppSettings = new SerenitySettings(getApplicationContext(), mScreenSettings, mPrefs);
		
		Tracker.getInstance().initialize(getApplicationContext());
	}
	
	@Override
	protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
		super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
		// mScreenSettings is used before the null check, so this relies on onCreateEngineOptions
		// having run first.
		final float newCenterCamera = mScreenSettings.calculateHorizontalCameraCenter(pXOffset);
		if (mCamera != null && mSceneManager != null) {
			// only the horizontal center follows the offset; the vertical center is kept
			mCamera.setCenter(newCenterCamera, mCamera.getCenterY());
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		// Only down, up and move are forwarded. x is shifted by the camera's left edge: with a
		// center of 600 and a width of 480 the left edge is 360, so a touch at x=100 becomes 460.
		// y is passed unchanged because the camera only pans horizontally.
		final int action = event.getAction();		
		if (mSceneManager != null) {	
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
				float posX = mCamera.getCenterX() - (mCamera.getWidth() / 2.0f);
				posX += event.getX();
				final float posY = event.getY();	
				mSceneManager.processTouch(action, posX, posY);
			}
		}
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		SMLog.log("Shared Preferences Changed. Key = " + key);
		// The "statusheight" key is the one SettingsActivity writes after measuring the status
		// bar, and it adds the logo at once. Every key, this one included, also schedules a
		// settings refresh.
		if (key.equals("statusheight") && this.mSceneManager != null) {
			this.mSceneManager.addSparkyLogo();
		}
		mShouldUpdateSettings = true;
	}
}
