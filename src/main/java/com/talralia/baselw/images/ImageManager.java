/*
 * Loads images into AndEngine bitmap texture atlases from assets, Android bitmaps or files on
 * disk, returning the texture regions that sprites draw from. Each load method creates its regions
 * in the given atlas first and then hands the atlas to the engine's texture manager, so the atlas
 * goes to the GPU already filled. Unloading an atlas and detaching entities are wrapped in
 * runnables and queued on the engine's update thread instead of running at once. Sprites are
 * attached straight to the engine's current scene.
 */
package com.talralia.baselw.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.baselw.utils.Utils;

import java.io.File;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ImageManager {

	public static final String TAG = "LWEngine";

	protected Context mContext;

	protected Engine mEngine;


	protected ImageCollection mImageCollection;

	protected ScreenSettings mScreenSettings;

	public ImageManager(Context context, Engine engine,
			ScreenSettings screenSettings) {

		mContext = context;
		mEngine = engine;
		mScreenSettings = screenSettings;

		// This is a static factory setting, so every later createFromAsset call in the process
		// looks up names under the graphics folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphics/");

	}

	// ================= ASSET FILE MANAGMENT ===================
	/**
	 * Loads an Image from the asset resources folder.
	 * 
	 * @param image
	 *            Image to load
	 * @param imageTextureAtlas
	 *            Atlas the image is loaded into
	 * @return ITextureRegion of loaded Image. Null if image is null
	 */
	protected ITextureRegion loadImageFromAsset(Image image,
			BitmapTextureAtlas imageTextureAtlas) {
		ITextureRegion imageTextureRegion = null;

		// A null image returns null without creating a region or loading the atlas.
		if (image == null) {
			return imageTextureRegion;
		}

		// The region sits at the atlas origin, so the atlas is expected to hold only this one
		// image.
		imageTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(imageTextureAtlas, mContext, image.getName(),
						0, 0);

		mEngine.getTextureManager().loadTexture(imageTextureAtlas);

		return imageTextureRegion;
	}

	/**
	 * Loads the frames of an Animation from Assets. The first half of the
	 * frames is placed in the atlas' first column, the second half in a second
	 * column next to it.
	 */
	protected ITextureRegion[] loadAnimationFromAsset(Animation animation,
			BitmapTextureAtlas animationTextureAtlas) {
		Image[] image = animation.getImages();
		ITextureRegion[] animationTextureRegion = new ITextureRegion[image.length];
		int i = 0;
		// The frames are split into two columns. For example, with 5 frames spriteRowNumber is 2:
		// frames 0 and 1 go in the column at x 0, and frames 2 to 4 go in the second column, so an
		// odd count puts the extra frame there.
		int spriteRowNumber = image.length / 2;

		for (i = 0; i < spriteRowNumber; i++) {
			animationTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(animationTextureAtlas, mContext,
							image[i].getName(),
							0,
							Utils.roundUp(image[i].getHeight()) * i);
		}

		int j = 0;
		for (i = spriteRowNumber; i < image.length; i++) {
			animationTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(animationTextureAtlas, mContext,
							image[i].getName(),
							Utils.roundUp(image[0].getWidth()), 
							Utils.roundUp(image[i].getHeight()) * j);
			// j restarts the row count at 0 for the second column.
			j++;
		}
		
		Log.w(TAG, "Load Animation " +  animation.getNames()[0] 
				+ " width = " + animationTextureAtlas.getWidth()
				+ " height = " + animationTextureAtlas.getHeight());

		mEngine.getTextureManager().loadTexture(animationTextureAtlas);

		return animationTextureRegion;
	}

	/**
	 * Loads an Image from Bitmap
	 */
	protected ITextureRegion loadImageFromBitmap(Bitmap bitmap,
			BitmapTextureAtlas atlas) {
		ITextureRegion imageTextureRegion;
		BitmapTextureSource atlasSource = new BitmapTextureSource(bitmap);

		imageTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(atlas, atlasSource, 0, 0);

		mEngine.getTextureManager().loadTexture(atlas);

		return imageTextureRegion;
	}

	protected ITextureRegion loadImageFromFile(String fileNameFullPath,
			BitmapTextureAtlas atlas) {
		ITextureRegion imageTextureRegion = null;

		File backgroundFile = new File(fileNameFullPath);
		// A missing file logs an error and returns null, and the atlas is never loaded.
		if (!backgroundFile.exists()) {
			Log.e(TAG, "Background Does Not Exist!");
		} else {
			FileBitmapTextureAtlasSource source;
			source = FileBitmapTextureAtlasSource.create(backgroundFile);

			imageTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromSource(atlas, source, 0, 0);

			mEngine.getTextureManager().loadTexture(atlas);
		}

		return imageTextureRegion;
	}

	// ====================== UNLOAD DATA =============================
	protected void unloadAtlas(final BitmapTextureAtlas atlas) {
		final RunnableUnloadTextureAtlas run = new RunnableUnloadTextureAtlas(mEngine.getTextureManager(), atlas);
		// The unload is queued rather than run here, so the atlas stays loaded until the update
		// thread processes it.
		mEngine.runOnUpdateThread(run);
	}


	protected void unloadSprite(final Entity sprite) {

		final RunnableUnloadEntityFromScene run = new RunnableUnloadEntityFromScene(
				sprite, mEngine.getScene());
		mEngine.runOnUpdateThread(run);
	}

	protected void unloadSprite(Entity sprite, final Entity parent) {

		final RunnableUnloadEntityFromParent run = new RunnableUnloadEntityFromParent(
				sprite, parent);
		mEngine.runOnUpdateThread(run);
	}

	// =========================== UTILS =========================================
	protected void addSprite(Sprite sprite) {
		mEngine.getScene().attachChild(sprite);
		// Sorting after the attach places the new sprite by its z-index among the scene's existing
		// children.
		mEngine.getScene().sortChildren();
	}

}
