package com.zenvinor.cca.awt.assess;

import com.zenvinor.shared.awt.AwtGlobals;

/** The test summary's Go to End (ReviewActionListener), on a task thread: the course end page shows. */
class ReviewTask implements Runnable
{
    private final ReviewActionListener listener;

    ReviewTask( ReviewActionListener listener )
    {
        this.listener = listener;
    }

    public void run()
    {
        AwtGlobals.actionInProgress = true;
        try
        {
            listener.owner.getNavigationMgr().showSpecialPage( com.zenvinor.cca.util.PageInfo.END );
        }
        finally
        {
            AwtGlobals.actionInProgress = false;
        }
    }
}
