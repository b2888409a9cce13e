package com.zenvinor.legacy.awt.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The settings panel's OK button (a click or its key accelerator): the panel takes it as its OK
 * (SettingsPanel.actionPerformed: the settings are applied, the panel closes).
 */
class OkButtonListener implements ActionListener
{
    private final SettingsPanel panel;

    OkButtonListener( SettingsPanel panel )
    {
        this.panel = panel;
    }

    public void actionPerformed( ActionEvent e )
    {
        panel.actionPerformed( new ActionEvent( panel.okButton, ActionEvent.ACTION_PERFORMED, "OK" ) );
    }
}
