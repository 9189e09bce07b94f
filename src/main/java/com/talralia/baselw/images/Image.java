/*
 * Describes an image asset by name and float size, and gives whole-number sizes through
 * Utils.roundUp. Two images are equal when their names match.
 */
package com.talralia.baselw.images;

import com.talralia.baselw.utils.Utils;

public class Image {
	
	private String mName;
	private float mWidth, mHeight;

	public Image(String name, float width, float height) {
		mName = name;
		mWidth = width;
		mHeight = height;
	}
	
	public String getName() {
		return mName;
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
	
	@Override
	public boolean equals(Object compareObject) {
		 Image image = (Image) compareObject;
		 
		 return mName.equals(image.getName());
	}
}
