package org.anddev.andengine.engine.handler.timer;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: told when a timer's time has passed.
 */
public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
