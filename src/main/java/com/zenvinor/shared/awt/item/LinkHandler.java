package com.zenvinor.shared.awt.item;

import java.awt.Graphics;

/**
 * What a text layout tells the item that owns its links while it paints them, so that the item
 * knows where each link was drawn (its hit areas) and can mark the selected one.
 */
public interface LinkHandler
{
    /** A link's text starts (or starts again) at x on the line whose baseline is y. */
    void setOrigin( int x, int y );

    /** The next link of the text starts; the first call stays on the first link. */
    void advanceRow();

    /**
     * A piece of link text was drawn up to nextX on the line whose baseline is nextY, in the
     * colour g holds; continued is true when the link goes on on the next line, where it starts at
     * lineStartX.
     */
    void addRegion( int nextX, int nextY, int lineHeight, Graphics g, boolean continued, int lineStartX );

    /** The text is painted: the selected link is marked. */
    void drawSelection( boolean flag, Graphics g );
}
