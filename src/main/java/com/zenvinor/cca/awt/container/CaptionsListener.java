package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The caption button of the navigation bar: switches the closed captions of the page's audio
 * on (button checked) or off. The choice is kept in the USER_CAPTIONS_ON setting and told to
 * the player's listeners as the CAPTIONS_ON change.
 */
class CaptionsListener implements ActionListener
{
    private final NavigationRightPanel owner;

    CaptionsListener( NavigationRightPanel owner )
    {
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent e )
    {
        ((CoursePlayer)PlayerContext.getPlayer()).getSession().onToolbarAction();
        if( AwtFlags.blockToggles )
        {
            return;
        }
        boolean on = owner.isCaptionButtonChecked();
        boolean old = AppSettings.getInstance().getBoolean( "USER_CAPTIONS_ON", false );
        if( on != old )
        {
            AppSettings.getInstance().put( "USER_CAPTIONS_ON", on ? "true" : "false" );
            PlayerContext.getPlayer().firePropertyChange( "CAPTIONS_ON", old, on );
        }
    }
}
