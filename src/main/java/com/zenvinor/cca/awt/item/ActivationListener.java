package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.event.AnswerItemKeyListener;
import com.zenvinor.shared.awt.AnimationFlags;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A UI controller for a PageLinkItem. Extends AnswerItemKeyListener to provide
 * the basic behavior, and also activates the PageLink on mouse presses.
 */
class ActivationListener extends AnswerItemKeyListener {

	/**
	 * Creates a new key/mouse listener.
	 * @param p_item BaseItem
	 */
	public ActivationListener(ShortcutItemAwt p_item) {
		super( p_item );
	}

	/**
	 * Listens for spacebar or Enter key events, activating the PageLink if
	 * such an event originated with the current focus.
	 */
	public void keyPressed(KeyEvent p_event) {
		trace( "Key press" );
		super.keyPressed(p_event);

		ScrollableItem focusedItem = PageItemAwt.getCurrentlyFocusedItem();
		// Activates only on Space or Enter, when the component is enabled, no modal is active,
		// input is not blocked unless allowWhileBlocked is set, and this component holds focus.
		if (
			component.isEnabled() &&
			!com.zenvinor.shared.awt.AwtFlags.modalDialogActive &&
			(!com.zenvinor.shared.awt.AwtFlags.uiLocked || allowWhileBlocked) &&
			focusedItem != null &&
			focusedItem.equals(component) &&
			(p_event.getKeyCode() == KeyEvent.VK_SPACE ||
			p_event.getKeyCode() == KeyEvent.VK_ENTER))
			((com.zenvinor.cca.awt.item.PageLinkItem)baseItem).activate();
	}

	/**
	 * If the mouse was clicked on the PageLink, activate it.
	 */
	public void mousePressed(MouseEvent p_event){


		// The mouse path needs no focus and checks neither the modal flag nor allowWhileBlocked.
		if ( baseItem.isInside(p_event.getPoint())&&
			 component.isEnabled()&&
			 !com.zenvinor.shared.awt.AwtFlags.uiLocked)
		{
			((PageLinkItem)baseItem).activate();
		}
	}
}
