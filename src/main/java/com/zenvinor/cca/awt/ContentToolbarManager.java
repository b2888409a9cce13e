package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.awt.item.k;
import com.zenvinor.shared.awt.ControlBar;
import com.zenvinor.shared.awt.JsBridge;
import com.zenvinor.shared.awt.ToolbarManager;
import com.zenvinor.shared.awt.item.FocusableItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.util.Iterator;
import java.util.List;

/**
 * Manages the content toolbars and the keyboard focus on their buttons.
 */
public class ContentToolbarManager implements ToolbarManager, com.zenvinor.shared.awt.ToolbarFactory {

    /**
     * Created on first use by getManager or getManagerContainer. It stays null when loading the
     * class fails, and the next call tries again.
     */
    private yc manager;

    /**
     * Reference to the toolbar item that currently holds the backward focus listener.
     */
    private zb lastFocusedItem;

    /**
     * The backward focus listener added to lastFocusedItem.
     */
    private BackwardFocusListener backwardListener;

    /**
     * Each bar below is created on first request and is disposed and set to null by release().
     */
    private tc standardToolbar;
    private JsBridge mainToolbar;
    private qb navigationBar;
    private qb secondaryBar;
    private ToolbarFactory overlayToolbar;

    /**
     * Reference to the current or last toolbar loaded.
     */
    protected JsBridge activeToolbar = null;

    /**
     * Transfers focus to the first or last shown item of the active toolbar.
     *
     * @return boolean flag <code>true</code> if an item received the focus request.
     */
    public boolean focusToolbar(boolean isTab) {
        // Tab moves focus to the left-most shown item and backward moves it to the right-most. The
        // result is false when there is no active toolbar or no shown item.
        boolean isFocused = false;

        if ((null != this.activeToolbar)) {
            FocusableItem item = null;
            if (isTab) {
                item = getFirstItem();
            } else {
                item = getLastItem();  // returns null if there are no shown items
            }
            if (null != item) {
                item.requestFocus();
                isFocused = true;
            }
        }
        return isFocused;
    }

    /**
     * Sets the visibility of the active toolbar, if there is one.
     *
     * @param isVisible boolean flag.
     */
    public void setToolbarVisible(boolean isVisible) {
        if (this.activeToolbar != null) {
            activeToolbar.setVisible(isVisible);
        }
    }

    /**
     * Returns the preferred height of the active toolbar, or 0 if there is none.
     *
     * @return int
     */
    public int getToolbarHeight() {
        // A height of 0 lets callers lay out the window as if there were no toolbar.
        return (null == this.activeToolbar) ? 0 : this.activeToolbar.getPreferredSize().height;
    }

    /**
     * Returns <code>true</code> when there is a lastFocusedItem and it is enabled and visible.
     *
     * @return boolean flag.
     */
    public boolean isItemEnabled() {
        return (lastFocusedItem != null && ((Component) lastFocusedItem).isEnabled() && ((Component) lastFocusedItem).isVisible()) ? true : false;
    }

    /**
     * Whether the active toolbar has at least one visible and enabled item.
     */
    public boolean hasEnabledItem() {
        boolean hasItem = false;
        if (null != this.activeToolbar) {
            hasItem = this.activeToolbar.hasVisibleItem();
        }

        return hasItem;
    }

    /**
     * Returns <code>true</code> if the active toolbar is visible and, when it is active in the manager, the manager
     * is visible as well.
     *
     * @return boolean flag.
     */
    public boolean isShown() {
        boolean hasItem = false;
        if (null != this.activeToolbar) {
            // While the toolbar is active in the manager, the manager component must be visible as
            // well.
            if (isEnabledForSection()) {
                hasItem = this.activeToolbar.isVisible() && ((Component) this.getManager()).isVisible();
            } else {
                hasItem = this.activeToolbar.isVisible();
            }
        }

        return hasItem;
    }

    public boolean isEnabledForSection() {
        return this.getManager().isToolbarActive(this.activeToolbar);
    }

    /**
     * Returns the left-most shown item of the active toolbar.
     *
     * @return ButtonItem object.
     */
    public zb getFirstItem() {
        zb firstItem = null;

        // The caller must ensure there is an active toolbar. focusToolbar, requestToolbarFocus and
        // refreshToolbar check this first.
        Iterator i = this.activeToolbar.getItems().iterator();

        while (i.hasNext()) {
            zb item = (zb) i.next();

            if (this.activeToolbar.isItemShown(item)) {
                // Order is by on-screen x position, not list order. Because the comparison is
                // strict, the earlier item in the list wins a tie.
                if (null == firstItem || ((Component) item).getLocation().x < ((Component) firstItem).getLocation().x) {
                    firstItem = item;
                }
            }
        }

        return firstItem;
    }

