/*
 * Single shared coordinator for dragging a FeedbackButtonItem onto a PageEventListener target.
 * startDrag records the source, its DragInfo copy and the enclosing Page. drag moves the copy,
 * hit-tests beneath it and notifies the targets left and entered. release or dropOn binds the
 * source to the target, and clearDrag ends the drag. A null dragSource means no drag is in
 * progress, and every handler returns early then. reset discards the instance, and getInstance
 * makes a new one on demand.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.event.PageEventListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class DragController
{

    private Page page;
    private PageEventListener hoveredItem;
    private DragInfo dragFeedback;
    private FeedbackButtonItem dragSource;
    private static DragController instance = new DragController();

    /**
     * Starts at the parent, so the component itself is never returned, and climbs until a Page is
     * found.
     */
    private static Page findPage(Component component)
    {
        do
        {
            Container container = component.getParent();
            if(container instanceof Page)
                return (Page)container;
            component = container;
        } while(true);
    }

    public static boolean isFeedbackKey(KeyEvent keyevent)
    {
        // Key code 68 is KeyEvent.VK_D and modifier 1 is SHIFT_MASK, so only Shift+D with no other
        // modifier matches.
        return keyevent.getKeyCode() == 68 && keyevent.getModifiers() == 1;
    }

    public static boolean isNextKey(KeyEvent keyevent)
    {
        // Shift+N, matched the same exact way.
        return keyevent.getKeyCode() == 78 && keyevent.getModifiers() == 1;
    }

    private void clearDrag()
    {
        if(dragFeedback != null)
            dragFeedback.setVisible(false);
        dragSource = null;
        dragFeedback = null;
        hoveredItem = null;
    }

    public void cancelDrag()
    {
        clearDrag();
    }

    /**
     * Does nothing when no drag is in progress. Otherwise it binds the source, releases the hovered
     * target and clears the drag state, which also hides the copy.
     */
    public void dropOn(PageEventListener pageeventlistener)
    {
        if(dragSource == null)
        {
            return;
        } else
        {
            if(hoveredItem != null)
                hoveredItem.onEnter();
            pageeventlistener.bindView(dragSource);
            clearDrag();
            return;
        }
    }

    public void release(MouseEvent mouseevent)
    {
        if(dragSource == null)
            return;
        // Hit-tests at the copy's position; the mouse event itself is not read.
        Component component = page.locateTarget(dragFeedback.getLocation().x, dragFeedback.getLocation().y, dragFeedback);
        if(component instanceof PageEventListener)
            dropOn((PageEventListener)component);
        else
            clearDrag();
    }

    public void drag(MouseEvent mouseevent)
    {
        if(dragSource == null)
            return;
        // Mouse coordinates are relative to the source, so a source at (100, 50) and a mouse at
        // (10, 5) put the copy at (110, 55).
        int i = dragSource.getLocation().x + mouseevent.getX();
        int j = dragSource.getLocation().y + mouseevent.getY();
        dragFeedback.moveTo(i, j);
        Component component = page.locateTarget(i, j, dragFeedback);
        if(hoveredItem != null && hoveredItem != component)
            hoveredItem.onEnter();
        if(component instanceof PageEventListener)
        {
            ((PageEventListener)component).onExit();
            hoveredItem = (PageEventListener)component;
        } else
        {
            hoveredItem = null;
        }
    }

    public void startDrag(FeedbackButtonItem feedbackbuttonitem, DragInfo draginfo)
    {
        dragSource = feedbackbuttonitem;
        dragFeedback = draginfo;
        hoveredItem = null;
        page = findPage(feedbackbuttonitem);
    }

    public static DragController getInstance()
    {
        if(instance == null)
            instance = new DragController();
        return instance;
    }

    public DragController()
    {
    }

    public static void reset()
    {
        instance = null;
    }

}
