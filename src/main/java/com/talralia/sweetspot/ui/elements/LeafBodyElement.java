/*
 * A reusable physics-driven leaf that draws with a texture handed in by its creator. The
 * constructor creates a hidden sprite. Then, on the engine's update thread, it builds a dynamic
 * circle body linked to that sprite and adds the sprite to the scene. startElement drops the body
 * at the point given to setStartPosition, with a random spin. An update handler calls stopElement
 * once the sprite leaves the left or bottom edge, which deactivates and hides the leaf and marks
 * it available again.
 */
package com.talralia.sweetspot.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.talralia.baselw.images.ImageElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.baselw.utils.Utils;
import com.talralia.sweetspot.utils.SMLog;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class LeafBodyElement extends ImageElement {
	public static final String TAG = "Serenity";
	public final static float TOUCH_LEAF_HEIGHT_PROPORTION = 0.10750000f;

	private final float MIN_OMEGA									= 0.0f;
	private final float MAX_OMEGA									= 3.0f;
	
	private Body mBody;
	private int mLeafStartX;
	private int mLeafStartY;
	/**
	 * Set false by startElement and true again only after the queued stop work has run, so callers
	 * can pick leaves that are not currently falling.
	 */
	private boolean isAvailable										= true;
	
	private IUpdateHandler mUpdateHandler 							= new IUpdateHandler() {
		
		@Override
		public void reset() {
			
		}
		
		@Override
		public void onUpdate(float pSecondsElapsed) {
			// Off screen means fully past the left edge (x below minus its width) or with its top
			// below the camera's bottom.
			if ((mSprite.getX() < -mSprite.getWidth()) || (mSprite.getY() > mScreenSettings.getCameraHeight())) {
				stopElement();
			}
		}
	};
	
	private PhysicsWorld mPhysicsWorld;
	
	public LeafBodyElement(Context context, Engine engine, ScreenSettings screenSettings, Handler sceneHandler,
			int sceneId, PhysicsWorld physicsWorldIn, ITextureRegion textureRegion, BitmapTextureAtlas textureAtlas) {
		super(context, engine, screenSettings, sceneHandler, sceneId);
		mTextureRegion = textureRegion;
		mTextureAtlas = textureAtlas;
		mPhysicsWorld = physicsWorldIn;
		setupElement();
	}
	
	public void setStartPosition(float x, float y) {
		// Converts a centre point into a top-left corner. With a 137-pixel leaf, integer division
		// gives 68, so a touch at (400, 300) stores (332, 232).
		mLeafStartX = (int) (x - getWidth() / 2);
		mLeafStartY = (int) (y - getHeight() / 2);
	}

	@Override
	public void startElement() {
		// The body is created later on the update thread, so a start requested before that work
		// has run is dropped.
		if (mBody == null) {
			SMLog.logError("Body not available yet, ignoring");
		} else {
			isAvailable = false;
			mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					mSprite.registerUpdateHandler(mUpdateHandler);
					// The body sits at the leaf's centre, converted to physics world meters (32 pixels
					// per meter)
					mBody.setTransform((mLeafStartX + getWidth() / 2) / 32.0f,
							(mLeafStartY + getHeight() / 2) / 32.0f, 0.0f);
					// Clearing the velocity stops a reused body from keeping the speed it had when
					// it last fell.
					mBody.setLinearVelocity(0.0f, 0.0f);
					mBody.setAngularVelocity(generateRandomOmega());
					mBody.setActive(true);
					mSprite.setVisible(true);
				}
			});
		}
	}
	
	@Override
	public void stopElement() {
		mEngine.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				mSprite.unregisterUpdateHandler(mUpdateHandler);
				mBody.setActive(false);
				mSprite.setVisible(false);
				isAvailable = true;
			}
		});
	}
	
	public boolean isAvailable() {
		return isAvailable;
	}
	
	private void setupElement() {
		createElement(false);
		mSprite.setVisible(false);
		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 0.10f);
		
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				
				// Body creation, connector registration and scene attachment run on the update
				// thread, alongside the physics step. The connector lets the body drive both the
				// sprite's position and its rotation.
				mBody = PhysicsFactory.createCircleBody(mPhysicsWorld, mSprite,
						BodyDef.BodyType.DynamicBody, objectFixtureDef);
				mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mSprite, mBody, true, true));
				addElementToScene();
			}
		});
	}
	
	@Override
	public void loadResources(int type) {
		
	}

	private float generateRandomOmega() {
		// Rounding to a whole number makes the spin an integer rate in radians per second. With
		// the 0 to 3 range and a coin flip on the sign, the result lies between -3 and 3.
		float omega = Math.round(Utils.generateRandom(MIN_OMEGA, MAX_OMEGA));
		if (Math.random() > 0.5) {
			omega = -omega;
		}
		return omega;
	}
	
	@Override
	protected int getHeight() {
		// The leaf is square, with a side equal to 10.75% of the camera height; a 1280-pixel
		// camera gives 137.
		return (int) (mScreenSettings.getCameraHeight() * TOUCH_LEAF_HEIGHT_PROPORTION);
	}

	@Override
	protected int getWidth() {
		return getHeight();
	}

	@Override
	protected int getX() {
		return mLeafStartX;
	}

	@Override
	protected int getY() {
		return mLeafStartY;
	}
}
