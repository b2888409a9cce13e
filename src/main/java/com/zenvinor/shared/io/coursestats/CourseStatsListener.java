package com.zenvinor.shared.io.coursestats;

/**
 * A page or item whose results go into the course statistics (the question and assessment pages,
 * the sim dialog pages).
 */
public interface CourseStatsListener
{
}
