package com.zenvinor.cca.awt.cmap;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.player.NavigationState;

import java.awt.GridBagLayout;
import java.util.Vector;

/**
 * The rows of a map page made in code (007 assess/TestSummaryMap builds them): a grid of row items,
 * rebuilt from the course's test data each time the page shows (refresh).
 */
public abstract class AssessMap extends ContainerAwt
{
    /** The map's row items, in their order. */
    protected Vector pageItemList = new Vector();
    private PageAwt parentPage;
    private GridBagLayout gridLayout;

    public void setParentPage( PageAwt page )
    {
        parentPage = page;
    }

    public PageAwt getParentPage()
    {
        return parentPage;
    }

    /** The test's data: its sections with their objectives, and the test row (none: the course file's tests are its objectives' pages). */
    public NavigationState getCourseData()
    {
        return parentPage.getNavigationMgr().getNavigationState();
    }

    /** The map's grid (the rows are placed in it by their row numbers). */
    public GridBagLayout getGridBagLayout()
    {
        if( gridLayout == null || getLayout() != gridLayout )
        {
            gridLayout = new GridBagLayout();
            setLayout( gridLayout );
        }
        return gridLayout;
    }

    /** Takes the rows away (before the map is built again). */
    public void clearPageItems()
    {
        removeAll();
        for( int i = 0; i < pageItemList.size(); i++ )
        {
            Object item = pageItemList.elementAt( i );
            if( item instanceof ContainerAwt )
            {
                ( (ContainerAwt)item ).freeAllResources();
            }
        }
        pageItemList.removeAllElements();
        if( childComponents != null )
        {
            childComponents.removeAllElements();
        }
    }

    /** The rows are built (by the map): they are laid out. */
    public void refresh()
    {
        validate();
    }

    public Vector getPageItems()
    {
        return pageItemList;
    }

    public void addChildComponent( com.zenvinor.cca.awt.item.ScrollableItem item )
    {
        super.addChildComponent( item );
        pageItemList.addElement( item );
    }
}
