package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: changes nothing, it only takes its time.
 */
public class DelayModifier extends BaseEntityModifier {
	public DelayModifier(final float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(final float pDuration, final IEntityModifierListener pListener) {
		super(pDuration, 0, 0, pListener);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
	}
}
