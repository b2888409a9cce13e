/*
 * Requests keyboard focus for the owning item whenever the mouse pointer enters it.
 */
package com.zenvinor.legacy.awt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FocusOnEnterListener extends MouseAdapter {

	public void mouseEntered(MouseEvent me) {
		this.owner.requestFocus();
	}

	private ItemBase owner;

	FocusOnEnterListener(ItemBase owner) {
		this.owner = owner;
	}
}
