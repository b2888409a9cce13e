/*
 * Tab handling for whatever FocusableWidget has focus in a SettingsPanel. Plain Tab moves focus to
 * the next component FocusTraversal finds after it; Shift+Tab jumps to the panel's close button.
 * Both cases consume the key, so the component's default handling of it is skipped.
 */
package com.zenvinor.legacy.awt.settings;

import com.zenvinor.legacy.awt.FocusableWidget;
import com.zenvinor.shared.awt.FocusTraversal;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FocusForwardKeyListener extends KeyAdapter
{
    private final SettingsPanel container;

    public void keyPressed(KeyEvent event)
    {
        int keyCode = event.getKeyCode();
        int modifiers = event.getModifiers();

        FocusableWidget focusedWidget = FocusableWidget.getFocused();

        if(focusedWidget != null && keyCode==KeyEvent.VK_TAB)
        {
            if(modifiers==0) // unmodified
            {
                event.consume();
                // If FocusTraversal finds no next component, nothing receives focus, although the
                // Tab has already been consumed.
                Component backComponent = FocusTraversal.getNext( container, focusedWidget );
                if (backComponent != null)
                    backComponent.requestFocus();
            }
            else if ((modifiers & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK) // SHIFT modified
            {
                event.consume();
                ((FocusableWidget)container.closeButton).requestFocus();
            }
        }
    }

    FocusForwardKeyListener(SettingsPanel container)
    {
        this.container = container;
    }
}
