package com.zenvinor.cca.awt.item;

import java.awt.Image;
import java.awt.Point;

/**
 * An item that can be dragged on a page. DragManager paints its drag image under the pointer
 * and places it from the item's screen origin.
 */
public interface DragSource
{
    /** The image drawn under the pointer while the item is dragged, or null for none. */
    Image getDragImage();

    Point getLocationOnScreen();
}
