package com.zenvinor.legacy.awt.settings;

import com.zenvinor.legacy.awt.DialogFrame;
import com.zenvinor.shared.awt.FocusHelper;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Moves focus out of the settings container on Tab and back to
 * the container's dialog on Shift+Tab.
 */
class FocusTraversalKeyAdapter
    extends KeyAdapter {

        private final m container;

    FocusTraversalKeyAdapter( m container ) {
        this.container = container;
    }

    public void keyPressed( KeyEvent key ) {
        int code = key.getKeyCode();
        int modifiers = key.getModifiers();

        // currently active dialog frame
        DialogFrame dialog = DialogFrame.getActive();

        // Does nothing when no dialog frame is active.
        if(( dialog != null ) && ( code == KeyEvent.VK_TAB )) {
            // Plain Tab only, so Ctrl+Tab and other combinations pass through unconsumed.
            if( modifiers == 0 ) {
                key.consume();

                Component c = FocusHelper.nextFocusable( container, dialog );
                if ( c != null ) {
                    c.requestFocus();
                }
            } else if (( modifiers & KeyEvent.SHIFT_MASK  ) == KeyEvent.SHIFT_MASK ) {
                // Any combination that includes Shift matches. Focus goes to the container's own
                // dialog, not the active one.
                key.consume();

                ( ( DialogFrame ) this.container.dialog ).requestFocus();
            }

        } // end of if statement
    }
}
