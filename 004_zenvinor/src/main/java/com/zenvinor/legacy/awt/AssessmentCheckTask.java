/*
 * If the host's current content is an assessment page, sets that page's state to 2 and redraws the
 * host view; null or other content is left alone.
 */
package com.zenvinor.legacy.awt;

class AssessmentCheckTask implements Runnable {

	public void run() {
		ContentPanel page = AssessmentActionListener.getPanel(parent).host
				.getContent();

		if (page != null && page.isAssessmentPage()) {

			((com.zenvinor.legacy.awt.assess.AssessmentItem) page).setState(2);

			AssessmentActionListener.getPanel(parent).host.view.redraw();
		}
	}

	private final AssessmentActionListener parent;

	AssessmentCheckTask(AssessmentActionListener parent) {
		this.parent = parent;
	}

}
