package org.anddev.andengine.input.touch;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: a touch in scene units.
 */
public class TouchEvent {
	private final float mX;
	private final float mY;
	private final int mAction;

	private TouchEvent(final float pX, final float pY, final int pAction) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
	}

	public static TouchEvent obtain(final float pX, final float pY, final int pAction) {
		return new TouchEvent(pX, pY, pAction);
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public int getAction() {
		return this.mAction;
	}
}
