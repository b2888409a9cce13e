package com.zenvinor.cca.util;

import com.zenvinor.cca.io.course.CourseContainerData;
import com.zenvinor.cca.io.course.CourseItemData;

import java.util.Vector;

/** Builds the data of the player's special pages in code (cca.awt.PageManager). */
public class PageDataUtil
{
    /**
     * A plain container: its id, its style (the styles table's container style) and its category,
     * by which the page finds it again (AwtUtil.findContainer).
     */
    public static CourseContainerData createContainer( String name, String styleId, String category )
    {
        CourseContainerData data = new CourseContainerData( name, styleId, category );
        if( "titledContainer".equals( category ) )
        {
            // the page sets its title (CourseEndPageAwt): a titled container, with its title bar
            data.setItemType( "titled_container" );
        }
        return data;
    }

    public static CourseItemData createItem( String type, String category, String id, String style )
    {
        return new CourseItemData( type, "".equals( category ) ? null : category, id, "".equals( style ) ? null : style );
    }

    /**
     * Adds count list rows to the vector: items of the type, category and style, with the ids
     * idPrefix0, idPrefix1, ... and the kind of row they list (objective, LP) as their listType;
     * the page fills in the rows it has texts for and hides the others.
     */
    public static void createListItems( String idPrefix, String type, String category, String listType, String style,
        int count, Vector items )
    {
        for( int i = 0; i < count; i++ )
        {
            CourseItemData item = createItem( type, category, idPrefix + i, style );
            item.setAttribute( "listType", listType );
            items.addElement( item );
        }
    }

    /** The first container of that category among the components, or nested in them; null when none. */
    public static Object findComponent( Vector components, String category )
    {
        return AwtUtil.findContainer( components, category );
    }
}
