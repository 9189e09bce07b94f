package org.andengine.engine.handler.timer;

/**
 * Stand-in for the engine's timer callback.
 */
public interface ITimerCallback {

	public void onTimePassed(TimerHandler pTimerHandler);
}
