package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.ContainerAwt;

import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * An item of a drag container that the learner picks up (mouse press, or Shift+N) and drags onto a
 * drag target (002 DraggableItemAwt, an option; DropZoneItemAwt, the option it holds). Its kind
 * tells the targets what it is: 0 a drop zone, 1 an option. The container's listener
 * (ContainerItemEventListener) grabs, drags and returns it under the names below.
 */
public interface ClickableItem extends DragSource
{
    int getKind();

    /** The image of what is dragged, or null. */
    Image getImage();

    /** The item is picked up (DragManager.pickUp). */
    void handleClick(InputEvent e);

    /** The mouse moves while the item is picked up: the drag image follows it. */
    void startDrag(ContainerAwt container, MouseEvent e);

    /** Nothing took the drop: the drag ends and the item stays where it was. */
    void cancelDrag();

    boolean isDragEnabled();

    // The container listener's names for the same steps.

    default void grab(InputEvent e)
    {
        handleClick(e);
    }

    default void drag(ContainerAwt container, MouseEvent e)
    {
        startDrag(container, e);
    }

    default void returnToOrigin()
    {
        cancelDrag();
    }

    default Image getDragImage()
    {
        return getImage();
    }
}
