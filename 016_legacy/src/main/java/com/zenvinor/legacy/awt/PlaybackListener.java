/*
 * Callbacks for playback events: pause, resume, stop, finish and moving to the next step.
 */
package com.zenvinor.legacy.awt;

public interface PlaybackListener {
	public void onPause();
	public void onResume();
	public void onStop();
	public void onFinish();
	public void onNext();
}
