package com.zenvinor.legacy.awt;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * A box of a built page (the header box of the end and transition pages): its rectangle filled
 * with the colour of the page's style, at whatever size it is given; bordered when set so.
 */
public class ScalableItem extends ItemBase
{
    public ScalableItem( Rectangle bounds, Color fill )
    {
        super( bounds );
        setFillColor( fill );
    }
}
