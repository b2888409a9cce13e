package com.zenvinor.shared.player;

/**
 * Marks an object (a page) that follows the running player (PlayerContext), as PlayerListener
 * does for the CCA player.
 */
public interface PlayerContextListener
{
}
