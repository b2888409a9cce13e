/*
 * Builds a drill-down toolbar from three panels in one GridBagLayout row, with a page-counter text
 * item on the left and a close button on the right. Its look comes from player properties under
 * the drilldownToolbar prefix. All setup happens in the instance initializer, which must create
 * the panels before the page item and close button are added to them. setPageCounter rewrites the
 * counter text and keeps it as the title, while listItems and the usability checks walk the
 * panels' current children. releaseResources frees the button and panels, and the ToolbarHost
 * button methods have no effect here.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.ActionableItem;
import com.zenvinor.cca.awt.item.l;
import com.zenvinor.cca.awt.item.qe;
import com.zenvinor.cca.player.CcaPlayer;
import com.zenvinor.cca.player.PlayerHost;
import com.zenvinor.cca.player.ToolbarHost;
import com.zenvinor.cca.util.CollectionUtil;
import com.zenvinor.shared.awt.ToolbarSupport;
import com.zenvinor.shared.awt.item.AwtItem;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DrilldownToolbar extends ContainerAwt implements ToolbarHost, ToolbarSupport {
    /**
     * Read by applyBackground; while false, only the paintBackground flag is applied and no fill
     * settings are read.
     */
    protected boolean useBackgroundFill = true;
    /**
     * Player session taken in the initializer, read by other classes through the static getSession
     * accessor and cleared by releaseResources.
     */
    private PlayerHost session;
    String closeButtonName;
    String closeButtonClass;
    l closeButton;
    ContainerAwt rightPanel;
    ContainerAwt centerPanel;
    String pageInfoItemName;
    /**
     * Left-panel text item that shows the counter; setPageCounter needs it non-null, which the
     * initializer ensures before any caller can reach it.
     */
    qe pageInfoItem;
    ContainerAwt leftPanel;
    private String label;
    protected static final String closeButtonId = "CloseDrilldownButton";

    /**
     * Each setting is read from a property named by propsPrefix plus a fixed suffix; with prefix
     * drilldownToolbar and fill 1, the color comes from drilldownToolbar.background.color.
     */
    protected void applyBackground(String propsPrefix) {
        // see if background color and image are to be painted in the Toolbar.
        setPaintBackground(PlayerContext.getInstance().getBoolean(propsPrefix + ".paintBackground"));

        if (useBackgroundFill) {
            //Get, and set the background fill.
            setBgFill(PlayerContext.getInt(propsPrefix + ".background.fill"));

            // Fill 2 sets two gradient color property names and fill 3 loads a named image; any
            // other value leaves the fill properties untouched.
            switch (getBgFill()) {
                //SOLID COLOR background fill
                case 1:
                    setBackgroundColorPropName(propsPrefix + ".background.color");
                    break;

                //GRADIENT background fill.
                case 2:
                    setBgGradientColor1PropName(propsPrefix + ".background.gradColor.1");
                    setBgGradientColor2PropName(propsPrefix + ".background.gradColor.2");
                    break;

                //IMAGE background fill
                case 3:
                    String imageName = PlayerContext.getString(propsPrefix + ".background.image");
                    // With no image name configured, fill 3 sets nothing, not even the scale flag.
                    if (imageName != null) {
                        ImageItem ii = CollectionUtil.loadImage(imageName, true);
                        ii.setImageName(imageName);
                        setBgImage(ii.getImage());
                        scaleBgImage = PlayerContext.getBoolean(propsPrefix + ".background.image.scale");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Stops at the first component that is both visible and enabled; returns false when all three
     * panels are empty or every item is hidden or disabled.
     */
    public boolean hasVisibleItem() {
        boolean has = false;
        List l = this.listItems();
        Iterator i = l.iterator();
        Component c;
        while (i.hasNext() && !has) {
            c = (Component) i.next();
            has = c.isVisible() && c.isEnabled();
        }
        return has;
    }

    /**
     * True only when the toolbar is visible, the item is a direct child of one of the three
     * panels, that panel is visible, and the item is visible and enabled; a null item gives false.
     */
    public boolean isItemUsable(AwtItem item) {
        boolean result = false;
        if (null != item && this.isVisible()) {
            List l = this.listItems();
            if (l.contains(item)) {
                if (item.getParent().isVisible() && item.isVisible() && item.isEnabled()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Builds a fresh list on each call, in the order left, center, right, so it always reflects
     * the panels' current children.
     */
    public List listItems() {
        List components = new ArrayList();
        for (int i = 0; i < leftPanel.getComponents().length; i++) {
            components.add(leftPanel.getComponent(i));
        }
        for (int i = 0; i < centerPanel.getComponents().length; i++) {
            components.add(centerPanel.getComponent(i));
        }
        for (int i = 0; i < rightPanel.getComponents().length; i++) {
            components.add(rightPanel.getComponent(i));
        }
        return components;
    }

    public void addToggleButton(String id, String name, String shortcutKey, boolean enable, int keyMod) {

    }

    public void setButtonEnabled(String id, boolean enable) {

    }

    public void addButton(String id, String name, String shortcutKey, boolean enable, int keyMod) {

    }

    public void setButtonState(String id, boolean enable, boolean visible) {

    }

    public void setButtonVisible(String id, boolean visible) {

    }

    /**
     * Returns null for any id; the only button here is reached through getCloseButton.
     */
    public Object getButton(String id) {
        return null;
    }

    /**
     * Returns null even after setPageCounter; the counter text is exposed through getTitle
     * instead.
     */
    public String getLabel() {
        return null;
    }

    public void setLabel(String label) {
    }

    /**
     * Hides the container itself, so every panel and item inside it goes with it.
     */
    public void hideToolbar() {
        this.setVisible(false);
    }

    public void dismiss() {
        this.hideToolbar();
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public String getTitle() {
        return label;
    }

    public Component getCloseButton() {
        return closeButton;
    }

    /**
     * Joins the localized M_Drilldown text, i, the M_of text and j with single spaces; for i=2 and
     * j=5 the result is the M_Drilldown string, 2, the M_of string, 5. The text is kept in label
     * so getTitle returns the same string.
     */
    public void setPageCounter(int i, int j) {
        StringBuffer sb = new StringBuffer();
        sb.append(PlayerContext.getInstance().getString("M_Drilldown"));
        sb.append(" ");
        sb.append(i);
        sb.append(" ");
        sb.append(PlayerContext.getInstance().getString("M_of"));
        sb.append(" ");
        sb.append(j);
        label = sb.toString();
        pageInfoItem.setDisplayText(label);
    }

    /**
     * Passes the current label as the initial text, which is empty during initialization;
     * leftPanel must already exist because the item is added to it.
     */
    private void createPageInfoItem() {
        pageInfoItem = (qe) ItemFactory.createItem("com.zenvinor.cca.awt.item.qe", pageInfoItemName, label);
        pageInfoItem.setDisplayText(label);
        pageInfoItem.addToParent(leftPanel, null);
    }

    private void createCloseButton() {
        // Created from closeButtonClass with the fixed id and key code I; the casts to l and then
        // ActionableItem assume that class supports both.
        closeButton = (l) ItemFactory.createButton(closeButtonClass, closeButtonId, "CloseDrillDown", KeyEvent.VK_I, true, true);
        DrilldownCloseListener actionListener = new DrilldownCloseListener(this);
        ((ActionableItem) closeButton).addClickListener(actionListener);
        closeButton.addToParent(rightPanel, null);
    }

    /**
     * Frees the close button and each panel, then nulls them; fields that are already null are
     * skipped, so a second call frees nothing.
     */
    public void releaseResources() {
        if (closeButton != null) {
            closeButton.freeAllResources();
            closeButton = null;
        }

        if (leftPanel != null) {
            leftPanel.freeAllResources();
            leftPanel = null;
        }

        if (centerPanel != null) {
            centerPanel.freeAllResources();
            centerPanel = null;
        }

        if (rightPanel != null) {
            rightPanel.freeAllResources();
            rightPanel = null;
        }

        closeButtonClass = null;
        session = null;
    }

    /**
     * Package-level static access to the private session field.
     */
    static PlayerHost getSession(DrilldownToolbar toolbar) {
        return toolbar.session;
    }

    {
        // Instance initializer that runs for every constructor after the field initializers above,
        // so useBackgroundFill is already true when applyBackground runs below.
        label = "";
        leftPanel = null;
        pageInfoItem = null;
        pageInfoItemName = "DDPageInfoItem";
        centerPanel = null;
        rightPanel = null;
        closeButton = null;
        closeButtonClass = "com.zenvinor.cca.awt.item.l";
        closeButtonName = "CloseDrilldownButton";
        // The cast throws ClassCastException unless the global player instance is a CcaPlayer.
        session = ((CcaPlayer) PlayerContext.getInstance()).getSession();

        setInsets(PlayerContext.getInstance().getIntSetting("DrilldownToolbar_INSET_X"), PlayerContext.getInstance().getIntSetting("DrilldownToolbar_INSET_Y"));
        // padX becomes the horizontal gap of each panel's FlowLayout below, with no vertical gap.
        padX = ((CcaPlayer) PlayerContext.getInstance()).getIntSetting("DrilldownToolbar_PADX");

        applyBackground("drilldownToolbar");
        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        // All three panels stretch to the full toolbar height in their cells.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1;

        leftPanel = (ContainerAwt) ItemFactory.createContainer("com.zenvinor.cca.awt.container.ContainerAwt");
        leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, padX, 0));
        // Left and right panels get weightx 0 and the center gets 1, so all extra width goes to
        // the center; with 100 spare pixels, all 100 widen the center panel.
        gbc.weightx = 0;
        add(leftPanel, gbc);

        centerPanel = (ContainerAwt) ItemFactory.createContainer("com.zenvinor.cca.awt.container.ContainerAwt");
        centerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, padX, 0));
        gbc.weightx = 1;
        add(centerPanel, gbc);

        rightPanel = (ContainerAwt) ItemFactory.createContainer("com.zenvinor.cca.awt.container.ContainerAwt");
        rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, padX, 0));
        gbc.weightx = 0;
        add(rightPanel, gbc);

        // Both calls add to leftPanel or rightPanel, so they must stay after the panels are
        // created.
        createPageInfoItem();
        createCloseButton();
        validate();
    }
}
