package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.AwtContext;
import com.zenvinor.cca.awt.SelectionHandler;
import com.zenvinor.cca.awt.item.FocusableItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.FocusManager;
import com.zenvinor.shared.awt.FocusUtil;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Event handler for the Item keys in a SettingsContainerAwt
 * 
 */
class ItemKeyHandler extends KeyAdapter {
    private final SettingsContainerAwt host;

    public void keyPressed(KeyEvent ke) {
        // Selects the action item on enter or space key press 
        // if the last item currently has focus
        
        // Shifts focus on tab press 
        // if the last item currently has focus
        final int key = ke.getKeyCode();
        final int modifiers = ke.getModifiers();
        
        final FocusableItem currentItem = PageItemAwt.getCurrentlyFocusedItem();        
        // Keys are handled only while host.lastItem has focus. Tab and Shift-Tab are consumed.
        // Space or Enter without modifiers selects actionItem through the context's selection
        // handler, and that event is not consumed.
        if (currentItem != null && currentItem.equals(host.lastItem))         
        {
        	if (key == KeyEvent.VK_TAB) {        		
        		if (modifiers == 0) {  // no modifiers == regular 'tab' press
        			// Plain Tab sends focus back to the host container.
        			ke.consume();
        			host.requestFocus();
        		} else if ((modifiers & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK) {
        			ke.consume();
        			// Shift-Tab goes to the component before lastItem, or to previousItem when
        			// there is none.
        			final Component prevFocus = FocusUtil.getPreviousComponent(host, host.lastItem);
        			if (prevFocus != null){
        				prevFocus.requestFocus();
        			}
        			else {
        				((PageItemAwt) host.previousItem).requestFocus();
        			}
        		}
        	}
        	else if (key == KeyEvent.VK_SPACE || key == KeyEvent.VK_ENTER)
                if (modifiers == 0) {
                    ((SelectionHandler)((FocusManager)AwtContext.getCurrent()).getSelectionHandler()).select(host.actionItem);
                }
        }
        
        
    }

    ItemKeyHandler(SettingsContainerAwt host) {
        this.host = host;
    }
}
