package com.zenvinor.shared.awt;

import java.awt.TextArea;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The read-only text area of a PlayerDialog: Tab leaves it for the dialog's default button (the
 * text area would otherwise keep the focus).
 */
class PlayerDialogTextKeyListener extends KeyAdapter
{
    private final PlayerDialog dialog;

    PlayerDialogTextKeyListener( PlayerDialog dialog, TextArea textArea )
    {
        this.dialog = dialog;
    }

    public void keyPressed( KeyEvent e )
    {
        if( e.getKeyCode() == KeyEvent.VK_TAB && dialog.defaultButton != null )
        {
            e.consume();
            dialog.defaultButton.requestFocus();
        }
    }
}
