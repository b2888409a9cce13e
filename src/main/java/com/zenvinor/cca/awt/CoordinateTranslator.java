/*
 * Runnable that, when run, casts the main panel's current page to ContainerAwt and asks it to
 * translate its coordinates.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;

class CoordinateTranslator implements Runnable {

	private final MainPanel mainPanel;

	public void run() {
		((ContainerAwt) mainPanel.currentPage).translateCoordinates();
	}

	CoordinateTranslator(MainPanel mainPanel) {
		this.mainPanel = mainPanel;
	}

}
