package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: runs its part endlessly, resetting it each round.
 */
public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		this.mModifier = pModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		do {
			if (this.mModifier.isFinished()) {
				this.mModifier.reset();
			}
			final float roundUsed = this.mModifier.onUpdate(pSecondsElapsed - used, pItem);
			if (roundUsed == 0) {
				break;
			}
			used += roundUsed;
		} while (used < pSecondsElapsed);
		return pSecondsElapsed;
	}

	@Override
	public void reset() {
		this.mModifier.reset();
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return true;
	}

	/**
	 * This stub ignores the flag, unlike AndEngine, which stores it. Because isFinished is always
	 * false here, the flag never causes removal.
	 */
	@Override
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
	}
}
