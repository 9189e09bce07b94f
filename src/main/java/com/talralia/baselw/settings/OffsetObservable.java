package com.talralia.baselw.settings;

import java.util.Observable;

/**
 * 
 * OffsetObservable
 * 
 * This class is used to communicate to all the animated elements the value of
 * the offset. This way the values of movements of any required animated
 * container are linked to the home screen movement.
 */

public class OffsetObservable extends Observable {

	private float mXOffset;

	/**
	 * OffsetObservable
	 * 
	 * Constructor
	 */
	public OffsetObservable() {
		mXOffset = 0.0f;
	}

	/**
	 * changeOffset
	 * 
	 * Change the offset value and notify to all the observers
	 */
	public void changeOffset(float xOffset) {
		mXOffset = xOffset;
		// setChanged is required first; without it notifyObservers does nothing.
		setChanged();
		// No argument is passed, so observers must read the value back with getXOffset.
		notifyObservers();
	}

	/**
	 * GetXOffset
	 * 
	 * Returns the current offset value
	 */
	public float getXOffset() {
		return mXOffset;
	}
}
