/*
 * Handles the start-test button. Each action wraps a new LayoutRunnable with RunnableWrapper and
 * starts it, and that runnable reaches the stored controller through getPlayer to start the
 * navigator's test.
 */
package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.RunnableWrapper;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.awt.PlaybackState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartTestListener implements ActionListener
{

	public void actionPerformed(ActionEvent actionevent)
	{
		((PlaybackState) RunnableWrapper.wrap(new LayoutRunnable(this), false)).start();
	}

	/**
	 * Static accessor that lets LayoutRunnable reach the private controller.
	 */
	static PlayerController getPlayer(StartTestListener m)
	{
		return m.player;
	}
	
	StartTestListener(AssessmentSummaryPanel owner, PlayerController controller)
	{
		this.owner = owner;
		this.player = controller;
	}

	private final AssessmentSummaryPanel owner;
	private final PlayerController player;
}
