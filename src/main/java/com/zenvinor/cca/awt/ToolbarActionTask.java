package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.player.PlayerContext;

/**
 * What a toolbar's close button (close index, close about) does, run as a task: the page that was
 * shown before the index or about page is on show again and goes on where it was. The busy flag
 * that the listener set is cleared when the task ends.
 */
class ToolbarActionTask implements Runnable
{
    private final ToolbarActionListener listener;

    ToolbarActionTask( ToolbarActionListener listener )
    {
        this.listener = listener;
    }

    public void run()
    {
        try
        {
            PlayerState state = ( (CoursePlayer)PlayerContext.getInstance() ).getPlayerState();
            PageAwt back = state.getPreviousPage();
            if( back != null && back != state.getCurrentPage() )
            {
                state.beginPage( back );
            }
        }
        finally
        {
            AnimationFlags.active = false;
        }
    }
}
