package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.ContainerAwt;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * A hotspot of a page (006 HotspotItemAwt): a region that is clicked, highlighted over a graphic
 * or a text, or dragged onto another hotspot. Its drop target is named getDropTargetItem here,
 * since AWT's Component.getDropTarget means the system's drag-and-drop target.
 */
public interface HotspotListener
{
    /** The page item the hotspot stands for, or null when it is its own item. */
    PageItemAwt getPageItem();

    void setDragSource( DragSource dragSource );

    DragSource getDragSource();

    /** The rank of the hotspot among the drop targets under the pointer (higher first). */
    int getDropPriority();

    /** What DragManager holds is dropped on the hotspot. */
    void drop( InputEvent event );

    DropTarget getDropTargetItem();

    void setDropTarget( DropTarget dropTarget );

    /** Nothing took the drop: the drag ends and the hotspot is unlinked. */
    void cancelDrag();

    /** The mouse moves while the hotspot is dragged: the drag image follows it. */
    void startDrag( ContainerAwt container, MouseEvent mouseEvent );

    boolean isDragTarget();

    void setSelected( boolean selected );

    boolean isSelected();

    void setClickable( boolean clickable );

    boolean isClickable();

    /** Whether the hotspot shows its focus as a dashed outline (it has neither fill nor border). */
    boolean isOutlineVisible();

    /** Whether the hotspot is a highlighter (painted over what it marks) rather than a button. */
    boolean isHighlighter();

    void setFocusAllowed( boolean focusAllowed );

    boolean isActionBlocked();

    void setActionBlocked( boolean actionBlocked );

    /** The hotspot's alternative text (its alttextValue attribute). */
    String getAltText();

    /** The scrolling item the hotspot lies on. */
    void setTarget( ScrollableItem scrollableItem );
}
