/*
 * Keeps Tab movement inside a settings dialog: plain Tab moves to the next component of the
 * owner's center container, and Shift+Tab jumps back to the close button. Other keys pass through
 * unconsumed.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.FocusUtil;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ContainerTabKeyListener extends KeyAdapter 
{
	ContainerTabKeyListener(SettingsContainerAwt owner)
	{
		this.owner = owner;
	}

	public void keyPressed(KeyEvent keyEvent)
	{
		int keyCode = keyEvent.getKeyCode();
		int eventModifiers = keyEvent.getModifiers();
		Component focussedComp = keyEvent.getComponent();

        
		if ((focussedComp != null) && (keyCode == KeyEvent.VK_TAB))
		{
			// Needs exactly zero modifiers, so Tab with only Ctrl or Alt is neither handled nor
			// consumed.
			if (eventModifiers == 0)
			{
				// move the focus to the next component in the container
				keyEvent.consume();
				// When no next component is found, focus stays put even though the event is
				// consumed.
				Component first = FocusUtil.getNextComponent(((TitledContainerAwt) owner).centerContainer,focussedComp);
				if (first!= null) 
					first.requestFocus();
			} 
			else if ((KeyEvent.SHIFT_MASK) == (eventModifiers & KeyEvent.SHIFT_MASK))
			{ 
				// shift - return to the close button.
				keyEvent.consume();
		        ((PageItemAwt)owner.closeButton).requestFocus();
			}
		}

	}

	private final SettingsContainerAwt owner;

}
