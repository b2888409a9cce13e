/*
 * Handles video-button clicks. Each click reports a toolbar action to the session first. Then,
 * unless toggles are blocked, it saves the new video setting, passes it to the player and updates
 * the navigation bar's video state.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VideoToggleListener implements ActionListener {
    private final NavigationRightPanel owner;

    public void actionPerformed(ActionEvent e) {

        CoursePlayer coursePlayer = ((CoursePlayer)PlayerContext.getPlayer());    
        coursePlayer.getSession().onToolbarAction();

        // While blocked, the click still counts as a toolbar action but changes no setting.
        if( !AwtFlags.blockToggles ) // toggling is skipped while blocked
        {             
            boolean oldEnabled = AppSettings.isVideoEnabled();
            // The requested state is the inverse of the button's checked flag at event time, so
            // checked true gives enabled false.
            boolean enabled = ! ((zb)owner.videoButton).isChecked();    
            
            // Settings, player and navigation bar change only when the value differs, so a click
            // that yields the current value has no further effect.
            if (enabled != oldEnabled) {
                AppSettings.getInstance().put( "USER_VIDEO_ENABLED", ((enabled)?"true":"false") );
                
                PlayerContext.getPlayer().setVideoEnabled( enabled );
                
                NavigationBar.getInstance().setVideoDisabled(!enabled);
            }
        } 
    }

    public VideoToggleListener(NavigationRightPanel owner) {
        this.owner = owner;
        
    }
}
