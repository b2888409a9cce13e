/*
 * Keeps Tab focus inside a SettingsPanel when leaving its close button. Plain Tab moves focus to
 * the panel itself; Shift+Tab moves it to the component FocusTraversal finds before the close
 * button. Other keys, and Tab while another widget has focus, pass through untouched.
 */
package com.zenvinor.legacy.awt.settings;

import com.zenvinor.legacy.awt.FocusableWidget;
import com.zenvinor.shared.awt.FocusTraversal;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FocusBackKeyListener extends KeyAdapter
{
    private final SettingsPanel container;

    public void keyPressed(KeyEvent event)
    {
        int keyCode = event.getKeyCode();
        int modifiers = event.getModifiers();

        FocusableWidget focusedWidget = FocusableWidget.getFocused();

        if(focusedWidget != null && focusedWidget.equals(container.closeButton) && keyCode==KeyEvent.VK_TAB)
        {
            // Any modifier fails this test, so Ctrl+Tab is not handled; Ctrl+Shift+Tab still has
            // the Shift bit set and takes the branch below.
            if(modifiers==0) // unmodified
            {
                event.consume();
                container.requestFocus();
            }
            else if ((modifiers & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK) // SHIFT modified
            {
                event.consume();
                Component backComponent = FocusTraversal.getPrevious( container, container.closeButton );
                if (backComponent != null)
                    backComponent.requestFocus();
            }
        }
    }

    FocusBackKeyListener(SettingsPanel container)
    {
        this.container = container;
    }
}
