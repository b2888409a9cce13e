package com.zenvinor.shared.util;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * The screen's drawing context, for measuring texts before anything is shown.
 */
public class ScreenUtil
{
    private static Graphics context;

    /** A graphics context with the screen's font metrics. */
    public static synchronized Graphics getContext()
    {
        if( context == null )
        {
            context = new BufferedImage( 1, 1, BufferedImage.TYPE_INT_RGB ).getGraphics();
        }
        return context;
    }
}
