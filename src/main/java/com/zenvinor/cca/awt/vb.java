package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.awt.item.k;
import com.zenvinor.cca.awt.item.l;
import com.zenvinor.cca.io.course.CourseData;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.AudioTypeChecker;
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
import java.util.List;

/**
 * Toolbar holding the push and toggle buttons of the course window.
 */
public class vb extends ContainerAwt implements com.zenvinor.shared.awt.JsBridge {

    private Hashtable buttons;

    /**
     * flashUrlPrefix  String
     */
    private String flashUrlPrefix;

    /**
     * Package-level access to the URL prefix and label table of a given toolbar.
     */
    static String getFlashUrlPrefix(vb navigationBar) {
        return navigationBar.flashUrlPrefix;
    }

    /**
     * Maps button name to label. Entries are written only when both name and label are non-null,
     * so a null label keeps any earlier entry.
     */
    private Hashtable labels = new Hashtable();

    static Hashtable getLabelTable(vb navigationBar) {
        return navigationBar.labels;
    }

    // Global values used by the subclasses.

    protected static final String TOGGLE_BUTTON_CLASS = "ToolbarToggleButton";

    protected static final String BUTTON_CLASS = "ToolbarButton";

    private Insets insets = null;

    public String getToolbarTitle() {
        return null;
    }

    //--------------------------------------------------------------------------------

    public Dimension getPreferredSize() {
        // use the parent's width once the toolbar has been added to a parent
        int adjustedWidth = PlayerContext.getInt("mainPanel.width");
        if (this.getParent() != null) {
            adjustedWidth = this.getParent().getBounds().width;
        }

        // The width follows the parent once there is one, while the height always comes from
        // toolbar.height.
        return new Dimension(adjustedWidth, PlayerContext.getInt("toolbar.height"));
    }

    /**
     * Creates a toggle button with the supplied ActionListener and hot-key and adds it to the toolbar.
     *
     * @param group      String
     * @param name       String
     * @param listener   ActionListener
     * @param titleLabel int
     * @return the toggle button
     */
    private k createToggleButton(String group, String name, ActionListener listener, int titleLabel) {
        k button = null;

        // The name is the key in buttons, so later lookups by name find this instance.
        button = (k) ItemFactory.createButton("com.zenvinor.cca.awt.item.k", TOGGLE_BUTTON_CLASS, name, titleLabel, true, true);
        // Listener - specific to this button
        button.setListener(listener);

        // Add to the list, so you can find it later.
        this.buttons.put(name, button);

        // Add it
        this.add(button);
        // Validated after each add so the FlowLayout places the new button immediately.
        this.validate();

        return button;
    }

    /**
     * Sets the toggle button with the supplied visibility mode, creating it with the ActionListener if necessary.
     *
     * @param group      String
     * @param name       String
     * @param listener   ActionListener
     * @param isVisible  boolean
     * @param titleLabel int
     */
    private void setToggleButtonVisible(String group, String name, ActionListener listener, boolean isVisible, int titleLabel) {
        // Toggle and push buttons share one name table, so a name already held by another button
        // type fails this cast.
        zb button = (k) this.buttons.get(name);

        if (button == null) {
            button = createToggleButton(group, name, listener, titleLabel);
        }

        if (button != null) {
            if (isVisible) {
                // The background is applied before the first button is shown, not when the toolbar
                // is built.
                applyBackground();
            }
            button.setVisible(isVisible);
        }
    }

    /**
     * Creates a push button with the supplied ActionListener and hot-key and adds it to the toolbar.
     *
     * @param name       String
     * @param listener   ActionListener
     * @param titleLabel int
     * @return the push button
     */
    private l createButton(String name, ActionListener listener, int titleLabel) {
        l button = null;

        button = (l) ItemFactory.createButton("com.zenvinor.cca.awt.item.l", BUTTON_CLASS, name, titleLabel, true, true);

        button.setListener(listener);
        this.buttons.put(name, button);
        this.add(button);
        this.validate();

        return button;
    }

    /**
     * Sets the visibility of the supplied Button, creating it with the supplied ActionListener and hot-key if necessary.
     *
     * @param group      String
     * @param name       String
     * @param listener   ActionListener
     * @param isVisible  boolean
     * @param titleLabel int
     */
    private void setButtonVisible(String group, String name, ActionListener listener, boolean isVisible, int titleLabel) {
        zb button = (l) this.buttons.get(name);

        if (button == null) {
            button = createButton(name, listener, titleLabel);
        }

        if (button != null) {
            if (isVisible) {
                applyBackground();
            }
            button.setVisible(isVisible);
        }
    }

