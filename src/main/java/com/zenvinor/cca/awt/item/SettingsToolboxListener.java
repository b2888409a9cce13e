package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.awt.AccessibilityOptionsDialog;
import com.zenvinor.shared.util.AppSettings;

/**
 * The Settings button's action, run under the UI lock: the button has just been switched on or
 * off, and the settings dialog opens or closes with it. While a screen reader reads the player (SCREEN_READER_MODE)
 * the settings are offered in the accessibility options dialog, whose plain controls a screen
 * reader reads; once it is closed the button is off again.
 */
class SettingsToolboxListener implements Runnable
{
    private final SettingsToolboxButton button;

    SettingsToolboxListener( SettingsToolboxButton button )
    {
        this.button = button;
    }

    public void run()
    {
        if( AppSettings.getInstance().isScreenReaderMode() )
        {
            AccessibilityOptionsDialog.showSettingsDialog( button );
            button.setChecked( false );
            return;
        }
        button.setDialogVisible( button.isChecked() );
    }
}
