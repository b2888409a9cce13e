package com.zenvinor.shared.awt.item;

import java.awt.Rectangle;

/**
 * The area that a link (a highlighted span) of a painted text takes, kept by the text painter for
 * each link key: its outline as eight points around the lines it runs over, and its length in
 * characters. A highlighter hotspot over the text (006 HotspotItemAwt) paints its fill and its
 * border along that outline. The points go: 0 start of the span at the bottom of its first line,
 * 1 start at the top of it, 2 the right edge at the top of the first line, 3 the right edge at the
 * top of the last line, 4 the end of the span at the top of its last line, 5 the end at the bottom
 * of it, 6 the left edge at the bottom of the last line, 7 the left edge at the bottom of the
 * first line. On one line the left and right edges are the span's start and end.
 */
public class PainterProperties
{
    public int[] xPoints = new int[8];
    public int[] yPoints = new int[8];
    /** The number of characters of the span. */
    public int length;

    private final String key;
    private Rectangle first;
    private Rectangle last;
    private Rectangle bounds;

    public PainterProperties( String key )
    {
        this.key = key;
    }

    /** The link key of the span. */
    public String getKey()
    {
        return key;
    }

    /** The box around the whole span. */
    public Rectangle getBounds()
    {
        return bounds;
    }

    /** A piece of the span painted in r (one run on one line), of chars characters, after the ones before. */
    public void add( Rectangle r, int chars )
    {
        length += chars;
        bounds = bounds == null ? new Rectangle( r ) : bounds.union( r );
        if( first == null )
        {
            first = new Rectangle( r );
            last = first;
        }
        else if( r.y == last.y )
        {
            last = last.union( r );
            if( last.y == first.y )
            {
                first = last;
            }
        }
        else
        {
            last = new Rectangle( r );
        }
        int left = bounds.x;
        int right = bounds.x + bounds.width;
        int start = first.x;
        int end = last.x + last.width;
        setPoint( 0, start, first.y + first.height );
        setPoint( 1, start, first.y );
        setPoint( 2, right, first.y );
        setPoint( 3, right, last.y );
        setPoint( 4, end, last.y );
        setPoint( 5, end, last.y + last.height );
        setPoint( 6, left, last.y + last.height );
        setPoint( 7, left, first.y + first.height );
    }

    private void setPoint( int i, int x, int y )
    {
        xPoints[i] = x;
        yPoints[i] = y;
    }
}
