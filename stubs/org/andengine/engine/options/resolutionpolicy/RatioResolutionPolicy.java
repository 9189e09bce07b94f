package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for the engine's resolution policy, which only the renderer reads; nothing is kept.
 */
public class RatioResolutionPolicy {

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
