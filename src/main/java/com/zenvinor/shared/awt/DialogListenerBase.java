package com.zenvinor.shared.awt;

import java.awt.Component;
import java.awt.event.WindowAdapter;

/**
 * The base of a player dialog's window listener (DialogWindowListener): it knows the component
 * that the dialog's text is given to for the screen reader when no other is named, the owner
 * dialog's window.
 */
abstract class DialogListenerBase extends WindowAdapter
{
    protected final Component defaultComponent;

    DialogListenerBase( PlayerDialog dialog, PlayerDialog owner )
    {
        defaultComponent = owner;
    }
}
