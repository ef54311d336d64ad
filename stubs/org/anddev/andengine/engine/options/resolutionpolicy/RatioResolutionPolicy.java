package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: sizes the render view to a width/height ratio; the view is not sized here.
 */
public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pRatio) {
	}
}
