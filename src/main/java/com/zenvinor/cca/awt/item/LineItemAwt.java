package com.zenvinor.cca.awt.item;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A line item (item type line_item): a horizontal rule across the item's width, of its style's
 * colour (lineItem.color, a #rrggbb value) and thickness (lineItem.thickness, 1 by default), e.g.
 * the separators of 007 assess/ScoreSummaryPanel.
 */
public class LineItemAwt extends PageItemAwt
{
    private int thickness()
    {
        int t = attributes == null ? 0 : attributes.getInt( "lineItem.thickness" );
        return t > 0 ? t : 1;
    }

    private Color color()
    {
        String name = attributes == null ? null : attributes.getString( "lineItem.color" );
        try
        {
            return name != null && name.startsWith( "#" ) ? Color.decode( name ) : Color.gray;
        }
        catch( NumberFormatException e )
        {
            return Color.gray;
        }
    }

    public Dimension getPreferredSize()
    {
        return new Dimension( (int)attrWidth, Math.max( attrHeight, thickness() ) );
    }

    public Dimension getMinimumSize()
    {
        return new Dimension( 1, thickness() );
    }

    public void paint( Graphics g )
    {
        g.setColor( color() );
        g.fillRect( 0, 0, getWidth(), thickness() );
    }
}
