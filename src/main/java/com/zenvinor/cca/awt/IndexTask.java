package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.AwtGlobals;
import com.zenvinor.shared.player.PlayerContext;

/**
 * The task of an index button (007 IndexActionListener): shows the course's index page. The
 * refresh flag that the listener raised is lowered once the index is asked for.
 */
class IndexTask implements Runnable
{
    private final IndexActionListener listener;

    IndexTask( IndexActionListener listener )
    {
        this.listener = listener;
    }

    public void run()
    {
        try
        {
            ( (CoursePlayer)PlayerContext.getInstance() ).showIndex();
        }
        finally
        {
            AwtGlobals.refreshRequested = false;
        }
    }
}
