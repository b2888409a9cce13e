/*
 * Redirects Tab presses into the owner's learning-points side panel. Plain Tab focuses item one
 * when more than one item is visible and otherwise focuses item zero through the focus helper.
 * Shift+Tab focuses the owner's close button. Other keys are ignored, and the event is not
 * consumed.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.PageItemAwt;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TabKeyAdapter extends KeyAdapter {
    private final LearningPointsContainerAwt2 owner;

    public void keyPressed(KeyEvent e) {

        int kc = e.getKeyCode();
        int mod = e.getModifiers();

        // only handle tab key presses
        if (null != e.getComponent()) {
            if (kc == KeyEvent.VK_TAB) {
                // Only Tab with no modifiers moves forward; any mask that includes Shift goes
                // back, even with Ctrl held.
                if (0 == mod) {
                    // The visible count includes the startup entry when it is shown, so with just
                    // one entry focus falls back to item zero.
                    if (((LearningPointsContainerAwt) owner.sidePanel).getVisibleCount() > 1) {
                        ((PageItemAwt) ((LearningPointsContainerAwt) owner.sidePanel).getItems()[1]).requestFocus();
                    } else {
                        com.zenvinor.shared.awt.FocusHelper.focus(((LearningPointsContainerAwt) owner.sidePanel).getItems()[0]);
                    }

                } else if ((mod & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK) {
                    ((PageItemAwt) owner.closeButton).requestFocus();
                }
            }
        }
    }

    TabKeyAdapter(LearningPointsContainerAwt2 owner) {
        this.owner = owner;
    }
}
