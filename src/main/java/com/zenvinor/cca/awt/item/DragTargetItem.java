package com.zenvinor.cca.awt.item;

import java.awt.Dimension;
import java.awt.event.InputEvent;

/**
 * An item of a drag container that takes a dropped item (002 DropZoneItemAwt, kind 0; an option,
 * kind 1, takes itself back from a zone). The container's listener drops on the first visible
 * target whose preferred-size box holds the pointer.
 */
public interface DragTargetItem extends DropTarget
{
    int getKind();

    /** What DragManager holds is dropped here. */
    void drop(InputEvent e);

    Dimension getPreferredSize();

    boolean isVisible();

    /** What a drag that starts on this item picks up. */
    ClickableItem getDragSource();

    void addSource(ClickableItem source);

    DragTargetItem getDropTargetItem();

    void setDropTarget(DragTargetItem target);
}