    /**
     * Add a ToggleButton with a button listener.
     *
     * @param group  String the group name of the ToggleButton.
     * @param name   String identifier of the button.
     * @param label  Title label for the button.
     * @param show   boolean flag, TRUE the button is set visible
     * @param action int The hotKey for the button.
     */
    public void addToggleButton(String group, String name, String label, boolean show, int action) {
        if (name != null && label != null) {
            this.labels.put(name, label);
        }

        // the ToolbarActionListener is external to this class
        setToggleButtonVisible(group, name, new MessageActionListener(this, name), show, action);

    }

    /**
     * Add a button with a button listener.
     *
     * @param group  String group of the button
     * @param name   String name for the button
     * @param label  Title label for the button.
     * @param show   boolean flag, TRUE the button is set visible
     * @param action int The hotKey for the button.
     */
    public void addButton(String group, String name, String label, boolean show, int action) {
        if (name != null && label != null) {
            this.labels.put(name, label);
        }

        // the ToolbarActionListener is external to this class
        setButtonVisible(group, name, new MessageActionListener(this, name), show, action);
    }

    /**
     * Enables the button with the supplied name.
     *
     * @param name   Identifier of the button.
     * @param enable boolean flag
     */
    public void enableButton(String name, boolean enable) {
        zb button = (zb) this.buttons.get(name);

        if (button != null) {
            button.setEnabled(enable);
        }
    }

    /**
     * Updates visibility and enable state for the button with the supplied name.
     *
     * @param name        Identifier of the button.
     * @param show_button boolean Visible state of the button.
     * @param status      boolean Enable state of the button.
     */
    public void updateButton(String name, boolean show_button, boolean status) {
        // Visibility is set before the enabled state.
        this.showButton(name, show_button);

        this.enableButton(name, status);
    }

    /**
     * Sets the visibility of the named button to the state of the boolean flag provided.
     *
     * @param name  String Identifier of the button.
     * @param state boolean Visible state of the button.
     */
    public void showButton(String name, boolean state) {
        zb button = (zb) this.buttons.get(name);

        if (button != null) {
            if (state) {
                applyBackground();
            }
            button.setVisible(state);
        }
    }

    /**
     * Hides all buttons in the toolBar.
     */
    public void hideAll() {
        Enumeration e = this.buttons.elements();
        while (e.hasMoreElements()) {
            ((zb) e.nextElement()).setVisible(false);
        }
    }


    public String getFlashUrlPrefix() {
        return this.flashUrlPrefix;
    }

    public String getScriptPrefix() {
        return getFlashUrlPrefix();
    }

    public void refresh() {
        this.validate();
        this.repaint();
    }

    public Object getButton(String buttonName) {
        return this.buttons.get(buttonName);
    }

    /**
     * Sets the url prefix for the flash buttons.
     *
     * @param url String
     */
    public void setFlashUrlPrefix(String url) {
        this.flashUrlPrefix = url;
    }

    /**
     * Frees container resources first, then empties and drops both tables. The button accessors
     * cannot be used after this.
     */
    public void dispose() {
        super.freeAllResources();
        if (null != this.buttons) {
            this.buttons.clear();
            this.buttons = null;
        }

        if (null != this.labels) {
            this.labels.clear();
            this.labels = null;
        }

        this.flashUrlPrefix = null;
    }


    /**
     * Paints the Background Color
     *
     * @param g Graphics
     */
    protected void paintBackgroundFill(Graphics g) {
        // The color fills the preferred size, while the image is stretched over the actual size.
        if (this.getBackgroundColorPropName() != null) {
            g.setColor(PlayerContext.getInstance().getColor(this.getBackgroundColorPropName()));
            try {
                g.fillRect(0, 0, this.getPreferredSize().width, this.getPreferredSize().height);
            } catch (Exception e) {
            }
        }
        if (this.bgImageObj != null) {
            g.drawImage(this.bgImageObj.getImage(), 0, 0, this.getSize().width, this.getSize().height, this);
        }
    }


    private ImageItem loadBackgroundImage(String property) {
        ImageItem ret = null;
        // No image is loaded in low-bandwidth mode or when images are disabled, and
        // applyBackground then falls back to toolbar.color.
        if (AppSettings.isLowBandwidth() || AppSettings.isLoadingDisabled()) {
        } else {
            PlayerContext sess = PlayerContext.getInstance();
            String bgFileName = sess.getString(property);
            if (bgFileName != null && !bgFileName.equals("")) {
                ImageItem bgImage = new ImageItem();
                ret = AudioTypeChecker.loadImage(bgFileName, true);
                int width = this.getPreferredSize().width;
                if (ret != null && ret.getImageObj() != null) {
                    // stretch the image to the toolbar width
                    if (ret.getImageObj().getWidth() < width) {
                        // The image is only ever widened and its height is kept. For example, a
                        // 400-pixel image on an 800-pixel toolbar becomes 800 pixels wide.
                        ret.getImageObj().resize(width, ret.getImageObj().getHeight());
                    }
                }
            }
        }
        return ret;
    }

