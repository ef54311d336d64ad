package org.anddev.andengine.entity.scene;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: the root entity with a background and a touch listener.
 */
public class Scene extends Entity {
	private SpriteBackground mBackground;
	private IOnSceneTouchListener mOnSceneTouchListener;

	public SpriteBackground getBackground() {
		return this.mBackground;
	}

	public void setBackground(final SpriteBackground pBackground) {
		this.mBackground = pBackground;
	}

	public IOnSceneTouchListener getOnSceneTouchListener() {
		return this.mOnSceneTouchListener;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
