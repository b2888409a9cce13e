package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PageState;
import com.zenvinor.shared.player.PlayerContext;

/**
 * The navigation bar's bookmark button, loaded by name. The course start page shows it (as its
 * "Begin course" button); on every other page it is hidden and disabled.
 */
public class ac extends zb
{
    public void updateVisibility()
    {
        boolean shown = ( (CoursePlayer)PlayerContext.getPlayer() ).getPlayerState().getPageState().getState() == PageState.COURSE_START;
        setEnabled( shown );
        setVisible( shown );
    }
}
