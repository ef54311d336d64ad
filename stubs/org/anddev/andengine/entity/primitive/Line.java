package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: a line from its position; its second point only matters to drawing and is not kept.
 */
public class Line extends Entity {
	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
		super(pX1, pY1);
	}

	public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
		this.setPosition(pX1, pY1);
	}
}
