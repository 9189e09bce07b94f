/*
 * Maps integer ids to the sized variants of an image and returns the variant Utils.getBestFit
 * picks for a requested width and height.
 */
package com.talralia.baselw.images;

import com.talralia.baselw.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageCollection {

	// =========================================================== Constants
	// ===========================================================

	public static final String TAG = "LWEngine";

	// ===========================================================
	// Fields
	// ===========================================================

	protected HashMap<Integer, ArrayList<Image>> mAssets = new HashMap<Integer, ArrayList<Image>>();

	// ===========================================================
	// Methods
	// ===========================================================

	public Image getBestFit(int id, float width, float height) {

		// Query
		ArrayList<Image> assets = mAssets.get(id);

		// An id with no entry passes null to Utils.getBestFit.
		return Utils.getBestFit(assets, width, height);
	}
}
