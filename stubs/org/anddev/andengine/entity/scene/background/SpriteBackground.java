package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: a background showing one sprite.
 */
public class SpriteBackground {
	public SpriteBackground(final Sprite pSprite) {
	}
}
