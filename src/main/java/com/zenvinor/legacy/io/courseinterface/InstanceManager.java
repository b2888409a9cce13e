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

    /** Same as createItemGroup. */
    public static ItemGroup createGroup()
    {
        return createItemGroup();
    }
}
