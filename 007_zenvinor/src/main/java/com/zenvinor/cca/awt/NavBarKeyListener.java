/*
 * Handles Tab and Shift+Tab pressed on a navigation bar item and moves keyboard focus out of it by
 * hand. On each key press it reads the active page from the player state. On HTML pages it acts
 * only while the focused page item is this listener's own target, and the override flag then picks
 * where focus goes: the HTML content, the toolbar, the overlay panel, the transcript or the page
 * top. On other pages, forward Tab goes to the help panel. Each branch writes a line to the
 * DB_FOCUS debug log.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.FocusableItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.FocusUtil;
import com.zenvinor.shared.awt.item.AwtItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ComponentUtil;
import com.zenvinor.shared.util.DebugConfig;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NavBarKeyListener
    extends KeyAdapter
{
    private final AwtContext page;
    /**
     * When true, forward Tab from the target hands focus to the HTML content through flashFocus,
     * and the toolbar and overlay chain for Shift+Tab is not used. The field is package-visible
     * and not final, so code in this package can change it after construction.
     */
    boolean overrideEnabled;
    /**
     * The nav bar item this listener guards. On HTML pages it is compared by reference with the
     * currently focused page item.
     */
    Component focusTarget;

    public NavBarKeyListener(AwtContext page, AwtItem obj,
        boolean overrideEnabled)
    {
        this.page = page;
        // The AwtItem passed in must also be a Component, or this cast throws ClassCastException.
        focusTarget = (Component) obj;
        this.overrideEnabled = overrideEnabled;
    }

    public void keyPressed(KeyEvent event)
    {
        int keyCode = event.getKeyCode();
        int modifiers = event.getModifiers();
        // Forward means Tab with no modifier at all, so Ctrl+Tab or Alt+Tab is neither forward nor
        // back. Back only checks the Shift bit, so Shift+Ctrl+Tab also counts. For plain
        // Shift+Tab, getModifiers equals SHIFT_MASK, giving tback true and tforward false.
        boolean tforward =
            keyCode == KeyEvent.VK_TAB && modifiers == 0;
        boolean tback =
            keyCode == KeyEvent.VK_TAB && (modifiers & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK;

        Component nextfocus = null;

        PageAwt activePage;
        // The active page is read on every key press rather than cached, so the check follows page
        // changes. The player context must be a CoursePlayer or this cast fails.
        activePage = ((CoursePlayer) PlayerContext.getInstance()).getPlayerState().getActivePage();

        if (activePage.isPageHtml())
        {
            FocusableItem activeItem = PageItemAwt.getCurrentlyFocusedItem();

            // This is a reference comparison: when focus sits on any other item, or on none, this
            // listener does nothing with the key.
            if (null != activeItem && activeItem == focusTarget)
            {

                //In this case code must be ran to change focus from nav bar to another item. So for all tests arguments are
                // based on whether the code below will ran.
                if (overrideEnabled)
                {
                    if (tforward)
                    {
                        // only applies if the focus traversal of the nav bar was overridden
                        String msg = "FOCUS-OVERRIDE: Nav Bar Setting FORWARD to HTML from " +
                            activeItem.toString();
                        ComponentUtil.debugLog(msg, "DB_FOCUS");
                        // Hands focus to the HTML content of the page; this branch makes no search
                        // for a next component.
                        activePage.flashFocus();
                    }
                    else if (tback)
                    {
                        // Searches from the target with an argument of 0, and the outcome is
                        // reported in the log below.
                        nextfocus = FocusUtil.findFocusable(focusTarget, 0);
                        if (null == nextfocus)
                        {
                            String msg = "FOCUS-OVERRIDE: Nav Bar Failed to find BACKWARD focus from " +
                                activeItem.toString();
                            ComponentUtil.debugLog(msg, "DB_FOCUS");
                        }
                        else
                        {
                            String msg = "FOCUS-OVERRIDE: Nav Bar Setting BACKWARD from " +
                                activeItem.toString() + " to " +
                                nextfocus.toString();
                            ComponentUtil.debugLog(msg, "DB_FOCUS");
                        }
                    }
                } //Otherwise override is not enabled
                else if (tback)
                {
                    //First step always is to try and exit to the Toolbar
                    if (((CoursePlayer) PlayerContext.getInstance()).getToolbar().isShowing() &&
                        ((CoursePlayer) PlayerContext.getInstance()).getToolbar().isEnabled() &&
                        ((CoursePlayer) PlayerContext.getInstance()).getToolbar().hasItems() &&
                        !((CoursePlayer) PlayerContext.getInstance()).getPlayerState().getOverlayPanel().isModal())
                    {
                        // Reached only when the toolbar is showing, enabled and has items, and the
                        // overlay panel is not modal. A modal overlay therefore skips the toolbar
                        // and goes on to the overlay check.
                        String msg = "FOCUS-OVERRIDE: Nav Bar Setting BACKWARD to Toolbar from " +
                            activeItem.toString();
                        ComponentUtil.debugLog(msg, "DB_FOCUS");

                        ((CoursePlayer) PlayerContext.getInstance()).getToolbar().setFocus(false);

                    }
                    // if the toolbar is unavailable, fall back to the overlay
                    else if (((CoursePlayer) PlayerContext.getInstance()).getPlayerState().getOverlayPanel().hasOverlay())
                    {
                        //Second step of shift tab should always be to try and exit to the overlay panel
                        if (((CoursePlayer) PlayerContext.getInstance()).getPlayerState().getOverlayPanel().showOverlay(false))
                        {
                            // showOverlay(false) returned true, so the overlay took the focus.
                            String msg = "FOCUS-OVERRIDE: Nav Bar Setting BACKWARD to Overlay from " +
                                activeItem.toString();
                            ComponentUtil.debugLog(msg, "DB_FOCUS");

                        }
                        else
                        {
                            // The overlay exists but showOverlay(false) returned false, so focus
                            // goes back into the page. In SECTION_508_MODE, with the page
                            // attribute transcripts set, it goes to the transcript; otherwise it
                            // goes to the exitFocus target.
                            String msg = "FOCUS-OVERRIDE: Nav Bar Setting BACKWARD to HTML from " +
                                activeItem.toString();
                            ComponentUtil.debugLog(msg, "DB_FOCUS");
                            // do pageTranscriptFocus if available
                            if (DebugConfig.getInstance().isEnabled("SECTION_508_MODE"))
                            {
                                // The active page must be a ContainerAwt here. A missing
                                // transcripts attribute reads as false.
                                if (((ContainerAwt) activePage).getAttributes()
                                    .getBoolean(
                                        "transcripts",
                                        false))
                                {
                                    activePage.pageTranscriptFocus();
                                }
                                else
                                {
                                    activePage.exitFocus();
                                }
                            }
                            else
                            {
                                activePage.exitFocus();
                            }
                        }
                    }
                    else
                    {
                        // Neither the toolbar nor the overlay can take focus, so the page's
                        // exitFocus target is used.
                        String msg = "FOCUS-OVERRIDE: Nav Bar Setting BACKWARD to HTML from " +
                            activeItem.toString();
                        ComponentUtil.debugLog(msg, "DB_FOCUS");
                        // default to top of HTML page
                        activePage.exitFocus();
                    }
                }
                else if (tforward)
                {
                    // Forward Tab without override asks FocusUtil for the component after the
                    // target and logs what it found.
                    nextfocus = FocusUtil.findNextFocusable((Component) focusTarget);
                    if (null == nextfocus)
                    {
                        String msg = "FOCUS-OVERRIDE: Nav Bar Failed to find FORWARD focus from " +
                            activeItem.toString();
                        ComponentUtil.debugLog(msg, "DB_FOCUS");
                    }
                    else
                    {
                        String msg = "FOCUS-OVERRIDE: Nav Bar Setting FORWARD from " +
                            activeItem.toString() + " to " + nextfocus.toString();
                        ComponentUtil.debugLog(msg, "DB_FOCUS");
                    }
                }
            }
        }
        //If the active page is not an HTML page then focus must be on one of the Player controlled Elements
        else
        {
            // Non-HTML pages skip the focused-item check, so any forward Tab goes to the help
            // panel. The focused item may be null; concatenation prints it as "null".
            if (tforward)
            {
                //If forward from the NavBar the next focus item in the logical order is the Help Button.
                String msg =
                    "FOCUS-OVERRIDE: Nav Bar WARNING *** Setting FORWARD from " +
                    PageItemAwt.getCurrentlyFocusedItem() + " to Help Button";
                ComponentUtil.debugLog(msg, "DB_FOCUS");
                ((CoursePlayer) PlayerContext.getInstance()).getPlayerState().getHelpPanel().activate();
            }
            else if (tback)
            {
                // Back Tab on a non-HTML page runs the same findFocusable search from the target
                // as the override branch, then logs what it found.
                nextfocus =
                    FocusUtil.findFocusable((Component) focusTarget, 0);

                if (null == nextfocus)
                {
                    String msg =
                        "FOCUS-OVERRIDE: Nav Bar WARNING *** Failed to find FORWARD focus from " +
                        PageItemAwt.getCurrentlyFocusedItem();
                    ComponentUtil.debugLog(msg, "DB_FOCUS");
                }
                else
                {
                    String msg =
                        "FOCUS-OVERRIDE: Nav Bar WARNING *** Setting FORWARD from " +
                        PageItemAwt.getCurrentlyFocusedItem() + " to " + nextfocus.toString();
                    ComponentUtil.debugLog(msg, "DB_FOCUS");
                }
            }
        }

    }
}
