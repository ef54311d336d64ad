package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: runs its parts one after another, each with its own listener.
 */
public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex;
	private boolean mRemoveWhenFinished = true;

	/**
	 * An empty list counts as finished at once here, while AndEngine's sequence modifier throws
	 * IllegalArgumentException for one.
	 */
	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this.mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (!this.isFinished()) {
			final IEntityModifier current = this.mModifiers[this.mCurrentIndex];
			used += current.onUpdate(pSecondsElapsed - used, pItem);
			if (!current.isFinished()) {
				break;
			}
			this.mCurrentIndex++;
		}
		return used;
	}

	@Override
	public void reset() {
		this.mCurrentIndex = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public boolean isFinished() {
		return this.mCurrentIndex == this.mModifiers.length;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return this.mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
		this.mRemoveWhenFinished = pRemoveWhenFinished;
	}
}
