package com.zenvinor.cca.util;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.NavigationRightPanel;
import com.zenvinor.cca.awt.item.AutoAdvanceItem;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.StatusEvent;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.EventQueue;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The time of the page on show. A page timed by its estimated duration (PageAwt.useEstimatedDuration:
 * no clip of its own plays) runs for that many seconds as a clip would: the audio controller's
 * observers (the "click Next" hint, a progress bar) are told that it plays (1), and once the time
 * has passed that it has played to its end (10). When the page's time has run out, its clip's or
 * its estimated duration, and the learner has auto advance on (the navigation bar's auto-advance
 * button), the player goes on to the next page.
 */
public class CourseTiming implements Observer
{
    private static CourseTiming instance;

    /** Ends the estimated duration of the page on show; a daemon, so that it does not keep the program alive. */
    private Timer end;

    /** The page on show, and when it came. */
    private PageAwt page;
    private long start;

    public static synchronized CourseTiming getInstance()
    {
        if( instance == null )
        {
            instance = new CourseTiming();
        }
        return instance;
    }

    /**
     * The page is on show (PlayerState.changePage): its time starts. A timed page tells that it
     * plays once the page change is over (the bar takes news again then).
     */
    public synchronized void pageStarted( final PageAwt shown )
    {
        if( end != null )
        {
            end.cancel();
            end = null;
        }
        page = shown;
        start = System.currentTimeMillis();
        NavigationAudioController audio = NavigationAudioController.getInstance();
        audio.addObserver( this );
        audio.setActive( true );
        if( shown.useEstimatedDuration() && shown.getEstimatedPageDuration() > 0 )
        {
            EventQueue.invokeLater( new Runnable()
            {
                public void run()
                {
                    post( shown, 1 );
                }
            } );
            end = new Timer( "CourseTiming", true );
            end.schedule( new TimerTask()
            {
                public void run()
                {
                    post( shown, 10 );
                }
            }, shown.getEstimatedPageDuration() * 1000L );
        }
    }

    /** Whether the estimated duration of the page on show has passed (a page without one: at once). */
    public synchronized boolean isEstimatedDurationElapsed()
    {
        return page == null || System.currentTimeMillis() - start >= page.getEstimatedPageDuration() * 1000L;
    }

    /** Tells the audio controller's observers the timed page's status, while it is still on show. */
    private void post( PageAwt timed, int status )
    {
        synchronized( this )
        {
            if( timed != page || currentPage() != timed )
            {
                return;
            }
        }
        NavigationAudioController.getInstance().postStatus( new StatusEvent( status ) );
    }

    private static PageAwt currentPage()
    {
        PlayerState state = state();
        return state == null ? null : state.getCurrentPage();
    }

    private static PlayerState state()
    {
        return PlayerContext.getPlayer() instanceof CoursePlayer ? ( (CoursePlayer)PlayerContext.getPlayer() ).getPlayerState() : null;
    }

    /** The audio's news: a clip that starts arms the auto advance again, one that has played to its end may take the player on. */
    public void update( Observable source, Object news )
    {
        if( news instanceof StatusEvent )
        {
            int status = ( (StatusEvent)news ).getStatus();
            if( status == 1 )
            {
                NavigationAudioController.getInstance().setActive( true );
            }
            else if( status == 10 )
            {
                // on the event thread, as the Next button's action runs, away from the clip's or timer's thread
                EventQueue.invokeLater( new Runnable()
                {
                    public void run()
                    {
                        advance();
                    }
                } );
            }
        }
    }

    /** Goes on to the next page when the learner, the audio controller and the page all let it. */
    private void advance()
    {
        PlayerState state = state();
        PageAwt shown = currentPage();
        if( shown == null || NavigationBar.getInstance() == null )
        {
            return;
        }
        NavigationRightPanel bar = NavigationBar.getInstance().getRightPanel();
        AutoAdvanceItem button = bar == null ? null : (AutoAdvanceItem)bar.getAutoAdvanceButton();
        if( button != null && button.canAutoAdvance() && NavigationAudioController.getInstance().isActive()
            && shown.isAutoAdvance() && state.hasNext() )
        {
            state.next();
        }
    }
}
