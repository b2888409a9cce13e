package com.zenvinor.legacy.player;

/**
 * Marks what shows the player's navigation state (the learning points' list), which follows the
 * place of the navigation.
 */
public interface PlayerStateListener
{
}
