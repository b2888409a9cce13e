/*
 * On every resize of the header bar, clears the bar's accessibility state and then validates it,
 * so its layout is redone for the new size.
 */
package com.zenvinor.cca.awt;

import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter {

	private final HeaderBarAwt container;

	@Override
	public void componentResized(ComponentEvent e) {
		container.clearAccessibility();
		((Container) container).validate();
	}

	ResizeListener(HeaderBarAwt container) {
		this.container = container;
	}

}
