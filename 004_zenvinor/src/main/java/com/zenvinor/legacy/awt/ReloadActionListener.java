/*
 * Reloads on an action: hands a new ReloadTask to ActionRunner.start with false and plays the
 * returned PlaybackState; the task reaches the panel through getPanel.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.PlaybackState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener implements ActionListener {

	public void actionPerformed(ActionEvent e) {
		PlaybackState state = (PlaybackState) ActionRunner.start(new ReloadTask(
				this), false);

		state.play();
	}

	private final AssessmentPanel panel;

	ReloadActionListener(AssessmentPanel panel) {
		this.panel = panel;
	}

	static AssessmentPanel getPanel(ReloadActionListener a) {
		return a.panel;
	}

}
