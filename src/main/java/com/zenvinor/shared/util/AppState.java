package com.zenvinor.shared.util;

import com.zenvinor.shared.awt.PlayerDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

/**
 * Application-wide state of the player's shared code: the message box that is shown over the
 * player's frame. release() closes a message box still open when the player shuts down.
 */
public class AppState
{
    /** The message box being shown, or null. */
    private static Dialog messageDialog;

    /**
     * Shows a modal message box over the given frame and returns once the user has closed it.
     *
     * @param parent the frame the box belongs to; null when the player has no frame, the box then
     *            goes over the player's window (the dialogs' shared parent)
     * @param title the box's title
     * @param message the text
     */
    public static void showMessage( Frame parent, String title, String message )
    {
        show( parent != null ? parent : UiGlobals.parentComponent, title, message );
    }

    /** As showMessage(Frame, ...), over the frame that holds the given component. */
    public static void showMessage( java.awt.Container parent, String title, String message )
    {
        show( parent, title, message );
    }

    /** The player's message box: its message above one OK button (PlayerDialog). */
    private static void show( Component parent, String title, String message )
    {
        Dialog dialog = new PlayerDialog( parent, title, message, null, 0 );
        synchronized( AppState.class )
        {
            messageDialog = dialog;
        }
        // modal: returns when the box is closed
        dialog.setVisible( true );
        synchronized( AppState.class )
        {
            if( messageDialog == dialog )
            {
                messageDialog = null;
            }
        }
        dialog.dispose();
    }

    /** Closes the message box that is still open, if any. */
    public static void release()
    {
        Dialog dialog;
        // the box is closed outside the lock: closing waits for the event thread, which may be
        // waiting for the lock in show()
        synchronized( AppState.class )
        {
            dialog = messageDialog;
            messageDialog = null;
        }
        if( dialog != null )
        {
            dialog.dispose();
        }
    }
}
