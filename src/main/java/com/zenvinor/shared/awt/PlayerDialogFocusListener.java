package com.zenvinor.shared.awt;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Keeps track of which of a PlayerDialog's components has the focus: when the component gains it,
 * it becomes the dialog's focus component and the one that had it before its last focus target.
 */
class PlayerDialogFocusListener implements FocusListener
{
    private final PlayerDialog dialog;
    private final Component component;

    PlayerDialogFocusListener( PlayerDialog dialog, Component component )
    {
        this.dialog = dialog;
        this.component = component;
    }

    public void focusGained( FocusEvent e )
    {
        if( dialog.focusComponent != component )
        {
            dialog.lastFocusTarget = dialog.focusComponent;
            dialog.focusComponent = component;
        }
    }

    public void focusLost( FocusEvent e )
    {
    }
}
