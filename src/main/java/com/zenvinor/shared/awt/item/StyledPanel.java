package com.zenvinor.shared.awt.item;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * A panel of the player's dialogs that, when filled, paints its whole area in its fill colour
 * before its components: the theme's colour named by the fill colour key ("name||#rrggbb"), or
 * the fill colour when it has no key.
 */
public class StyledPanel extends Panel
{
    private boolean filled;
    private Color fillColor;
    private String fillColorKey;

    public void setFilled( boolean filled )
    {
        this.filled = filled;
    }

    public void setFillColor( Color color )
    {
        fillColor = color;
    }

    public void setFillColorKey( String key )
    {
        fillColorKey = key;
    }

    public void paint( Graphics g )
    {
        if( filled )
        {
            Color color = fillColor;
            if( fillColorKey != null && PlayerContext.getInstance() != null )
            {
                color = PlayerContext.getInstance().getColor( fillColorKey );
            }
            if( color != null )
            {
                Dimension size = getSize();
                g.setColor( color );
                g.fillRect( 0, 0, size.width, size.height );
            }
        }
        super.paint( g );
    }
}
