package com.zenvinor.legacy.io.courseinterface;

/**
 * Makes the course interface objects that the player puts together itself (not read from the
 * course file): the item groups of its built pages.
 */
public class InstanceManager
{
    public static ItemGroup createItemGroup()
    {
        return new ItemGroup();
    }

    /** The group of a player's page with its page type and badge (004 TestStatusPage). */
    public static CourseInstance createInstance()
    {
        return new CourseInstance();
    }

    /** Same as createItemGroup. */
    public static ItemGroup createGroup()
    {
        return createItemGroup();
    }
}
