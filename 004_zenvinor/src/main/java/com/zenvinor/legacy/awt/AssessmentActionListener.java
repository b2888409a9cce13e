/*
 * Starts an assessment check when an action fires: the listener hands a new AssessmentCheckTask to
 * ActionRunner.start with false and plays the returned PlaybackState, and the task reaches the
 * panel through getPanel.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.PlaybackState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AssessmentActionListener implements ActionListener {

	public void actionPerformed(ActionEvent e) {
		PlaybackState state = (PlaybackState) ActionRunner.start(
				new AssessmentCheckTask(this), false);

		state.play();
	}

	private final AssessmentPanel panel;

	AssessmentActionListener(AssessmentPanel panel) {
		this.panel = panel;
	}

	static AssessmentPanel getPanel(AssessmentActionListener a) {
		return a.panel;
	}

}
