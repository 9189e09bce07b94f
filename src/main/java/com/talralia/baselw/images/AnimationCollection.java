/*
 * Groups animations under integer ids and, for a requested size, picks the animation whose first
 * frame Utils.getBestFit chooses. It then maps that frame back to its animation by name. This
 * class only reads mAssets and never adds to it.
 */
package com.talralia.baselw.images;

import com.talralia.baselw.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class AnimationCollection {

    //===========================================================
    // Constants
    //===========================================================

    public static final String TAG = "LWEngine";

    //===========================================================
    // Fields
    //===========================================================

    protected HashMap<Integer, ArrayList<Animation>> mAssets = new HashMap<Integer, ArrayList<Animation>>();

    //===========================================================
    // Methods
    //===========================================================
    
    public Animation getBestFit(int id, float width, float height)  {
    	// An id with no entry gives null here, and the loop below then throws
    	// NullPointerException.
    	ArrayList<Animation> assets = mAssets.get(id);
    	ArrayList<Image> images = new ArrayList<Image>();
    	
    	// The first frame of each animation stands for it
    	for (Animation anim : assets) {
			// An animation with no frames makes this index throw ArrayIndexOutOfBoundsException.
			images.add(anim.getImages()[0]); 
		}
    	
    	Image image = Utils.getBestFit(images, width, height);
    	if (image == null ) return null;    	
    	// The lookup is by name, so if two animations under the id share a first-frame name, the
    	// earlier one in the list is returned.
    	return findAnimationWithGivenImage(id, image);
    }
    
    public Animation findAnimationWithGivenImage(int id, Image image) {
		
		ArrayList<Animation> assets = mAssets.get(id);
		
		for (Animation anim : assets) {
			if (anim.hasImage(image)) {
				return anim;
			}
		}
		
		return null;
	}
}
