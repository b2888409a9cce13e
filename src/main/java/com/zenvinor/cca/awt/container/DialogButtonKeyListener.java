package com.zenvinor.cca.awt.container;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The keys of the settings dialog's OK and Cancel buttons: Enter or Space chooses the button, as
 * a click does; Tab on Cancel, the dialog's last button, goes round to the close button, so the
 * focus stays in the dialog.
 */
class DialogButtonKeyListener extends KeyAdapter
{
    private final SettingsContainerAwt owner;

    DialogButtonKeyListener( SettingsContainerAwt owner )
    {
        this.owner = owner;
    }

    public void keyPressed( KeyEvent e )
    {
        int keyCode = e.getKeyCode();
        if( e.getModifiers() != 0 )
        {
            return;
        }
        if( keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_SPACE )
        {
            e.consume();
            DialogButtonMouseListener.buttonChosen( owner, e.getSource() );
        }
        else if( keyCode == KeyEvent.VK_TAB && e.getSource() == owner.cancelButton )
        {
            e.consume();
            owner.closeButton.requestFocus();
        }
    }
}
