package com.zenvinor.cca.io.coursestats;

/**
 * The learner's course statistics of a player that keeps them (PlayerContext.getStats()): a course
 * whose index is gated opens its index only once the statistics allow it.
 */
public interface StatsProvider
{
    Stats getCourseStats();

    /** What the statistics allow. */
    interface Stats
    {
        boolean isIndexEnabled();
    }
}
