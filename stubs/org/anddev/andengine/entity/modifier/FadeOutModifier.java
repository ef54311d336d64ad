package org.anddev.andengine.entity.modifier;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: alpha from 1 to 0.
 */
public class FadeOutModifier extends AlphaModifier {
	public FadeOutModifier(final float pDuration) {
		super(pDuration, 1, 0, null);
	}
}
