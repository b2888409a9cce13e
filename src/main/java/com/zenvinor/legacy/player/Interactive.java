package com.zenvinor.legacy.player;

/**
 * Marks the items the learner acts on (choice buttons, their feedback popups).
 */
public interface Interactive
{
}
