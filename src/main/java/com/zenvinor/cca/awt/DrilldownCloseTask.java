package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.CoursePlayer;

import java.awt.EventQueue;

/**
 * The drill-down toolbar's close button was pushed: the child page on show hands the player back
 * to the drill-down page that opened it (on the event thread).
 */
class DrilldownCloseTask implements Runnable
{
    private final DrilldownCloseListener listener;

    DrilldownCloseTask( DrilldownCloseListener listener )
    {
        this.listener = listener;
    }

    public void run()
    {
        CoursePlayer player = DrilldownToolbar.getPlayer( DrilldownCloseListener.getToolbar( listener ) );
        if( player == null )
        {
            return;
        }
        final PageAwt page = player.getPlayerState().getCurrentPage();
        if( page != null && page.isDrilldownChild() )
        {
            EventQueue.invokeLater( new Runnable()
            {
                public void run()
                {
                    page.returnPage.returnToParent();
                }
            } );
        }
    }
}
