/*
 * Shows a single branch image near the lower-left of the screen and sets it moving. startElement
 * loads and places the sprite, then registers a looping sequence that shifts it 50 pixels right
 * over five seconds and then 50 pixels down over five seconds. Two private routines build a
 * different back-and-forth motion along straight paths. Each of them registers its own path and,
 * when that path finishes, calls itself again with the opposite direction.
 */
package com.talralia.sweetspot.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.talralia.baselw.images.Image;
import com.talralia.baselw.images.ImageCollection;
import com.talralia.baselw.images.ImageElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.baselw.utils.IEntityModifierEndListener;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

public class BranchElement extends ImageElement {

	public BranchElement(Context context, Engine engine, ScreenSettings screenSettings, Handler pHandler, int scene) {
		super(context, engine, screenSettings, pHandler, scene);
		mImageCollection = new BranchCollection();
	}
	
    /**
     * Direction codes, step sizes and leg durations for the path animations; DELTA_HORIZONTAL and
     * DELTA_VERTICAL are also used by startElement.
     */
    private final int LEFT = 0;
    private final int RIGHT = 1;
    private final int DELTA_HORIZONTAL = 50;
    private final int HORIZONTAL_TIME = 3; // In Seconds
    
    private final int UP = 0;
    private final int DOWN = 1;
    private final int DELTA_VERTICAL = 50;
    private final int VERTICAL_TIME = 2; // In Seconds
	

	@Override
	public void loadResources(int type) {
		loadElementResources(0);
	}
	
	@Override
	public void startElement() {
		loadResources(0);
        createElement(true);
        addElementToScene();
        
        // Start and end coordinates are read once here, after createElement has placed the sprite.
        // Every pass of the loop therefore replays the same absolute positions instead of drifting
        // further each time.
        MoveXModifier rightMoveModifier = new MoveXModifier(5, this.mSprite.getX(), this.mSprite.getX()+DELTA_HORIZONTAL);
    	MoveYModifier downMoveModifier = new MoveYModifier(5, this.mSprite.getY(), this.mSprite.getY()+DELTA_VERTICAL);
    	LoopEntityModifier mySpriteModifier = new LoopEntityModifier(new SequenceEntityModifier(rightMoveModifier, 
    		downMoveModifier));
    	this.mSprite.registerEntityModifier(mySpriteModifier);
	}
	
	@Override
	public void stopElement() {
		
	}
	
	private class BranchCollection extends ImageCollection {
		BranchCollection() {
			ArrayList<Image> lImages = new ArrayList<Image>(Arrays.asList(new Image[] {
				new Image("branchb1.png", 483, 301),
			}));
			mAssets.put(0, lImages);
		}
	};

	@Override
	protected int getHeight() {
        return 483;
	}

	@Override
	protected int getWidth() {
		return 301;
	}

	@Override
	protected int getX() {
		return -30;
	}

	@Override
	protected int getY() {
		// Raises the sprite one and a half of its own heights above the camera's bottom edge. With
		// a 1280-pixel camera and a 483-pixel sprite this gives 1280 - 724.5 = 555.5, cast to 555.
		// It reads mSprite, so the sprite must already exist.
		return (int) (mScreenSettings.getCameraHeight() - mSprite.getHeight() * 1.5f);
	}
	
	/**
	 * Moves the sprite 50 pixels left or right from wherever it currently is, over HORIZONTAL_TIME
	 * seconds. The end listener calls this method again with the opposite direction, so once
	 * started it alternates without end, and each leg begins where the previous one stopped.
	 */
	private void animateHorizontalBranch(int direction) {
		IEntityModifier.IEntityModifierListener pListener = new IEntityModifierEndListener() {
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) { 
				animateHorizontalBranch((direction == LEFT) ? RIGHT : LEFT);		// Animate again but with another direction
			}
		};
		
		PathModifier.Path path;
		if (direction == LEFT) {
			path = new PathModifier.Path(2).to(mSprite.getX(), mSprite.getY()).to(mSprite.getX()-DELTA_HORIZONTAL, mSprite.getY());
		} else {			
			path = new PathModifier.Path(2).to(mSprite.getX(), mSprite.getY()).to(mSprite.getX()+DELTA_HORIZONTAL, mSprite.getY());
		}
		IEntityModifier modifierBranch = new PathModifier(HORIZONTAL_TIME, path, pListener); 
		mSprite.registerEntityModifier(modifierBranch);
	}
	
	/**
	 * Vertical counterpart of animateHorizontalBranch. DOWN adds DELTA_VERTICAL to Y and UP
	 * subtracts it, each leg lasts VERTICAL_TIME seconds, and the finish listener flips the
	 * direction.
	 */
	private void animateVerticalBranch(int direction) {
		IEntityModifier.IEntityModifierListener pListener = new IEntityModifierEndListener() {
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) { 
				animateVerticalBranch((direction == UP) ? DOWN : UP);		// Animate again but with another direction
			}
		};
		
		PathModifier.Path path;
		if (direction == DOWN) {
			path = new PathModifier.Path(2).to(mSprite.getX(), mSprite.getY()).to(mSprite.getX(), mSprite.getY() + DELTA_VERTICAL);
		} else {			
			path = new PathModifier.Path(2).to(mSprite.getX(), mSprite.getY()).to(mSprite.getX(), mSprite.getY() - DELTA_VERTICAL);
		}
		IEntityModifier modifierBranch = new PathModifier(VERTICAL_TIME, path, pListener); 
		mSprite.registerEntityModifier(modifierBranch);
	}
}
