/*
 * Base for graphical elements drawn as an AndEngine AnimatedSprite, with size and position
 * supplied by subclasses. The calls depend on an order. First loadAnimationResource picks the
 * best-fitting animation from mAnimationCollection, sizes a texture atlas and loads the frames
 * into it. Then createElement builds and places the sprite, addElementToScene attaches it, and
 * removeElement clears it and unloads its textures. Nothing here assigns mAnimationCollection, so
 * a subclass must set it before loading.
 */
package com.talralia.baselw.images;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.settings.ScreenSettings;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class AnimationElement extends ImageManager implements IGraphicalElement {

	// ===========================================================
	// Fields
	// ===========================================================

	// Instance Fields
	protected ITextureRegion[] mTextureRegion;
	protected AnimatedSprite mSprite;
	protected BitmapTextureAtlas mTextureAtlas;

	// Collections
	protected AnimationCollection mAnimationCollection;

	// Layer
	private int mLayer = 0;

	protected Handler mSceneHandler = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	public AnimationElement(Context context, Engine engine, ScreenSettings screenSettings, Handler sceneHandler, int layer) {
		super(context, engine, screenSettings);
		mSceneHandler = sceneHandler;
		this.mLayer = layer;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void loadAnimationResource(int aniID) {
		
		// If no animation fits, aniAsset is null and the atlas creation below throws
		// NullPointerException.
		Animation aniAsset = mAnimationCollection.getBestFit(aniID, getWidth(), getHeight());

		// Create texture atlas: two frames per row
		mTextureAtlas = new BitmapTextureAtlas(aniAsset.getWidthInt() * 2, aniAsset.getHeightInt() * (int) (Math.ceil(aniAsset.getNumberOfFrames() / 2.0)));

		// Load assets into the atlas
		mTextureRegion = loadAnimationFromAsset(aniAsset, mTextureAtlas);
	}

	/**
	 * The tiled region comes from the caller rather than from mTextureRegion, and getX and getY
	 * must be ready when this runs.
	 */
	protected void createElement(TiledTextureRegion texture) {

		// Creates animated sprite and positions it
		mSprite = new AnimatedSprite(0, 0, getWidth(), getHeight(), texture, mEngine.getVertexBufferObjectManager());
		mSprite.setPosition(getX(), getY());
		mSprite.setZIndex(mLayer);
	}

	protected void addElementToScene() {
		// The sprite is attached to whichever scene the engine holds at the time of the call.
		mEngine.getScene().attachChild(mSprite);
	}

	protected void removeElement() {

		// Remove stuff
		mSprite.clearEntityModifiers();
		mSprite.clearUpdateHandlers();

		// UNLOAD!
		mTextureAtlas.clearTextureAtlasSources();
		// mTextureRegion is null unless loadAnimationResource ran, so removing an element that was
		// never loaded throws NullPointerException.
		for (int i = 0; i < mTextureRegion.length; i++) {
			mTextureRegion[i].getTexture().unload(mEngine.getTextureManager());
		}
		unloadSprite(mSprite);
	}

	// Returns the height of the element, proportionally to its width
	protected int getHeightProportional() {

		// The ratio comes from whichever animation id 0 yields for a 0x0 request. Example: a width
		// of 200 and a 100x50 animation give 200 * (50 / 100) = 100, with float division before
		// truncation.
		Animation animation = mAnimationCollection.getBestFit(0, 0, 0);

		// Return proportional
		return (int) (this.getWidth() * (animation.getHeight() / animation.getWidth()));
	}

	// Returns the width of the element, proportionally to its height
	protected int getWidthProportional() {

		// Example: a height of 100 and a 100x50 animation give 100 * (100 / 50) = 200.
		Animation animation = mAnimationCollection.getBestFit(0, 0, 0);

		// Return proportional
		return (int) (this.getHeight() * (animation.getWidth() / animation.getHeight()));
	}

	// Size and position supplied by subclasses
	protected abstract int getHeight();

	protected abstract int getWidth();

	protected abstract int getY();

	protected abstract int getX();

}
