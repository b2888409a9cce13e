package com.zenvinor.shared.player;

import com.zenvinor.shared.awt.DisplayArea;

import java.applet.Applet;

public interface PlayerHost
{
    void release();


    /**
     * The result may depend on the player context and applet, not just s.
     */
    String resolveContent(String s, PlayerContext playerContext, Applet applet);


    void attachView(DisplayArea displayArea);
}
