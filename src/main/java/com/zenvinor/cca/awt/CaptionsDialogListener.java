package com.zenvinor.cca.awt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The window listener of the caption window (CaptionsDialog): the user closing the window hides
 * it, and the navigation bar's caption button, which opened it, is no longer checked.
 */
class CaptionsDialogListener extends WindowAdapter
{
    private final CaptionsDialog owner;
    private final CaptionsDialog target;

    CaptionsDialogListener( CaptionsDialog owner, CaptionsDialog target )
    {
        this.owner = owner;
        this.target = target;
    }

    public void windowClosing( WindowEvent e )
    {
        target.hide();
        if( NavigationBar.getInstance().getActiveComponent() instanceof NavBarAwt )
        {
            ( (NavBarAwt)NavigationBar.getInstance().getActiveComponent() ).setCaptionChecked( false );
        }
    }
}
