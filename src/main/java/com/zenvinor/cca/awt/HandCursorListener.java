/*
 * Switches a button's parent to the hand cursor while the mouse is over the button, and shows the
 * button's popup if it has one. On entry the previous cursor is saved in the owner HeaderPanel; on
 * exit that cursor is restored and the popup is hidden. The target must be both a Component and a
 * ShortcutItemAwt.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.shared.awt.event.BaseMouseListener;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

class HandCursorListener extends BaseMouseListener {

	private final HeaderPanel owner;

	ButtonItem target;

	public void mouseExited(MouseEvent e) {
		((Component)target).getParent().setCursor(HeaderPanel.getCursor(owner));
		if (((ShortcutItemAwt)target).getPopupItem() != null) {
			((ShortcutItemAwt)target).getPopupItem().setVisible(false);
		}
	}

	public void mouseEntered(MouseEvent e) {
		Cursor c = ((Component)target).getParent().getCursor();
		// Only a non-hand cursor is saved, so a second entry before any exit cannot overwrite the
		// saved cursor with the hand.
		if (c.getType() != Cursor.HAND_CURSOR) {
			HeaderPanel.saveCursor(owner, c);
		}
		((Component)target).getParent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		if (((ShortcutItemAwt)target).getPopupItem() != null) {
			((ShortcutItemAwt)target).getPopupItem().setVisible(true);
		}
	}

	public HandCursorListener(HeaderPanel owner, ButtonItem target) {
		this.owner=owner;
		this.target = target;
	}
}
