package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.FocusRequester;
import com.zenvinor.shared.player.PlayerContext;

/**
 * Tells the html wrapper the new size of the caption area (a request such as
 * "assets/html/showCaptionArea.htm?x-showCap=120", loaded into its hidden frame), away from the
 * event thread. The focus requests made meanwhile wait until it is sent.
 */
class CaptionAreaRequest implements Runnable
{
    private final MainPanel2 panel;
    private final String request;

    CaptionAreaRequest( MainPanel2 panel, String request )
    {
        this.panel = panel;
        this.request = request;
    }

    public void run()
    {
        try
        {
            PlayerContext.getPlayer().showDocument( request, "HiddenFrame" );
        }
        finally
        {
            FocusRequester.setPending( false );
            panel.repaintPanel();
        }
    }
}
