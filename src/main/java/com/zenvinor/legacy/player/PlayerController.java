package com.zenvinor.legacy.player;

import com.zenvinor.legacy.awt.ActionRunner;
import com.zenvinor.legacy.io.course.Bookmark;
import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.io.coursestats.CourseStats;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Window;

/**
 * The legacy player's controller (one at a time, getInstance()): it holds the course, shows the
 * navigation state's current page in the window's content panel and stops what runs on a page
 * when the player moves away from it. It is the host that the pages are made with.
 */
public class PlayerController implements PlayerHost
{
    private static PlayerController instance;

    /** What moves the player through the course (the applet). */
    public PlayerNavigator navigator;

    private final CourseInfo course;

    /** The player's window (the applet), which dialogs are shown over. */
    private final Container container;

    /** Where the current page is shown. */
    private final Panel contentPanel;

    PlayerController( PlayerNavigator navigator, CourseInfo course, Container container, Panel contentPanel )
    {
        this.navigator = navigator;
        this.course = course;
        this.container = container;
        this.contentPanel = contentPanel;
        instance = this;
    }

    public static PlayerController getInstance()
    {
        return instance;
    }

    public CourseInfo getCourse()
    {
        return course;
    }

    public Container getContainer()
    {
        return container;
    }

    public PlayerController getController()
    {
        return this;
    }

    public NavigationState getNavigationState()
    {
        return NavigationState.getInstance();
    }

    /**
     * Shows the navigation state's current page in the content panel, and keeps its place as the
     * learner's bookmark (the course resumes there).
     * The page is made from its course data, state.getPageData().createPage(this), and replaces
     * the content panel's page (the page before is hidden first); it is shown, then activated.
     */
    void showCurrentPage()
    {
        NavigationState state = getNavigationState();
        CourseStats stats = (CourseStats)PlayerContext.getInstance().getStats();
        stats.setBookmark( new Bookmark( state.getLessonIndex() + "." + state.getTopicIndex() + "." + state.getPageIndex() ) );
        com.zenvinor.legacy.awt.Page old = state.getCurrentPage();
        if( old != null )
        {
            old.setVisible( false );
        }
        com.zenvinor.legacy.awt.Page page = state.getPageData().createPage( this );
        contentPanel.removeAll();
        state.setCurrentPage( page );
        contentPanel.add( page, java.awt.BorderLayout.CENTER );
        contentPanel.validate();
        page.setVisible( true );
        page.onActivate();
    }

    /** Whether the player takes the learner's keyboard and mouse (the html pages tell their content). */
    public InputStates getInputStates()
    {
        return new InputStates();
    }

    /** Closes the dialogs and popup windows that are open over the player's window. */
    public void closePopups()
    {
        Container c = container;
        while( c != null && !( c instanceof Frame ) )
        {
            c = c.getParent();
        }
        if( c == null )
        {
            return;
        }
        Window[] owned = ( (Frame)c ).getOwnedWindows();
        for( int i = 0; i < owned.length; i++ )
        {
            if( owned[i].isVisible() )
            {
                owned[i].dispose();
            }
        }
    }

    /**
     * Stops the tasks that play on by themselves (the navigation's task threads), all but the one
     * that calls.
     */
    public void stopAutoplay()
    {
        ActionRunner.stopAll();
    }

    /** The player is taken down: its tasks end and there is no controller until the next one. */
    void release()
    {
        closePopups();
        ActionRunner.stopAll();
        contentPanel.removeAll();
        if( instance == this )
        {
            instance = null;
        }
    }
}
