package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: loading and unloading textures does nothing, as nothing is drawn.
 */
public class TextureManager {
	public void loadTexture(final BitmapTextureAtlas pTexture) {
	}

	public void loadTextures(final BitmapTextureAtlas... pTextures) {
	}

	public void unloadTexture(final BitmapTextureAtlas pTexture) {
	}
}
