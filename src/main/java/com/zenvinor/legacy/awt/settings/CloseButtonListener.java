package com.zenvinor.legacy.awt.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The settings panel's close button: as Cancel, the boxes go back to the settings and the panel
 * closes (through its toggle).
 */
class CloseButtonListener implements ActionListener
{
    private final SettingsPanel panel;

    CloseButtonListener( SettingsPanel panel )
    {
        this.panel = panel;
    }

    public void actionPerformed( ActionEvent e )
    {
        panel.reloadSettings();
        panel.activateToggle();
    }
}
