package com.zenvinor.legacy.awt;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The key listener of a KeyNavigationBar (the arrow-key option chooser): the arrow keys move its
 * selection when they are released.
 */
class KeyReleaseListener extends KeyAdapter {

	/**
	 * Only key releases are forwarded; presses and typed keys do nothing.
	 */
	public void keyReleased(KeyEvent e) {
		this.owner.keyReleased(e);
	}

	private final KeyNavigationBar owner;

	KeyReleaseListener(KeyNavigationBar owner) {
		this.owner = owner;
	}

}
