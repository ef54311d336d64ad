package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: how a texture is filtered; nothing is filtered here.
 */
public class TextureOptions {
	public static final TextureOptions NEAREST_PREMULTIPLYALPHA = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
