package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.course.CourseItemData;
import com.zenvinor.cca.util.PageDataUtil;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A button made in code that shows a text value (the test status index's question buttons, 007
 * assess/k): the text in the item's font and colour, grey while disabled, with the button's
 * rollover and pressed frames; its size is the text's.
 */
public class ValueItem extends ButtonItemAwt
{
    private String value;

    /** A button of that item style (the styles table's itemstyle_&lt;style&gt;) showing the text. */
    public static ButtonItemAwt create( String text, String style )
    {
        CourseItemData data = PageDataUtil.createItem( "text_item", null, style, "itemstyle_" + style );
        data.setAttribute( "value", text );
        ValueItem button = new ValueItem();
        button.value = text;
        button.init( data );
        return button;
    }

    public String getText()
    {
        return value;
    }

    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics( getFont() != null ? getFont() : new java.awt.Font( "SansSerif", java.awt.Font.PLAIN, 12 ) );
        return new Dimension( fm.stringWidth( value ) + 8, fm.getHeight() + 4 );
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    public void paint( Graphics g )
    {
        paint( g, 0, 0 );
        if( getFont() != null )
        {
            g.setFont( getFont() );
        }
        g.setColor( isEnabled() ? ( isMarked() ? java.awt.Color.gray : getForeground() != null ? getForeground() : java.awt.Color.black ) : java.awt.Color.lightGray );
        FontMetrics fm = g.getFontMetrics();
        g.drawString( value, 4, 2 + fm.getAscent() );
    }
}
