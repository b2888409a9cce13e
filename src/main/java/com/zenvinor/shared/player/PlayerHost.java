/*
 * A host contract for players: it releases itself, resolves content strings against a player
 * context and applet, and attaches a view.
 */
package com.zenvinor.shared.player;

import com.zenvinor.shared.awt.ViewComponent;

import java.applet.Applet;

public interface PlayerHost
{
    void release();


    String resolveContent(String s, PlayerContext playerContext, Applet applet);


    void attachView(ViewComponent displayArea);
}
