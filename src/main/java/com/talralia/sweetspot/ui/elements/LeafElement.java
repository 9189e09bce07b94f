/*
 * Repeatedly sends a decorative leaf flying in a straight line between two fixed points. The
 * constructor loads the image, creates the sprite at the start point and builds a timer with a
 * random delay. startElement attaches the timer to the current scene. Each time the timer fires,
 * the callback launches a move to the end point, snaps the sprite back when the move ends, and
 * re-arms the timer with a new random delay. stopElement only detaches the timer, so a leaf
 * already in flight still finishes its move.
 */
package com.talralia.sweetspot.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.Image;
import com.talralia.baselw.images.ImageCollection;
import com.talralia.baselw.images.ImageElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.baselw.utils.IEntityModifierEndListener;
import com.talralia.baselw.utils.Utils;
import com.talralia.sweetspot.utils.SMLog;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.util.modifier.IModifier;

public class LeafElement extends ImageElement {
	
	public LeafElement(Context context, Engine engine, ScreenSettings screenSettings, Handler sceneHandler, int sceneId,
			float leafStartX, float leafStartY, float leafEndX, float leafEndY,
			String fileName) {
		super(context, engine, screenSettings, sceneHandler, sceneId);
		mImageCollection = new LeavesCollection(fileName);
		mLeafStartX = leafStartX;
		mLeafStartY = leafStartY;
		mLeafEndX = leafEndX;
		mLeafEndY = leafEndY;
		
		loadResources(0);
		createElement(false);
        addElementToScene();
        // Overrides the placement chosen by createElement, so the leaf rests at its start point
        // until its first flight.
        mSprite.setPosition(mLeafStartX, mLeafStartY);
        // Field initialisers run before this constructor body, so the default 4 to 10 second range
        // applies here; setInterval can only affect later delays.
        mLeafTimer = new TimerHandler(generateRandomIntervalTime() /* Seconds */, new LeafExhibitionTimerCallback());
	}
	
	@Override
	public void loadResources(int type) {
		loadElementResources(0);
	}

	@Override
	public void startElement() {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// mRunning stops a second start from registering the same timer twice. The fresh
				// delay and the reset make each start wait a full new interval.
				if (!mRunning) {
					mEngine.getScene().registerUpdateHandler(mLeafTimer);
					mLeafTimer.setTimerSeconds(generateRandomIntervalTime());
					mLeafTimer.reset();
					mEngine.getScene().sortChildren();
					mRunning = true;
				}
			}
		});
	}
	
	@Override
	public void stopElement() {
		mEngine.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				SMLog.log("Stoping Leaf!!!");
				mEngine.getScene().unregisterUpdateHandler(mLeafTimer);
				mRunning = false;
			}
		});
	}
	
	/**
	 * New bounds take effect from the next delay drawn, at the next start or the next timer
	 * firing.
	 */
	public void setInterval(float min, float max) {
		mIntervalMin = min;
		mIntervalMax = max;
	}

	public void setVelocity(float min, float max) {
		mVelocityMin = min;
		mVelocityMax = max;
	}

	private class LeavesCollection extends ImageCollection {
		LeavesCollection(String resourceName) {
			ArrayList<Image> lImages = new ArrayList<Image>(Arrays.asList(new Image[] {
				new Image(resourceName + "x380.png", 380, 380),
				new Image(resourceName + "x240.png", 240, 240),
				new Image(resourceName + "x144.png", 144, 144),
				new Image(resourceName + "x96.png", 96, 96)
			}));
			mAssets.put(0, lImages);
		}
	};
	
	private int generateRandomIntervalTime() {
		// The delay is rounded to whole seconds; for example, a draw of 6.6 between 4 and 10
		// becomes 7.
		return Math.round(Utils.generateRandom(mIntervalMin, mIntervalMax));
	}
	
	private float generateRandomVelocityTime() {
		return Utils.generateRandom(mVelocityMin, mVelocityMax);
	}
	
	private class LeafExhibitionTimerCallback implements ITimerCallback {

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			IEntityModifierEndListener listener = new IEntityModifierEndListener() {
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					mSprite.setPosition(mLeafStartX, mLeafStartY);
				}
			};
			
			// The random duration, 1 to 2 seconds by default, sets the speed: a shorter time over
			// the same path means a faster leaf.
			MoveModifier mod = new MoveModifier(generateRandomVelocityTime(), mLeafStartX, mLeafEndX, mLeafStartY, mLeafEndY, listener);
			mSprite.registerEntityModifier(mod);
			
			// The reset re-arms the timer, so the next launch is counted from this firing rather
			// than from the end of the flight.
			mLeafTimer.setTimerSeconds(generateRandomIntervalTime());
			mLeafTimer.reset();
		}
	}
	@Override
	protected int getHeight() {
		// Scales the 380-pixel artwork with the camera height; an 800-pixel camera gives 237.
		return (int) (mScreenSettings.getCameraHeight() * 380f / 1280f);
	}

	@Override
	protected int getWidth() {
		return getHeight();
	}

	@Override
	protected int getX() {
		return mScreenSettings.getHomeScreenWidth();
	}

	@Override
	protected int getY() {
		return 0;
	}
	
	private boolean mRunning = false;
	private float mIntervalMin = 4;
	private float mIntervalMax = 10;
	private float mVelocityMin = 1;
	private float mVelocityMax = 2;
	private final float mLeafStartX;
	private final float mLeafStartY;
	private final float mLeafEndX;
	private final float mLeafEndY;
	private TimerHandler mLeafTimer;
}
