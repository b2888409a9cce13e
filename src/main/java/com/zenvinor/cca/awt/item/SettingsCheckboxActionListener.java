package com.zenvinor.cca.awt.item;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A click on a row of the settings list (or Enter or Space on it): the row toggles. The source
 * is the item whose action this is, the row itself.
 */
class SettingsCheckboxActionListener implements ActionListener
{
    private final SettingsCheckboxItem owner;

    SettingsCheckboxActionListener( SettingsCheckboxItem owner, Object source )
    {
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent e )
    {
        owner.toggle();
    }
}
