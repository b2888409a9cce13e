package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Tab on the Help button, the last item of the header: Tab moves the focus on to the first item of
 * the page shown, Shift+Tab back to the Exit button.
 */
class HelpKeyListener extends KeyAdapter
{
    private final HeaderPanel owner;

    HelpKeyListener( HeaderPanel owner )
    {
        this.owner = owner;
    }

    public void keyPressed( KeyEvent e )
    {
        if( e.getKeyCode() != KeyEvent.VK_TAB )
        {
            return;
        }
        Component next;
        if( e.isShiftDown() )
        {
            next = owner.getExitButton();
        }
        else
        {
            PageAwt page = ( (CoursePlayer)PlayerContext.getPlayer() ).getPlayerState().getCurrentPage();
            next = page == null ? null : page.getFirstItemFocus();
        }
        if( next != null )
        {
            next.requestFocus();
            e.consume();
        }
    }
}
