package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: a texture that images are placed in; nothing is drawn from it.
 */
public class BitmapTextureAtlas {
	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}
}
