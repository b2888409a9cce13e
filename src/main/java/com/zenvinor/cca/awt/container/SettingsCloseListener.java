package com.zenvinor.cca.awt.container;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The settings dialog's close button: the dialog closes, as through the Settings button, and the
 * settings stay as they were.
 */
class SettingsCloseListener implements ActionListener
{
    private final SettingsContainerAwt owner;

    SettingsCloseListener( SettingsContainerAwt owner )
    {
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent e )
    {
        owner.activateFocusItem();
    }
}
