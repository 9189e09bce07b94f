/*
 * Builds the wallpaper's scene elements, starts them, and turns touch events into spawned leaves
 * and a particle trail, depending on SerenitySettings. The constructor creates every element and
 * loads the particle texture. start starts the visible elements and opens touch handling, and
 * processTouch ignores events until then. updateSettings re-reads the preferences and pushes new
 * values into the falling leaves, the physics gravity and the two cached touch flags.
 */
package com.talralia.sweetspot.ui;

import android.content.Context;
import android.view.MotionEvent;

import com.talralia.baselw.images.IGraphicalElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.sweetspot.particles.MovingSpriteParticleSystem;
import com.talralia.sweetspot.particles.ParticleSystemGenerator;
import com.talralia.sweetspot.settings.SerenitySettings;
import com.talralia.sweetspot.ui.elements.BackgroundElement;
import com.talralia.sweetspot.ui.elements.BranchElement;
import com.talralia.sweetspot.ui.elements.GirlElement;
import com.talralia.sweetspot.ui.elements.SparkyLogoElement;
import com.talralia.sweetspot.utils.SMLog;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class SerenitySceneManager {

	private Context mContext;
	private Engine mEngine;

	private IGraphicalElement mBackgroundElement;
	private FGLeaves mFGLeaves;
	private TouchLeaves mTouchLeaves;
	private IGraphicalElement mGirl;
	private IGraphicalElement mBranch;

	private PhysicsWorld mPhysicsWorld;
	private ScreenSettings mScreenSettings;
	private SerenitySettings mAppSettings;

	private ParticleSystemGenerator mGenerator;
	private MovingSpriteParticleSystem mCometSystem;
	
	/**
	 * Stays false until start runs, so touches before the scene is started are dropped.
	 */
	private boolean mIsTouchableScene;
	
	/**
	 * Tap threshold in touch coordinates. A DOWN at (100, 100) and an UP at (130, 160) differ by
	 * 60 vertically, so no leaf is added.
	 */
	private final int MAX_SLIDE_DISTANCE = 50;
	/**
	 * Recorded on DOWN only while leaf creation is enabled, then compared on UP.
	 */
	private float mTouchedX = 0;
	private float mTouchedY = 0;
	
	private boolean mTouchToCreateLeaves;
	private boolean mMagicTouchEnabled;
	
	private SparkyLogoElement mSparkyLogo;

	public SerenitySceneManager(Context applicationContext, Engine engine,
			ScreenSettings screenSettings, SerenitySettings appSettings, PhysicsWorld physicsWorld) {
		this.mContext = applicationContext;
		this.mEngine = engine;
		this.mScreenSettings = screenSettings;
		this.mPhysicsWorld = physicsWorld;
		mAppSettings = appSettings;
		// Both flags are cached here and change only when updateSettings runs.
		mTouchToCreateLeaves = mAppSettings.getTouchCreateLeavesSet();
		mMagicTouchEnabled = mAppSettings.getTouchCreateClouds();

		mBackgroundElement = new BackgroundElement(mContext, mEngine, mScreenSettings, null, 0);
		// The last argument is the layer: background 0, girl and branch 1, touch leaves 2, falling
		// leaves 3, logo 4. The comet also uses Z index 4.
		mTouchLeaves = new TouchLeaves(mContext, mEngine, mScreenSettings, mPhysicsWorld, 2);
		mGirl = new GirlElement(mContext, mEngine, mScreenSettings, null, 1);
		mBranch = new BranchElement(mContext, mEngine, mScreenSettings, null, 1);
		mFGLeaves = new FGLeaves(mContext, mEngine, mScreenSettings, null, 3);
		mSparkyLogo = new SparkyLogoElement(mContext, mEngine, mScreenSettings, null, 4, 0.5f);
		// The logo's resources are loaded now, but it is shown only through addSparkyLogo.
		mSparkyLogo.loadResources(0);

		mGenerator = new ParticleSystemGenerator();
		// The texture must be loaded before the first DOWN, because buildComet uses it.
		mGenerator.load(mContext, mEngine);
	}

	public void start() {
		mBackgroundElement.startElement();
		mGirl.startElement();
		mBranch.startElement();
		// Sorting by Z index after the elements start puts the layers listed above in draw order.
		mEngine.getScene().sortChildren();
		
		if (mAppSettings.getShouldPresentFallingLeaves()) {
			mFGLeaves.startElement();
		}

		// A stored height of 0 means none has been saved, so the logo is skipped.
		if (mAppSettings.getStatusBarHeight() != 0) {
			addSparkyLogo();
		}
		mIsTouchableScene = true;
	}

	public void processTouch(int action, float x, float y) {
		if (mIsTouchableScene) {
			if (action == MotionEvent.ACTION_DOWN) {
				if (SerenitySettings.DEBUG) SMLog.log("Action DOWN");
				if (mTouchToCreateLeaves) {
					mTouchedX = x;
					mTouchedY = y;
				}
				
				/**Create and show magic dust if enabled**/
				if (mMagicTouchEnabled) {
					Scene scene = mEngine.getScene();
					// The comet system is built once, on the first DOWN with magic touch on, and
					// attached at Z index 4. Later DOWNs reuse it: they move it to the touch point
					// and turn spawning back on.
					if (mCometSystem != null) {
						// restart existing system
						mCometSystem.updatePosition(x, y);
						mCometSystem.setParticlesSpawnEnabled(true);
					} else {
						// Create a new system
						mCometSystem = mGenerator.buildComet(mEngine, 500, 300);
						mCometSystem.updatePosition(x, y);
						mCometSystem.setZIndex(4);
						scene.attachChild(mCometSystem);
						// Re-sorting keeps the newly attached system in Z-index order with the
						// existing layers.
						scene.sortChildren();
					}
				}
			} else if (action == MotionEvent.ACTION_MOVE) {
				SMLog.log("Action MOVE");
				if (mMagicTouchEnabled) {
					// Moves the emitter with the finger while spawning stays as DOWN left it.
					mCometSystem.updatePosition(x, y);
				}
			} else if (action == MotionEvent.ACTION_UP) {
				if (SerenitySettings.DEBUG) SMLog.log("Action UP");
				
				if (mTouchToCreateLeaves) {
					// A leaf is added only when the finger ends within 50 units of where it went
					// down on both axes.
					if ((Math.abs(mTouchedX - x) < MAX_SLIDE_DISTANCE) 
							&& Math.abs(mTouchedY - y) < MAX_SLIDE_DISTANCE) {
						// The users finger didn't move too far left, right, up or down.
						this.mTouchLeaves.addLeaf(x, y);
					}
				}
				/**Turn off magic dust**/
				if (mMagicTouchEnabled) {
					// Stops new particles only. Particles already emitted run until their 5-second
					// expiry.
					mCometSystem.setParticlesSpawnEnabled(false);
				}
			}
		}
	}
	
	public void updateSettings() {
		SMLog.log("Updating Settings!!");
		mFGLeaves.setInterval(mAppSettings.getFallingLeavesFrequency().first, mAppSettings.getFallingLeavesFrequency().second);
		mFGLeaves.setVelocity(mAppSettings.getFallingLeavesVelocities().first, mAppSettings.getFallingLeavesVelocities().second);
		// Sets gravity from the wind level, for example about (-19.6, 9.8) at medium.
		mPhysicsWorld.setGravity(mAppSettings.getTouchWindGravity());
		mTouchToCreateLeaves = mAppSettings.getTouchCreateLeavesSet();
		mMagicTouchEnabled = mAppSettings.getTouchCreateClouds();
		
		// Starts or stops the falling leaves to match the current preference.
		if (mAppSettings.getShouldPresentFallingLeaves()) {
			mFGLeaves.startElement();
		} else {
			mFGLeaves.stopElement();
		}
	}
	
	/**
	 * Hands the saved status bar height to the logo. start calls this only when that height is
	 * non-zero.
	 */
	public void addSparkyLogo() {
		SMLog.log("Adding Sparky Logo");
		mSparkyLogo.startElement(mAppSettings.getStatusBarHeight());
	}
}
