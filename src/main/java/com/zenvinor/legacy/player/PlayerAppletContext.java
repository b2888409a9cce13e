package com.zenvinor.legacy.player;

import com.zenvinor.legacy.io.coursestats.CourseStats;
import com.zenvinor.shared.player.PlayerContext;

/**
 * The legacy player's running player (the PlayerContext that its applet installs): it keeps the
 * learner's course statistics and takes the player down.
 */
public class PlayerAppletContext extends PlayerContext
{
    public PlayerAppletContext( PlayerApplet applet )
    {
        super( applet );
        stats = new CourseStats();
    }

    /** The title that the html pages show in their header: the course's. */
    public String getHeaderTitle()
    {
        return PlayerController.getInstance().getCourse().getTitle();
    }

    /**
     * Print Scores: the host page's printScores script prints the report. A sandboxed host does not
     * let the applet make the script's javascript: url; the host is then handed the score report
     * page (PlayerConstants.SCORES_PAGE), whose script asks the applet for the report's html.
     */
    public void printScores()
    {
        try
        {
            super.printScores();
        }
        catch( SecurityException e )
        {
            showDocumentPath( com.zenvinor.shared.player.PlayerConstants.SCORES_PAGE, "_blank" );
        }
    }

    /** The course the player runs (the controller's). */
    protected Object getCourseData()
    {
        return PlayerController.getInstance() == null ? null : PlayerController.getInstance().getCourse();
    }

    /** The course is complete when the learner was shown every page of it. */
    public void refresh()
    {
        NavigationState state = NavigationState.getInstance();
        int pages = 0;
        com.zenvinor.legacy.io.courseinterface.LessonInfo[] lessons = state == null ? null : state.getCourse().getLessons();
        for( int l = 0; lessons != null && l < lessons.length; l++ )
        {
            com.zenvinor.legacy.io.courseinterface.TopicState[] topics = lessons[l].getTopics();
            for( int t = 0; topics != null && t < topics.length; t++ )
            {
                pages += topics[t].getPages() == null ? 0 : topics[t].getPages().length;
            }
        }
        courseComplete = state != null && ( (CourseStats)stats ).getVisitedCount() >= pages;
        ( (CourseStats)stats ).setCompleted( courseComplete );
    }

    /** Whether the html wrapper has taken the last request (a page waits for it before the next one). */
    public boolean isPlayerReady()
    {
        return !isRequestPending();
    }

    /** The window options of the document the host's startwin.htm opens next (as setPopupOptions). */
    public void setWindowOptions( String options )
    {
        setPopupOptions( options );
    }

    /** The url of the document the host's startwin.htm opens next (as setPopupUrl). */
    public void setWindowUrl( String url )
    {
        setPopupUrl( url );
    }

    /** Hands the document to the host, to show in its frame target. */
    public void openDocument( java.net.URL url, String target )
    {
        showDocument( url, target );
    }

    /**
     * What a link marked to force the learner on does instead of opening its target: the player
     * goes on to the next page (on the navigation's task thread, as the Next button does).
     */
    public void performForcedAction()
    {
        final PlayerNavigator navigator = PlayerController.getInstance().navigator;
        ( (com.zenvinor.shared.awt.PlaybackState)com.zenvinor.legacy.awt.ActionRunner.start( new Runnable()
        {
            public void run()
            {
                navigator.advance();
            }
        } ) ).play();
    }

    /**
     * The name of a topic type, as the topic transition page shows it: the strings table's
     * M_TopicType followed by the type's number (M_TopicType0 ...); "Type n" for a type the table
     * does not name.
     */
    public static String getTypeName( int type )
    {
        String key = "M_TopicType" + type;
        String name = getString( key );
        return name.equals( key ) ? "Type " + type : name;
    }

    /**
     * Takes the player down: the navigation's tasks end, the window's parts and the navigation state
     * go, the event queue of the player is removed, and the context is no longer current.
     */
    public void tearDown( boolean restart, boolean notifyHost )
    {
        ( (PlayerApplet)applet ).free();
        super.tearDown( restart, notifyHost );
    }
}
