package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: moves its entity vertically.
 */
public class MoveYModifier extends BaseEntityModifier {
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		this(pDuration, pFromY, pToY, null);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY,
			final IEntityModifierListener pListener) {
		super(pDuration, pFromY, pToY, pListener);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setPosition(pItem.getX(), pValue);
	}
}