    private boolean pendingBackground = true;

    private void applyBackground() {
        // Runs only while pendingBackground is true and then clears it, so the image is loaded at
        // most once.
        if (this.pendingBackground) {
            ImageItem bgImage = loadBackgroundImage("toolbar.background.image");
            if (bgImage != null) {
                this.setBackgroundImage(bgImage.getImageObj());
            } else {
                this.setBackgroundColorPropName("toolbar.color");
            }
            this.pendingBackground = false;
        }
    }

    public void setBackgroundImage(BackgroundImage bi) {
        this.bgImageObj = bi;
    }

    public boolean hasVisibleItem() {
        boolean hasItem = false;
        java.util.Iterator i = this.getItems().iterator();

        // Stops at the first item that is both visible and enabled.
        while (i.hasNext() && !hasItem) {
            Component item = (Component) i.next();
            hasItem = item.isVisible() && item.isEnabled();
        }

        return hasItem;
    }

    public boolean isItemShown(FocusableItem item) {
        boolean isShown = false;

        // An item counts as shown only if this toolbar is visible and the item belongs to it.
        if ((null != item) && this.isVisible() && this.getItems().contains(item)) {
            isShown = item.isVisible() && item.isEnabled();
        }

        return isShown;
    }

    List items = null;

    public List getItems() {
        // The list is built once from the buttons present at the first call. Buttons added after
        // that are not in it.
        if (null == this.items) {
            this.items = new ArrayList();
            this.items.addAll(this.getButtons().values());
        }

        return this.items;
    }

    public Hashtable getButtons() {
        return this.buttons;
    }

    public Insets getInsets() {
        if (this.insets != null) {
            return this.insets;
        } else {
            return super.getInsets();
        }
    }

    public void setInsets(int horizontal, int vertical) {
        // Insets take top, left, bottom, right, so the horizontal value goes to left and right.
        this.insets = new Insets(vertical, horizontal, vertical, horizontal);
    }

    public vb() {

        this.setInsets(PlayerContext.getInt("toolbar.insetX"),
                PlayerContext.getInt("toolbar.insetY"));

        int padX = PlayerContext.getInt("toolbar.padX");

        if (AppSettings.isLowBandwidth())
            this.pendingBackground = false;
        else
            this.pendingBackground = true;
        this.setBackgroundColorPropName("toolbar.color");

        // Buttons are centered with padX pixels between them and no vertical gap.
        this.setLayout(new FlowLayout(FlowLayout.CENTER, padX, 0));

        this.buttons = new Hashtable();

        setFlashUrlPrefix("assets/html/e3flashfunctions.htm?x-e3function=");

        // Every button starts hidden. The key code is passed on as the button's title label.
        addButton("toolbar", "SkipButton", "skip", false, KeyEvent.VK_K);
        addButton("toolbar", "ShowMeButton", "showme", false, KeyEvent.VK_M);
        addButton("toolbar", "StepsButton", "steps", false, KeyEvent.VK_S);
        addButton("toolbar", "TryAgainButton", "tryagain", false, KeyEvent.VK_Y);
        addButton("toolbar", "DoneButton", "done", false, KeyEvent.VK_D);
        addButton("toolbar", "HintButton", "hint", false, KeyEvent.VK_Z);
        addButton("toolbar", "TaskButton", "task", false, KeyEvent.VK_A);
        addToggleButton("kbd_toggle", "KybdAltButton", "keyboard", false, KeyEvent.VK_U);

        // The close-index button exists only when the course has an index and the index is not
        // hidden.
        if (((CourseData) ((CoursePlayer) PlayerContext.getInstance()).getPlayerState().getCourse()).hasIndex()
                && !AppSettings.getInstance().isIndexHidden()) {
            setButtonVisible("toolbar", "CloseIndexButton", new ToolbarActionListener(this), false, KeyEvent.VK_C);
        }


        // Both close buttons are given VK_C.
        setButtonVisible("toolbar", "CloseAboutButton", new ToolbarActionListener(this), false, KeyEvent.VK_C);

        ColorUtil.trackComponent((Component) this);
    }
}
