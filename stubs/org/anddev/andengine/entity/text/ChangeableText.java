package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: a text that can be changed; it keeps its string and draws nothing.
 */
public class ChangeableText extends Entity {
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, pText.length());
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText,
			final int pCharactersMaximum) {
		super(pX, pY);
		this.mText = pText;
	}

	public String getText() {
		return this.mText;
	}

	public void setText(final String pText) {
		this.mText = pText;
	}
}
