/*
 * Wraps Tab focus around the close button of a LearningPointsContainerAwt2. When the close button
 * is the focused item, Tab sends focus back into the container and Shift+Tab moves to the
 * component before the button. Tab is ignored while any other item has focus.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.FocusUtil;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FocusTrapKeyListener extends KeyAdapter
{
	FocusTrapKeyListener(LearningPointsContainerAwt2 pageContainer)
	{
		this.pageContainer = pageContainer;
	}

	public void keyPressed(KeyEvent e)
	{
		int keyCode = e.getKeyCode();
		int eventModifiers = e.getModifiers();
		// The focused item comes from PageItemAwt's shared tracking, not from the event source.
		ScrollableItem currentlyFocusedItem = PageItemAwt.getCurrentlyFocusedItem();
		if ((currentlyFocusedItem != null && currentlyFocusedItem.equals(pageContainer.closeButton)
                && (keyCode == KeyEvent.VK_TAB)))
		{
		    if (eventModifiers == 0)
		    {
		        e.consume();
    			// need to set the focus to the first item in the container
                pageContainer.requestFocus();
		    }
			else if ((KeyEvent.SHIFT_MASK) == (eventModifiers & KeyEvent.SHIFT_MASK))
			{
				e.consume();
				// move the focus to the component before the close button
                Component cmp = FocusUtil.getPreviousComponent(pageContainer, pageContainer.closeButton);
                // With no previous component, focus stays unchanged although the event is
                // consumed.
                if (cmp != null)
                    cmp.requestFocus();
			}
		}
	}

	private final LearningPointsContainerAwt2 pageContainer;

}
