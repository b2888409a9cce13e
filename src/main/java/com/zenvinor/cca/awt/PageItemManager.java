package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.PageItemAwt;

import java.util.Enumeration;

/**
 * Resets and repaints the items of one page.
 */
public class PageItemManager
{
    private final PageAwt page;

    PageItemManager( PageAwt page )
    {
        this.page = page;
    }

    /** Each item goes back to its first state and visibility. */
    public void reset()
    {
        for( Enumeration e = page.getItems(); e.hasMoreElements(); )
        {
            PageItemAwt item = (PageItemAwt)e.nextElement();
            item.resetState();
            item.resetVisibility();
        }
    }

    /** Lays the page out again and repaints it. */
    public void refresh()
    {
        page.invalidate();
        page.validate();
        page.repaint();
    }
}
