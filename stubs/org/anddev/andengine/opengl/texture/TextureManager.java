package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: keeps the textures that are loaded.
 */
public class TextureManager {
	private final HashSet<BitmapTextureAtlas> mTexturesLoaded = new HashSet<BitmapTextureAtlas>();

	public void loadTexture(final BitmapTextureAtlas pTexture) {
		this.mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(final BitmapTextureAtlas... pTextures) {
		for (final BitmapTextureAtlas texture : pTextures) {
			this.loadTexture(texture);
		}
	}

	public void unloadTexture(final BitmapTextureAtlas pTexture) {
		this.mTexturesLoaded.remove(pTexture);
	}
}
