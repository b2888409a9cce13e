package com.zenvinor.cca.util;

import com.zenvinor.cca.awt.image.FadeGraphicBase;

/**
 * Loads the graphics of a bar's background (the assessment toolbar's whole, left, centre and right
 * images), as AudioTypeChecker.loadImage loads a container's.
 */
public class AwtUtil
{
    /** The page that holds the component, or null (as AudioTypeChecker.getPage). */
    public static com.zenvinor.cca.awt.PageAwt findPage( java.awt.Component component )
    {
        return AudioTypeChecker.getPage( component );
    }

    /** The graphic of the file (a name in the player's assets), loaded; background as for ImageItem.setBackground. */
    public static FadeGraphicBase loadGraphic( String fileName, boolean background )
    {
        FadeGraphicBase graphic = new FadeGraphicBase();
        graphic.setFileName( fileName );
        graphic.setBackground( background );
        graphic.loadImage();
        return graphic;
    }

    /** As loadGraphic (the 002 name). */
    public static FadeGraphicBase loadImage( String fileName, boolean background )
    {
        return loadGraphic( fileName, background );
    }

    /** Whether the two components' bounds overlap (a dialog page's graphics under a transition item). */
    public static boolean overlaps( java.awt.Component a, java.awt.Component b )
    {
        return a.getBounds().intersects( b.getBounds() );
    }

    /** The course's pages (their stubs) in course order, learning point by learning point. */
    public static com.zenvinor.cca.io.courseinterface.CourseItem[] getLocations( com.zenvinor.cca.io.courseinterface.Course course )
    {
        java.util.Vector pages = new java.util.Vector();
        com.zenvinor.cca.io.courseinterface.LearningPoint[] points = course.getLearningPoints();
        for( int i = 0; points != null && i < points.length; i++ )
        {
            com.zenvinor.cca.io.courseinterface.CourseItem[] stubs = points[i].getPageStubs();
            for( int j = 0; stubs != null && j < stubs.length; j++ )
            {
                pages.addElement( stubs[j] );
            }
        }
        com.zenvinor.cca.io.courseinterface.CourseItem[] result = new com.zenvinor.cca.io.courseinterface.CourseItem[pages.size()];
        pages.copyInto( result );
        return result;
    }

    /** The items in their read order (a sorted copy; the vector stays as it is). */
    public static java.util.Vector reorderItems( java.util.Vector items )
    {
        return AudioTypeChecker.sortByReadOrder( items, false );
    }

    /** The first container among the components, or nested in them, of that category; null when none. */
    public static com.zenvinor.cca.awt.container.ContainerAwt findContainer( java.util.Vector components, String category )
    {
        for( int i = 0; components != null && i < components.size(); i++ )
        {
            if( components.elementAt( i ) instanceof com.zenvinor.cca.awt.container.ContainerAwt )
            {
                com.zenvinor.cca.awt.container.ContainerAwt container = (com.zenvinor.cca.awt.container.ContainerAwt)components.elementAt( i );
                if( category.equals( container.getCategory() ) )
                {
                    return container;
                }
                com.zenvinor.cca.awt.container.ContainerAwt found = findContainer( container.getChildComponents(), category );
                if( found != null )
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first container of the page file's data, or nested in it, of that category (or id); null when none. */
    public static com.zenvinor.cca.io.courseinterface.ContainerData findContainerData( com.zenvinor.cca.io.courseinterface.ContainerData data, String category )
    {
        if( data == null )
        {
            return null;
        }
        if( category.equals( data.getCategory() ) || category.equals( data.getId() ) )
        {
            return data;
        }
        com.zenvinor.cca.io.courseinterface.ContainerData[] containers = data.getContainers();
        for( int i = 0; containers != null && i < containers.length; i++ )
        {
            com.zenvinor.cca.io.courseinterface.ContainerData found = findContainerData( containers[i], category );
            if( found != null )
            {
                return found;
            }
        }
        return null;
    }

    /** The data of an item the page makes itself (an html page's html_page_item), as a page file would give it. */
    public static com.zenvinor.cca.io.course.CourseItemData createItemData( String type, String category, String id, String style )
    {
        return PageDataUtil.createItem( type, category, id, style );
    }

    /** The sim dialog's video page: a page of the same page data that hands the host the dialog's video. */
    public static com.zenvinor.cca.awt.SimDiaVideoPage createVideoPage( com.zenvinor.cca.awt.PageAwt page )
    {
        com.zenvinor.cca.awt.SimDiaVideoPage videoPage = new com.zenvinor.cca.awt.SimDiaVideoPage();
        videoPage.init( (com.zenvinor.cca.io.courseinterface.CourseItem)page.getPageData() );
        return videoPage;
    }
}
