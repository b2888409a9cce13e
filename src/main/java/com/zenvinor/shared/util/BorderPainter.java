package com.zenvinor.shared.util;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws the borders of items and containers: a frame borderWidth thick whose innermost line may
 * take an inner colour, with rounded corners and a highlight on the top and left edges. The frame
 * leaves out the drop shadow strip on the right and at the bottom.
 */
public class BorderPainter
{
    private static BorderPainter instance;

    public static synchronized BorderPainter getInstance()
    {
        if( instance == null )
        {
            instance = new BorderPainter();
        }
        return instance;
    }

    /**
     * An image width by height filled with the colour at alpha (0 transparent to 255 opaque), which
     * hotspots lay over what is under them; null when a side is not positive or there is no colour.
     */
    public java.awt.Image createTranslucentImage( int width, int height, Color color, int alpha )
    {
        if( width <= 0 || height <= 0 || color == null )
        {
            return null;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage( width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB );
        Graphics g = image.getGraphics();
        g.setColor( new Color( color.getRed(), color.getGreen(), color.getBlue(), Math.max( 0, Math.min( 255, alpha ) ) ) );
        g.fillRect( 0, 0, width, height );
        g.dispose();
        return image;
    }

    public void drawBorder( Graphics g, int x, int y, Color borderColor, Color innerColor,
            boolean hilight, Color hilightColor, int cornerRadius, int borderWidth, int width,
            int height, int shadowWidth )
    {
        if( borderColor == null )
        {
            return;
        }
        int w = width - shadowWidth - 1;
        int h = height - shadowWidth - 1;
        for( int i = 0; i < borderWidth; i++ )
        {
            boolean innermost = ( i == borderWidth - 1 ) && ( borderWidth > 1 );
            g.setColor( innermost && innerColor != null ? innerColor : borderColor );
            if( cornerRadius > 1 )
            {
                g.drawRoundRect( x + i, y + i, w - 2 * i, h - 2 * i, cornerRadius, cornerRadius );
            }
            else
            {
                g.drawRect( x + i, y + i, w - 2 * i, h - 2 * i );
            }
        }
        if( hilight && hilightColor != null && borderWidth > 0 )
        {
            g.setColor( hilightColor );
            g.drawLine( x + 1, y, x + w - 1, y );
            g.drawLine( x, y + 1, x, y + h - 1 );
        }
    }

    /** A border along the top edge only. */
    public void drawTopBorder( Graphics g, int x, int y, Color borderColor, Color innerColor,
            int borderWidth, int width, int shadowWidth )
    {
        if( borderColor == null )
        {
            return;
        }
        int right = x + width - shadowWidth - 1;
        for( int i = 0; i < borderWidth; i++ )
        {
            boolean innermost = ( i == borderWidth - 1 ) && ( borderWidth > 1 );
            g.setColor( innermost && innerColor != null ? innerColor : borderColor );
            g.drawLine( x, y + i, right, y + i );
        }
    }

    private static Graphics scratchGraphics;

    /** A graphics of a small off-screen image, to measure text with before anything is shown. */
    public static synchronized Graphics getScratchGraphics()
    {
        if( scratchGraphics == null )
        {
            scratchGraphics = new java.awt.image.BufferedImage( 1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB ).getGraphics();
        }
        return scratchGraphics;
    }

    private static java.awt.Component referenceComponent;

    /**
     * A component to measure text on (measureOnComponent) before anything is shown: its graphics
     * are those of the scratch image.
     */
    public static synchronized java.awt.Component getReferenceComponent()
    {
        if( referenceComponent == null )
        {
            referenceComponent = new java.awt.Canvas()
            {
                public Graphics getGraphics()
                {
                    return getScratchGraphics().create();
                }
            };
        }
        return referenceComponent;
    }

    /** One line across the width, at y. */
    public void drawBottomLine( Graphics g, int x, int y, Color color, int width )
    {
        if( color != null )
        {
            g.setColor( color );
            g.drawLine( x, y, x + width - 1, y );
        }
    }

    /**
     * Fills a box, leaving out the shadow strip on the right and at the bottom: in the colour, or
     * from it to color2 top to bottom when color2 is given. The gradient and style numbers are
     * those of the styles table (0, 1: a plain fill).
     */
    public void fillBox( Graphics g, int x, int y, Color color, Color color2, int gradient, int style,
            int width, int height, int shadowWidth )
    {
        if( color == null )
        {
            return;
        }
        int w = width - shadowWidth;
        int h = height - shadowWidth;
        if( color2 == null || h <= 1 )
        {
            g.setColor( color );
            g.fillRect( x, y, w, h );
            return;
        }
        for( int i = 0; i < h; i++ )
        {
            g.setColor( new Color( color.getRed() + ( color2.getRed() - color.getRed() ) * i / ( h - 1 ),
                color.getGreen() + ( color2.getGreen() - color.getGreen() ) * i / ( h - 1 ),
                color.getBlue() + ( color2.getBlue() - color.getBlue() ) * i / ( h - 1 ) ) );
            g.drawLine( x, y + i, x + w - 1, y + i );
        }
    }
}
