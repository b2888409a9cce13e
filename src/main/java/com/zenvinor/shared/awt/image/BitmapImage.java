package com.zenvinor.shared.awt.image;

import java.awt.Graphics;

/**
 * A button's image strip (StateImage) as the legacy buttons use it: a copy of a strip can be
 * stretched (resize) and framed again; drawState paints the frame of a button state.
 */
public class BitmapImage extends StateImage
{
    public BitmapImage( BackgroundImage loaded )
    {
        super( loaded );
    }

    /** Paints the frame of the button state (0 normal, 1 rollover, 2 pressed, 3 disabled). */
    public void drawState( Graphics g, int x, int y, int state )
    {
        drawFrame( g, x, y, state );
    }

    /** The strip is not drawn again: its image is let go. */
    public void dispose()
    {
        flush();
    }
}
