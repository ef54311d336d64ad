package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: a line from its position to a second point.
 */
public class Line extends Entity {
	private float mX2;
	private float mY2;
	private final float mLineWidth;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
		super(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
		this.mLineWidth = pLineWidth;
	}

	public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
		this.setPosition(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}
}
