package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: changes the alpha of its entity.
 */
public class AlphaModifier extends BaseEntityModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha,
			final IEntityModifierListener pListener) {
		super(pDuration, pFromAlpha, pToAlpha, pListener);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setAlpha(pValue);
	}
}
