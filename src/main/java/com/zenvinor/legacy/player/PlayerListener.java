package com.zenvinor.legacy.player;

/**
 * Marks a legacy panel or page that follows the running player (the settings panel, the test
 * summary); the player calls nothing through it.
 */
public interface PlayerListener extends com.zenvinor.shared.player.PlayerListener
{
}
