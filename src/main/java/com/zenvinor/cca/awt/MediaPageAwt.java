package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.SimDiaContainer2;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.util.CollectionUtil;
import com.zenvinor.shared.audio.SSAudio;

import java.util.Observable;

/**
 * Base of the html media pages (010 MediaCaptionPage). Like the other html pages
 * (BrowserPageAwt) the page hands the host its start page, with the launch parameters that the
 * media page builds (buildLaunchParams), into the hidden frame when it shows; the start page
 * opens the page's media wrapper. While the page plays its video (its learning point carries
 * video and video is on) the wrapper plays the video with its captions; otherwise the page shows
 * its captions itself, in its caption container (category "dialog_caption_text_container").
 */
public class MediaPageAwt extends BrowserPageAwt
{
    /** The page's attributes (topicPath, category, transcripts ...), as the media page reads them. */
    protected ItemAttributes topicAttributes;

    /** The next launch of the wrapper asks it to pause for repetition (the page left its captions for its audio). */
    protected boolean pauseForRepPending;

    /** Set once the page has set up its following of the audio manager's news. */
    protected boolean initialized;

    /**
     * The container of the page's captions, which it builds one at a time. This is not the
     * player's caption area of the html pages (PageAwt.captionContainer), which the page leaves empty.
     */
    protected ContainerAwt captionContainer;

    public void init( CourseItem target )
    {
        super.init( target );
        // the page's captions by build number; the page builds them when it has any
        setupBuildItems();
        buildEnabled = !itemMap.isEmpty();
        captionContainer = CollectionUtil.findByName( getChildComponents(), "dialog_caption_text_container" );
    }

    /** Whether the page plays its video: its learning point carries video and video is on. */
    public boolean isVideoMode()
    {
        return isVideoAvailable();
    }

    /** Indexes the items the page builds one at a time; the media page indexes its captions. */
    public void setupBuildItems()
    {
    }

    /**
     * Sets the page up; it shows after the page's own setup (afterSetup). A page set up afresh
     * while it shows (its media mode changed) hides first, so that showing it hands the host its
     * wrapper again with the new launch parameters.
     */
    public void setupPage( boolean update )
    {
        if( update && isVisible() )
        {
            setVisible( false );
        }
        super.setupPage( update );
    }

    /** Showing the page starts its captions from the state its setup left (the media page's setVisible). */
    protected boolean showsInSetup()
    {
        return false;
    }

    /** The page shows, then follows the audio manager's news and starts the build of its captions. */
    public void afterSetup()
    {
        super.afterSetup();
        registerObservers();
        processArrival();
    }

    /** Leaves the page: it no longer follows the audio manager's news. */
    public void finishPage( boolean keepState )
    {
        ( (Observable)NavigationAudioController.getInstance() ).deleteObserver( this );
        super.finishPage( keepState );
    }

    /** The page follows the audio manager's news (the audio switched on or off, a clip's end). */
    protected void registerObservers()
    {
        ( (Observable)NavigationAudioController.getInstance() ).addObserver( this );
        initialized = true;
    }

    /** The page has arrived: its caption container starts the build of its captions. */
    protected void processArrival()
    {
        ( (SimDiaContainer2)captionContainer ).startPage();
    }

    /** Stops the audio stream that plays. */
    protected void stopAudioStream()
    {
        SSAudio.StopCurrentAudioStat();
    }

    /** The start page with the page's launch parameters. */
    protected String buildStartUrl()
    {
        return buildLaunchParams();
    }

    /** The start page with its wrapper; the media page adds its launch parameters. */
    protected String buildLaunchParams()
    {
        return super.buildStartUrl();
    }
}
