package com.zenvinor.legacy.awt.resources;

import com.zenvinor.shared.player.PlayerContext;

import java.net.URL;

/**
 * Shows the resources' documents: the host opens each (showDocument) in a window of its own.
 */
class ResourceViewer
{
    /** The host's window that the documents open in. */
    static final String TARGET = "_blank";

    /** Hands the document (its address) to the host; nothing for none. */
    void display( Object content )
    {
        if( content instanceof URL )
        {
            PlayerContext.getInstance().showDocument( (URL)content, TARGET );
        }
    }
}
