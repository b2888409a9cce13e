/*
 * Replaces default Tab traversal while the container's close button has focus. Plain Tab returns
 * focus to the container, which passes it on to its tree item. Shift+Tab goes to the nav panel's
 * info button in modal mode, or otherwise to the component before the close button.
 */
package com.zenvinor.legacy.awt.learningpoints;

import com.zenvinor.legacy.awt.FocusableWidget;
import com.zenvinor.shared.awt.FocusTraversal;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ButtonTabKeyListener extends KeyAdapter {
    private final LearningPointsContainer container;

    public void keyPressed(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int modifiers = event.getModifiers();

        FocusableWidget focused = FocusableWidget.getFocused();
        // Key code 9 is VK_TAB. The event is consumed so that AWT traversal does not also move
        // focus.
        if (focused != null && focused.equals(this.container.closeButton) && keyCode == 9) {
            event.consume();
            if (modifiers == 0) {
                this.container.requestFocus();
            } else if ((modifiers & 1) == 1) {
                Component previous = null;
                if (this.container.modal) {
                    previous = this.container.navPanel.getInfoButton();
                } else {
                    previous = FocusTraversal.findPrevious(this.container, this.container.closeButton);
                }

                if (previous != null) {
                    previous.requestFocus();
                }
            }
        }

    }

    ButtonTabKeyListener(LearningPointsContainer p) {
        this.container = p;
    }
}
