/*
 * Provides the main player toolbar: a centered FlowLayout row of command buttons kept in a table
 * keyed by button id, with an id-to-title table kept alongside. The constructor reads insets and
 * spacing from player properties and registers every standard button hidden. It also adds close
 * buttons, which get a different listener from the message listener the others get. Callers then
 * show, hide or enable buttons by id, and making one visible triggers the one-time background step
 * in applyBackgroundImage. listItems caches the button list on first use, and releaseResources
 * empties both tables.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.awt.item.k;
import com.zenvinor.cca.awt.item.l;
import com.zenvinor.cca.io.course.CourseData;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.CollectionUtil;
import com.zenvinor.shared.awt.ToolbarSupport;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.awt.item.FocusableItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class Toolbar extends ContainerAwt implements ToolbarSupport {
    /**
     * Maps button id to title; an entry is stored only when both are non-null, since Hashtable
     * rejects null keys and values.
     */
    private Hashtable<String, String> commandNames = new Hashtable<String, String>();
    /**
     * Maps button id to its button item; created in the constructor before any button is added.
     */
    private Hashtable buttons;
    private String label;
    private Insets insets = null;
    /**
     * Filled from buttons on the first listItems call and reused after that.
     */
    List cachedItems;
    // the background is applied lazily by applyBackgroundImage()
    private boolean backgroundPending = true;
    protected static final String buttonClass = "ToolbarButton";
    protected static final String toggleButtonClass = "ToolbarToggleButton";

    /**
     * Package-level static accessors to the private label and command-name table.
     */
    static String labelOf(Toolbar toolbar) {
        return toolbar.label;
    }

    static Hashtable getCommandNames(Toolbar toolbar) {
        return toolbar.commandNames;
    }

    public String getTitle() {
        return null;
    }

    /**
     * Width follows the parent's current bounds once the toolbar is added, and mainPanel.width
     * before that; height always comes from toolbar.height. In a 640-wide parent with
     * toolbar.height 30, the result is 640 by 30.
     */
    public Dimension getPreferredSize() {
        int parentWidth = PlayerContext.getInt("mainPanel.width");
        if (this.getParent() != null) {
            parentWidth = this.getParent().getBounds().width;
        }
        int toolbarHeight = PlayerContext.getInt("toolbar.height");
        return new Dimension(parentWidth, toolbarHeight);
    }

    /**
     * showToggleButton passes the button id as shortcutKey, so the toggle is stored and later
     * found under that id.
     */
    private k createToggleButton(String buttonId, String shortcutKey, ActionListener clickListener, int keyMod) {
        k tb = (k) ItemFactory.createButton("com.zenvinor.cca.awt.item.k", toggleButtonClass, shortcutKey, keyMod, true, true);
        tb.setListener(clickListener);
        buttons.put(shortcutKey, tb);
        add(tb);
        validate();
        return tb;
    }

    private void showToggleButton(String toolbarId, String buttonId, ActionListener clickListener, boolean enable, int keyMod) {
        // Reuses the button stored under buttonId and creates it on first use; a stored entry that
        // is not a k throws ClassCastException here.
        zb tb = (k) buttons.get(buttonId);
        if (tb == null) {
            tb = createToggleButton(toolbarId, buttonId, clickListener, keyMod);
        }
        if (tb != null) {
            // apply the pending background once a button becomes visible
            if (enable) {
                applyBackgroundImage();
            }
            tb.setVisible(enable);
        }
    }

    /**
     * Adds the button to the table and to this container, then revalidates, so it is reachable by
     * id and laid out at once.
     */
    private l createButton(String buttonId, ActionListener clickListener, int keyMod) {
        l b = (l) ItemFactory.createButton("com.zenvinor.cca.awt.item.l", buttonClass, buttonId, keyMod, true, true);
        b.setListener(clickListener);
        buttons.put(buttonId, b);
        add(b);
        validate();
        return b;
    }

    private void showButton(String toolbarId, String buttonId, ActionListener clickListener, boolean enable, int keyMod) {
        // Same lookup-or-create rule as showToggleButton, with l in place of k.
        zb b = (l) buttons.get(buttonId);
        if (b == null) {
            b = createButton(buttonId, clickListener, keyMod);
        }
        if (b != null) {
            if (enable) {
                applyBackgroundImage();
            }
            b.setVisible(enable);
        }
    }

    /**
     * A new MessageActionListener is built on each call, but it reaches the button only when the
     * button is created; an existing button keeps its first listener.
     */
    public void addToggleButton(String toolbarId, String buttonId, String title, boolean enable, int keyMod) {
        if (buttonId != null && title != null) {
            commandNames.put(buttonId, title);
        }
        showToggleButton(toolbarId, buttonId, new MessageActionListener(this, buttonId), enable, keyMod);
    }

    /**
     * As with addToggleButton, the listener is used only when no button exists under this id yet.
     */
    public void addButton(String toolbarId, String buttonId, String title, boolean enable, int keyMod) {
        if (buttonId != null && title != null) {
            commandNames.put(buttonId, title);
        }
        showButton(toolbarId, buttonId, new MessageActionListener(this, buttonId), enable, keyMod);
    }

    /**
     * Unknown ids are ignored, as in setButtonVisible.
     */
    public void setButtonEnabled(String buttonId, boolean isEnabled) {
        zb b = (zb) buttons.get(buttonId);
        if (b != null) {
            b.setEnabled(isEnabled);
        }
    }

    public void setButtonState(String buttonId, boolean isEnabled, boolean isVisible) {
        this.setButtonVisible(buttonId, isEnabled);
        this.setButtonEnabled(buttonId, isVisible);
    }

    public void setButtonVisible(String buttonId, boolean isVisible) {
        zb b = (zb) buttons.get(buttonId);
        if (b != null) {
            if (isVisible) {
                applyBackgroundImage();
            }
            b.setVisible(isVisible);
        }
    }

    /**
     * Hides every button but leaves the toolbar container itself visible.
     */
    public void hideToolbar() {
        Enumeration en = buttons.elements();
        while (en.hasMoreElements()) {
            ((zb) en.nextElement()).setVisible(false);
        }
    }

    public String getLabel() {
        return label;
    }

    public Object getButton(String buttonId) {
        return buttons.get(buttonId);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * After this both tables are null, so the lookup methods that read them must not be called
     * again.
     */
    public void releaseResources() {
        super.freeAllResources();
        if (buttons != null) {
            buttons.clear();
            buttons = null;
        }
        if (commandNames != null) {
            commandNames.clear();
            commandNames = null;
        }
        label = null;
    }

    /**
     * Fills the preferred-size area with the configured color, ignoring any exception from the
     * fill, then stretches the background image, if set, over the current size.
     */
    protected void paintBackground(Graphics g) {
        if (getBackgroundColorPropName() != null) {
            g.setColor(PlayerContext.getInstance().getColor(getBackgroundColorPropName()));
            try {
                g.fillRect(0, 0, getPreferredSize().width, getPreferredSize().height);
            } catch (Exception ex) {
            }
        }

        if (bgImageObj != null) {
            g.drawImage(bgImageObj.getImage(), 0, 0, getSize().width, getSize().height, this);
        }
    }

    /**
     * Returns null in low-bandwidth or loading-disabled mode and when the property is unset or
     * empty. An image narrower than the preferred width is resized to that width at its own
     * height; for example, 600 by 40 under an 800 preferred width becomes 800 by 40.
     */
    private ImageItem loadBackgroundImage(String imagePropertyName) {
        if (AppSettings.isLowBandwidth() || AppSettings.isLoadingDisabled()) {
            return null;
        }

        ImageItem image = null;
        String backgroundImageName = PlayerContext.getInstance().getString(imagePropertyName);

        if (backgroundImageName != null && !backgroundImageName.equals("")) {
            image = new ImageItem();
            image = CollectionUtil.loadImage(backgroundImageName, true);
            int prefWidth = getPreferredSize().width;
            if ((image != null) && (image.getImageObj() != null) && (image.getImageObj().getWidth() < prefWidth)) {
                image.getImageObj().resize(prefWidth, image.getImageObj().getHeight());
            }
        }

        return image;
    }

    /**
     * Runs its body only while backgroundPending is true; the flag is cleared whether the image or
     * the toolbar.color fallback was used, so later calls do nothing.
     */
    private void applyBackgroundImage() {
        if (backgroundPending) {
            ImageItem image = loadBackgroundImage("toolbar.background.image");
            if (image != null) {
                setBackgroundImage(image.getImageObj());
            } else {
                setBackgroundColorPropName("toolbar.color");
            }
            backgroundPending = false;
        }
    }

    public void setBackgroundImage(BackgroundImage loadedImage) {
        bgImageObj = loadedImage;
    }

    /**
     * Stops at the first visible and enabled button; with no buttons, or none both visible and
     * enabled, it returns false.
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
     * Needs a non-null item, a visible toolbar, membership in the cached list, and the item itself
     * visible and enabled; unlike the drill-down toolbar, the parent is not checked.
     */
    public boolean isItemUsable(FocusableItem item) {
        boolean result = false;
        if (null != item && this.isVisible()) {
            List l = this.listItems();
            if (l.contains(item)) {
                if (item.isVisible() && item.isEnabled()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Buttons added after the first call are missing from the cached list; getButtons returns the
     * live table instead.
     */
    public List listItems() {
        if (null == cachedItems) {
            cachedItems = new ArrayList();
            cachedItems.addAll(this.getButtons().values());
        }
        return cachedItems;
    }

    public Hashtable getButtons() {
        return buttons;
    }

    /**
     * Uses the insets from setInsets, which the constructor always calls, and the inherited insets
     * only before that.
     */
    public Insets getInsets() {
        if (insets != null) {
            return (insets);
        } else {
            return (super.getInsets());
        }
    }

    /**
     * x sets left and right, and y sets top and bottom; setInsets(4, 2) gives top 2, left 4,
     * bottom 2, right 4.
     */
    public void setInsets(int x, int y) {
        insets = new Insets(y, x, y, x);
    }

    /**
     * Reads insets and button spacing from toolbar properties, sets the toolbar.color background,
     * then registers the buttons. It needs a CoursePlayer global instance, since the cast further
     * down throws ClassCastException otherwise.
     */
    public Toolbar() {
        super();
        int toolbarInsetX = PlayerContext.getInt("toolbar.insetX");
        int toolbarInsetY = PlayerContext.getInt("toolbar.insetY");
        setInsets(toolbarInsetX, toolbarInsetY);

        // Horizontal gap between buttons in the FlowLayout set below; the vertical gap is 0.
        int toolbarPadX = PlayerContext.getInt("toolbar.padX");

        if (AppSettings.isLowBandwidth()) {
            backgroundPending = false;
        }

        backgroundPending = false;
        setBackgroundColorPropName("toolbar.color");

        setLayout(new FlowLayout(FlowLayout.CENTER, toolbarPadX, 0));
        // Must exist before the addButton calls below, which store into it.
        buttons = new Hashtable();
        setLabel("assets/html/e3flashfunctions.htm?x-e3function=");

        // Each standard button is registered hidden with the key constant shown; callers show it
        // later by id.
        addButton("toolbar", "SkipButton", "skip", false, KeyEvent.VK_K);
        addButton("toolbar", "ShowMeButton", "showme", false, KeyEvent.VK_M);
        addButton("toolbar", "StepsButton", "steps", false, KeyEvent.VK_S);
        addButton("toolbar", "TryAgainButton", "tryagain", false, KeyEvent.VK_Y);
        addButton("toolbar", "DoneButton", "done", false, KeyEvent.VK_D);
        addButton("toolbar", "HintButton", "hint", false, KeyEvent.VK_Z);
        addButton("toolbar", "TaskButton", "task", false, KeyEvent.VK_A);

        addToggleButton("kbd_toggle", "KybdAltButton", "keyboard", false, KeyEvent.VK_U);

        // close-index button, only when the course settings enable it and the app settings do not suppress it
        CourseData cs = (CourseData) ((CoursePlayer) PlayerContext.getInstance()).getSession().getCourse();
        // The close-index button is added only when the course has an index that the app settings
        // do not hide. Like the close-about button, it gets a ToolbarActionListener and no title
        // entry, since showButton is called directly.
        boolean showCloseIndexButtonInToolbar = cs.hasIndex() && !(AppSettings.getInstance().isIndexHidden());
        if (showCloseIndexButtonInToolbar) {
            showButton("toolbar", "CloseIndexButton", new ToolbarActionListener(this), false, KeyEvent.VK_C);
        }

        showButton("toolbar", "CloseAboutButton", new ToolbarActionListener(this), false, KeyEvent.VK_C);
        ColorUtil.trackComponent(this);
    }
}
