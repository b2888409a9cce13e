package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.NavigationTarget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action of the navigation bar's bookmark button, which the course start page shows: the player
 * goes back to the learner's bookmark, the page left off at; without one the course begins, at
 * the page after the start page.
 */
class BookmarkButtonListener implements ActionListener
{
    private final NavigationCenterPanel panel;

    BookmarkButtonListener( NavigationCenterPanel panel, Object unused )
    {
        this.panel = panel;
    }

    public void actionPerformed( ActionEvent e )
    {
        PlayerState player = panel.getPlayer();
        if( player.getBookmark() != null )
        {
            player.navigateTo( new NavigationTarget( player.getBookmark() ) );
        }
        else
        {
            player.next();
        }
    }
}
