/*
 * Holds the frame names of one animation and builds an Image for each name with the shared width
 * and height, so all frames have one size. hasImage checks whether an image is one of these
 * frames, using Image.equals, which compares names.
 */
package com.talralia.baselw.images;

import com.talralia.baselw.utils.Utils;

public class Animation {

    //===========================================================
    // Fields
    //===========================================================
	
    private String[] mNames;
    private float mWidth, mHeight;
    private Image[] mImages;

    //===========================================================
    // Constructors
    //===========================================================
    
    public Animation(String[] names, float width, float height) {
		mNames = names;
		mWidth = width;
		mHeight = height;
		// The image array always has the same length as names, and hasImage relies on this when it
		// loops up to getNumberOfFrames.
		mImages = new Image[names.length];
		for (int i = 0; i < names.length; i++) {
			mImages[i] = new Image(names[i], mWidth, mHeight);
		}
	}
    
    //===========================================================
    // Getter & Setter
    //===========================================================
    
    public String[] getNames() {
		return mNames;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public int getWidthInt() {
		return Utils.roundUp(mWidth);
	}

	public int getHeightInt() {
		return Utils.roundUp(mHeight);
	}

	public int getNumberOfFrames() {
		return mNames.length;
	}

	public Image[] getImages() {
		return mImages;
	}

	//===========================================================
    // Methods
    //===========================================================
    
    public boolean hasImage(Image image) {
    	// Matching is by name only, so an image with a frame's name but a different size still
    	// counts as a frame.
    	for (int i = 0; i < getNumberOfFrames(); i++) {
			if (mImages[i].equals(image))
				return true;
		}
    	
    	return false;
    }
}
