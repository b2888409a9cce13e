package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.AwtController;
import com.zenvinor.shared.awt.BasePanel;

import java.awt.Cursor;

/**
 * Blocks the user's input to the player while a task holds the UI (a page loads): the bar's
 * controls are disabled, so that their actions do not fire, and the player shows the wait
 * cursor. UiLockTask unblocks it and enables the controls again when the task is done.
 */
public class InputBlocker
{
    private final AwtController bar;

    public InputBlocker( AwtController bar )
    {
        this.bar = bar;
    }

    public void block()
    {
        bar.setBarEnabled( false );
        setCursor( Cursor.WAIT_CURSOR );
    }

    public void unblock()
    {
        setCursor( Cursor.DEFAULT_CURSOR );
    }

    /** The cursor over the player's main panel, which holds the bar. */
    private void setCursor( int type )
    {
        BasePanel panel = AwtController.getParentPanel( bar );
        if( panel != null )
        {
            panel.setCursor( Cursor.getPredefinedCursor( type ) );
        }
    }
}
