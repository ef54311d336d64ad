package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: the size of one image in an atlas.
 */
public class TextureRegion {
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final BitmapTextureAtlas pTexture, final int pX, final int pY, final int pWidth,
			final int pHeight) {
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
