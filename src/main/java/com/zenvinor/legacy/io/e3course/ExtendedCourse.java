package com.zenvinor.legacy.io.e3course;

/**
 * A course of its own inside the navigation (an e3 course). In simple mode the navigation's current
 * item is one, and its version is the one the version box shows.
 */
public interface ExtendedCourse
{
    String getVersion();
}
