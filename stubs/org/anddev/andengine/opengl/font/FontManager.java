package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: keeps the fonts it is asked to load.
 */
public class FontManager {
	private final ArrayList<Font> mFontsManaged = new ArrayList<Font>();

	public void loadFonts(final Font... pFonts) {
		this.mFontsManaged.addAll(Arrays.asList(pFonts));
	}
}
