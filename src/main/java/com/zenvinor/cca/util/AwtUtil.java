package com.zenvinor.cca.util;

import com.zenvinor.cca.awt.image.FadeGraphicBase;

/**
 * Loads the graphics of a bar's background (the assessment toolbar's whole, left, centre and right
 * images), as AudioTypeChecker.loadImage loads a container's.
 */
public class AwtUtil
{
    /** The graphic of the file (a name in the player's assets), loaded; background as for ImageItem.setBackground. */
    public static FadeGraphicBase loadGraphic( String fileName, boolean background )
    {
        FadeGraphicBase graphic = new FadeGraphicBase();
        graphic.setFileName( fileName );
        graphic.setBackground( background );
        graphic.loadImage();
        return graphic;
    }
}
