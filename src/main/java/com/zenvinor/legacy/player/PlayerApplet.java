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
        add( contentPanel, BorderLayout.CENTER );
        add( navigationPanel, BorderLayout.SOUTH );
        add( com.zenvinor.legacy.awt.HeaderPanel.getInstance(), BorderLayout.NORTH );
        new NavigationState( course );
        controller = new PlayerController( this, course, this, contentPanel );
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

    /** The test starts: its first page (the one after the start page) is shown in test mode (state code 6). */
    public void startTest()
    {
        if( getState().next() )
        {
            NavigationState.setStateCode( 6 );
            controller.showCurrentPage();
        }
    }

    /** The test is over: the player leaves test mode and moves on to the page after it. */
    public void finishTest()
    {
        NavigationState.setStateCode( 0 );
        advance();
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
