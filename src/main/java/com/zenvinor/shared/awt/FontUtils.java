package com.zenvinor.shared.awt;

import java.awt.Font;
import java.awt.Graphics;

/**
 * The measures of a font in the graphics it is drawn in, as the text painters space their lines.
 */
public class FontUtils
{
    public static int getAscent( Font font, Graphics g )
    {
        return g.getFontMetrics( font ).getAscent();
    }

    public static int getDescent( Font font, Graphics g )
    {
        return g.getFontMetrics( font ).getDescent();
    }

    /** The font's leading: the space it keeps between one line's descent and the next line's ascent. */
    public static int getSpacing( Font font, Graphics g )
    {
        return g.getFontMetrics( font ).getLeading();
    }

    /** The height of a line of the font: ascent, descent and leading. */
    public static int getLineHeight( Font font, Graphics g )
    {
        return g.getFontMetrics( font ).getHeight();
    }
}
