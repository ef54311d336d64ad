package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: sizes the render view to a width/height ratio; it keeps the ratio.
 */
public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pRatio) {
		this.mRatio = pRatio;
	}
}
