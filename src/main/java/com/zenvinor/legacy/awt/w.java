package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.g;
import com.zenvinor.legacy.player.a;

/**
 * The view of a reflective item page (io.course.ReflectivePage2, which loads it by this name): a
 * ReflectiveItemPage, with its title, author and code.
 */
public class w extends ReflectiveItemPage
{
    public w( a host, g item )
    {
        super( host, item );
    }
}
