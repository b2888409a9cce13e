/*
 * Reacts to Tab and Shift+Tab while the watched scrollable item holds focus on an HTML page. It
 * either looks up the next or previous focusable component, hands focus to a shown overlay, or
 * leaves the page's focus. On a non-HTML page it acts whichever item has focus: forward Tab moves
 * focus to the navigation help button and Shift+Tab looks up the previous focusable component.
 * Session state is read through the global player instance on each key press; the listener itself
 * holds only the watched component and the overlay flag set at construction.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.FocusTraversal;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener that watches tab and shift-tab traversal on an HTML page item.
 * The event itself is never consumed.
 */
class FocusOverrideListener extends KeyAdapter {

    private final PageView page;
    /**
     * Watched item, compared by reference with the page's currently focused item.
     */
    Component component;
    /**
     * When true, both directions only look up a neighbour; when false, Shift+Tab can hand focus to
     * the overlay or exit the page.
     */
    boolean overlayFlag;

    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        int keyMod = e.getModifiers();
        boolean forwards;
        boolean backwards;

        // check for forward or reverse traversal
        forwards = ((keyCode == KeyEvent.VK_TAB) && (keyMod == 0));
        // Forward needs Tab with no modifier at all, while backward needs Tab with Shift whatever
        // else is held; Ctrl+Tab is neither, and Shift+Ctrl+Tab counts as backward.
        backwards = ((keyCode == KeyEvent.VK_TAB) && ((keyMod & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK));

        // grab the current focus
        ScrollableItem currentItem = null;
        // The cast throws ClassCastException unless the global player instance is a CoursePlayer.
        PageAwt playerPage = ((CoursePlayer) PlayerContext.getInstance()).getSession().getCurrentPage();


        // If the current page displays HTML content
        if (playerPage.isPageHtml()) {
            // A null focus or a different focused item skips all handling below.
            currentItem = PageItemAwt.getCurrentlyFocusedItem();

            // is the focused item our component?
            if ((currentItem != null) && (currentItem == component)) {
                if (overlayFlag) {
                    if (forwards) {
                        // grab the next focusable component
                        Component traverseFocusItem = FocusTraversal.findNextFocusable(component);
                        if (null == traverseFocusItem) {
                            ColorUtil.debug("FOCUS-OVERRIDE: Failed to find FORWARD focus from " + ( currentItem.toString()), "DB_FOCUS");
                        } else {
                            ColorUtil.debug("FOCUS-OVERRIDE: Setting FORWARD from " + ( currentItem.toString()) + " to " + ( traverseFocusItem.toString()), "DB_FOCUS");
                        }
                    } else if (backwards) {
                        // grab the prev focusable component
                        Component traverseFocusItem = FocusTraversal.findPreviousFocusable(component, 0);
                        if (null == traverseFocusItem) {
                            ColorUtil.debug("FOCUS-OVERRIDE: Failed to find BACKWARD focus from " + currentItem.toString(), "DB_FOCUS");
                        } else {
                            ColorUtil.debug("FOCUS-OVERRIDE: Setting BACKWARD from " + currentItem.toString() + " to " + traverseFocusItem.toString(), "DB_FOCUS");
                        }
                    }
                } else if (backwards) {
                    // let the overlay take focus if it can, otherwise exit focus
                    if (((CoursePlayer) PlayerContext.getInstance()).getSession().getOverlayManager().isOverlayShown()) {
                        // focusOverlay(false) returning false means the overlay did not take
                        // focus, so focus leaves the page just as when no overlay is shown.
                        if (((CoursePlayer) PlayerContext.getInstance()).getSession().getOverlayManager().focusOverlay(false)) {
                            ColorUtil.debug("FOCUS-OVERRIDE: Setting BACKWARD to Overlay from " + (currentItem.toString()), "DB_FOCUS");
                        } else {
                            ColorUtil.debug("FOCUS-OVERRIDE: Setting BACKWARD to HTML from " + (currentItem.toString()), "DB_FOCUS");
                            playerPage.exitFocus();

                        }
                    } else {
                        ColorUtil.debug("FOCUS-OVERRIDE: Setting BACKWARD to HTML from " + (currentItem.toString()), "DB_FOCUS");
                        playerPage.exitFocus();

                    }
                }
                else if (forwards) {
                    // grab the next focusable component
                    Component traverseFocusItem = FocusTraversal.findNextFocusable(component);
                    if (null == traverseFocusItem) {
                        ColorUtil.debug("FOCUS-OVERRIDE: Failed to find FORWARD focus from " + (currentItem.toString()), "DB_FOCUS");
                    } else {
                        ColorUtil.debug("FOCUS-OVERRIDE: Setting FORWARD from " + (currentItem.toString()) + " to " + (traverseFocusItem.toString()), "DB_FOCUS");
                    }
                }

            }

        } else {
            // This branch needs no focused-item match, since that check applies only on HTML
            // pages; forward Tab always goes to the help button here.
            if (forwards) {
                // The focused item may be null here; string concatenation logs it as "null".
                ColorUtil.debug("FOCUS-OVERRIDE: WARNING *** Setting FORWARD from " + PageItemAwt.getCurrentlyFocusedItem() + " to Help Button", "DB_FOCUS");
                // move focus to the help button
                ((CoursePlayer) PlayerContext.getInstance()).getSession().getNavigation().focusHelpButton();
            } else if (backwards) {
                // grab the prev focusable component
                Component traverseFocusItem = FocusTraversal.findPreviousFocusable(component, 0);
                if (null == traverseFocusItem) {
                    ColorUtil.debug("FOCUS-OVERRIDE: WARNING *** Failed to find FORWARD focus from " + PageItemAwt.getCurrentlyFocusedItem(), "DB_FOCUS");
                } else {
                    ColorUtil.debug("FOCUS-OVERRIDE: WARNING *** Setting FORWARD from " + PageItemAwt.getCurrentlyFocusedItem() + " to " + ( traverseFocusItem.toString()), "DB_FOCUS");
                }
            }
        }
    }

    /**
     * The item must also be a Component, or the cast throws ClassCastException.
     */
    public FocusOverrideListener(PageView v, ScrollableItem i, boolean overlay) {
        super();
        page = v;
        component = (Component) i;
        overlayFlag = overlay;
    }

}
