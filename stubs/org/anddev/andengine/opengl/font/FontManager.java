package org.anddev.andengine.opengl.font;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: loading fonts does nothing, as nothing is drawn.
 */
public class FontManager {
	public void loadFonts(final Font... pFonts) {
	}
}
