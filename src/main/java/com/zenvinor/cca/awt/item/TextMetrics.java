package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.awt.text.TextPainter;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Measures a text item's text (with its style codes) without painting it: the text is laid out
 * as the item's painter lays it out, with the item's leading, letter spacing and left and right
 * insets, starting in the given font (the item's font when null).
 */
public class TextMetrics
{
    private final TextPainter painter;

    /** Lays the text out in lines of the given width (the item's insets included), starting at x. */
    public TextMetrics( TextItemAwt item, Graphics g, Font font, int x, String text, int width )
    {
        painter = createPainter( item, font, text );
        painter.setOffsetX( item.getOffsetX() );
        painter.paint( g, new Rectangle( x, 0, width, 0 ), false );
    }

    /** Lays the text out without wrapping, to measure its widest line. */
    public TextMetrics( TextItemAwt item, Graphics g, Font font, String text )
    {
        painter = createPainter( item, font, text );
        painter.paint( g, new Rectangle( 0, 0, Integer.MAX_VALUE / 2, 0 ), false );
    }

    private static TextPainter createPainter( TextItemAwt item, Font font, String text )
    {
        TextPainter painter = TextPainter.create( text );
        painter.setBaseFont( font != null ? font : item.getFont() );
        painter.setLeading( item.getLeading() );
        if( item.painter != null )
        {
            painter.setLetterSpacing( item.painter.getLetterSpacing() );
        }
        return painter;
    }

    /** The number of lines. */
    public int getHeight()
    {
        return painter.getLineCount();
    }

    /** The height of the lines, in pixels. */
    public int getLines()
    {
        return painter.getTextHeight();
    }

    /** The height of the lines, each as high as its fonts' tallest characters reach. */
    public int getAscent()
    {
        return painter.getAscentHeight();
    }

    /** The width of the widest line, in pixels. */
    public int getWidth()
    {
        return painter.getMaxLineWidth();
    }
}
