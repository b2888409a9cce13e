/*
 * Runnable that switches video off for the user. It stores "false" under USER_VIDEO_ENABLED in the
 * shared settings, disables video on the player context and flags the settings manager as
 * modified. It then asks the navigator to show the page again, using the page's location id.
 */
package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.SettingsManager;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.util.Hashtable;

class DisableVideoTask
    implements Runnable
{

    public void run()
    {
        ((Hashtable)Settings.getInstance()).put("USER_VIDEO_ENABLED", "false");
        ((PlayerContext)playerContext).setVideoEnabled(false);
        SettingsManager.getInstance().setModified(true);
        playerContext.getNavigator().showPage(page.getLocID());
    }

    DisableVideoTask(RemoteControl remoteControl, MediaPlayer playerContext, PageAwt page)
    {
        this.remoteControl = remoteControl;
        this.playerContext = playerContext;
        this.page = page;
    }

    private final RemoteControl remoteControl;
    private final PageAwt page;
    private final MediaPlayer playerContext;
}
