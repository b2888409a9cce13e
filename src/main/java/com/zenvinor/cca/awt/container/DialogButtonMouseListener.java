package com.zenvinor.cca.awt.container;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the settings dialog's OK button applies the settings that the rows show, then the
 * dialog closes; Cancel only closes it.
 */
class DialogButtonMouseListener extends MouseAdapter
{
    private final SettingsContainerAwt owner;

    DialogButtonMouseListener( SettingsContainerAwt owner )
    {
        this.owner = owner;
    }

    static void buttonChosen( SettingsContainerAwt owner, Object button )
    {
        if( button == owner.okButton )
        {
            owner.applySettings();
        }
        owner.activateFocusItem();
    }

    public void mouseClicked( MouseEvent e )
    {
        buttonChosen( owner, e.getSource() );
    }
}
