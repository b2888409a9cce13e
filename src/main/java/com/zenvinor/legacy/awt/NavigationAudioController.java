package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.BaseAudioController;

/**
 * The legacy player's audio controller: whether the learner has the audio switched on, which the
 * html pages pass on to their content, is the shared audio state (BaseAudioController).
 */
public class NavigationAudioController extends BaseAudioController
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
}
