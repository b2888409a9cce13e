/*
 * Moves focus from a TabContainer into its learning points list on Tab and back to the container's
 * previous item on Shift-Tab. The key event is not consumed, and the content container must be a
 * LearningPointsContainer.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.FocusUtil;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * handles the tab operation on a TabContainer
 * 
 */
class TabKeyHandler extends KeyAdapter {
    private final TabContainer tabHost;

    public void keyPressed(KeyEvent ke) {

        // change focus to tab items if user presses Tab or SHIFT-Tab
        final int key = ke.getKeyCode();
        final int modifiers = ke.getModifiers();

        // Events without a source component, and keys other than Tab, are ignored.
        if (ke.getComponent() != null && key == KeyEvent.VK_TAB) {

            if (modifiers == 0) { //tab
                // For example, the startup slot plus one entry gives 2, so items[1] gets focus;
                // with one filled slot or fewer, items[0] gets it instead.
                if (((LearningPointsContainer) tabHost.contentContainer).getVisibleCount() > 1) {
                    ((PageItemAwt) ((LearningPointsContainer) tabHost.contentContainer).getItems()[1]).requestFocus();
                } else {
                    FocusUtil.requestFocusOn(((LearningPointsContainer) tabHost.contentContainer).getItems()[0]);
                }
            } else if ((modifiers & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK) //shift tab
            {
                ((PageItemAwt) tabHost.previousItem).requestFocus();
            }

        }

    }

    TabKeyHandler(TabContainer tabHost) {
        this.tabHost = tabHost;
    }
}
