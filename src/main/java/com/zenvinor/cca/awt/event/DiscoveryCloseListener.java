package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The close item ("discovery_close") of a discovery page's child page: the child page on show
 * hands the player back to the discovery page that opened it.
 */
public class DiscoveryCloseListener implements ActionListener
{
    public void actionPerformed( ActionEvent event )
    {
        PageAwt page = ( (CoursePlayer)PlayerContext.getPlayer() ).getPlayerState().getCurrentPage();
        if( page != null && page.returnPage != null )
        {
            page.returnPage.returnToParent();
        }
    }
}
