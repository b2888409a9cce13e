/*
 * Handles Tab on a page by routing focus into the side panel's learning-point list. Plain Tab goes
 * to the second list item when more than one is visible, otherwise focus moves on from the first
 * item. Shift+Tab returns to the close button. The events are never consumed.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.FocusUtil;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PageTabKeyListener extends KeyAdapter
{
	PageTabKeyListener(LearningPointsContainerAwt2 pageContainer)
	{
		this.pageContainer = pageContainer;
	}

	public void keyPressed(KeyEvent e)
	{
		int keyCode = e.getKeyCode();
		int eventModifiers = e.getModifiers();

		if (e.getComponent() != null
                && (keyCode == KeyEvent.VK_TAB))
		{
			if (eventModifiers == 0)
			{ // tab - need to flip through the list
                // For example, a visible count of 1 means only items[0] is filled, so focus moves
                // past it through FocusUtil instead of landing on items[1].
                if (((LearningPointsContainerAwt)pageContainer.sidePanel).getVisibleCount()>1)
                {
                    ((PageItemAwt)((LearningPointsContainerAwt)pageContainer.sidePanel).getItems()[1]).requestFocus();
                }
                else
                {
                    // Only slot 0 is read here, so the list must have at least one item.
                    FocusUtil.transferFocus(((LearningPointsContainerAwt) pageContainer.sidePanel).getItems()[0]);
                }
			}
			else if ((KeyEvent.SHIFT_MASK) == (eventModifiers & KeyEvent.SHIFT_MASK))
			{ // shift - return to the close button.
		        ((PageItemAwt)pageContainer.closeButton).requestFocus();
			}
		}

	}

	private final LearningPointsContainerAwt2 pageContainer;

}
