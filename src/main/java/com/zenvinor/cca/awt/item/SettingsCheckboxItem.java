/*
 * Renders one row of a settings list as a checkbox image beside a label, and keeps a toggled flag
 * that callers set through setValue or flip with toggle. The drawn image follows the base
 * selection state, not toggledOn. toggle changes the flag, stops any swf animation and navigation
 * audio, and repaints. init styles the row from settings.item.* properties and binds the current
 * CoursePlayer, which toggle dereferences. installClickBehavior attaches a
 * SettingsCheckboxListener for keys and a SettingsCheckboxActionListener for activation, each
 * given this row.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.event.ItemListenerBase;
import com.zenvinor.shared.awt.image.Bitmap;
import com.zenvinor.shared.awt.image.ImageHolder;
import com.zenvinor.shared.io.ImageLoader;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class SettingsCheckboxItem extends ListItem implements SettingItem
{
    //referencing only
    ToggleButtonItem toggleItem;

    /**
     * Horizontal offset passed to the base item-number painter in place of the caller's x.
     */
    int textIndent;
    int imageIndent;

    protected ImageHolder icon;
    /**
     * Both images load as each instance is constructed, before init; freePageResources sets both
     * to null.
     */
    protected Bitmap checkedImage = ImageLoader.loadImage("menupnl/checkbox_checked.gif", true);
    protected Bitmap uncheckedImage = ImageLoader.loadImage("menupnl/checkbox_unchecked.gif", true);

    String focusForegroundColorPropName;

    CoursePlayer player;

    /**
     * The setting value this row holds, kept apart from the selection state that paint uses to
     * pick the image.
     */
    private boolean toggledOn = false;

    public static final String SETTINGS_LIST_NAME = "settings_list";
    public static final int ITEM_TYPE_4 = 4;
    public static final int ITEM_TYPE_3 = 3;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_0 = 0;
    public static final String DUMMY = "Dummy";
    public static final String VIDEO_OFF = "VideoOff";
    public static final String ENH_KEYBOARD = "EnhKeyboard";
    public static final String ANIM_OFF = "AnimOff";
    public static final String HI_CONTRAST = "HiContrast";
    /**
     * Sets the flag only; unlike toggle, it neither repaints nor stops media.
     */
    public void setToggledOn(boolean aValue)
    {
        toggledOn = aValue;
    }
    /** The setting's value the row starts from (SettingItem): its toggled state. */
    public void setValue(boolean aValue)
    {
        setToggledOn(aValue);
    }
    public SettingsCheckboxItem()
    {
        textIndent = 0;
        imageIndent = 0;
    }
    /**
     * The checkbox image is drawn after the background and before the base text, 30 pixels right
     * of x at y, using frame 0.
     */
    public void paint(Graphics g, int x, int y)
    {
        ((PageItemAwt)this).paintBackground(g, imageIndent, 0);

        // draw the checkbox image matching the selection state
        Bitmap tmpImage;

        if (((PageItemBase)this).isSelected())
        {
            tmpImage = checkedImage;
        }
        else
        {
            tmpImage = uncheckedImage;
        }

        tmpImage.drawFrame(g, x + 30, y, 0);

        super.paint(g, x, y);

    }
    /**
     * The label color is reset before every paint so that focus shows in the focus foreground
     * color; the passed x is replaced by textIndent.
     */
    protected void paintItemNumber(Graphics g, int x, int y, TextItemAwt textItem)
    {
        if (((PageItemBase)this).focused)
        {
            ((PageItemBase)this).labelItem.setColorPropName(focusForegroundColorPropName);
        }
        else
        {
            ((PageItemBase)this).labelItem.setColorPropName(((PageItemAwt)this).getForegroundColorPropName());
        }
        super.paintItemNumber(g, textIndent, y, ((PageItemBase)this).labelItem);
    }
    public boolean isToggledOn()
    {
        return toggledOn;
    }
    /**
     * Turning the flag off also clears the focus state, while turning it on leaves focus alone.
     * Then swf animation and navigation audio are stopped, with a SWF_STOP_CLIP_SLEEP wait (500 ms
     * by default) in swf mode, before clippedPaint redraws the row.
     */
    public void toggle()
    {
        if (toggledOn)
        {
            toggledOn = false;
            setFocusState(false);
        }
        else
        {
            toggledOn = true;
        }

        // if we are on swf, stop the current animation
        if(AppSettings.getInstance().isSwfMode() || player.isPlayingSwf())
            player.getController().stopAnimation(0);
        NavigationAudioController.stopAudio(AppSettings.getInstance().isSwfMode() || player.isPlayingSwf());
        if(AppSettings.getInstance().isSwfMode() || player.isPlayingSwf())
        {
            try{Thread.sleep(AppSettings.getInstance().getInt( "SWF_STOP_CLIP_SLEEP", 500));} catch(Exception debug){;}
        }

        clippedPaint();
    }
    /**
     * Both listeners receive this row twice, once as the checkbox and once as the page item
     * source.
     */
    public void installClickBehavior()
    {
                // add the keypress event listener for keyboard access
        ((PageItemBase)this).keyListener = new SettingsCheckboxListener(this, this);
        ((PageItemBase)this).installListener(((PageItemBase)this).keyListener);
        ((ItemListenerBase)((PageItemBase)this).keyListener).setEnabled(true);

        // add the default item listeners
        addActionListener(new SettingsCheckboxActionListener(this, this));

        ((PageItemBase)this).setOverrideModalDialog(true);


    }
    public void setToggleItem(SettingsToolboxButton ti)
    {
        toggleItem = ti;
    }
    public void setPlayer(CoursePlayer newPlayer)
    {
        player = newPlayer;
    }
    /**
     * Disposes the icon before dropping it; the checkbox images are left for freePageResources to
     * clear.
     */
    public void freeAllResources()
    {
        super.freeAllResources();
    if(icon != null)
        {
            icon.dispose();
        icon = null;
        }
    }
    /**
     * Clears player, which toggle dereferences, so player must be set again before the row is
     * toggled.
     */
    public void freePageResources()
    {
        super.freePageResources();
        player = null;

        icon = null;
        checkedImage = null;
        uncheckedImage=null;
    }
    public boolean isInside(Point point)
    {
        return true;
    }
    /**
     * Switches the foreground color property between the dimmed one and the default one recorded
     * in init.
     */
    public void setEnabled(boolean stateChg)
    {
        super.setEnabled(stateChg);

        if (!stateChg)
        {
            ((PageItemAwt)this).setForegroundColorPropName(getForegroundDimmedProp());
        }
        else
        {
            ((PageItemAwt)this).setForegroundColorPropName(((PageItemBase)this).getDefaultForegroundProp());
        }
    }
    /**
     * Height is fixed at 40 whatever the label or image sizes; this also overwrites the base
     * contentHeight.
     */
    public Dimension getPreferredSize()
    {
        super.contentHeight = 40;

        return new Dimension(getContentWidth(), super.contentHeight);
    }
    public boolean isInCaptionContainer()
    {
        return true;
    }
    /**
     * set the state of the objects in accordance with settings
     * stored in the application's configuration obj.
     */
    public void init(CourseInterface captionItem)
    {
        super.init(captionItem);

        setEnabled(true);

        ((PageItemAwt)this).setFocusTraversable(true);

        ((PageItemAwt)this).setPaintBackground(((PageItemAwt)this).properties.getBoolean("settings.item.paintBackground"));
        ((PageItemAwt)this).bgFill = ((PageItemAwt)this).properties.getInt("settings.item.background.fill");
        ((PageItemAwt)this).setBackgroundColorPropName(((PageItemAwt)this).properties.getString("settings.item.background.color"));
        ((PageItemAwt)this).setForegroundColorPropName(((PageItemAwt)this).properties.getString("settings.item.foreground.color"));

        setDimmedForegroundProp(((PageItemAwt)this).properties.getString("settings.item.disabled.foreground.color"));

        ((PageItemBase)this).setNormalBackgroundProp(((PageItemAwt)this).properties.getString("settings.item.background.color"));
        ((PageItemBase)this).setFocusBackgroundProp(((PageItemAwt)this).properties.getString("settings.item.focus.background.color"));

        ((PageItemBase)this).setUnfocusedBackground(((PageItemBase)this).getNormalBackgroundProp());

        ((PageItemBase)this).setFocusedBackground(((PageItemBase)this).getFocusBackgroundProp());

        focusForegroundColorPropName = ((PageItemAwt)this).properties.getString("settings.item.focus.foreground.color");

        ((PageItemBase)this).setDefaultForegroundProp(((PageItemAwt)this).getForegroundColorPropName());
        ((PageItemAwt)this).setBorderColorPropName(((PageItemAwt)this).getForegroundColorPropName());
        textIndent = ((PageItemAwt)this).properties.getInt("settings.item.text.indent");
        imageIndent = ((PageItemAwt)this).properties.getInt("settings.item.image.indent");

        setVisible(false);

        // Casts the current PlayerContext to CoursePlayer; any other context type throws
        // ClassCastException here.
        setPlayer((CoursePlayer)PlayerContext.current());
    }
}
