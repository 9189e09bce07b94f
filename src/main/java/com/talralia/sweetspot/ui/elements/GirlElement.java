/*
 * Plays a looping six-frame character animation on the home screen. The constructor installs four
 * resolutions of the same frames. startElement loads them, builds a ten-entry tiled region that
 * runs the frames forward and then back, creates and adds the sprite, and starts it at 60 ms per
 * entry. Size follows the camera width, and position follows the home screen size.
 */
package com.talralia.sweetspot.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.Animation;
import com.talralia.baselw.images.AnimationCollection;
import com.talralia.baselw.images.AnimationElement;
import com.talralia.baselw.settings.ScreenSettings;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class GirlElement extends AnimationElement {

	public GirlElement(Context context, Engine engine,
			ScreenSettings screenSettings, Handler sceneHandler, int scene) {
		super(context, engine, screenSettings, sceneHandler, scene);
		mAnimationCollection = new SceneAnimationCollection();
	}
	
	@Override
	public void loadResources(int type) {
		loadAnimationResource(0);
	}

	@Override
	public void startElement() {
		loadResources(0);

        // Frames 0 to 5, then 4 down to 1. The end frames are not repeated, so when the loop wraps
        // from entry 9 back to entry 0 the motion reverses smoothly instead of pausing on a
        // doubled frame. mTextureRegion must hold at least six regions.
        TiledTextureRegion tiledTextureRegion = new TiledTextureRegion(mTextureAtlas,
        		new ITextureRegion[] {
        		mTextureRegion[0],
				mTextureRegion[1],
				mTextureRegion[2],
				mTextureRegion[3],
				mTextureRegion[4],
				mTextureRegion[5],
				mTextureRegion[4],
				mTextureRegion[3],
				mTextureRegion[2],
				mTextureRegion[1]});

		createElement(tiledTextureRegion);
		addElementToScene();
		// At 60 ms per entry across ten entries, one full cycle takes 600 ms.
		mSprite.animate(60L);
	}
	
	@Override
	public void stopElement() {

	}
	
	private final float GIRL_WIDTH_CAMERA_FACTOR		= 0.47777778f;
	private final float GIRL_HEIGHT_WIDTH_FACTOR 		= 1.1453488f;
	private final float GIRL_X_PROPORTION 				= 0.33472222f;
	private final float GIRL_Y_PROPORTION				= 0.5609375f;

	
	private class SceneAnimationCollection extends AnimationCollection {
		
		public SceneAnimationCollection() {
			// Four resolutions of the same six frames, largest first, stored under key 0, which is
			// the only key loadResources requests.
			ArrayList<Animation> girlAnimation = new ArrayList<Animation>(Arrays.asList(
					new Animation(new String[] { 	"girl344x394x1.png",
													"girl344x394x2.png",
													"girl344x394x3.png",
													"girl344x394x4.png",
													"girl344x394x5.png",
													"girl344x394x6.png"}, 344, 394),
													new Animation(new String[] {	"girl229x263x1.png",
																					"girl229x263x2.png",
																					"girl229x263x3.png",
																					"girl229x263x4.png",
																					"girl229x263x5.png",
																					"girl229x263x6.png"}, 229, 263),
																					new Animation(new String[] {	"girl153x175x1.png",
																																	"girl153x175x2.png",
																																	"girl153x175x3.png",
																																	"girl153x175x4.png",
																																	"girl153x175x5.png",
																																	"girl153x175x6.png"}, 153, 175),
																																	new Animation(new String[] {	"girl115x131x1.png",
																																									"girl115x131x2.png",
																																									"girl115x131x3.png",
																																									"girl115x131x4.png",
																																									"girl115x131x5.png",
																																									"girl115x131x6.png"}, 115, 131)));
			mAssets.put(0, girlAnimation);
		}
	};

	@Override
	protected int getHeight() {
		// Height keeps a fixed ratio to the width. For example, a camera 1000 pixels wide gives a
		// width of 477 and a height of 546 after truncation.
		return (int)(getWidth() * GIRL_HEIGHT_WIDTH_FACTOR);
	}

	@Override
	protected int getWidth() {
		return (int)(mScreenSettings.getCameraWidth() * GIRL_WIDTH_CAMERA_FACTOR);
	}

	@Override
	protected int getX() {
		return (int)(mScreenSettings.getHomeScreenWidth() * GIRL_X_PROPORTION);
	}

	@Override
	protected int getY() {
		// Subtracting the scaled sprite height puts the sprite's bottom edge, not its top, at the
		// chosen fraction of the home screen height. For example, 1280 * 0.5609375 = 718, and
		// subtracting a 394-pixel sprite gives 324. It needs mSprite to exist.
		return (int)(mScreenSettings.getHomeScreenHeight() * GIRL_Y_PROPORTION - mSprite.getHeightScaled());
	}
	
}
