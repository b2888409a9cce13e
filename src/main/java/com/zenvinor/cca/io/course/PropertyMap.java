package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.ItemAttributes;

import java.util.Hashtable;

/**
 * An attribute set that the player builds in code (for a container or item it makes itself,
 * such as the parts of a scroll container), starting empty.
 */
public class PropertyMap extends ItemAttributes
{
    public PropertyMap()
    {
        super( new Hashtable() );
    }
}
