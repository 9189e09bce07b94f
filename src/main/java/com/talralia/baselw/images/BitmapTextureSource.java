package com.talralia.baselw.images;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * A Bitmap as a source for a texture atlas, sized by the bitmap.
 */
public class BitmapTextureSource implements IBitmapTextureAtlasSource {

	private Bitmap mBitmap;

	/**
	 * Keeps the given bitmap itself, so the texture size follows its current width and height.
	 */
	public BitmapTextureSource(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	@Override
	public int getTextureWidth() {
		return mBitmap.getWidth();
	}

	@Override
	public int getTextureHeight() {
		return mBitmap.getHeight();
	}
}
