package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.HotspotItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.course.ChildPageGroup;
import com.zenvinor.cca.io.courseinterface.CourseInterface;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A page whose child pages stand in groups (003 AudioHotspotPage, the discovery page): an item's
 * loadWith opens the group that it targets and the group's pages show one by one; a click on a
 * zone (clickOnShow) shows what the zone reveals and marks the zone found.
 */
public class ParentPage extends PageAwt
{
    /** The child pages (each a Vector of built pages), by group id. */
    protected Hashtable childPageGroups;
    /** The pages of the group on show, or null. */
    protected Vector childPages;
    /** The index in childPages of the page on show. */
    protected int childIndex;
    /** True while a child page is on show. */
    protected boolean showingChild;
    /** Told as a child page shows (childPageShown) and when this page is back (parentReturned). */
    protected Vector pageListeners;
    /** The ids of the zones found (clicked) on this visit, in the order found. */
    protected Vector foundZones = new Vector();

    public void addPageListener( Object listener )
    {
        if( pageListeners == null )
        {
            pageListeners = new Vector();
        }
        pageListeners.addElement( listener );
    }

    /** The child groups are built (once) as the page is set up, and each of its pages returns here. */
    public void setupPage( boolean update )
    {
        super.setupPage( update );
        if( childPageGroups == null )
        {
            initAutoPlayPage();
        }
        // the page's containers learn their page as it is set up (003 DiscoveryAudioContainer: its audio buttons on a build page)
        for( int i = 0; getChildComponents() != null && i < getChildComponents().size(); i++ )
        {
            if( getChildComponents().elementAt( i ) instanceof com.zenvinor.cca.awt.container.ContainerAwt )
            {
                ( (com.zenvinor.cca.awt.container.ContainerAwt)getChildComponents().elementAt( i ) ).setParentPage( this );
            }
        }
    }

    /** Builds the child page groups from the page's drill-down groups. */
    protected void initAutoPlayPage()
    {
        childPageGroups = new Hashtable();
        Hashtable groups = pageModel == null ? null : pageModel.getDrilldownGroups();
        for( Enumeration e = groups == null ? null : groups.elements(); e != null && e.hasMoreElements(); )
        {
            ChildPageGroup group = (ChildPageGroup)e.nextElement();
            Vector pages = new Vector();
            CourseInterface[] children = group.getPages();
            for( int i = 0; children != null && i < children.length; i++ )
            {
                if( children[i] == null || children[i].getContent() == null )
                {
                    continue;
                }
                // a child takes this page's shared resource path and resource base
                children[i].setSharedResourcePath( getPageData().getSharedResourcePath() );
                children[i].setResourceBase( getPageData().getResourceBase() );
                PageAwt page = (PageAwt)ItemFactory.createPage( children[i] );
                if( page != null )
                {
                    page.setReturnToPage( this );
                    pages.addElement( page );
                }
            }
            childPageGroups.put( group.getId(), pages );
        }
    }

    public void resetChildState()
    {
        childPages = null;
        childIndex = 0;
    }

    /** The child pages step with Next and Back as a drill-down page's children do. */
    public boolean isDrillDownPage()
    {
        return true;
    }

    /**
     * The page waits for the learner to open its zones and child pages: the end of a zone's clip
     * does not take the player on to the next page.
     */
    public boolean isAutoAdvance()
    {
        return false;
    }

    /** loadWith opens the group of child pages that it targets; the rest goes to the page. */
    public void fireBehaviorAction( String sourceId, String targetId, String behavior )
    {
        Vector group = childPageGroups == null || targetId == null ? null : (Vector)childPageGroups.get( targetId );
        if( "loadWith".equals( behavior ) && group != null && !group.isEmpty() )
        {
            markFound( sourceId );
            childPages = group;
            showChildPage( 0, true );
            return;
        }
        super.fireBehaviorAction( sourceId, targetId, behavior );
    }

    /** Shows child page index of the open group (the subclass shows it). */
    protected void showChildPage( int index, boolean forward )
    {
    }

    /**
     * A click on the item sourceId shows item (its playWith audio plays as it shows) and the
     * zone clicked counts as found; with hideOthers, what other clicks showed hides first.
     */
    protected void handleClickOnShow( String sourceId, PageItemAwt item, boolean hideOthers )
    {
        if( hideOthers )
        {
            hideAllClickonShow( sourceId );
        }
        markFound( sourceId );
        showTargetItem( sourceId, item, true );
    }

    /** A zone (a hotspot) found: checked and counted once; other items that open or show things count not. */
    protected void markFound( String zoneId )
    {
        PageItemAwt zone = getPageItemById( zoneId );
        if( zone instanceof HotspotItemAwt )
        {
            ( (HotspotItemAwt)zone ).setChecked( true );
            if( !foundZones.contains( zoneId ) )
            {
                foundZones.addElement( zoneId );
            }
        }
    }

    /** The page's items that hotspots link to or reveal are targets of the page too. */
    protected void addHotspotTargets( Vector items, boolean validate )
    {
        for( int i = 0; items != null && i < items.size(); i++ )
        {
            Object item = items.elementAt( i );
            if( item instanceof PageItemAwt && ( (PageItemAwt)item ).getID() != null )
            {
                targetItems.put( ( (PageItemAwt)item ).getID(), item );
            }
        }
    }
}
