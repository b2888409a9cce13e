package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.shared.audio.AudioWorker;

import java.util.TimerTask;

/**
 * One step of an ImageProgressBar while the page's time runs: the bar's timer runs it every
 * intervalSeconds from the start of the page's clip (or of a timed page's estimated duration,
 * CourseTiming), and the bar runs it once when the audio is switched on or off. The bar is drawn
 * as far as the page's time has gone: for a page timed by its estimated duration, the steps taken
 * of all the steps of that duration; else the bytes of the clip's sound played so far of the
 * whole sound (as SoundProgressContainer's ProgressUpdateTask). A new session (the clip starts
 * from its beginning) counts the steps afresh.
 */
class AutoAdvanceTask extends TimerTask
{
    private final ImageProgressBar bar;

    /** The steps start from the beginning (at the first run). */
    private boolean newSession;

    AutoAdvanceTask( ImageProgressBar owner, ImageProgressBar bar, boolean newSession )
    {
        this.bar = bar;
        this.newSession = newSession;
    }

    public void run()
    {
        if( newSession )
        {
            ImageProgressBar.setFrame( bar, 0 );
            newSession = false;
        }
        int step = ImageProgressBar.incrementFrame( bar );
        PageAwt page = bar.getParentPage();
        if( page != null && page.useEstimatedDuration() )
        {
            int total = (int)( page.getEstimatedPageDuration() / bar.intervalSeconds );
            bar.setTotal( total );
            bar.updateProgress( Math.min( step, total ) );
        }
        else
        {
            long length = AudioWorker.getLength();
            bar.setTotal( (int)length );
            bar.updateProgress( (int)Math.min( AudioWorker.getBookmark(), length ) );
        }
    }
}
