package com.zenvinor.cca.awt.item;

import java.awt.Point;

/**
 * An item that a dragged item can be dropped on. DragManager places the drag image from the
 * target's screen origin while the pointer is over it.
 */
public interface DropTarget
{
    Point getLocationOnScreen();
}
