package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Stand-in for the engine's options. They tell the renderer how to set up the surface, and no
 * renderer is here, so nothing is kept.
 */
public class EngineOptions {

	public enum ScreenOrientation {
		PORTRAIT_FIXED
	}

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
	}
}
