package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.util.LocationId;

import java.util.Vector;

/**
 * The pages of one test: each page asked for by its location is built (or taken from the page
 * loader, which keeps the pages it built) and kept, in the order asked for.
 */
public class PageCache
{
    private final PlayerState state;
    private final Vector pages = new Vector();

    PageCache( PlayerState state )
    {
        this.state = state;
    }

    public PageAwt getPage( LocationId location )
    {
        PageAwt page = state.buildPage( location.getPageId() );
        if( !pages.contains( page ) )
        {
            pages.addElement( page );
        }
        return page;
    }

    public PageAwt[] getPages()
    {
        PageAwt[] all = new PageAwt[pages.size()];
        pages.copyInto( all );
        return all;
    }
}
