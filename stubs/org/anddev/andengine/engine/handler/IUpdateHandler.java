package org.anddev.andengine.engine.handler;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: something called on every update.
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
