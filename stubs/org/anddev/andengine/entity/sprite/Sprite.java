package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: an entity showing a texture region, as large as the region.
 */
public class Sprite extends Entity {
	private final float mWidth;
	private final float mHeight;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
	}

	protected Sprite(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.getScaleX();
	}

	public float getHeightScaled() {
		return this.mHeight * this.getScaleY();
	}
}
