package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.awt.image.StateImage;

import java.awt.Graphics;

/**
 * Highlighted hotspots paint with image state 2 instead of the current button state.
 */
public class ImagePaintedItem extends ZoneHotspotItem
{
    /* (non-Javadoc)
     * @see com.zenvinor.cca.awt.item.HotspotItem#paintImage(java.awt.Graphics, int, int, com.zenvinor.shared.awt.image.ScaledImage)
     */
    protected void drawImage(Graphics g, int x, int y, StateImage image)
    {
        // highlighted items are drawn with image state 2
        image.drawFrame(g, x, y, ImagePaintedItem.this.isHighlighted() ? 2 : super.buttonState);
    }
}
