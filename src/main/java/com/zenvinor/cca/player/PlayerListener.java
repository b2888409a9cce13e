package com.zenvinor.cca.player;

/**
 * Marks a part of the CCA player that follows the player (pages, toolbars); the shared player's
 * listener under the name the CCA files import.
 */
public interface PlayerListener extends com.zenvinor.shared.player.PlayerListener
{
}
