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

    /** Whether the html wrapper has taken the last request (a page waits for it before the next one). */
    public boolean isPlayerReady()
    {
        return !isRequestPending();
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
