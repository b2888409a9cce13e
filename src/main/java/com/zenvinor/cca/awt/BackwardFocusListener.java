package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.FocusTraversal;
import com.zenvinor.shared.awt.item.FocusableItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener on the item at one end of the content toolbar that steers Tab out of the toolbar.
 * forward is true for the right-most item (Tab), false for the left-most one (Shift+Tab).
 */
class BackwardFocusListener extends KeyAdapter {

    private final ContentToolbarManager manager;

    private final Component component;

    private final boolean forward;

    public void keyPressed(KeyEvent e) {
        boolean tabForward = (e.getKeyCode() == KeyEvent.VK_TAB && e.getModifiers() == 0);
        boolean tabBackward = (e.getKeyCode() == KeyEvent.VK_TAB && (e.getModifiers() & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK);

        ScrollableItem item = PageItemAwt.getCurrentlyFocusedItem();

        // Acts only when the focused item is the one this listener is on and that item is still
        // the end item of the active toolbar.
        if (item == null || item != this.component || !this.isEndItem()) {
            return;
        }

        if (this.forward && tabForward) {
            e.consume();
            Component next = FocusTraversal.findNext(this.component);
            ColorUtil.log("FOCUS-OVERRIDE: Tool Bar Setting FORWARD from " + item.toString() + " to " + next, "DB_FOCUS");
        } else if (!this.forward && tabBackward) {
            e.consume();
            PageAwt page = ((CoursePlayer) PlayerContext.getPlayer()).getCourseFrame().getCurrentPage();

            // On an html page the focus goes back to the page; otherwise to the component before
            // the toolbar.
            if (page != null && page.isPageHtml()) {
                ColorUtil.log("FOCUS-OVERRIDE: Tool Bar Setting BACKWARD to HTML from " + item.toString(), "DB_FOCUS");
                page.exitFocus();
            } else {
                Component previous = FocusTraversal.findPrevious(this.component, 0);
                ColorUtil.log("FOCUS-OVERRIDE: Tool Bar Setting BACKWARD from " + item.toString() + " to " + previous, "DB_FOCUS");
            }
        }
    }

    private boolean isEndItem() {
        if (this.manager.getActiveToolbar() == null) {
            return false;
        }
        zb end = this.forward ? this.manager.getLastItem() : this.manager.getFirstItem();
        return end == this.component;
    }

    /**
     * item must also be a Component, or the cast throws.
     */
    BackwardFocusListener(ContentToolbarManager manager, FocusableItem item, boolean forward) {
        this.manager = manager;
        this.component = (Component) item;
        this.forward = forward;
    }
}