    /** 
     * Returns the right-most shown item of the active toolbar.
     *
     * @return ButtonItem object.
     */
    public zb getLastItem() {
        zb lastItem = null;

        Iterator i = this.activeToolbar.getItems().iterator();

        while (i.hasNext()) {
            zb item = (zb) i.next();

            if (this.activeToolbar.isItemShown(item)) {
                // Strictly greater x, so on a tie the earlier item in the list is kept.
                if (null == lastItem || ((Component) item).getLocation().x > ((Component) lastItem).getLocation().x) {
                    lastItem = item;
                }
            }
        }

        return lastItem;
    }

    /**
     * Sets the 'backward' focus listener on the left most shown button of the active toolbar.
     */
    public void updateBackwardFocusListener() {
        zb firstItem = this.getFirstItem();

        // The listener moves only when the left-most item has changed, so repeated refreshes do
        // not stack listeners on the same button.
        if (null != firstItem && !firstItem.equals(lastFocusedItem)) {

            BackwardFocusListener listener = new BackwardFocusListener(this, firstItem, false);
            ((Component) firstItem).addKeyListener(listener);

            ColorUtil.debug("FOCUS-LISTENER: Setting Tool Bar BACKWARD focus listener to " + firstItem.toString(), "DB_FOCUS");
            //setting focus handler to new childToolItem button
            ColorUtil.trackComponent(firstItem);

            // remove the listener and handler from the previous item
            if (null != lastFocusedItem) {
                ((Component) this.lastFocusedItem).removeKeyListener(this.backwardListener);
                ColorUtil.untrackComponent(lastFocusedItem);
            }

            // Record the last reference to the object we set the listener for
            this.lastFocusedItem = firstItem;
            this.backwardListener = listener;

        }
    }

    /**
     * Focus on the button currently at the front (left) of the toolbar.
     *
     * @return boolean flag, returns false if the focus was not set.
     */
    public boolean requestToolbarFocus() {
        boolean isFocused = false;

        // Both the toolbar and its parent must be visible. The cast assumes the active toolbar is
        // a ContainerAwt.
        if (this.activeToolbar != null && this.activeToolbar.isVisible() && ((ContainerAwt) this.activeToolbar).getParent().isVisible()) {
            // The toolbar is asked for focus first and then its left-most shown item, so that item
            // ends up with focus when one exists.
            this.activeToolbar.requestFocus();

            FocusableItem firstItem = this.getFirstItem();

            if (null != firstItem) {
                firstItem.requestFocus();
                isFocused = true;
            }
        }

        return isFocused;
    }

    /**
     * Returns <code>true</code> when the button of the supplied id is a toggle button that is checked.
     *
     * @param id String used to retrieve the button.
     * @return boolean flag.
     */
    public boolean isButtonChecked(String id) {
        if (this.activeToolbar != null) {
            Object button = this.activeToolbar.getButton(id);
            // Any button that is not a k, or a missing button, reports unchecked.
            return (button != null && button instanceof k ? ((k) button).isChecked() : false);
        } else {
            return false;
        }
    }

    /**
     * Does nothing.
     *
     * @param isSameStructure boolean flag.
     */
    public void resetVisibility(boolean isSameStructure) {
    }

    /**
     * Hides the tool bar buttons.
     */
    public void hideAllButtons() {
        if (this.activeToolbar != null) {
            this.activeToolbar.hideAll();
        }
    }

    /**
     * Validates and repaints the active toolbar.
     */
    public void refreshToolbar() {

        if (this.activeToolbar != null) {
            this.activeToolbar.validate();
            // Paints immediately when a Graphics is available. getGraphics returns null until the
            // component is displayable, so in that case a repaint is queued instead.
            Graphics g = this.activeToolbar.getGraphics();
            if (g != null) {
                try {
                    this.activeToolbar.paint(g);
                } finally {
                    g.dispose();
                }
            } else {
                this.activeToolbar.repaint();
            }
            // The backward focus listener is moved only while this toolbar is active in the
            // manager.
            if (getManager().isToolbarActive(this.activeToolbar)) {
                this.updateBackwardFocusListener();
            }
        }
    }

    /**
     * Enable all of the items of the active toolbar.
     */
    public void enableAllItems() {

        if (this.activeToolbar != null) {
            Iterator iter = this.activeToolbar.getItems().iterator();
            Component item = null;

            while (iter.hasNext()) {
                item = (Component) iter.next();
                // Every item is enabled, whether or not it is visible.
                item.setEnabled(true);
            }
        }
    }

    public void setButtonEnabled(String buttonName, boolean isEnabled) {
        if (this.activeToolbar != null) {
            this.activeToolbar.enableButton(buttonName, isEnabled);
        }
    }


