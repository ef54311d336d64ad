package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: how the engine's activity shows the game.
 */
public class EngineOptions {
	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final Camera mCamera;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mCamera = pCamera;
	}

	public boolean isFullscreen() {
		return this.mFullscreen;
	}

	public ScreenOrientation getScreenOrientation() {
		return this.mScreenOrientation;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	/**
	 * This stub ignores the flag, so the engine always has a music manager. In AndEngine the flag
	 * is stored, and without it the engine has no music manager and getMusicManager throws.
	 * setNeedsSound works the same way.
	 */
	public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}

	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}
}
