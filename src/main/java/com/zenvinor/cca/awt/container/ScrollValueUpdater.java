package com.zenvinor.cca.awt.container;

/**
 * Updates the scroll values of a titled container depending on
 * whether its page is still being set up.
 *
 */
class ScrollValueUpdater implements Runnable {
	
	private final TitledContainerAwt container;

	/**
	 * Passes 1 only when the scroll container's parent page exists and has finished setup.
	 * Otherwise it passes 0, including when there is no parent page.
	 */
	public void run() {
		if (((ContainerAwt) TitledContainerAwt.scrollContainerOf(this.container)).getParentPage() != null
				&& !((ContainerAwt) TitledContainerAwt.scrollContainerOf(this.container)).getParentPage().isInSetup()) {
			TitledContainerAwt.scrollContainerOf(this.container).updateValues(1);
		} else {
			TitledContainerAwt.scrollContainerOf(this.container).updateValues(0);
		}
	}

	ScrollValueUpdater(TitledContainerAwt c) {
		container = c;
	}

}
