package com.talralia.baselw.images;

import android.util.Log;

import org.andengine.entity.Entity;

/**
 * This class removes an entity from the parent entity it is attached to. It's
 * needed to run on the openGL thread.
 * 
 */
public class RunnableUnloadEntityFromParent implements Runnable {

	public static final String TAG = "LWEngine";
	private Entity mEntityDetach;
	private Entity mEntityParent;

	public RunnableUnloadEntityFromParent(Entity entityDetach, Entity entityParent) {
		super();
		this.mEntityDetach = entityDetach;
		this.mEntityParent = entityParent;
	}

	@Override
	public void run() {
		// A null entity or parent is only logged; nothing is detached.
		if(mEntityDetach != null && mEntityParent != null){
			mEntityParent.detachChild(mEntityDetach);	
		}else{
			Log.e(TAG, "Error detaching entity from Parent");
		}		
	}
}