    /**
     * Sets the visibility and enabled status of a named button on the active toolbar.
     *
     * @param buttonName String id of the button to be shown or hidden.
     * @param isVisible  boolean flag.
     * @param isEnabled  boolean flag.
     */
    public void setButtonState(String buttonName, boolean isVisible, boolean isEnabled) {
        if (this.activeToolbar != null) {
            this.activeToolbar.updateButton(buttonName, isVisible, isEnabled);
        }
    }

    /**
     * Sets the visibility of a named button on the active toolbar.
     *
     * @param buttonName String id of the button to be shown or hidden.
     * @param isVisible  boolean flag.
     */
    public void setButtonVisible(String buttonName, boolean isVisible) {
        if (this.activeToolbar != null) {
            this.activeToolbar.showButton(buttonName, isVisible);
        }
    }

    /**
     * Create a toggle button given group name, button name and the JS label.
     *
     * @param group  String group of the button
     * @param name   String name for the button
     * @param jsName label of the button
     * @param open   boolean status of the button
     */
    public void showToggleButton(String group, String name, String jsName, boolean open) {
        if (this.activeToolbar != null) {
            this.activeToolbar.addToggleButton(group, name, jsName, open, -1);
        }
    }

    public void showButton(String group, String name, String jsName, boolean open) {
        if (this.activeToolbar != null) {
            this.activeToolbar.addButton(group, name, jsName, open, -1);
        }
    }

    // If there is a 508 compliant toolbar, it will get used here
    private void createStandardToolbar() {
        String className = STANDARD_TOOLBAR_CLASS;

        // The accessibility class is chosen only when accessibility is enabled and the
        // SECTION_508_MODE setting is on.
        if (PlayerContext.getInstance().isAccessibilityEnabled() && AppSettings.getInstance().isEnabled("SECTION_508_MODE")) {
            className = SECTION_508_STANDARD_TOOLBAR_CLASS;
        }

        try {
            // On failure the stack trace is printed and standardToolbar stays null, so the next
            // getContentToolbar call tries again.
            this.standardToolbar = (tc) Class.forName(className).newInstance();
        }
        catch (Exception ie) {
            ie.printStackTrace();
            System.out.println("ContentToolbarManager(): Error loading " + className + ie.toString());
        }
    }

    public JsBridge getContentToolbar() {
        if (standardToolbar == null) {
            createStandardToolbar();
        }
        return standardToolbar;
    }

    // If there is a 508 compliant toolbar, it will get used here
    private qb createNavigationBar() {
        String className = CONTROL_BAR_BASE_CLASS;

        if (PlayerContext.getInstance().isAccessibilityEnabled() && AppSettings.getInstance().isEnabled("SECTION_508_MODE")) {
            className = SECTION_508_BUTTON_BAR_CLASS;
        }

        try {
            // Returns null on failure, so getNavigationBar and getSecondaryBar try again on their
            // next call.
            return (qb) Class.forName(className).newInstance();
        }
        catch (Exception ie) {
            ie.printStackTrace();
            System.out.println("ContentToolbarManager(): Error loading " + className + ie.toString());
            return null;
        }
    }

    public void hideBars() {
        if (null != secondaryBar) {
            secondaryBar.hideButtons();
        }
        if (null != navigationBar) {
            navigationBar.hideButtons();
        }
    }

    public ControlBar getNavigationBar() {
        if (this.navigationBar == null) {
            this.navigationBar = createNavigationBar();
        }
        return this.navigationBar;
    }

    public ControlBar getSecondaryBar() {
        if (this.secondaryBar == null) {
            // The secondary bar is a separate instance created the same way as the navigation bar.
            this.secondaryBar = createNavigationBar();
        }
        return this.secondaryBar;
    }

    /**
     * Synchronized so that two threads calling this at once create only one main toolbar.
     */
    public synchronized JsBridge getMainToolbar() {
        if (this.mainToolbar == null) {
            this.createMainToolbar();
        }

        return this.mainToolbar;
    }

    private void createManager() {

        String className = YC_TOOLBAR_CLASS;

        try {
            this.manager = (yc) Class.forName(className).newInstance();
        }
        catch (Exception ie) {
            ie.printStackTrace();
            System.out.println("ContentToolbarManager(): Error loading " + className + ie.toString());
        }
    }

    public void loadToolbar() {
        // Takes the main toolbar from the manager instead of creating one by reflection.
        this.mainToolbar = this.getManager().getMainToolbar();

    }

    /**
     * Takes the active toolbar from the manager.
     */
    public void loadActiveToolbar() {
        this.activeToolbar = this.getManager().getActiveToolbar();
    }

    public yc getManager() {
        if (manager == null) {
            createManager();
        }
        return manager;
    }

