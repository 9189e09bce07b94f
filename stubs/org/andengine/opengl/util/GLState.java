package org.andengine.opengl.util;

/**
 * Stand-in for the engine's GL state: keeps the switches a draw would set. No GL is here.
 */
public class GLState {

	private boolean mDitherEnabled;

	/**
	 * Returns nothing, unlike the engine, which reports whether dithering was off.
	 */
	public void enableDither() {
		mDitherEnabled = true;
	}
}
