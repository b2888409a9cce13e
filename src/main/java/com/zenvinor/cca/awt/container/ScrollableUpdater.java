/*
 * Runnable that refreshes a scrollable container's values, passing whether the source handler
 * reports its text as reset.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ActionHandler;

class ScrollableUpdater implements Runnable {
	
	private final ScrollableContainerAwt scrollContainer;
	private final ActionHandler source;
	
	public void run() {
		scrollContainer.updateValues(source.isTextReset());
	}
	
	ScrollableUpdater(ScrollableContainerAwt container, ActionHandler src) {
		scrollContainer = container;
		source = src;
	}
}
