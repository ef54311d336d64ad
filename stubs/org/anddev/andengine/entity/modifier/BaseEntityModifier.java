package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: changes one value of its entity linearly from a start to an end value over its duration,
 * telling its listener when it starts and when it ends.
 */
public abstract class BaseEntityModifier implements IEntityModifier {
	private final float mDuration;
	private final float mFromValue;
	private final float mToValue;
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;
	private boolean mRemoveWhenFinished = true;

	protected BaseEntityModifier(final float pDuration, final float pFromValue, final float pToValue,
			final IEntityModifierListener pListener) {
		this.mDuration = pDuration;
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
		this.mListener = pListener;
	}

	protected abstract void onSetValue(IEntity pItem, float pValue);

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mListener != null) {
				this.mListener.onModifierStarted(this, pItem);
			}
		}
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		final float percentage = (this.mDuration == 0) ? 1 : this.mSecondsElapsed / this.mDuration;
		// Values always move in a straight line here, while AndEngine's modifiers can take an ease
		// function, linear by default.
		this.onSetValue(pItem, (percentage >= 1) ? this.mToValue : this.mFromValue + (this.mToValue - this.mFromValue) * percentage);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			if (this.mListener != null) {
				this.mListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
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
