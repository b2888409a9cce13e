package com.zenvinor.legacy.player;

import com.zenvinor.legacy.io.CourseInfoFile;
import com.zenvinor.legacy.io.UrlBases;
import com.zenvinor.legacy.io.courseinterface.CourseInfo;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The legacy player's applet. init() installs the player (its PlayerAppletContext), loads the
 * course file named by the "course" parameter (resolved against the code base) and places the
 * navigation on its first page; start() shows that page and installs the player's event queue
 * (Ctrl+double-click: version box). The applet is the navigator that the buttons move through
 * the course. Its window has the content panel for the page and, below it, the panel for the
 * navigation bar.
 */
public class PlayerApplet extends Applet implements PlayerNavigator
{
    PlayerAppletContext context;

    private PlayerController controller;

    /** Where the current page is shown. */
    Panel contentPanel;

    /** Where the navigation bar goes. */
    Panel navigationPanel;

    private Queue eventQueue;

    /** Under the page: the pause button; its indicator is the navigation bar's page indicator. */
    public com.zenvinor.legacy.awt.ProgressBar progressBar;

    /** The navigation bar: Previous, the page indicator, Next Topic, Next. */
    com.zenvinor.legacy.awt.NavigationBar navigationBar;

    public void init()
    {
        setLayout( new BorderLayout() );
        context = new PlayerAppletContext( this );
        CourseInfo course;
        boolean section508 = com.zenvinor.shared.util.AppSettings.getInstance().isAccessibilityEnabled();
        try
        {
            CourseInfoFile file = new CourseInfoFile();
            InputStream in = new URL( UrlBases.courseBase(), getParameter( "course" ) ).openStream();
            try
            {
                file.load( in );
            }
            finally
            {
                in.close();
            }
            if( section508 )
            {
                // Section 508 mode: the course's "_508" file (course_508.dat) is read in its place
                in = file.getCourseAltUrl().openStream();
                try
                {
                    file.load( in );
                }
                finally
                {
                    in.close();
                }
            }
            course = (CourseInfo)file.getValue();
        }
        catch( IOException e )
        {
            context.release();
            throw new IllegalStateException( "cannot read the course " + getParameter( "course" ) + ": " + e );
        }
        contentPanel = new Panel( new BorderLayout() );
        navigationPanel = new Panel( new BorderLayout() );
        // above the page: the content toolbar (016 ContentToolbar), whose buttons the host page's script shows
        contentToolbar = section508 ? new com.zenvinor.legacy.awt.accessibility.ToolBarAccessible() : new com.zenvinor.legacy.awt.ContentToolbar();
        Panel centre = new Panel( new BorderLayout() );
        centre.add( contentToolbar, BorderLayout.NORTH );
        centre.add( contentPanel, BorderLayout.CENTER );
        add( centre, BorderLayout.CENTER );
        add( navigationPanel, BorderLayout.SOUTH );
        add( com.zenvinor.legacy.awt.HeaderPanel.getInstance(), BorderLayout.NORTH );
        new NavigationState( course );
        controller = new PlayerController( this, course, this, contentPanel );
        com.zenvinor.legacy.awt.HeaderPanel.getInstance().showPrintButton( course );
        navigationBar = section508 ? new com.zenvinor.legacy.awt.accessibility.NavigationBarAccessible( this, controller )
            : new com.zenvinor.legacy.awt.NavigationBar( this, controller );
        navigationPanel.add( navigationBar, BorderLayout.CENTER );
        progressBar = new com.zenvinor.legacy.awt.ProgressBar( navigationBar );
        navigationPanel.add( progressBar, BorderLayout.NORTH );
    }

    public void start()
    {
        if( eventQueue == null )
        {
            eventQueue = new Queue( controller );
            eventQueue.install();
            controller.showCurrentPage();
        }
    }

    /** The host takes the applet down (its page is left or closed). */
    public void destroy()
    {
        if( context != null )
        {
            context.tearDown( false, false );
        }
    }

    public NavigationState getState()
    {
        return NavigationState.getInstance();
    }

    public NavigationState getNavigationState()
    {
        return getState();
    }

    /** The content toolbar above the page (the host page's script shows its buttons: showButton, showToggleButton). */
    com.zenvinor.legacy.awt.ContentToolbar contentToolbar;

