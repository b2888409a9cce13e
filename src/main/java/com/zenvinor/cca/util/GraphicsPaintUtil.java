package com.zenvinor.cca.util;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * The fills, borders and drop shadows that items and containers paint behind their content.
 * Transparencies and alphas are percentages: an alpha of 100 is opaque, a transparency of 100
 * is invisible.
 */
public class GraphicsPaintUtil
{
    public static void fillBackground( Graphics g, Color color, int x, int y, int width, int height,
            boolean makeRound, int arcWidth, int arcHeight )
    {
        if( color == null )
        {
            return;
        }
        g.setColor( color );
        if( makeRound )
        {
            g.fillRoundRect( x, y, width, height, arcWidth, arcHeight );
        }
        else
        {
            g.fillRect( x, y, width, height );
        }
    }

    /** A vertical gradient from color1 at the top to color2 at the bottom. */
    public static void fillGradientBackground( Graphics g, int x, int y, int width, int height,
            Color color1, Color color2, boolean makeRound, int arcWidth, int arcHeight )
    {
        if( color1 == null || color2 == null )
        {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint( new GradientPaint( x, y, color1, x, y + height, color2 ) );
        if( makeRound )
        {
            g2.fillRoundRect( x, y, width, height, arcWidth, arcHeight );
        }
        else
        {
            g2.fillRect( x, y, width, height );
        }
        g2.dispose();
    }

    public static void drawRoundBorder( Graphics g, Color color, int x, int y, int width, int height,
            int arcWidth, int arcHeight )
    {
        if( color != null )
        {
            g.setColor( color );
            g.drawRoundRect( x, y, width, height, arcWidth, arcHeight );
        }
    }

    /**
     * An image of the given size filled with the colour at alpha percent opacity, or null when
     * the size is empty.
     */
    public static Image createTranslucentBackground( int width, int height, Color color, int alpha,
            boolean makeRound, int arcWidth, int arcHeight )
    {
        if( width <= 0 || height <= 0 || color == null )
        {
            return null;
        }
        BufferedImage image = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
        Graphics g = image.getGraphics();
        fillBackground( g, withAlpha( color, alpha ), 0, 0, width, height, makeRound, arcWidth, arcHeight );
        g.dispose();
        return image;
    }

    /** The mask of a masked image item: its colour at alpha percent over the item's size. */
    public static Image createMask( int width, int height, Color color, int alpha,
            boolean makeRound, int arcWidth, int arcHeight )
    {
        return createTranslucentBackground( width, height, color, alpha, makeRound, arcWidth, arcHeight );
    }

    /**
     * The image with the mask laid over it; the mask covers only the image's own pixels, so its
     * transparent parts stay transparent. Null when the size is empty.
     */
    public static Image applyMask( Image image, Image mask, int width, int height )
    {
        if( width <= 0 || height <= 0 || image == null )
        {
            return null;
        }
        BufferedImage masked = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
        Graphics2D g = masked.createGraphics();
        g.drawImage( image, 0, 0, null );
        if( mask != null )
        {
            g.setComposite( java.awt.AlphaComposite.SrcAtop );
            g.drawImage( mask, 0, 0, null );
        }
        g.dispose();
        return masked;
    }

    /**
     * The drop shadow of a box: the box, moved by the offsets, shows shadowWidth wide to the right
     * (first colour) and below (second colour) of the box's width x height minus the shadow.
     */
    public static void drawShadow( Graphics g, int shadowWidth, int cornerRadius, int x, int y,
            int offsetX, int offsetY, Color topColor, int topTransparency, Color bottomColor,
            int bottomTransparency, int width, int height )
    {
        paintShadow( g, shadowWidth, cornerRadius, cornerRadius, x, y, offsetX, offsetY, topColor,
                topTransparency, bottomColor, bottomTransparency, width, height );
    }

    /** drawShadow for a box with rounded corners. */
    public static void drawRoundShadow( Graphics g, int shadowWidth, int arcWidth, int arcHeight,
            int x, int y, int offsetX, int offsetY, Color topColor, int topTransparency,
            Color bottomColor, int bottomTransparency, int width, int height )
    {
        paintShadow( g, shadowWidth, arcWidth, arcHeight, x, y, offsetX, offsetY, topColor,
                topTransparency, bottomColor, bottomTransparency, width, height );
    }

    private static void paintShadow( Graphics g, int shadowWidth, int arcWidth, int arcHeight,
            int x, int y, int offsetX, int offsetY, Color rightColor, int rightTransparency,
            Color bottomColor, int bottomTransparency, int width, int height )
    {
        if( shadowWidth <= 0 )
        {
            return;
        }
        int boxWidth = width - shadowWidth;
        int boxHeight = height - shadowWidth;
        int sx = x + offsetX;
        int sy = y + offsetY;
        // right strip: the shadow box clipped to what lies right of the box
        if( rightColor != null )
        {
            Graphics right = g.create();
            right.clipRect( x + boxWidth, y, shadowWidth, height );
            right.setColor( withAlpha( rightColor, 100 - rightTransparency ) );
            right.fillRoundRect( sx, sy, boxWidth, boxHeight, arcWidth, arcHeight );
            right.dispose();
        }
        // bottom strip, left of the right strip
        if( bottomColor != null )
        {
            Graphics bottom = g.create();
            bottom.clipRect( x, y + boxHeight, boxWidth, shadowWidth );
            bottom.setColor( withAlpha( bottomColor, 100 - bottomTransparency ) );
            bottom.fillRoundRect( sx, sy, boxWidth, boxHeight, arcWidth, arcHeight );
            bottom.dispose();
        }
    }

    private static Color withAlpha( Color color, int percent )
    {
        int alpha = Math.max( 0, Math.min( 255, percent * 255 / 100 ) );
        return new Color( color.getRed(), color.getGreen(), color.getBlue(), alpha );
    }
}
