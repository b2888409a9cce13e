package com.zenvinor.legacy.awt;

import java.awt.Rectangle;

/**
 * The item panel of a page whose items include fields the learner types into (the reflective
 * pages): the fields' text areas are added to it, and it repaints the part one of them asks for.
 */
public class EntryItemContainer extends ItemContainer implements ClippingContainer
{
    public void clippedPaint( Rectangle area )
    {
        repaint( area.x, area.y, area.width, area.height );
    }
}
