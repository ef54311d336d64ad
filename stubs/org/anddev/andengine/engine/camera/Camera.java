package org.anddev.andengine.engine.camera;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: the part of the scene that is shown, in scene units.
 */
public class Camera {
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
