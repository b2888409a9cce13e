/*
 * Refreshes the assessment panel from its model and then shows its item. Unless the host is
 * suspended, it copies score and total, sets the complete flag and, for a complete model, the
 * result. In every case it then asks the host view to show the item that the host's section finds
 * for the host.
 */
package com.zenvinor.legacy.awt;

class RefreshTask implements Runnable {

	public void run() {
		if (!PanelHolder.getPanel(this.owner).host.suspended) {
			AssessmentPanel.setScore(PanelHolder.getPanel(this.owner),
					AssessmentPanel.getModel(PanelHolder.getPanel(this.owner)).getScore());
			AssessmentPanel.setTotal(PanelHolder.getPanel(this.owner),
					AssessmentPanel.getModel(PanelHolder.getPanel(this.owner)).getTotal());

			if (AssessmentPanel.getModel(PanelHolder.getPanel(this.owner)).isComplete()) {
				AssessmentPanel.setComplete(PanelHolder.getPanel(this.owner), true);

				AssessmentPanel.setResult(
						PanelHolder.getPanel(this.owner),
						AssessmentPanel.getModel(PanelHolder.getPanel(this.owner)).getResult());

			} else {
				AssessmentPanel.setComplete(PanelHolder.getPanel(this.owner), false);
			}
		}

		PanelHolder.getPanel(this.owner).host.view
				.showItem(PanelHolder.getPanel(this.owner).host.getSection().findItem(
						PanelHolder.getPanel(this.owner).host));
	}

	private final PanelHolder owner;

	RefreshTask(PanelHolder owner) {
		this.owner = owner;
	}

}
