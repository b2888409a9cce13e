package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.DragManager;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.AnswerItemAwt;
import com.zenvinor.cca.awt.item.ButtonStateItem;
import com.zenvinor.cca.awt.item.ClickableItem;
import com.zenvinor.cca.awt.item.DragTargetItem;
import com.zenvinor.cca.awt.item.InteractiveItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.PageItemBase;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * ContainerItemEventListener class encapsulates behavior for objects that can be added to a Container object.
 * 
 */
public class ContainerItemEventListener extends ItemEventListener {
    /**
     * Null until setContainer is called. Most handlers do nothing while it is null.
     */
    ContainerAwt container; // container that holds the item

    public ContainerItemEventListener(PageItemBase item) {
        super(item);
    }

    /**
     * mouseDragged passes the drag on to a clickable item while a drag is in progress.
     * 
     * @param e
     *            the MouseEvent dispatched to the widget
     */
    public void mouseDragged(MouseEvent e) {
        // A drag is forwarded only while DragManager reports dragging. Pressing the item grabs it.
        if (e.getSource() instanceof ClickableItem && this.container != null && widget.isEnabled()) {
            if (DragManager.getInstance().isDragging()) {
                ClickableItem src = (ClickableItem) e.getSource();
                src.drag(container, e);
            }
        }
    }

    /**
     * mouseMoved method does nothing if the item is grabbed, otherwise it follows the default behavior for items that are not in containers
     * 
     *  
     */

    public void mouseMoved(MouseEvent e) {
        // Moves during a drag are ignored, so hover state stays as it was.
        if (DragManager.getInstance().isDragging()) return;
        if (this.container != null && !widget.isGrabbed()
                && widget.isDragEnabled()
                && widget.allowFocusFromEvent(e)) {
            super.mouseMoved(e);
        }
    }

    /**
     * mouseEntered This method implements default behavior for the mouseEntered mouse event for this class based on the widget type
     * 
     * @param e
     *            MouseEvent the event to be handled by this method
     */

    public void mouseEntered(MouseEvent e) {
        // Outside a container, or during a drag, only enabled items get entries, and only while
        // dragging.
        if (DragManager.getInstance().isDragging() || this.container == null) {
            if (DragManager.getInstance().isDragging() && widget.isEnabled()) {
                super.mouseEntered(e);
            }
        }
        else {
            // Inside a container, focus must be allowed. After that, an enabled ungrabbed item, an
            // active answer item or an enabled interactive item gets the entry.
            if (widget.allowFocusFromEvent(e) && ((!widget.isGrabbed() && widget.isEnabled()) || (widget instanceof AnswerItemAwt && ((AnswerItemAwt) widget).isActive()) || (widget
                    .isEnabled() && widget instanceof InteractiveItem))) {
                super.mouseEntered(e);
            }
        }
    }

    /**
     * mouseExited This method implements default behavior for the mouseExited mouse event
     * 
     * @param e
     *            MouseEvent the event to be handled by this method
     */
    public void mouseExited(MouseEvent e) {
        if (DragManager.getInstance().isDragging() || this.container == null) {
            if (DragManager.getInstance().isDragging() && ((Component) pageItem).isEnabled()) {
                super.mouseExited(e);
            }
        }
        else {
            // pageItem must implement ButtonStateItem, or this cast throws.
            if (!pageItem.isGrabbed() || (pageItem instanceof AnswerItemAwt && ((AnswerItemAwt) pageItem).isActive())) {
                super.mouseExited(e);
            }
        }
    }

    /**
     * mousePressed This method lets a clickable item in the container grab itself when it is pressed.
     * 
     * @param e
     *            MouseEvent the event to be handled by this method
     */
    public void mousePressed(MouseEvent e) {
        // Pressing an enabled clickable item in a container grabs it.
        if (e.getSource() instanceof ClickableItem && this.container != null && ((Component) pageItem).isEnabled()) {
            ClickableItem src = (ClickableItem) e.getSource();
            src.grab(e);
        }
    }

    /**
     * mouseReleased This method implements default behavior for the mouseReleased mouse event for this object based on the widget type
     * 
     * @param e
     *            MouseEvent the event to be handled by this method
     */

    public void mouseReleased(MouseEvent e) {
        if (DragManager.getInstance().isDragging()) {
            if (this.container != null) {
                // The first visible drop target under the pointer takes the drop. Where targets
                // overlap, their order in the container decides.
                Vector pgItms = container.getPageItems();
                // check for drop targets underneath the grabbed item
                // in the container
                boolean handled = false;
                for (int i = 0; i < pgItms.size(); i++) {
                    // Every container item is cast to PageItemAwt.
                    PageItemAwt tryMe = (PageItemAwt) pgItms.elementAt(i);
                    if (tryMe.isVisible() && tryMe instanceof DragTargetItem) {
                        DragTargetItem tmpTarget = (DragTargetItem) tryMe;

                        // get upper left hand corner of the item in the
                        // container
                        Point tmpItmLoc = ((Component) tmpTarget).getLocationOnScreen();
                        Point tmpCnrLoc = ((Component) container).getLocationOnScreen();

                        // construct a bounding box for the item relative to
                        // the container
                        Rectangle itemBounds = new Rectangle(tmpItmLoc.x - tmpCnrLoc.x, tmpItmLoc.y - tmpCnrLoc.y,
                                tmpTarget.getPreferredSize().width, tmpTarget
                                        .getPreferredSize().height);

                        // determine if the item's bounding box contains the
                        // mouse coordinates
                        Point mouseCoordinates = DragManager.getInstance().toContainerPoint(e.getX(), e
                                .getY(), container);
                        if (itemBounds.contains(mouseCoordinates)) {
                            // call the drop target's drop method
                            ((tmpTarget)).drop(e);
                            // stop searching for drop targets
                            handled = true;
                            break;
                        }
                    }
                }

                // if no drop target took the item, return the dragged item
                if (!handled && DragManager.getInstance().isDragging()) {
                    Object o = e.getSource();

                    if (o != null && o instanceof ClickableItem) {
                        ClickableItem dropItem = (ClickableItem) o;
                        dropItem.returnToOrigin();
                    }
                }
            }
            // The drag flag is cleared on every release during a drag, even with no container.
            DragManager.getInstance().setDragging(false);
        }
    }

    public void setContainer(ContainerAwt container) {
        this.container = container;
    }

    /**
     * keyPressed This method allows default behavior for the keyPressed event on a widget when it is grabbed or dropped.
     * 
     * @param e
     *            KeyEvent the event to handle
     */
    public void keyPressed(KeyEvent e) {
        // if it was a grab event (shift + N) and you are a clickable
        if ((e.getKeyCode() == KeyEvent.VK_N && e.getModifiers() == 1) &&
                e.getSource() instanceof ClickableItem && this.container != null && ((Component) pageItem).isEnabled()) {

            // Reached only for Shift alone (modifier mask 1). Shift with Ctrl or Alt is ignored.
            ClickableItem src = (ClickableItem) e.getSource();
            src.grab(e);

            // if it was a drop event (shift + D) and you are a drop target
        }
        else if ((e.getKeyCode() == KeyEvent.VK_D && e.getModifiers() == 1) &&
                e.getSource() instanceof DragTargetItem && this.container != null && ((Component) pageItem).isEnabled()) {

            DragTargetItem src = (DragTargetItem) e.getSource();
            src.drop(e);
            // A keyboard drop ends the drag directly. There is no return to origin on this path.
            DragManager.getInstance().setDragging(false);
        }
    }
}
