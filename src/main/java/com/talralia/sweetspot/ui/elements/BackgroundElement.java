/*
 * Draws a static full-size backdrop. The constructor installs a collection holding one image list.
 * startElement loads that list, creates the sprite and adds it to the scene, and stopElement
 * removes it again. The sprite is anchored at the origin and sized to the home screen rather than
 * to the image.
 */
package com.talralia.sweetspot.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.Image;
import com.talralia.baselw.images.ImageCollection;
import com.talralia.baselw.images.ImageElement;
import com.talralia.baselw.settings.ScreenSettings;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.engine.Engine;

public class BackgroundElement extends ImageElement {
	
	public BackgroundElement(Context context, Engine engine, ScreenSettings
			screenSettings, Handler pHandler, int scene) {
		super(context, engine, screenSettings, pHandler, scene);
		mImageCollection = new BGCollection();
	}
	
	@Override
	public void startElement() {
		loadResources(0);
		createElement(true);
		addElementToScene();
	}
	
	@Override
	public void stopElement() {
		removeElement();
	}
	
	private class BGCollection extends ImageCollection {
		BGCollection() {
			 // The same artwork at four resolutions, largest first; choosing among them is left to
			 // the inherited loading code.
			 ArrayList<Image> bgImages = new ArrayList<Image>(Arrays.asList(new Image[] {
				new Image("silentback1440x1280.jpg", 1440, 1280),
				new Image("silentback960x800.jpg", 960, 800),
				new Image("silentback640x480.jpg", 640, 480),
				new Image("silentback480x320.jpg", 480, 320)
			}));
			 // Key 0 is the only list stored, and it is the one loadResources always asks for.
			 mAssets.put(0, bgImages);
		}
	 };

	@Override
	protected int getHeight() {
		return mScreenSettings.getHomeScreenHeight();
	}

	@Override
	protected int getWidth() {
		return mScreenSettings.getHomeScreenWidth();
	}

	@Override
	protected int getX() {
		return 0;
	}

	@Override
	protected int getY() {
		return 0;
	}

	@Override
	public void loadResources(int type) {
		// The requested type is ignored, so any caller gets list 0.
		loadElementResources(0);
	}
}
