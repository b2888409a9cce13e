package com.zenvinor.cca.util;

import com.zenvinor.cca.awt.AbstractPanelAwt;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ScrollableItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Helpers of the page components: finding the page and the clipping panel of a component,
 * sorting children by their order numbers, placing children, and loading the images of
 * container backgrounds.
 */
public class AudioTypeChecker
{
    /** Whether an item is left out when the page looks for the item the user has scrolled to. */
    public static boolean ignoreAsCurrentScrollItem( ScrollableItem item )
    {
        if( item instanceof PageItemAwt )
        {
            PageItemAwt pageItem = (PageItemAwt) item;
            return pageItem.isAudioItem() || pageItem.isBackgroundGraphic()
                    || pageItem.getBounds().height <= 0;
        }
        return item.getBounds().height <= 0;
    }

    /** The page that holds the component, or null. */
    public static PageAwt getPage( Component component )
    {
        Component parent = component.getParent();
        while( parent != null && !( parent instanceof PageAwt ) )
        {
            parent = parent.getParent();
        }
        return (PageAwt) parent;
    }

    /**
     * The panel that holds the component. r, in the component's parent's coordinates, is moved
     * into the panel's coordinates on the way. Null when no panel holds it.
     */
    public static AbstractPanelAwt findPanel( Component component, Rectangle r )
    {
        Component parent = component.getParent();
        while( parent != null && !( parent instanceof AbstractPanelAwt ) )
        {
            Point location = parent.getLocation();
            r.translate( location.x, location.y );
            parent = parent.getParent();
        }
        return (AbstractPanelAwt) parent;
    }

    /**
     * A location in a parent of the given size: a negative coordinate counts from the parent's
     * right or bottom edge.
     */
    public static Point translateLocation( Dimension parentSize, int x, int y )
    {
        return new Point( x < 0 ? parentSize.width + x : x, y < 0 ? parentSize.height + y : y );
    }

    /** x moved by the item's inset (item.insetX). */
    public static int translateX( int x, Component component )
    {
        return component instanceof PageItemAwt ? x + ( (PageItemAwt) component ).getOffsetX() : x;
    }

    /** y moved by the item's inset (item.insetY). */
    public static int translateY( int y, Component component )
    {
        return component instanceof PageItemAwt ? y + ( (PageItemAwt) component ).getOffsetY() : y;
    }

    /** The BorderLayout constraint of a position attribute (north, south, east, west, center). */
    public static String toBorderConstraint( String position )
    {
        if( "north".equalsIgnoreCase( position ) )
        {
            return BorderLayout.NORTH;
        }
        if( "south".equalsIgnoreCase( position ) )
        {
            return BorderLayout.SOUTH;
        }
        if( "east".equalsIgnoreCase( position ) )
        {
            return BorderLayout.EAST;
        }
        if( "west".equalsIgnoreCase( position ) )
        {
            return BorderLayout.WEST;
        }
        return BorderLayout.CENTER;
    }

    private static final int ORDER = 0;
    private static final int Z_ORDER = 1;
    private static final int TAB_ORDER = 2;
    private static final int READ_ORDER = 3;

    private static int orderOf( Object o, int kind )
    {
        if( !( o instanceof ScrollableItem ) )
        {
            return 0;
        }
        ScrollableItem item = (ScrollableItem) o;
        switch( kind )
        {
        case Z_ORDER:
            return item.getZOrder();
        case TAB_ORDER:
            return item.getTabOrder();
        case READ_ORDER:
            return item.getTabAndReadOrder();
        default:
            return item.getOrder();
        }
    }

    /** Sorts v by the order number; equal numbers keep their places relative to each other. */
    private static void sort( Vector v, int kind )
    {
        for( int i = 1; i < v.size(); i++ )
        {
            Object o = v.elementAt( i );
            int order = orderOf( o, kind );
            int j = i - 1;
            while( j >= 0 && orderOf( v.elementAt( j ), kind ) > order )
            {
                v.setElementAt( v.elementAt( j ), j + 1 );
                j--;
            }
            v.setElementAt( o, j + 1 );
        }
    }

