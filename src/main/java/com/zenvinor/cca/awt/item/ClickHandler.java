package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.shared.awt.FocusRequester;

/**
 * What a click on the play button does while the button offers to replay the page's audio: the
 * page's clip plays again from its start. It runs as a task of its own, away from the AWT event
 * thread, since replaying may reset the page; the focus then goes back to the button.
 */
public class ClickHandler implements Runnable
{
    private final AudioButtonItem button;

    public ClickHandler( AudioButtonItem button )
    {
        this.button = button;
    }

    public void run()
    {
        NavigationAudioController audio = NavigationAudioController.getInstance();
        audio.setAvailable( true );
        audio.refreshAudio();
        FocusRequester.request( button );
    }
}
