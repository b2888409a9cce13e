package com.zenvinor.shared.player;

/**
 * Marks the player's own pages and panels (the transition page, the learning points' list), which
 * read what they show from the running player (PlayerContext) rather than from the course.
 */
public interface PlayerContextAware
{
}
