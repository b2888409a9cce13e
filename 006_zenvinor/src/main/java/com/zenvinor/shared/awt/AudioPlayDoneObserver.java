/*
 * Handles playback status notifications from an Observable audio source and calls the done handler
 * once playback has finished, unless the source was stopped. The status value and the play-done
 * code are both looked up by name through DynamicClassHelper, not through direct calls.
 */
package com.zenvinor.shared.awt;

import com.zenvinor.shared.util.DynamicClassHelper;
import com.zenvinor.shared.util.PlaybackState;

import java.util.Observable;
import java.util.Observer;

class AudioPlayDoneObserver implements Observer {

	private final AudioCompletionHandler	 audioSource;

	AudioCompletionHandler doneHandler;

	/**
	 * The Integer returned for getStatus is unboxed and compared with the static STATUS_PLAY_DONE
	 * field, which is looked up with no explicit class. The audioSource handler must also be a
	 * PlaybackState at runtime, because its stopped flag is read through a cast.
	 */
	public void update(Observable o, Object obj) {
		int status = ((Integer) DynamicClassHelper.invokeMethod(obj, "getStatus", null, null,
						"NavigationAudioController.update()")).intValue();

		if (status == DynamicClassHelper.getStaticIntField(null, "STATUS_PLAY_DONE",
				"AudioObserverE3.update()")) {
			if (!((PlaybackState) (Object) audioSource).stopped) {
				doneHandler.onPlayDone();
			}
		}
	}

	public AudioPlayDoneObserver(AudioCompletionHandler audioSource, AudioCompletionHandler doneHandler) {
		this.audioSource = audioSource;
		this.doneHandler = doneHandler;
	}

}
