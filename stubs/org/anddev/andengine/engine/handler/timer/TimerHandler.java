package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: calls its callback once when its seconds have passed, and again after reset().
 */
public class TimerHandler implements IUpdateHandler {
	private float mTimerSeconds;
	private float mSecondsPassed;
	private boolean mCallbackTriggered;
	private final ITimerCallback mTimerCallback;

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mTimerCallback = pTimerCallback;
	}

	public void setTimerSeconds(final float pTimerSeconds) {
		this.mTimerSeconds = pTimerSeconds;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mCallbackTriggered) {
			this.mSecondsPassed += pSecondsElapsed;
			if (this.mSecondsPassed >= this.mTimerSeconds) {
				this.mCallbackTriggered = true;
				this.mTimerCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		this.mCallbackTriggered = false;
		this.mSecondsPassed = 0;
	}
}
