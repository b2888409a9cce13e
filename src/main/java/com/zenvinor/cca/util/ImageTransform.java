package com.zenvinor.cca.util;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Drawing helpers for fading images.
 */
public class ImageTransform
{
    /**
     * A copy of g that draws with the given opacity, in percent (0: invisible, 100: opaque); what
     * was drawn before stays as it is.
     */
    public static Graphics withAlpha( Graphics g, float percent )
    {
        Graphics copy = g.create();
        float alpha = Math.max( 0f, Math.min( 1f, percent / 100f ) );
        ( (Graphics2D)copy ).setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, alpha ) );
        return copy;
    }

    /**
     * Draws the shadow of a box of width x height at x, y (002 GraphicLabelItemAwt): size pixels
     * wide along its right and bottom edges in the bottom colour, fading out over spread pixels
     * when spread is set; with a top style, a line along its top and left edges in the top colour.
     * The type and the corner radius round the shadow's corners (type 1).
     */
    public static void drawShadowBorder( Graphics g, int size, int radius, int x, int y, int type, int topStyle, java.awt.Color top,
        int bottomStyle, java.awt.Color bottom, int spread, int width, int height )
    {
        if( g == null || size <= 0 )
        {
            return;
        }
        int arc = type == 1 ? radius * 2 : 0;
        for( int i = 0; i < size && bottom != null && bottomStyle >= 0; i++ )
        {
            int alpha = spread > 0 ? Math.max( 0, 255 - 255 * i / Math.max( size, spread ) ) : 255;
            g.setColor( new java.awt.Color( bottom.getRed(), bottom.getGreen(), bottom.getBlue(), alpha ) );
            g.drawRoundRect( x + i + 1, y + i + 1, width - size - 1, height - size - 1, arc, arc );
        }
        if( topStyle > 0 && top != null )
        {
            g.setColor( top );
            g.drawLine( x, y, x + width - size - 1, y );
            g.drawLine( x, y, x, y + height - size - 1 );
        }
    }
}
