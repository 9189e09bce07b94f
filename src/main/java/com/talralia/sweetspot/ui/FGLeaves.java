/*
 * Groups four LeafElement instances on one layer and forwards start, stop, interval and velocity
 * calls to all of them. The constructor builds the four leaves straight away, so the forwarding
 * methods always find them present. Each leaf gets staggered arguments: 1.0, 1.2, 1.4 and 1.6
 * times the home screen width, and 1.0, 0.8, 0.6 and 0.4 times the camera height.
 * SerenitySceneManager drives it from start and updateSettings.
 */
package com.talralia.sweetspot.ui;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.IGraphicalElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.sweetspot.ui.elements.LeafElement;
import com.talralia.sweetspot.utils.SMLog;

import org.andengine.engine.Engine;

public class FGLeaves implements IGraphicalElement {

	private Context mContext;
	private Engine mEngine;

	private ScreenSettings mScreenSettings;
	private int mLayer;

	private LeafElement mLeaf1;
	private LeafElement mLeaf2;
	private LeafElement mLeaf3;
	private LeafElement mLeaf4;


	public FGLeaves(Context context, Engine engine, ScreenSettings screenSettings, Handler handler,
			int layerId) {
		this.mContext = context;
		this.mEngine = engine;
		this.mScreenSettings = screenSettings;

		this.mLayer = layerId;

		// Building the leaves here means startElement, stopElement, setInterval and setVelocity
		// never meet null leaves.
		loadResources(0);
	}

	@Override
	public void loadResources(int screenWidth) {

		this.mLeaf1 = new LeafElement(this.mContext, this.mEngine, this.mScreenSettings, null,
				this.mLayer, mScreenSettings.getHomeScreenWidth(), -300, 0,
				this.mScreenSettings.getCameraHeight(), "FallLeaf01");
		this.mLeaf2 = new LeafElement(this.mContext, this.mEngine, this.mScreenSettings, null,
				this.mLayer, mScreenSettings.getHomeScreenWidth() * 1.2f, -300, 0,
				this.mScreenSettings.getCameraHeight() * 0.8f, "FallLeaf03");
		this.mLeaf3 = new LeafElement(this.mContext, this.mEngine, this.mScreenSettings, null,
				this.mLayer, mScreenSettings.getHomeScreenWidth() * 1.4f, -300, 0,
				this.mScreenSettings.getCameraHeight() * 0.6f, "FallLeaf03");
		this.mLeaf4 = new LeafElement(this.mContext, this.mEngine, this.mScreenSettings, null,
				this.mLayer, mScreenSettings.getHomeScreenWidth() * 1.6f, -300, 0,
				this.mScreenSettings.getCameraHeight() * 0.4f, "FallLeaf04");
	}

	@Override
	public void startElement() {
		SMLog.log("Starting FGLeaves");

		this.mLeaf1.startElement();
		this.mLeaf2.startElement();
		this.mLeaf3.startElement();
		this.mLeaf4.startElement();
	}

	@Override
	public void stopElement() {
		SMLog.log("Stopping FGLeaves");

		this.mLeaf1.stopElement();
		this.mLeaf2.stopElement();
		this.mLeaf3.stopElement();
		this.mLeaf4.stopElement();
	}

	/**
	 * Receives the pair from SerenitySettings.getFallingLeavesFrequency, for example 4 and 10 at
	 * the medium setting, and applies it to every leaf.
	 */
	public void setInterval(float min, float max) {
		this.mLeaf1.setInterval(min, max);
		this.mLeaf2.setInterval(min, max);
		this.mLeaf3.setInterval(min, max);
		this.mLeaf4.setInterval(min, max);
	}

	/**
	 * Receives the wind-dependent pair from SerenitySettings.getFallingLeavesVelocities, for
	 * example 1 and 2 at medium wind.
	 */
	public void setVelocity(float min, float max) {
		this.mLeaf1.setVelocity(min, max);
		this.mLeaf2.setVelocity(min, max);
		this.mLeaf3.setVelocity(min, max);
		this.mLeaf4.setVelocity(min, max);
	}

}
