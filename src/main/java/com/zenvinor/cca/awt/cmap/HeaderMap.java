package com.zenvinor.cca.awt.cmap;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.sc;
import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.cca.player.PlayerState;

import java.awt.GridBagLayout;
import java.util.Vector;

/**
 * The column titles over the rows of a map page made in code (007 assess/TestSummaryScores makes
 * them): one grid row of labels, built for the course (buildColumns) and brought up to date each
 * time the page shows (refreshColumns).
 */
public abstract class HeaderMap extends ContainerAwt
{
    /** The map's title item (none unless a subclass makes one). */
    protected sc titleItem;
    protected CourseInfo courseInfo;
    protected GridBagLayout gridLayout;
    /** The column titles, in their order. */
    protected Vector pageItemList = new Vector();
    private PlayerState navigationMgr;

    public void setNavigationMgr( PlayerState navigationMgr )
    {
        this.navigationMgr = navigationMgr;
    }

    /** The navigation state of the page the header stands on. */
    public PlayerState getPlayerState()
    {
        return navigationMgr != null ? navigationMgr : PlayerState.getInstance();
    }

    public GridBagLayout getGridBagLayout()
    {
        if( gridLayout == null || getLayout() != gridLayout )
        {
            gridLayout = new GridBagLayout();
            setLayout( gridLayout );
        }
        return gridLayout;
    }

    /** Starts the columns afresh for the course: the titles made before are taken away. */
    public void buildColumns( CourseInfo info )
    {
        removeAll();
        pageItemList.removeAllElements();
        courseInfo = info;
        getGridBagLayout();
    }

    /** Brings the titles up to date (a subclass shows or hides its columns). */
    public abstract void refreshColumns();

    public Vector getPageItems()
    {
        return pageItemList;
    }

    public void freeAllResources()
    {
        super.freeAllResources();
        titleItem = null;
        courseInfo = null;
        navigationMgr = null;
    }
}
