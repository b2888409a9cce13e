package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.WorkerFactory;
import com.zenvinor.shared.awt.Worker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AudioRetryActionListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    ((Worker)WorkerFactory.createWorker(
	            new AudioRetryAction(this), 
	            false)).start();
	}

	AudioRetryActionListener(DiscoveryAudioContainer audioContainer)
	{
		this.audioContainer = audioContainer;	
	}

	private final DiscoveryAudioContainer audioContainer;

}
