/*
 * Refreshes the view of the host that belongs to the listener's assessment panel.
 */
package com.zenvinor.legacy.awt;

class ReloadTask implements Runnable {

	public void run() {
		ReloadActionListener.getPanel(owner).host.view.refresh();
	}

	private final ReloadActionListener owner;

	ReloadTask(ReloadActionListener owner) {
		this.owner = owner;
	}

}
