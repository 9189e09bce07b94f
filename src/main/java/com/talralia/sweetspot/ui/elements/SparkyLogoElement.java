/*
 * Places a logo, at a caller-chosen opacity, against the right edge of the home screen.
 * startElement creates the sprite hidden with that opacity and adds it to the scene. The overload
 * then moves it to a caller-given vertical position plus a margin and makes it visible.
 */
package com.talralia.sweetspot.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.Image;
import com.talralia.baselw.images.ImageCollection;
import com.talralia.baselw.images.ImageElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.sweetspot.utils.SMLog;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.engine.Engine;

public class SparkyLogoElement extends ImageElement {
	
	public SparkyLogoElement(Context context, Engine engine, ScreenSettings screenSettings, Handler pHandler, int scene, float opacity) {
		super(context, engine, screenSettings, pHandler, scene);
		mImageCollection = new LogoCollection();
		this.mOpacity = opacity;
	}
	
	@Override
	public void startElement() {
        createElement(true);
        mSprite.setVisible(false);
        mSprite.setAlpha(mOpacity);
        addElementToScene();
	}
	
	public void startElement(int pPosition) {
		// The vertical gap is 2.5% of the camera height, which is 32 pixels for a 1280-pixel
		// camera.
		float margin = MARGIN_VERTICAL * mScreenSettings.getCameraHeight();
        // The sprite must exist before getX is called, because getX reads its width.
        startElement();
        mSprite.setPosition(getX(), pPosition + margin);
        mSprite.setVisible(true);
        SMLog.logError("Logo Position X = " + getX() + " Y = " + (pPosition));
	}
	
	
	@Override
	public void stopElement() {
		removeElement();
	}
	
	@Override
	public void loadResources(int type) {
		loadElementResources(0);
	}
	
	private final float MARGIN_HORIZONTAL = 0.025f;
	private final float MARGIN_VERTICAL = 0.025f;
	private float mOpacity = 1.0f;
	

	private class LogoCollection extends ImageCollection {
		LogoCollection() {
			 ArrayList<Image> logoImages = new ArrayList<Image>(Arrays.asList(new Image[] {
				new Image("sparky_logo220x69.png", 220, 69)
			}));
			 mAssets.put(0, logoImages);
		}
	 };

	@Override
	protected int getHeight() {
		return (int) (mScreenSettings.getCameraHeight() * 69.0f / 1280.0f);
	}

	@Override
	protected int getWidth() {
		return getWidthProportional();
	}

	@Override
	protected int getX() {
		float margin = MARGIN_HORIZONTAL * mScreenSettings.getCameraWidth();
		// Right-aligns the logo with a margin of 2.5% of the camera width. For example, a home
		// width of 720, a camera width of 720 and a sprite width of 220 give 720 - 220 - 18 = 482.
		return (int)(mScreenSettings.getHomeScreenWidth() - mSprite.getWidth() - margin);
	}

	@Override
	protected int getY() {
		return 0;
	}

}
