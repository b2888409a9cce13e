package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A template page whose child pages stand in groups (003 ChallengePage: the pages of its
 * solutions). An item's loadWith behavior opens the group that it targets: its pages show one
 * by one (Next and Back step through them) and past either end the player is back on this page.
 * The subclass builds the groups (buildSolutionPages) and shows one page (showSolution).
 */
public abstract class GroupedTemplatePage extends PageAwt
{
    /** The pages of the group on show (null while none is open). */
    protected Vector pages;

    /** The index in pages of the page on show. */
    protected int pageIndex;

    /** Told as a group's page shows (pageShown) and when this page is back (pageClosed). */
    protected Vector pageListeners;

    /** True while this page is on show with no group open. */
    protected boolean closed = true;

    /** The groups' pages (each a Vector of built pages), by group id. */
    protected Hashtable groupPages;

    /** Whether the groups' pages have been built. */
    protected boolean pagesBuilt;

    /** Builds groupPages (and sets pagesBuilt). */
    protected abstract void buildSolutionPages();

    /** Shows the page at index of the open group, going forward or back. */
    protected abstract void showSolution( int index, boolean forward );

    public void addPageListener( Object listener )
    {
        if( pageListeners == null )
        {
            pageListeners = new Vector();
        }
        pageListeners.addElement( listener );
    }

    /** Opens the group groupId at its first page; a group unknown (or empty) leaves the page as it is. */
    public void openGroup( String groupId )
    {
        if( !pagesBuilt || groupPages == null )
        {
            buildSolutionPages();
        }
        Vector group = groupPages == null || groupId == null ? null : (Vector)groupPages.get( groupId );
        if( group == null || group.isEmpty() )
        {
            return;
        }
        pages = group;
        closed = false;
        showSolution( 0, true );
    }

    /** loadWith opens the group of child pages that the behavior targets. */
    public void fireBehaviorAction( String sourceId, String targetId, String behavior )
    {
        if( "loadWith".equals( behavior ) && ( !pagesBuilt || groupPages == null ) )
        {
            buildSolutionPages();
        }
        if( "loadWith".equals( behavior ) && groupPages != null && groupPages.get( targetId ) != null )
        {
            openGroup( targetId );
            return;
        }
        super.fireBehaviorAction( sourceId, targetId, behavior );
    }

    /** The group's pages step with Next and Back as a drill-down page's children do. */
    public boolean isDrillDownPage()
    {
        return true;
    }

    /** Next on a group's page: its next page; past the last, back to this page. */
    public void nextChildPage()
    {
        if( pages == null || pageIndex >= pages.size() - 1 )
        {
            returnToParent();
        }
        else
        {
            showSolution( pageIndex + 1, true );
        }
    }

    /** Back on a group's page: its page before; before the first, back to this page. */
    public void prevChildPage()
    {
        if( pages == null || pageIndex <= 0 )
        {
            returnToParent();
        }
        else
        {
            showSolution( pageIndex - 1, false );
        }
    }

    public void freePageResources()
    {
        super.freePageResources();
        pages = null;
        groupPages = null;
        pagesBuilt = false;
    }
}
