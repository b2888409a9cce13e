/*
 * A checkbox row in a settings list: it paints a background, a checked or unchecked icon and the
 * label at a fixed indent. Toggling it applies display settings through DisplayController. The
 * icons and player control are loaded at creation and in init, dropped by freePageResources, and
 * reloaded lazily by reloadPageResources before paint and toggle. init replaces the ListItem
 * colours with settings.item.* properties and hides the row, and setupClickBehavior always wires
 * both an input listener and an action listener.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.DisplayController;
import com.zenvinor.cca.io.courseinterface.ItemDefinition;
import com.zenvinor.cca.player.MediaPlayer;
import com.zenvinor.cca.player.PlayerControl;
import com.zenvinor.shared.awt.image.ImageHandle;
import com.zenvinor.shared.awt.image.SizedImage;
import com.zenvinor.shared.io.ResourceLoader;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class SettingsListItem extends ListItem {
    protected ImageHandle checkedIcon = ResourceLoader.loadImage("menupnl/checkbox_checked.gif", true);
    protected ImageHandle uncheckedIcon = ResourceLoader.loadImage("menupnl/checkbox_unchecked.gif", true);
    protected SizedImage image;
    ButtonItem container;

    public static final String SETTINGS_LIST_KEY = "settings_list";
    /**
     * Numeric levels from OFF_STATE 0 up to MAX_STATE 4.
     */
    public static final int MAX_STATE = 4;
    public static final int MID_STATE = 3;
    public static final int LOW_STATE_TWO = 2;
    public static final int LOW_STATE_ONE = 1;
    public static final int OFF_STATE = 0;
    public static final String DUMMY_OPTION = "Dummy";
    public static final String VIDEO_OFF_OPTION = "VideoOff";
    public static final String ENH_KEYBOARD_OPTION = "EnhKeyboard";
    public static final String ANIM_OFF_OPTION = "AnimOff";
    public static final String HI_CONTRAST_OPTION = "HiContrast";

    /**
     * Flipped by toggle; setChecked only stores the value without repainting.
     */
    private boolean checked = false;
    PlayerControl player;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The icon follows isSelected, not the checked flag, and is drawn 30 pixels right of x. The
     * background is painted from imageIndent before the inherited label painting.
     */
    public void paint(Graphics graphics, int x, int y) {
        reloadPageResources();
        paintBackground(graphics, imageIndent, 0);
        ImageHandle imageHandle = isSelected() ? checkedIcon :
                uncheckedIcon;
        imageHandle.draw(graphics, 30 + x, y);
        super.paint(graphics, x, y);
    }


    int textIndent = 0;
    String focusForegroundName;

    /**
     * Ignores the passed item and x position and always paints the label at textIndent. The label
     * uses the focus foreground while focused and the row's foreground otherwise.
     */
    protected void paintNumberItem(Graphics g, int curX, int curY, NumberTextItem numberTextItem) {
        if (focused) {
            labelItem.setTextColor(focusForegroundName);
        } else {
            labelItem.setTextColor(getForegroundColorPropName());
        }
        super.paintNumberItem(g, textIndent, curY, labelItem);
    }

    int imageIndent = 0;

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * Unchecking also deselects the row; checking only sets the flag. Any running clip is stopped
     * before the settings are applied.
     */
    public void toggle() {
        reloadPageResources();
        if (this.checked) {
            this.checked = false;
            super.setSelected(false);
        } else {
            this.checked = true;
        }
        // stop any running clip before the settings are applied
        if (Settings.getInstance().isMediaActive()
                || player.isPlaying()) {
            player.getClipPlayer().stop(0);
        }
        // Each condition re-reads isMediaActive and isPlaying, so the flag passed here and the
        // later wait reflect the state after the stop call.
        DisplayController.applySettings(Settings.getInstance().isMediaActive()
                || player.isPlaying());

        if (Settings.getInstance().isMediaActive()
                || player.isPlaying()) {
            try {
                // Waits SWF_STOP_CLIP_SLEEP milliseconds, 500 by default, and only when media is
                // active or still playing.
                Thread.sleep(Settings.getInstance().getInt("SWF_STOP_CLIP_SLEEP", 500));
            } catch (java.lang.Exception e) {
                // ignore
            }
        }
        // The repaint happens even if the wait was interrupted.
        this.clippedPaint();
    }

    /**
     * Unlike ListItem, the listener is installed whether or not click-on behaviour is configured,
     * and it is activated immediately.
     */
    public void setupClickBehavior() {
        inputListener = new SettingsItemClickListener(this, this);
        this.addInputListener(inputListener);
        ((com.zenvinor.shared.awt.event.BaseInputListener) inputListener).setActive(true);
        this.addActionListener(new SettingsItemActionListener(this, this));
        setOverrideModalDialog(true);
    }

    public void setContainer(ItemListener container) {
        this.container = container;
    }

    public void setPlayer(PlayerControl player) {
        this.player = player;
    }


    public void freeAllResources() {
        super.freeAllResources();
        if (image != null)
            image.dispose();
        image = null;
    }

    /**
     * Icons and player are dropped here and restored by reloadPageResources on the next paint or
     * toggle.
     */
    public void freePageResources() {
        super.freePageResources();
        this.player = null;
        this.image = null;
        this.checkedIcon = null;
        this.uncheckedIcon = null;
    }

    private void reloadPageResources() {
        if (checkedIcon == null)
            checkedIcon = ResourceLoader.loadImage("menupnl/checkbox_checked.gif", true);
        if (uncheckedIcon == null)
            uncheckedIcon = ResourceLoader.loadImage("menupnl/checkbox_unchecked.gif", true);
        if (player == null)
            setPlayer(((MediaPlayer) PlayerContext.getPlayer()).getControl());
    }

    /**
     * Every point counts as a hit, so clicks anywhere on the row reach it.
     */
    public boolean isInside(Point point) {
        // the whole row reacts to clicks
        return true;
    }

    /**
     * Besides the inherited enabling, the row's own foreground switches between the dimmed and
     * default colour properties.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled){
            setForegroundColorPropName(getDimmedColorProp());
        } else {
            setForegroundColorPropName(getDefaultForegroundPropName());
        }
    }

    /**
     * The preferred height is a fixed 40 pixels, which also overwrites the cached height used by
     * ListItem.
     */
    public Dimension getPreferredSize() {
        height = 40;
        return new Dimension(getAvailableWidth(), height);
    }

    /**
     * Always true, so toggleFontSize treats the label as inside a caption container.
     */
    public boolean isInCaptionContainer() {
        return true;
    }

    /**
     * Rollover uses the normal background and pressed uses the focus background. Selected
     * foreground and border both reuse the normal foreground. The row is hidden after init, which
     * by isBuildable makes it buildable.
     */
    public void init(ItemDefinition definition) {
        super.init(definition);
        setEnabled(true);
        setFocusTraversable(true);
        setPaintBackground(attributes.getBoolean("settings.item.paintBackground"));
        backgroundFill = attributes.getInt("settings.item.background.fill");
        setBackgroundColorPropName(attributes.getColorName("settings.item.background.color"));
        setForegroundColorPropName(attributes.getColorName("settings.item.foreground.color"));
        this.setDimmedColorProp(attributes.getColorName("settings.item.disabled.foreground.color"));
        setNormalBackgroundPropName(attributes.getColorName("settings.item.background.color"));
        setFocusBackgroundPropName(attributes.getColorName("settings.item.focus.background.color"));
        setRolloverBackgroundPropName(getNormalBackgroundPropName());
        setPressedBackgroundPropName(getFocusBackgroundPropName());
        focusForegroundName = attributes.getColorName("settings.item.focus.foreground.color");
        setSelectedForegroundPropName(getForegroundColorPropName());
        setBorderColorPropName(getForegroundColorPropName());
        textIndent = attributes.getInt("settings.item.text.indent");
        imageIndent = attributes.getInt("settings.item.image.indent");
        setVisible(false);
        setPlayer(((MediaPlayer) PlayerContext.getPlayer()).getControl());
    }


}
