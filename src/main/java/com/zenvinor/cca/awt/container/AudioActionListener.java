/*
 * Starts an AudioAction through TaskLauncher on each action event, passing this listener so the
 * action can reach the DiscoveryAudioContainer given at construction.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.TaskLauncher;
import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AudioActionListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		((AwtTask)TaskLauncher.launch(
			new AudioAction(this), 
			false)).start();
	}
	AudioActionListener(DiscoveryAudioContainer audioContainer)
	{
		this.audioContainer = audioContainer;	
	}

	private final DiscoveryAudioContainer audioContainer;

	DiscoveryAudioContainer getAudioContainer() { return audioContainer; }

}