    public Container getManagerContainer() {
        if (manager == null) {
            createManager();
        }

        return manager;
    }

    public JsBridge getFallbackToolbar() {
        return null;
    }

    public JsBridge getBackupToolbar() {
        return null;
    }

    public JsBridge createMainToolbar() {
        String className = TOOLBAR_CLASS;

        if (PlayerContext.getInstance().isAccessibilityEnabled() && AppSettings.getInstance().isEnabled("SECTION_508_MODE")) {
            className = SECTION_508_TOOLBAR_CLASS;
        }

        try {
            // On failure mainToolbar keeps its previous value, which may be null.
            this.mainToolbar = (vb) Class.forName(className).newInstance();
        }
        catch (Exception ie) {
            ie.printStackTrace();
            System.out.println("ContentToolbarManager(): Error loading " + className + ie.toString());
        }

        return this.mainToolbar;
    }

    private static final String STANDARD_TOOLBAR_CLASS = "com.zenvinor.cca.awt.tc";
    private static final String SECTION_508_STANDARD_TOOLBAR_CLASS = "com.zenvinor.cca.awt.accessibility.v";
    private static final String CONTROL_BAR_BASE_CLASS = "com.zenvinor.cca.awt.qb";
    private static final String SECTION_508_BUTTON_BAR_CLASS = "com.zenvinor.cca.awt.accessibility.t";
    private static final String TOOLBAR_CLASS = "com.zenvinor.cca.awt.vb";
    private static final String SECTION_508_TOOLBAR_CLASS = "com.zenvinor.cca.awt.accessibility.d";
    private static final String YC_TOOLBAR_CLASS = "com.zenvinor.cca.awt.yc";

    public void setActiveToolbar(JsBridge activeToolbar) {
        this.activeToolbar = activeToolbar;
    }

    public JsBridge getActiveToolbar() {
        return this.activeToolbar;
    }

    /**
     * Disposes every bar created here, in secondary, navigation, main and standard order. The
     * active toolbar is only cleared, not disposed, and the manager is kept. Later getters create
     * fresh bars.
     */
    public void release() {

        if (null != this.secondaryBar) {
            this.secondaryBar.dispose();
            this.secondaryBar = null;
        }
        if (null != this.navigationBar) {
            this.navigationBar.dispose();
            this.navigationBar = null;
        }
        if (null != this.mainToolbar) {
            this.mainToolbar.dispose();
            this.mainToolbar = null;
        }
        if (null != this.standardToolbar) {
            this.standardToolbar.dispose();
            this.standardToolbar = null;
        }
        if (null != this.lastFocusedItem) {
            this.lastFocusedItem.freeAllResources();
            this.lastFocusedItem = null;
        }
        if (null != this.overlayToolbar) {
            this.overlayToolbar.release();
            this.overlayToolbar = null;
        }
        this.activeToolbar = null;
    }

    /**
     * The toolbar shown over the top of the window, made on first request.
     */
    public ToolbarFactory getOverlayToolbar() {
        if (this.overlayToolbar == null) {
            this.overlayToolbar = new ToolbarFactory();
        }
        return this.overlayToolbar;
    }

    /**
     * Puts the toolbars back as they are when the window opens: no button of the active toolbar
     * or of the two bars is shown.
     */
    public void resetWindow() {
        this.hideAllButtons();
        this.hideBars();
    }

    // The toolbar card panel (the manager, yc) makes its cards here and tells which is active.

    /**
     * The sim card: the standard content toolbar, made on first request.
     */
    public com.zenvinor.shared.awt.Toolbar createSimToolbar() {
        return (com.zenvinor.shared.awt.Toolbar) this.getContentToolbar();
    }

    /**
     * The assessment card: the navigation bar, which is the assessment toolbar, made on first request.
     */
    public ControlBar createAssessToolbar() {
        return this.getNavigationBar();
    }

    /**
     * The card on show is the active toolbar when it is a content toolbar; while the assessment
     * toolbar shows, no content toolbar is active.
     */
    public void setActiveToolbar(Object toolbar) {
        this.setActiveToolbar(toolbar instanceof JsBridge ? (JsBridge) toolbar : (JsBridge) null);
    }

    private Object drilldownToolbar;

    /**
     * The drill-down toolbar (the child page counter and close button), made on first request
     * and then kept.
     */
    public synchronized Object getDrilldownToolbar() {
        if (drilldownToolbar == null) {
            drilldownToolbar = new DrilldownToolbar();
        }
        return drilldownToolbar;
    }

    public void refresh() {
        this.refreshToolbar();
    }

    /**
     * The assessment toolbar of a question page: the manager's panel shows its assessment card.
     */
    public AssessmentToolbar getAssessmentToolbar() {
        return this.getManager().showAssessToolbar();
    }
}
