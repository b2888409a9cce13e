package com.zenvinor.cca.util;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.SimDiaPageAwt;
import com.zenvinor.cca.awt.SimDiaVideoPage;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.io.courseinterface.CourseItem;

import java.util.Vector;

/**
 * Look-ups in the component lists of the pages, and the video page of a page.
 */
public class CollectionUtil
{
    /** Same as AudioTypeChecker.loadImage (the 003 toolbars' name). */
    public static com.zenvinor.cca.awt.image.ImageItem loadImage( String fileName, boolean background )
    {
        return AudioTypeChecker.loadImage( fileName, background );
    }

    /** The description of an item made in code: its type, category, id and style (003 DiscoveryAudioContainer). */
    public static com.zenvinor.cca.io.course.ItemBuilder createItemConfig( String type, String category, String id, String style )
    {
        return new com.zenvinor.cca.io.course.ItemBuilder( type, category, id, style );
    }

    /** The description of a container made in code: its id, style and type (003 DiscoveryAudioContainer's progress bar). */
    public static com.zenvinor.cca.io.course.ContainerBuilder createContainerConfig( String id, String style, String type )
    {
        return new com.zenvinor.cca.io.course.ContainerBuilder( id, style, type );
    }

    /** Same as AwtUtil.findContainer: the first container of that category, nested ones too (003 ChallengePage). */
    public static ContainerAwt findContainer( Vector components, String category )
    {
        return AwtUtil.findContainer( components, category );
    }

    /**
     * The container of the list named so (its name or its category, e.g.
     * "dialog_caption_text_container"), looked for in nested containers too; null when there is none.
     */
    public static ContainerAwt findByName( Vector components, String name )
    {
        for( int i = 0; components != null && i < components.size(); i++ )
        {
            Object c = components.elementAt( i );
            if( !( c instanceof ContainerAwt ) )
            {
                continue;
            }
            ContainerAwt container = (ContainerAwt)c;
            if( name.equals( container.getName() ) || name.equals( container.getCategory() ) )
            {
                return container;
            }
            ContainerAwt found = findByName( container.getChildComponents(), name );
            if( found != null )
            {
                return found;
            }
        }
        return null;
    }

    /**
     * The page's video page: the sim dialog's video page (as AwtUtil.createVideoPage) built from the
     * same page stub, which plays the page's dialog as video in the browser.
     */
    public static SimDiaPageAwt newVideoPage( PageAwt page )
    {
        SimDiaPageAwt videoPage = new SimDiaVideoPage();
        videoPage.init( (CourseItem)page.getPageData() );
        return videoPage;
    }

    /** The elements in a random order (a new vector; 003 CourseNavigator draws a test's questions so). */
    public static Vector shuffle( Vector elements )
    {
        Vector shuffled = (Vector)elements.clone();
        java.util.Collections.shuffle( shuffled );
        return shuffled;
    }

    /** A copy of the array (null stays null). */
    public static CourseItem[] copy( CourseItem[] items )
    {
        return items == null ? null : items.clone();
    }

    /** The items the pages have shown, each once (HtmlPage records the items it shows; hiding does not remove them). */
    private static final Vector shownItems = new Vector();

    /** Records the item among the shown items, unless it is there already. */
    public static void addIfAbsent( Object item )
    {
        if( !shownItems.contains( item ) )
        {
            shownItems.addElement( item );
        }
    }
}
