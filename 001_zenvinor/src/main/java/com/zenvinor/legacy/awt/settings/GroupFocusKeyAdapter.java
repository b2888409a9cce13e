package com.zenvinor.legacy.awt.settings;

import com.zenvinor.legacy.awt.DialogFrame;
import com.zenvinor.shared.awt.FocusHelper;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Handles Tab and Shift+Tab while the container's own dialog is the
 * active dialog frame.
 */
class GroupFocusKeyAdapter
    extends KeyAdapter {

        private final m container;

    GroupFocusKeyAdapter( m container ) {
        this.container = container;
    }

    public void keyPressed( KeyEvent key ) {

        int code = key.getKeyCode();
        int modifiers = key.getModifiers();

        // currently active dialog frame
        DialogFrame dialog = DialogFrame.getActive();

        // Tab focuses the container, Shift+Tab moves focus backwards
        if(( dialog != null ) && ( dialog.equals( container.dialog )) &&
            ( code == KeyEvent.VK_TAB )) {

            // Reached only while the container's own dialog is active. Plain Tab focuses the
            // container itself.
            if( modifiers == 0 ) {

                key.consume();
                container.requestFocus();

            } else if (( modifiers & KeyEvent.SHIFT_MASK  ) == KeyEvent.SHIFT_MASK ) {

                // Shift with other modifiers also matches. Focus moves to the component before the
                // container in its dialog, if there is one.
                key.consume();

                Component c = FocusHelper.previousFocusable( container, container.dialog );
                if ( c != null ) {
                    c.requestFocus();
                }
            }
        }
    }
}
