package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.course.PageItem;

import java.awt.Container;

/**
 * The item base under the name the 015 item views use: an ItemBase that knows its data (page: the
 * page item it shows), the panel it stands in (container), and keeps its shown and enabled state
 * in fields that its parts read (visible, enabled), with its text colour key and margins.
 */
public class BaseItem extends ItemBase
{
    /** The page item (course data) the item shows. */
    public PageItem page;
    /** The panel the item stands in (an answer slot: its parts are added there too). */
    public Container container;
    public boolean visible = true;
    public boolean enabled = true;
    /** The style key of the text's colour (null: the item's own). */
    public String colorKey;
    public int hMargin;
    public int vMargin;

    /** Whether the item marks itself while the mouse is over it. */
    protected boolean hover = true;

    public boolean hasHover()
    {
        return hover;
    }

    public void setHover( boolean hover )
    {
        this.hover = hover;
    }

    /** The item is drawn again with its focus mark as it is now. */
    public void refreshFocus()
    {
        repaint();
    }

    public BaseItem()
    {
    }

    public BaseItem( java.awt.Rectangle bounds )
    {
        super( bounds );
    }

    /** The item takes its data (the page item it shows). */
    public void load( PageItem item ) throws java.io.IOException
    {
        page = item;
    }

    public void setVisible( boolean flag )
    {
        visible = flag;
        super.setVisible( flag );
    }

    public void setEnabled( boolean flag )
    {
        enabled = flag;
        super.setEnabled( flag );
    }
}
