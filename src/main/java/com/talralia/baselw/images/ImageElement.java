package com.talralia.baselw.images;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.settings.ScreenSettings;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;

/**
 * Base for still sprites; subclasses supply size and position, and mImageCollection comes from
 * ImageManager.
 */
public abstract class ImageElement extends ImageManager implements IGraphicalElement {

	// ===========================================================
	// Fields
	// ===========================================================

	// Instance Fields
	protected ITextureRegion mTextureRegion;
	protected Sprite mSprite;
	protected BitmapTextureAtlas mTextureAtlas;

	// Layer
	protected int mLayer = 0;

	protected Handler mSceneHandler = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ImageElement(Context context, Engine engine, ScreenSettings screenSettings, Handler sceneHandler, int layer) {
		super(context, engine, screenSettings);
		this.mLayer = layer;
		this.mSceneHandler = sceneHandler;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	protected void loadElementResources(int imgID) {

		// The atlas is sized to the chosen asset, not to the element, so the sprite stretches that
		// asset to getWidth() by getHeight().
		Image image = mImageCollection.getBestFit(imgID, getWidth(), getHeight());

		// Create texture atlas
		mTextureAtlas = new BitmapTextureAtlas(image.getWidthInt(), image.getHeightInt(), TextureOptions.BILINEAR);

		// Load assets into the atlas
		mTextureRegion = loadImageFromAsset(image, mTextureAtlas);
	}

	protected void createElement(boolean glDither) {

		// Creates the sprite, optionally dithered, and positions it
        if (glDither) {
            mSprite = new Sprite(0, 0, getWidth(), getHeight(), mTextureRegion, mEngine.getVertexBufferObjectManager()) {
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {
                    super.preDraw(pGLState, pCamera);
                    // Dither is enabled after the base preDraw has set up GL state and stays on
                    // for later draws, since nothing here disables it.
                    pGLState.enableDither();
                }
            };
        } else {
            mSprite = new Sprite(0, 0, getWidth(), getHeight(), mTextureRegion, mEngine.getVertexBufferObjectManager());
        }

		// The sprite is created at 0,0 and moved here, so the position comes from subclass getX
		// and getY.
		mSprite.setPosition(getX(), getY());
		mSprite.setZIndex(mLayer);
	}

	protected void addElementToScene() {
		// Attached and sorted, so the element is drawn in its layer whenever it is added.
		addSprite(mSprite);
	}

	protected void removeElement() {

		// Remove stuff
		mSprite.clearEntityModifiers();
		mSprite.clearUpdateHandlers();

		// UNLOAD!
		mTextureAtlas.clearTextureAtlasSources();
		// The single region's texture is unloaded before the sprite is released.
		mTextureRegion.getTexture().unload(mEngine.getTextureManager());
		unloadSprite(mSprite);
	}

	// Returns the height of the element, proportionally to its width
	protected int getHeightProportional() {

		// Queried at size 0x0 only to read the aspect ratio of the id 0 asset.
		Image image = mImageCollection.getBestFit(0, 0, 0);

		// Return proportional
		return (int) (this.getWidth() * (image.getHeight() / image.getWidth()));
	}

	// Returns the height of the element, proportionally to its width
	protected int getHeightProportional(int imgID) {

		// Same as above, but the ratio comes from the given image id.
		Image image = mImageCollection.getBestFit(imgID, 0, 0);

		// Return proportional
		return (int) (this.getWidth() * (image.getHeight() / image.getWidth()));
	}

	// Returns the width of the element, proportionally to its height
	protected int getWidthProportional() {

		Image image = mImageCollection.getBestFit(0, 0, 0);

		// Return proportional
		return (int) (this.getHeight() * (image.getWidth() / image.getHeight()));
	}

	// Returns the width of the element, proportionally to its height
	protected int getWidthProportional(int imgID) {

		// Height 150 with an asset of 200x100 gives 150*2=300.
		Image image = mImageCollection.getBestFit(imgID, 0, 0);

		// Return proportional
		return (int) (this.getHeight() * (image.getWidth() / image.getHeight()));
	}

	// Size and position supplied by subclasses
	protected abstract int getHeight();

	protected abstract int getWidth();

	protected abstract int getY();

	protected abstract int getX();

}
