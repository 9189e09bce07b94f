/*
 * Loads one bitmap texture atlas and texture region per touch leaf from the app's assets. For each
 * leaf index, the image comes from a private ImageCollection subclass asked for a best fit against
 * a target size derived from the camera height. loadTextures builds the arrays that getTexture and
 * getTextureAtlas index into, so it has to run before either getter.
 */
package com.talralia.sweetspot.ui.elements;

import android.content.Context;

import com.talralia.baselw.images.Image;
import com.talralia.baselw.images.ImageCollection;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * A helper class holding the TouchLeavesCollection and loading the texture atlases and
 * texture regions of the touch leaves.
 */
public class TouchLeavesTexture {

    private Context mContext;
    private Engine mEngine;

    /**
     * Filled by loadTextures and indexed by leaf number; null until loadTextures runs.
     */
    private ITextureRegion[] mTextureRegion;
    private BitmapTextureAtlas[] mImageTextureAtlas;

    private TouchLeavesCollection mTouchLeavesCollection = new TouchLeavesCollection();

    public TouchLeavesTexture(Context mContext, Engine mEngine) {
        this.mContext = mContext;
        this.mEngine = mEngine;
    }

    public void loadTextures(float cameraHeight, int numberOfTouchLeaves) {
        mImageTextureAtlas = new BitmapTextureAtlas[numberOfTouchLeaves];
        mTextureRegion = new ITextureRegion[numberOfTouchLeaves];

        // Target leaf edge is 10.75% of the camera height, truncated to int; for example, a height
        // of 800 gives 86, which is one of the asset sizes below.
        int leafSizeDefault = (int)(cameraHeight * 0.1075f);

        for(int i = 0; i < numberOfTouchLeaves; i++) {
            Image img = mTouchLeavesCollection.getBestFit(i, leafSizeDefault, leafSizeDefault);
            // The atlas is sized exactly to the chosen image, so the region created at offset
            // (0,0) fills the whole atlas.
            mImageTextureAtlas[i] = new BitmapTextureAtlas(img.getWidthInt(), img.getHeightInt(), TextureOptions.BILINEAR);

            mTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mImageTextureAtlas[i], mContext, img.getName(), 0, 0);
            // The region is defined first and the atlas is then handed to the engine's texture
            // manager for loading.
            mEngine.getTextureManager().loadTexture(mImageTextureAtlas[i]);
        }
    }

    /**
     * The position must be below the numberOfTouchLeaves passed to loadTextures, or the array
     * access throws.
     */
    public ITextureRegion getTexture(int position) {
        return mTextureRegion[position];
    }

    public BitmapTextureAtlas getTextureAtlas(int position) {
        return mImageTextureAtlas[position];
    }

    private class TouchLeavesCollection extends ImageCollection {
        TouchLeavesCollection() {
            // Keys 0, 1 and 2 each hold one leaf design in 138, 52 and 86 pixel squares, and
            // loadTextures looks them up by leaf index i.
            mAssets.put(2, new ArrayList<Image>(Arrays.asList(
                    new Image("TouchLeaf138x01.png", 138, 138),
                    new Image("TouchLeaf52x01.png", 52, 52),
                    new Image("TouchLeaf86x01.png", 86, 86))));
            mAssets.put(1, new ArrayList<Image>(Arrays.asList(
                    new Image("TouchLeaf138x03.png", 138, 138),
                    new Image("TouchLeaf52x03.png", 52, 52),
                    new Image("TouchLeaf86x03.png", 86, 86))));
            mAssets.put(0, new ArrayList<Image>(Arrays.asList(
                    new Image("TouchLeaf138x04.png", 138, 138),
                    new Image("TouchLeaf52x04.png", 52, 52),
                    new Image("TouchLeaf86x04.png", 86, 86))));
        }
    }

}
