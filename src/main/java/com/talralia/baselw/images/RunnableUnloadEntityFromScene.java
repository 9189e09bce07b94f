package com.talralia.baselw.images;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;

/**
 * This class removes an entity from the scene.
 * It's needed to run on the openGL thread.
 * 
 *
 */
public class RunnableUnloadEntityFromScene implements Runnable {

	private Entity mEntity;
	private Scene mScene;
	
    public RunnableUnloadEntityFromScene(final Entity entity, final Scene scene) {
		mEntity = entity;
		mScene = scene;
    }

	@Override
    public void run() {
    	if(mEntity != null){
    		// Only the entity is null-checked; a null scene would throw here.
    		mScene.detachChild(mEntity);
    	}
    }
}
