package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: scales its entity.
 */
public class ScaleModifier extends BaseEntityModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		this(pDuration, pFromScale, pToScale, null);
	}

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale,
			final IEntityModifierListener pListener) {
		super(pDuration, pFromScale, pToScale, pListener);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setScale(pValue);
	}
}
