package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.TitleBarItem;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * The title bar of the header: the box that shows the title (a TitleBarItem named "TitleBar",
 * whose look the styles table gives), placed in the header at the title box position
 * (M_8x6TitleBox_X, M_8x6TitleBox_Y).
 */
public class ContentItem extends ContainerAwt
{
    private TitleBarItem titleItem;

    public ContentItem()
    {
        setLayout( new BorderLayout() );
        attrX = PlayerContext.getInt( "M_8x6TitleBox_X" );
        attrY = PlayerContext.getInt( "M_8x6TitleBox_Y" );
        titleItem = (TitleBarItem)ComponentFactory.createItem( "com.zenvinor.cca.awt.item.TitleBarItem", "TitleBar" );
        add( "Center", titleItem );
    }

    /** The item that shows the title. */
    public TitleBarItem getTextItem()
    {
        return titleItem;
    }

    /** The component of the title, as it takes part in the header's focus and reading order. */
    public Component getComponent()
    {
        return titleItem;
    }

    public void setTitle( String title )
    {
        if( titleItem != null )
        {
            titleItem.setText( title );
            titleItem.clippedPaint();
        }
    }

    /** Lays the title box out again after an item in it changed its size (006 BadgeItem). */
    public void relayout()
    {
        invalidate();
        validate();
        repaint();
    }

    /** Drops the title's laid out size, so that the next layout fits it to the header's width. */
    public void clear()
    {
        if( titleItem != null )
        {
            titleItem.invalidate();
        }
    }
}
