package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.awt.image.ScaledImage;

import java.awt.Graphics;

/**
 * Highlighted hotspots paint with image state 2 instead of the current button state.
 */
public class ImagePaintedItem extends HotspotItem
{
    /* (non-Javadoc)
     * @see com.zenvinor.cca.awt.item.HotspotItem#paintImage(java.awt.Graphics, int, int, com.zenvinor.shared.awt.image.ScaledImage)
     */
    protected void paintImage(Graphics g, int x, int y, ScaledImage image)
    {
        // highlighted items are drawn with image state 2
        image.draw(g, x, y, ImagePaintedItem.this.isHighlighted() ? 2 : super.buttonState);
    }
}
