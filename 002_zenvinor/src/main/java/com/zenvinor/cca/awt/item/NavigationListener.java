/*
 * Translates mouse movement, left/right key releases and focus changes into slot-selection updates
 * on the owning DragDropAnswerItem, either by writing its selectedIndex field directly or by
 * calling its selection methods. Mouse and key handling run only while the owner's active flag is
 * false, and each then repaints the owner; gaining or losing focus both reset the selection.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.awt.event.InteractionListener;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Keyboard and mouse listener for navigating an active DragDropAnswerItem.
 * Handles key releases, mouse moves and focus changes.
 */
class NavigationListener extends InteractionListener implements FocusListener {

	/** The DragDropAnswerItem to listen on. */
	private final DragDropAnswerItem owner;

	NavigationListener(DragDropAnswerItem p_owner, DragDropAnswerItemAccessor p_accessor) {
		this(p_owner);
	}

	/**
	 * Creates a new listener.
	 * @param p_owner Owner DragDropAnswerItem.
	 */
	private NavigationListener(DragDropAnswerItem p_owner) {
		owner = p_owner;
	}

	public void mouseMoved(MouseEvent p_event) {
		if(!owner.active) {
			// Cleared first so that a pointer over no usable slot leaves nothing selected.
			owner.selectedIndex = -1;

			int cellX = DragDropAnswerItem.slotAt(owner, p_event.getPoint());

			// The slot map is keyed by boxed column index; a null result means there is no slot at
			// that column.
			DraggableItemAwt slot = (DraggableItemAwt) DragDropAnswerItem.slotsOf(owner).get(new Integer(cellX));

			if(slot != null && owner.canUseSlot(slot)) {
				owner.selectedIndex = cellX;
			}
			owner.repaint();
		}
	}

	public void keyReleased(KeyEvent p_event) {
		if(!owner.active) {
			if(p_event.getKeyCode() == KeyEvent.VK_LEFT) {
				owner.selectPrevSlot();
			} else if(p_event.getKeyCode() == KeyEvent.VK_RIGHT) {
				owner.selectNextSlot();
			}
			owner.repaint();
		}
		// The event is marked consumed even when the owner is active and no navigation happened.
		p_event.consume();
	}

	public void focusGained(FocusEvent p_event) {
		DragDropAnswerItem.resetSelection(owner);
	}

	public void focusLost(FocusEvent p_event) {
		DragDropAnswerItem.resetSelection(owner);
	}
}
