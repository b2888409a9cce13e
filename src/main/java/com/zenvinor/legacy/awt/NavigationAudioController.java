package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.AudioNavigationController;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.util.DynamicClassHelper;

/**
 * The legacy player's audio controller: whether the learner has the audio switched on, which the
 * html pages pass on to their content, is the shared audio state (BaseAudioController).
 */
public class NavigationAudioController extends AudioNavigationController implements com.zenvinor.shared.awt.AudioPlayer
{
    /** The legacy player's controller, made (with the audio settings read) on first use. */
    public static synchronized BaseAudioController getInstance()
    {
        if( !( controller instanceof NavigationAudioController ) )
        {
            initialize();
            controller = new NavigationAudioController();
        }
        return controller;
    }

    /** The clip that plays (the page's audio item's) is halted: the player is about to show something else. */
    public static void stop()
    {
        DynamicClassHelper.invokeMethod( null, "StopCurrentAudioStat", null, null, "NavigationAudioController.stop()" );
    }

    /** The page's clip is rewound: played again, it starts from its beginning (before a stop, or a child page). */
    public static void reset()
    {
        getInstance().prepareAudio();
    }

    /** Same as stop: all navigation audio stops (016 ToolbarButtonListener, before a toolbar command). */
    public static void stopAll()
    {
        stop();
    }

    /** A playing clip halts (pauses, where it may); a halted one plays on (the toolbar's Task button). */
    public void togglePause()
    {
        if( audio != null )
        {
            DynamicClassHelper.invokeMethod( audio, IS_PLAYING ? "halt" : "play", null, null, "NavigationAudioController.togglePause()" );
        }
    }
}
