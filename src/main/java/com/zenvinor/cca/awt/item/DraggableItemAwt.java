/*
 * A draggable option, kind 1, that the DragManager singleton moves between drop zones. It records
 * the zone holding it, a held flag set from outside, and a locked flag that blocks startDrag and
 * handleClick. holdTarget and holdWith highlight and lock it and record the zone, while release
 * and resetVisibility undo this. drop handles the case where this option was dragged out of a zone
 * by resetting that origin zone and then the option.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.DragManager;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.event.ContainerItemEventListener;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

public class DraggableItemAwt extends OptionItem implements DragTargetItem, ClickableItem {
    /**
     * Only a DropZoneItemAwt: setDropTarget ignores targets of any other kind, so holdWith with a
     * non-zone target leaves it unchanged.
     */
    private DropZoneItemAwt dropTarget;
    private boolean held = false;
    private boolean locked = false;

    public void freePageResources() {
        super.freePageResources();
        dropTarget = null;
    }

    public boolean isHeld() {
        return held;
    }

    public void resetVisibility() {
        super.resetVisibility();
        setLocked(false);
        setHighlighted(false);
        dropTarget = null;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean l) {
        locked = l;
    }

    /**
     * Undoes holdTarget: clears the recorded zone, unhighlights, unlocks and repaints.
     */
    public void release() {
        setPaintSuppressed(false);
        if (getTarget() != null) {
            setDropTarget((DragTargetItem)null);
        }
        setHighlighted(false);
        setLocked(false);
        clippedPaint();
    }

    public void holdWith(DragTargetItem targetItem) {
        if (!held) {
            setPaintSuppressed(false);
            setHighlighted(true);
            setLocked(true);
            clippedPaint();
        }
        setDropTarget(targetItem);
    }

    /**
     * The zone that held this option is told through onTargetChanged, which resets that zone,
     * before the new zone is recorded; the repaint and target update run even when held.
     */
    public void holdTarget(DropZoneItemAwt targetItem) {
        if (!isHeld()) {
            if (dropTarget != null) {
                dropTarget.onTargetChanged(this);
            }
            setPaintSuppressed(false);
            setHighlighted(true);
            setLocked(true);
        }
        clippedPaint();
        setDropTarget(targetItem);
    }

    /**
     * When the dragged option is this one and the drag began in a zone, that origin zone's
     * onTargetChanged empties it and this option is reset. Without an origin the dragged option is
     * simply reset. The dragging flag is cleared in every case.
     */
    public void drop(InputEvent sourceEvent) {
        if (DragManager.getInstance().isDragging()) {
            ClickableItem osi = DragManager.getInstance().getSource();
            // kind 1: a draggable option
            if (osi.getKind() == 1) {
                DraggableItemAwt oi = (DraggableItemAwt)osi;
                if (DragManager.getInstance().hasOrigin()) {
                    if ((oi != null) && (oi == this)) {
                        DragTargetItem dti = DragManager.getInstance().getOrigin();
                        // kind 0: a drop zone
                        if (dti.getKind() == 0) {
                            transfer((DropZoneItemAwt)dti,oi);
                            resetVisibility();
                            clippedPaint();
                        }
                    }
                } else if (oi != null) {
                    oi.resetVisibility();
                }
            }
            if (getParentPage()!=null) {
                ((Component)getParentPage()).repaint();
            }
        }
        DragManager.getInstance().setDragging(false);
    }

    protected void transfer(DropZoneItemAwt to, DraggableItemAwt op) {
        if (to != null) {
            to.onTargetChanged(op);
        }
    }

    public boolean hasTarget() {
        if (dropTarget != null) {
            return true;
        }
        else {
            return false;
        }
    }

    public void cancelDrag() {
        setLocked(false);
        setHighlighted(false);
        DragManager.getInstance().cancel();
        if (getParentPage() != null) {
            ((Component)getParentPage()).repaint();
        }
    }

    public void startDrag(ContainerAwt container, MouseEvent sourceEvent) {
        // A locked option, such as one a zone locks in setAnswerState, cannot start a drag.
        if (!isLocked()) {
            if (!isHeld()) setHighlighted(true);
            DragManager.getInstance().beginDrag(container, (ClickableItem)this, sourceEvent);
        }
    }

    public void handleClick(InputEvent sourceEvent) {
        if (!isLocked()) {
            if (!isHeld())
                setPaintSuppressed(false);
            DragManager.getInstance().pickUp((ClickableItem)this, false);
        }
    }

    public Image getImage() {
        return getNormalImage().getAwtImage();
    }

    public int getKind() {
        return 1;
    }

    public boolean showsFocusRing() {
        // The focus ring is hidden while highlighted unless a drag is in progress.
        return (hasFocus()) && ((!highlighted) || (DragManager.getInstance().isDragging()));
    }

    public boolean isInside(Point p) {
        // During a drag every point counts as inside, whatever its position.
        if (DragManager.getInstance().isDragging()) return true;
        return super.isInside(p);
    }

    protected void installClickBehavior() {
        listener = new ContainerItemEventListener(this);
        addItemListener(listener);
    }

    public void setHeld(boolean held) {
        this.held = held;
    }

    public DragTargetItem getDropTargetItem() {
        return getTarget();
    }

    public DropZoneItemAwt getTarget() {
        return dropTarget;
    }

    public void setDropTarget(DragTargetItem target) {
        // only drop zones (kind 0) are accepted as targets
        if (target == null || (target != null && target.getKind() == 0))
            dropTarget = (DropZoneItemAwt) target;
    }

    public ClickableItem getDragSource() {
        return this;
    }

    /**
     * Options keep no list of sources; the call does nothing.
     */
    public void addSource(ClickableItem source) {
    }

    public boolean isDragEnabled() {
        return isEnabled();
    }

}