    public com.zenvinor.legacy.awt.ContentToolbar getContentToolbar()
    {
        return contentToolbar;
    }

    public PlayerController getController()
    {
        return controller;
    }

    public void advance()
    {
        controller.showNextPage();
    }

    public void navigateBack()
    {
        controller.showPreviousPage();
    }

    /** The navigation bar shows the state: its buttons' enabled states, the page indicator. */
    public void refresh()
    {
        if( navigationBar != null )
        {
            navigationBar.update( getState() );
        }
    }

    /** The test of the topic shown starts (again) from its summary: its first question is shown. */
    public void startTest()
    {
        controller.startTest();
    }

    /** The test is over (Next on its last question): its score is recorded and its results shown. */
    public void finishTest()
    {
        controller.finishTest();
    }

    /** The test taken (or last finished) in the topic shown; null outside a test. */
    public TestSession getCurrentTest()
    {
        return controller.getCurrentTest();
    }

    /** Goes to page p of topic t of lesson l (reload: show it again even if it is shown). */
    public void navigateTo( int l, int t, int p, boolean reload )
    {
        controller.goTo( l, t, p, reload );
    }

    /** An event of a results row: 23 takes the test of topic t of lesson l (again). */
    public void sendEvent( int event, int l, int t, Object session )
    {
        if( event == 23 && getState().moveTo( l, t, 0 ) )
        {
            controller.startTest();
        }
    }

    /**
     * What the host page's score script asks the applet for (Print Scores): the score report's
     * html (004 ScoreReportPage), made from the learner's scores and progress as they are now.
     */
    public String getScoreReportHtml()
    {
        if( context == null )
        {
            return null;
        }
        context.refresh();
        return new ScoreReportPage().renderScoreTable();
    }

    /**
     * What the host page's report script asks the applet for: the reflective report's html (015
     * ReflectiveReportPage), made of what the learner typed on the reflective pages left so far.
     */
    public String getReflectiveReportText()
    {
        return new com.zenvinor.legacy.awt.ReflectiveReportPage().buildReport();
    }

    public void cancelDialogs()
    {
        controller.closePopups();
    }

    /** The user leaves the course: the player is closed and the host told. */
    public void exit()
    {
        context.closePlayer();
    }

    /** Frees what the player made: its controller and tasks, the navigation state, the event queue. */
    void free()
    {
        if( controller != null )
        {
            controller.release();
            controller = null;
        }
        if( getState() != null )
        {
            getState().release();
        }
        if( navigationBar != null )
        {
            navigationBar.release();
            navigationBar = null;
        }
        com.zenvinor.shared.util.ComponentRegistry.freeResources();
        com.zenvinor.legacy.awt.HeaderPanel.release();
        // the next player picks its text items (plain or Section 508) from its own settings
        com.zenvinor.legacy.awt.HyperlinkTextPageItemFactory.reset();
        com.zenvinor.legacy.awt.ResizableToggleButtonFactory.reset();
        com.zenvinor.legacy.awt.TextAreaFactory.reset();
        com.zenvinor.legacy.awt.learningpoints.LearningPointsContainerFactory.reset();
        if( contentToolbar != null )
        {
            contentToolbar.clearAll();
        }
        // a player paused when it was closed does not leave the next one paused
        com.zenvinor.shared.awt.AnimationFlags.suspended = false;
        if( eventQueue != null )
        {
            eventQueue.remove();
            eventQueue = null;
        }
        removeAll();
        context = null;
    }

    /** The player's event queue, which the player removes again when it is taken down. */
    private static class Queue extends PlayerEventQueue
    {
        private boolean installed;

        Queue( PlayerController controller )
        {
            super( controller );
        }

        /**
         * Takes the events of the window. A host that runs the applet in its sandbox (an unsigned
         * jar) does not let it: the player then runs on the host's queue, without the version box.
         */
        void install()
        {
            try
            {
                Toolkit.getDefaultToolkit().getSystemEventQueue().push( this );
                installed = true;
            }
            catch( SecurityException e )
            {
                System.out.println( "PlayerApplet: the host keeps its event queue: " + e );
            }
        }

        void remove()
        {
            if( installed )
            {
                pop();
            }
        }
    }
}
