package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The video min/max button of the navigation bar: checked shows the page's video at the larger
 * size. The choice is kept in the USER_VIDEO_MAX setting (which the video pages read) and told
 * to the player's listeners as the VIDEO_MODE change.
 */
class VideoMinMaxListener implements ActionListener
{
    private final NavigationRightPanel owner;

    VideoMinMaxListener( NavigationRightPanel owner )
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
        boolean max = owner.videoMinMaxButton.isChecked();
        boolean old = AppSettings.getInstance().getBoolean( "USER_VIDEO_MAX", false );
        if( max != old )
        {
            AppSettings.getInstance().put( "USER_VIDEO_MAX", max ? "true" : "false" );
            PlayerContext.getPlayer().firePropertyChange( "VIDEO_MODE", old, max );
        }
    }
}
