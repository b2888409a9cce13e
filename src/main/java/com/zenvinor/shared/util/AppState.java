package com.zenvinor.shared.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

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
     * @param parent the frame the box belongs to; null when the player has no frame
     * @param title the box's title
     * @param message the text; each line of it is one line of the box
     */
    public static void showMessage( Frame parent, String title, String message )
    {
        final Dialog dialog = new Dialog( parent, title, true );
        dialog.setLayout( new BorderLayout() );

        StringTokenizer lines = new StringTokenizer( message, "\n" );
        Panel text = new Panel( new GridLayout( 0, 1 ) );
        while( lines.hasMoreTokens() )
        {
            text.add( new Label( lines.nextToken() ) );
        }
        dialog.add( "Center", text );

        Button ok = new Button( "OK" );
        ok.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                dialog.dispose();
            }
        } );
        Panel buttons = new Panel( new FlowLayout( FlowLayout.CENTER ) );
        buttons.add( ok );
        dialog.add( "South", buttons );

        dialog.addWindowListener( new WindowAdapter()
        {
            public void windowClosing( WindowEvent e )
            {
                dialog.dispose();
            }
        } );

        dialog.pack();
        if( parent != null )
        {
            dialog.setLocationRelativeTo( parent );
        }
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
    }

    /** As showMessage(Frame, ...), over the frame that holds the given component (none if null). */
    public static void showMessage( java.awt.Container parent, String title, String message )
    {
        java.awt.Container frame = parent;
        while( frame != null && !( frame instanceof Frame ) )
        {
            frame = frame.getParent();
        }
        showMessage( (Frame)frame, title, message );
    }

    /** Closes the message box that is still open, if any. */
    public static synchronized void release()
    {
        if( messageDialog != null )
        {
            messageDialog.dispose();
            messageDialog = null;
        }
    }
}
