package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.FocusUtil;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Handles TAB, SPACE and ENTER only while the settings close button is focused. Other keys and
 * other focused items are ignored.
 */
class ItemKeyListener extends KeyAdapter
{
	ItemKeyListener(SettingsContainerAwt settingsContainer)
	{
		owner = settingsContainer;
	}

	/**
	 * Handles the TAB, SPACE and ENTER keys while the close button has focus
	 */
	public void keyPressed(KeyEvent e)
	{
		int keyCode = e.getKeyCode();
		int eventModifiers = e.getModifiers();

		//get the currently focused PageItem
		ScrollableItem item =  PageItemAwt.getCurrentlyFocusedItem();
		if ((item != null) && (item.equals(owner.closeButton)))
		{
		    if (keyCode == KeyEvent.VK_TAB)
		    {
    			if (eventModifiers == 0)
        		{
    				// need to set the focus to the container
    				e.consume();
    				owner.requestFocus();
        		}
    			else if ((KeyEvent.SHIFT_MASK) == (eventModifiers & KeyEvent.SHIFT_MASK))
    			{
    				e.consume();
    				// move the focus to the component before the close button
                    Component cmp = FocusUtil.getPreviousComponent(owner, owner.closeButton);
                    // When no component precedes the close button, focus goes to the cancel button
                    // instead.
                    if (cmp != null)
                        cmp.requestFocus();
                    else
                        ((PageItemAwt)owner.cancelButton).requestFocus();
    			}
    		}
            // handle button press.
			else
		    if ((keyCode == KeyEvent.VK_SPACE) || (keyCode == KeyEvent.VK_ENTER))
    		{
    			// Space or Enter with any modifier does nothing. The event is not consumed. The
    			// Settings button that opened the dialog is switched off, which closes it.
    			if (eventModifiers == 0)
    			{
    				owner.activateFocusItem();
    			}
    		}

		}
	}

	private final SettingsContainerAwt owner;

}
