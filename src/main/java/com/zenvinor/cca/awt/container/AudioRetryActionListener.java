/*
 * Each action event launches a new AudioRetryAction worker with this listener and starts it, and
 * the container passed in at construction is handed out through getAudioContainer.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.TaskLauncher;
import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AudioRetryActionListener implements ActionListener {
	/**
	 * Nothing here stops a second worker from starting while an earlier one still runs.
	 */
	public void actionPerformed(ActionEvent e) {
	    ((AwtTask)TaskLauncher.launch(
	            new AudioRetryAction(this), 
	            false)).start();
	}

	AudioRetryActionListener(DiscoveryAudioContainer audioContainer)
	{
		this.audioContainer = audioContainer;	
	}

	private final DiscoveryAudioContainer audioContainer;

	DiscoveryAudioContainer getAudioContainer() { return audioContainer; }

}
