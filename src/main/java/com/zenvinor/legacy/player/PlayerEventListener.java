package com.zenvinor.legacy.player;

/**
 * Marks a legacy panel that takes the learner's input while it is up (the settings panel, the
 * test summary); the player calls nothing through it.
 */
public interface PlayerEventListener
{
}
