package com.zenvinor.legacy.awt.tree;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A row's text wrapped at word breaks to a width: its lines, and the rectangle they take
 * (bounds; the row may shorten its height). Drawn line under line, underlined when the row is
 * highlighted for the keyboard (style 1).
 */
public class TextBlock
{
    public Rectangle bounds;
    public Vector lines = new Vector();

    private final int padding;
    private final int lineHeight;
    private final FontMetrics metrics;
    private int style;

    /**
     * @param prefix put before the text (a row's id or number; "" for none)
     * @param metrics the font the text is drawn in
     * @param x left of the block; y its top
     * @param padding space left of the text
     * @param width the width the lines must fit in (with the padding)
     * @param lineHeight the height of one line
     */
    public TextBlock( String prefix, FontMetrics metrics, int x, int y, int padding, int width, int lineHeight, String text )
    {
        this.metrics = metrics;
        this.padding = padding;
        this.lineHeight = lineHeight;
        String line = "";
        StringTokenizer words = new StringTokenizer( prefix + text, " " );
        while( words.hasMoreTokens() )
        {
            String word = words.nextToken();
            String longer = line.length() == 0 ? word : line + " " + word;
            if( line.length() > 0 && metrics.stringWidth( longer ) + padding > width )
            {
                lines.addElement( line );
                line = word;
            }
            else
            {
                line = longer;
            }
        }
        lines.addElement( line );
        bounds = new Rectangle( x, y, width, lines.size() * lineHeight );
    }

    public void setStyle( int style )
    {
        this.style = style;
    }

    /**
     * Draws the lines in the graphics' font and colour, spread over the height of bounds.
     * @param highlighted whether the row is highlighted (style 1 underlines the lines)
     * @param centered whether each line is centred in the width (else it starts after the padding)
     */
    public void draw( Graphics g, boolean highlighted, boolean centered )
    {
        int step = lines.size() > 1 ? ( bounds.height - lineHeight ) / ( lines.size() - 1 ) : 0;
        for( int i = 0; i < lines.size(); i++ )
        {
            String line = (String)lines.elementAt( i );
            int width = metrics.stringWidth( line );
            int x = centered ? bounds.x + ( bounds.width - width ) / 2 : bounds.x + padding;
            int baseline = bounds.y + i * step + ( lineHeight + metrics.getAscent() ) / 2;
            g.drawString( line, x, baseline );
            if( highlighted && style == 1 )
            {
                g.drawLine( x, baseline + 2, x + width - 1, baseline + 2 );
            }
        }
    }
}
