/*
 * Spawns physics-driven leaves at touch points from a fixed pool of 20 LeafBodyElement objects
 * created up front. The constructor loads three leaf textures, then the pool hands them out in
 * turn. addLeaf takes the first free leaf, places it and starts it. When all 20 are in use, the
 * touch is dropped.
 */
package com.talralia.sweetspot.ui;

import android.content.Context;

import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.sweetspot.ui.elements.LeafBodyElement;
import com.talralia.sweetspot.ui.elements.TouchLeavesTexture;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class TouchLeaves {

	private final int MAX_LEAVES_ON_SCREEN = 20;
	private final int NUMBER_OF_TOUCH_LEAVES = 3;
	private final int mLayer;

	private Context mContext;
	private Engine mEngine;

	private ScreenSettings mScreenSettings;
	private PhysicsWorld mPhysicsWorld;
	private TouchLeavesTexture mTouchLeavesTextures;
	private LeavesPool mPool;

	public TouchLeaves(Context context, Engine engine, ScreenSettings screenSettings,
			PhysicsWorld physicsWorld, int layer) {

		this.mContext = context;
		this.mEngine = engine;
		this.mScreenSettings = screenSettings;
		this.mPhysicsWorld = physicsWorld;
		this.mLayer = layer;

		mTouchLeavesTextures = new TouchLeavesTexture(context, engine);
		mTouchLeavesTextures.loadTextures(screenSettings.getCameraHeight(),
				NUMBER_OF_TOUCH_LEAVES);
		// The pool must be built after the textures load, because its constructor reads them.
		this.mPool = new LeavesPool(MAX_LEAVES_ON_SCREEN);
	}

	public void addLeaf(float x, float y) {
		LeafBodyElement leaf = this.mPool.getLeaf();
		if (leaf != null) {
			leaf.setStartPosition(x, y);
			leaf.startElement();
		}
	}

	private class LeavesPool {

		private int mCapacity;
		private ArrayList<LeafBodyElement> mPool;

		public LeavesPool(int capacity) {
			this.mPool = new ArrayList<LeafBodyElement>();
			mCapacity = capacity;
			int type = 0;

			for (int size = 0; size < this.mCapacity; size++) {
				// Each leaf gets its own deep copy of its type's texture region.
				LeafBodyElement leaf = new LeafBodyElement(mContext, mEngine, mScreenSettings,
						null, mLayer, mPhysicsWorld, mTouchLeavesTextures.getTexture(type)
								.deepCopy(), mTouchLeavesTextures.getTextureAtlas(type));
				// Types cycle 0, 1, 2, so the 20 leaves split into seven of type 0, seven of type
				// 1 and six of type 2.
				type = (type + 1) % NUMBER_OF_TOUCH_LEAVES;
				mPool.add(leaf);
			}
		}

		/**
		 * Scans in list order and returns the first leaf reporting itself available, or null when
		 * all are busy.
		 */
		public LeafBodyElement getLeaf() {
			LeafBodyElement leaf = null;

			for (LeafBodyElement current : this.mPool) {
				if (current.isAvailable()) {
					leaf = current;
					break;
				}
			}

			return leaf;
		}
	}
}
