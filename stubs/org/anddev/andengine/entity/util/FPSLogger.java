package org.anddev.andengine.entity.util;

import android.util.Log;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: logs the frames per second every 5 seconds.
 */
public class FPSLogger implements IUpdateHandler {
	private float mSecondsElapsed;
	private int mFrames;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mFrames++;
		this.mSecondsElapsed += pSecondsElapsed;
		if (this.mSecondsElapsed >= 5) {
			Log.d("AndEngine", String.format("FPS: %.2f", this.mFrames / this.mSecondsElapsed));
			this.reset();
		}
	}

	@Override
	public void reset() {
		this.mFrames = 0;
		this.mSecondsElapsed = 0;
	}
}
