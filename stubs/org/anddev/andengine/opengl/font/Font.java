package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: a font; nothing is drawn with it.
 */
public class Font {
	public Font(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize,
			final boolean pAntiAlias, final int pColor) {
	}
}
