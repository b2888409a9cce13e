package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.CourseItem;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.PlayerHost;

import java.awt.Panel;

/**
 * A page of the legacy player as it is shown in the content panel: made from its course data
 * (io.course.Page.createPage) with the host that the player gives every page. The controller
 * activates the page it shows (onActivate) and the page marks itself complete (onComplete).
 */
public class Page extends Panel
{
    /**
     * Set while a page checks that the file it launches can be opened; on Java 1.4.1 the next
     * page waits for the check to end before it starts its own.
     */
    public static boolean urlCheckBusy;

    /** The course data the page is made from. */
    protected CourseItem courseItem;

    /** What the player gives the page: its controller and navigation state. */
    protected PlayerHost host;

    private boolean complete;

    public Page()
    {
        setLayout( null );
    }

    public Page( PlayerHost host, CourseItem courseItem )
    {
        this();
        this.host = host;
        this.courseItem = courseItem;
    }

    /** The page becomes the one the learner sees: it takes the keyboard focus. */
    public void onActivate()
    {
        requestFocus();
    }

    /** The learner has done what the page asks: the page is complete. */
    public void onComplete()
    {
        complete = true;
    }

    public boolean isComplete()
    {
        return complete;
    }

    /** The player's navigation state (the host's). */
    public NavigationState getNavigationState()
    {
        return host == null ? NavigationState.getInstance() : host.getNavigationState();
    }

    public PlayerController getController()
    {
        return host == null ? PlayerController.getInstance() : host.getController();
    }

    /** The player's window (the applet that moves through the course). */
    public PlayerApplet getPlayer()
    {
        return (PlayerApplet)getController().navigator;
    }

    /**
     * The player is under the learner's manual control: what would play on by itself on this
     * page is stopped, the learner moves on when he chooses.
     */
    public void enterManualMode()
    {
        getController().stopAutoplay();
    }
}
