package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.player.PlayerState;

/**
 * An item that follows the player's navigation state: it is told when another state (a new
 * player) takes over (006 ResizableButtonItem).
 */
public interface SessionListener
{
    void onPlayerChanged( PlayerState session );
}
