package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.FocusUtil;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Event handler to take care of the tab/shift-tab operations
 * on a TitledContainer.
 *
 */
class TitledTabKeyHandler extends KeyAdapter {
    private final TitledContainer titledHost;

    public void keyPressed(KeyEvent ke) {

        // change focus to tab items if user presses Tab or SHIFT-Tab
        final int key = ke.getKeyCode();
        final int modifiers = ke.getModifiers();
        final Component comp = ke.getComponent();


        // Only keys pressed on the first list item are handled; other components keep their
        // default Tab behaviour.
        if (comp != null && comp.equals(this.titledHost.listPanel.childItems.elementAt(0))) {
            if(key == KeyEvent.VK_TAB) {
	            if (modifiers == 0) {  // no modifiers == regular 'tab' press
		            // Consumed so default traversal does not move focus a second time.
		            ke.consume();
		            // Goes to the next component in the list panel. If there is none and the panel
		            // holds only the title item, focus goes to the button item.
		            final Component nextFocus = FocusUtil.getNextComponent(this.titledHost.listPanel, comp);
		            if (nextFocus != null) {
			            nextFocus.requestFocus();
		            }
		            // only the title container is here, shift focus to appropriate button
		            else if (this.titledHost.listPanel.getComponentCount()==1) {
			            ((PageItemAwt) this.titledHost.buttonItem).requestFocus();
		            }
	            } else if((modifiers & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK) {   // shift-tab
		            // Shift-Tab combined with other modifiers also lands on the button item.
		            ke.consume();
		            ((PageItemAwt) this.titledHost.buttonItem).requestFocus();
	            }
            }
         }
    }

    TitledTabKeyHandler(TitledContainer titledHost) {
        this.titledHost = titledHost;
    }
}
