package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: the place and size of one image in an atlas.
 */
public class TextureRegion {
	private final BitmapTextureAtlas mTexture;
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final BitmapTextureAtlas pTexture, final int pX, final int pY, final int pWidth,
			final int pHeight) {
		this.mTexture = pTexture;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}
}
