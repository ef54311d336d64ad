package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: a texture that images are placed in; it only keeps its size and options.
 */
public class BitmapTextureAtlas {
	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}
}
