package com.zenvinor.legacy.player;

/**
 * Marks what the player hides again once the learner is done with it (feedback popups, the end
 * and transition pages).
 */
public interface Hideable
{
}
