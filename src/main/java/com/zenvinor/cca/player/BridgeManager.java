package com.zenvinor.cca.player;

import com.zenvinor.shared.awt.JsBridge;

/**
 * The player's script bridges: the holders whose content is mirrored on the host page, such as
 * the audio holder of an html page (the object in the host page's script that plays the page's
 * audio). The player closes them when it is taken down.
 */
public class BridgeManager
{
    /** The host page's holder of the html page's audio; null while the page on show has none. */
    private JsBridge audioHolder;

    public JsBridge getAudioHolder()
    {
        return audioHolder;
    }

    /** Releases the holders. */
    public void close()
    {
        if( audioHolder != null )
        {
            audioHolder.dispose();
            audioHolder = null;
        }
    }
}
