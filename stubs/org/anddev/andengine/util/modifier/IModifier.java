package org.anddev.andengine.util.modifier;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: a change applied to an item over time.
 */
public interface IModifier<T> {
	/** Starts the modifier again from its beginning. */
	void reset();

	boolean isFinished();

	boolean isRemoveWhenFinished();

	void setRemoveWhenFinished(boolean pRemoveWhenFinished);

	/** Advances by up to pSecondsElapsed and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);
}