    private static Vector toVector( Object[] items )
    {
        Vector v = new Vector( items.length );
        for( int i = 0; i < items.length; i++ )
        {
            v.addElement( items[i] );
        }
        return v;
    }

    /** A copy of the items in a random order (the answers of a shuffled question). */
    public static Vector shuffle( Vector items )
    {
        Vector shuffled = (Vector) items.clone();
        java.util.Collections.shuffle( shuffled );
        return shuffled;
    }

    /** A copy of the children sorted by their order attribute. */
    public static Vector sortByOrder( Vector children )
    {
        Vector sorted = (Vector) children.clone();
        sort( sorted, ORDER );
        return sorted;
    }

    /**
     * The children sorted by their tab-and-read order; inPlace sorts the given vector itself,
     * otherwise a sorted copy is returned and the vector is left as it is.
     */
    public static Vector sortByReadOrder( Vector children, boolean inPlace )
    {
        Vector sorted = inPlace ? children : (Vector) children.clone();
        sort( sorted, READ_ORDER );
        return sorted;
    }

    /** Sorts the array by z-order. */
    public static void sortByZOrder( Component[] components )
    {
        Vector sorted = toVector( components );
        sort( sorted, Z_ORDER );
        sorted.copyInto( components );
    }

    /** The components sorted by tab order. */
    public static Vector sortByTabOrder( Component[] components )
    {
        Vector sorted = toVector( components );
        sort( sorted, TAB_ORDER );
        return sorted;
    }

    /**
     * Loads an image of the course as an image item; background images are scaled to the
     * item's width as the image item does for backgrounds.
     */
    public static ImageItem loadImage( String fileName, boolean background )
    {
        ImageItem image = new ImageItem();
        image.setFileName( fileName );
        image.setBackground( background );
        image.loadImage();
        return image;
    }

    /**
     * The data of a container that the player makes in code (a toolbox button's dialog): its type
     * (which names its class), style and category.
     */
    public static com.zenvinor.cca.io.course.LayoutBuilder createBuilder( String type, String style, String category )
    {
        com.zenvinor.cca.io.course.LayoutBuilder builder = new com.zenvinor.cca.io.course.LayoutBuilder();
        builder.setAttribute( "type", type );
        builder.setAttribute( "style", style );
        builder.setAttribute( "category", category );
        return builder;
    }

    /** A request for an item made in code: its type, category, id and style (the settings dialog's rows). */
    public static com.zenvinor.cca.io.course.ImageRequest createItemRequest( String type, String category, String id, String style )
    {
        com.zenvinor.cca.io.course.ImageRequest request = new com.zenvinor.cca.io.course.ImageRequest();
        request.setItemType( type );
        request.setId( id );
        request.setAttribute( "category", category );
        request.setAttribute( "style", style );
        return request;
    }

    /** Same as createItemRequest (a button of a dialog made in code: OK, Cancel). */
    public static com.zenvinor.cca.io.course.ImageRequest createButtonRequest( String type, String category, String id, String style )
    {
        return createItemRequest( type, category, id, style );
    }

    /** Same as createBuilder (the learning points panel's dialog, list and navigation panel). */
    public static com.zenvinor.cca.io.course.LayoutBuilder createLayout( String type, String style, String category )
    {
        return createBuilder( type, style, category );
    }

    /**
     * Adds count requests for the rows of a list to items: items of the type and category, in
     * the style, with the ids idPrefix0, idPrefix1 ... and the names namePrefix0, namePrefix1 ...
     * (the learning points list: "topicLPListItem", "text_item", "lp_list", "LP").
     */
    public static void addListItems( String idPrefix, String type, String category, String namePrefix, String style, int count, java.util.Vector items )
    {
        for( int i = 0; i < count; i++ )
        {
            com.zenvinor.cca.io.course.ImageRequest request = createItemRequest( type, category, idPrefix + i, style );
            request.setAttribute( "name", namePrefix + i );
            items.addElement( request );
        }
    }

    /** Whether the object is an audio clip that can be held back while the UI is locked. */
    public static boolean isAudioClip( Object o )
    {
        return o instanceof com.zenvinor.cca.awt.item.PendingClip;
    }
}
