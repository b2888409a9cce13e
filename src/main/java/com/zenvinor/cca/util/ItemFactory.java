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

    /** The data of a container made in code: its id, style and type (its items are added to it). */
    public static com.zenvinor.cca.io.courseinterface.CourseInitParams createContainer( String id, String style, String type )
    {
        return new com.zenvinor.cca.io.courseinterface.CourseInitParams( type, null, id, style );
    }

    /** The first container of the category among the page's containers, or null. */
    public static com.zenvinor.cca.io.courseinterface.CourseInitParams findContainer( com.zenvinor.cca.io.courseinterface.ContainerData[] containers, String category )
    {
        for( int i = 0; containers != null && i < containers.length; i++ )
        {
            if( containers[i] instanceof com.zenvinor.cca.io.courseinterface.CourseInitParams
                && category.equals( ( (com.zenvinor.cca.io.courseinterface.CourseInitParams)containers[i] ).getCategory() ) )
            {
                return (com.zenvinor.cca.io.courseinterface.CourseInitParams)containers[i];
            }
        }
        return null;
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
