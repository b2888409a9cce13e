package com.zenvinor.cca.util;

import com.zenvinor.cca.io.course.ItemDescriptor;

import java.util.Hashtable;

/**
 * Makes the data of items that a page builds in its own code rather than reads from its page
 * file, and the effect entries of their ShowEffectItem/HideEffectItem tables.
 */
public class ItemFactory
{
    public static ItemDescriptor createItem( String type, String category, String id, String style )
    {
        return new ItemDescriptor( type, category, id, style );
    }

    /** A text item starts with an empty text ("value"); the page sets its text afterwards. */
    public static ItemDescriptor createTextItem( String type, String category, String id, String style )
    {
        ItemDescriptor item = createItem( type, category, id, style );
        item.setAttribute( "value", "" );
        return item;
    }

    /**
     * One effect of an effect table: its mode ("fly", "fade", "spin" ...), its type ("in" for
     * an entrance, else an exit) and the direction it comes from ("n", "e", "s", "w" or "").
     */
    public static Hashtable createEffect( String mode, String type, String direction )
    {
        Hashtable effect = new Hashtable();
        effect.put( "mode", mode );
        effect.put( "type", type );
        effect.put( "direction", direction );
        return effect;
    }
}
