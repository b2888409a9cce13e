package com.zenvinor.legacy.awt.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The settings panel's Cancel button (a click or its key accelerator): the panel takes it as its
 * Cancel (SettingsPanel.actionPerformed: the boxes go back to the settings, the panel closes).
 */
class CancelButtonListener implements ActionListener
{
    private final SettingsPanel panel;

    CancelButtonListener( SettingsPanel panel )
    {
        this.panel = panel;
    }

    public void actionPerformed( ActionEvent e )
    {
        panel.actionPerformed( new ActionEvent( panel.cancelButton, ActionEvent.ACTION_PERFORMED, "Cancel" ) );
    }
}
