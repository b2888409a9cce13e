package com.zenvinor.cca.player;

import com.zenvinor.shared.player.PlayerContext;

import java.applet.Applet;
import java.awt.BorderLayout;

/**
 * The CCA player's applet. init() creates the player; start() loads the course named by the
 * "course" parameter, whose pages are under output/ and the "folder" parameter, and opens its
 * start page, or the page named by the "bookmark" parameter.
 */
public class CCAPlayer extends Applet
{
    public static CoursePlayer playerContext;

    public static PlayerContext getPlayerAppletContext()
    {
        return playerContext;
    }

    public void init()
    {
        setLayout( new BorderLayout() );
        // Tab goes in the order of the player's components (bar, header, page, toolbar), which its
        // focus listeners follow, also where the host's window orders by position (Swing's policy)
        setFocusCycleRoot( true );
        setFocusTraversalPolicy( new java.awt.DefaultFocusTraversalPolicy() );
        playerContext = new CoursePlayer( this );
        // the player's errors go to the user and to the stats log
        com.zenvinor.shared.util.ErrorReporter.setInstance( new com.zenvinor.shared.player.PlayerAiccErrorHandler() );
    }

    public void start()
    {
        playerContext.start( getParameter( "course" ), getParameter( "folder" ), getParameter( "bookmark" ) );
    }

    /**
     * The reflective report's html, which the host's report page (assets/reflectresults.htm) asks
     * the applet for: the report that the page on show builds of the learner's reflections; null
     * when the page builds none.
     */
    public String getReflectiveReportText()
    {
        com.zenvinor.cca.awt.PageAwt page = playerContext == null ? null : playerContext.getCurrentPage();
        return page == null ? null : page.getReflectiveReportText();
    }

    /** The same report for the browsers that take a longer mail body (M_Reflect_MailToBody_Max_NS). */
    public String getReflectiveReportText4Mozilla()
    {
        com.zenvinor.cca.awt.PageAwt page = playerContext == null ? null : playerContext.getCurrentPage();
        return page == null ? null : page.getReflectiveReportText4Mozilla();
    }

    /**
     * What the host page's printScores script (Print Scores) asks the applet for: the score
     * report's html (007 TestSummaryReport), made from the learner's test answers.
     */
    public String getScoreReportHtml()
    {
        return playerContext == null ? null : playerContext.getScoreReportHtml();
    }

    /**
     * What the host's startwin.htm (opened by a link of a text to a course file) asks the applet
     * for: the url of the file to open and the options of its window.
     */
    public String getPopupUrl()
    {
        return playerContext == null ? null : playerContext.getPopupUrl();
    }

    public String getPopupOptions()
    {
        return playerContext == null ? null : playerContext.getPopupOptions();
    }

    public void destroy()
    {
        if( playerContext != null )
        {
            playerContext.tearDown( false, false );
        }
        // a player closed in the middle of an action leaves no action running for the next one
        com.zenvinor.shared.awt.AnimationFlags.active = false;
    }
}
