/*
 * Forwards each key release on the component to ImageButtonItem.dispatchKey, together with the
 * owning item.
 */
package com.zenvinor.legacy.awt;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseListener extends KeyAdapter {

	public void keyReleased(KeyEvent e) {
		ImageButtonItem.dispatchKey(this.owner, e);
	}

	private final ImageButtonItem owner;

	KeyReleaseListener(ImageButtonItem owner) {
		this.owner = owner;
	}

}
