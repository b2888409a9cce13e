package com.zenvinor.cca.util;

import com.zenvinor.cca.io.course.CourseContainerData;

/** Helpers of the test status page's index (007 assess/k): the data of a container made in code, score texts. */
public class ComponentUtil
{
    /** The data of a container made in code: its name, its style (the styles table's container style), its id. */
    public static CourseContainerData findContainer( String name, String style, String id )
    {
        return PageDataUtil.createContainer( name, style, id );
    }

    /** A container made in code (007 TestStatusPage): the component factory's type name of its class, its style, its id. */
    public static com.zenvinor.cca.io.course.ContainerConfig createContainer( String type, String style, String id )
    {
        return new com.zenvinor.cca.io.course.ContainerConfig( type, style, id );
    }

    /** An item made in code: its type, category ("" none), id and style. */
    public static com.zenvinor.cca.io.course.ItemConfig createItem( String type, String category, String id, String style )
    {
        return new com.zenvinor.cca.io.course.ItemConfig( type, category, id, style );
    }

    /** The container or item of that id among the components, or nested in them; null when none. */
    public static Object findById( java.util.Vector components, String id )
    {
        for( int i = 0; components != null && i < components.size(); i++ )
        {
            Object found = findById( components.elementAt( i ), id );
            if( found != null )
            {
                return found;
            }
        }
        return null;
    }

    private static Object findById( Object component, String id )
    {
        if( component instanceof com.zenvinor.cca.awt.container.ContainerAwt && id.equals( ( (com.zenvinor.cca.awt.container.ContainerAwt)component ).getID() )
            || component instanceof com.zenvinor.cca.awt.item.PageItemAwt && id.equals( ( (com.zenvinor.cca.awt.item.PageItemAwt)component ).getID() ) )
        {
            return component;
        }
        if( component instanceof java.awt.Container )
        {
            java.awt.Component[] children = ( (java.awt.Container)component ).getComponents();
            for( int i = 0; i < children.length; i++ )
            {
                Object found = findById( children[i], id );
                if( found != null )
                {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The item has been shown (a page's build step): its component listeners are told at once,
     * whether or not it was hidden before.
     */
    public static void notifyShown( java.awt.Component item )
    {
        java.awt.event.ComponentListener[] listeners = item.getComponentListeners();
        java.awt.event.ComponentEvent event = new java.awt.event.ComponentEvent( item, java.awt.event.ComponentEvent.COMPONENT_SHOWN );
        for( int i = 0; i < listeners.length; i++ )
        {
            listeners[i].componentShown( event );
        }
    }

    /** The number with that many decimals (80.0, 1 -> "80.0"). */
    public static String format( double value, int decimals )
    {
        java.math.BigDecimal d = new java.math.BigDecimal( value ).setScale( decimals, java.math.BigDecimal.ROUND_HALF_UP );
        return d.toString();
    }

    /** What follows a score (a percentage). */
    public static String scoreSuffix()
    {
        return "%";
    }

    // The data of items and containers made in code (007 assess/TestSummaryPage, TestSummaryMap).

    /** An item's data: its type (text_item ...), category, id and style (the styles table's item style). */
    public static com.zenvinor.cca.io.course.CourseItem createItemConfig( String type, String category, String id, String style )
    {
        return new com.zenvinor.cca.io.course.CourseItem( type, "".equals( category ) ? null : category, id, "".equals( style ) ? null : style );
    }

    public static com.zenvinor.cca.io.course.CourseItem newItemConfig( String type, String category, String id, String style )
    {
        return createItemConfig( type, category, id, style );
    }

    public static com.zenvinor.cca.io.course.CourseItem createItemSource( String type, String category, String id, String style )
    {
        return createItemConfig( type, category, id, style );
    }

    /** A container's data: its id, its style (the styles table's container style) and its category. */
    public static com.zenvinor.cca.io.course.ItemConfig createContainerConfig( String name, String style, String category )
    {
        return new com.zenvinor.cca.io.course.ItemConfig( name, style, category );
    }

    public static com.zenvinor.cca.io.course.ItemConfig newContainerConfig( String name, String style, String category )
    {
        return createContainerConfig( name, style, category );
    }

    /** The number with that many decimals (as format). */
    public static String formatDecimal( double value, int decimals )
    {
        return format( value, decimals );
    }

    /** What follows a score (as scoreSuffix). */
    public static String getScoreUnit()
    {
        return scoreSuffix();
    }
}
