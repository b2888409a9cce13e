package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.item.LearningPointsItem;
import com.zenvinor.cca.awt.item.PageItemBase;

import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

/**
 * pageItem must be a LearningPointsItem, or every handler throws ClassCastException. Unselected
 * items keep their highlight.
 */
public class HoverFocusEventListener extends KeyPressEventListener {
    /**
     * HoverFocusEventListener - Default constructor for the HoverFocusEventListener class
     * 
     * @param item
     *            The item information these listeners must be associated with
     */
    public HoverFocusEventListener(PageItemBase item) {
        super(item);
    }

    /**
     * focusLost (FocusEvent e) removes the highlight from a selected item, then follows the default behavior.
     * 
     * @param e
     *            FocusEvent the event to handle
     */
    public void focusLost(FocusEvent e) {
        // The highlight changes before the default handling runs.
        if (((LearningPointsItem) pageItem).isSelected()) {
            pageItem.setHighlighted(false);
        }
        super.focusLost(e);
    }

    /**
     * focusGained(FocusEvent e) highlights a selected item, follows the default behavior and then scrolls to the item.
     * 
     * @param e
     *            FocusEvent the event to handle
     */

    public void focusGained(FocusEvent e) {
        if (((LearningPointsItem) pageItem).isSelected()) {
            pageItem.setHighlighted(true);
        }
        // Scrolling to the item comes after the default focus handling.
        super.focusGained(e);
        ((LearningPointsItem) pageItem).scrollToItem();
    }

    /**
     * mouseExited(MouseEvent me) removes the highlight from a selected item, then follows the default behavior.
     * 
     * @param e
     *            MouseEvent
     */

    public void mouseExited(MouseEvent e) {
        // The highlight is removed before the default exit handling.
        if (((LearningPointsItem) pageItem).isSelected()) {
            pageItem.setHighlighted(false);
        }
        super.mouseExited(e);
    }

    /**
     * mouseEntered(MouseEvent me) highlights a selected item, then follows the default behavior.
     * 
     * @param e
     *            MouseEvent
     */

    public void mouseEntered(MouseEvent e) {
        if (((LearningPointsItem) pageItem).isSelected()) {
            pageItem.setHighlighted(true);
        }
        super.mouseEntered(e);
    }

}
