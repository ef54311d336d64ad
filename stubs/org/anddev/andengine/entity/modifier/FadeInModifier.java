package org.anddev.andengine.entity.modifier;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: alpha from 0 to 1.
 */
public class FadeInModifier extends AlphaModifier {
	public FadeInModifier(final float pDuration) {
		this(pDuration, null);
	}

	public FadeInModifier(final float pDuration, final IEntityModifierListener pListener) {
		super(pDuration, 0, 1, pListener);
	}
}
