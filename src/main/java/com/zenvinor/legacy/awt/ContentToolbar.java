/*
 * Toolbar panel that creates its buttons on first request and turns clicks into player commands
 * that start with a shared prefix. showButton, enableButton and showToggleButton look a button up
 * by id in buttonMap and build it through the resizable button factories when it is absent. The
 * attached listeners send the prefix plus a name through PlayerContext. showButton also records a
 * name-to-command mapping in buttons, which runCommand uses. The static active flag is shared by
 * every toolbar instance.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

public class ContentToolbar extends ToolbarPanel
{

    public String getTitle()
    {
        return null;
    }

    public static void setActiveFlag(boolean flag)
    {
        active = flag;
    }

    public ContentToolbar()
    {
        buttons = null;
        insets = null;
        // The X inset becomes the left and right insets and the Y inset the top and bottom ones.
        // They are stored before layoutContainer runs, so that layout sees them through getInsets.
        int i = PlayerContext.getInstance().getInt("ContentToolbar_INSET_X");
        int j = PlayerContext.getInstance().getInt("ContentToolbar_INSET_Y");
        setInsets(new Insets(j, i, j, i));
        Rectangle rectangle = PlayerContext.getInstance().getRect("ContentToolbarTop");
        setToolbarBounds(rectangle);
        getLayout().layoutContainer(this);
        buttons = new Hashtable();
        ColorUtil.applyColors(this, false);
    }

    /**
     * When the player is hidden or navigation is free, the width is widened to the screen width;
     * this changes the rectangle object passed in.
     */
    private void setToolbarBounds(Rectangle rectangle)
    {
        if(AppConfig.getInstance().isHidden() || AppConfig.getInstance().isFreeNavigation() )
            rectangle.width = PlayerContext.getInstance().getScreenWidth();
        setBounds(rectangle);
    }

    /**
     * Sends the prefix followed by the command mapped to the button name; with prefix "p" and
     * "Foo" mapped to "go", it sends "pgo".
     */
    public void runCommand(String s)
    {
        String s1 = (String)buttons.get(s);
        PlayerContext.getInstance().sendCommand((new StringBuffer()).append(prefix).append(s1).toString());
    }

    /**
     * Read from configuration on every call rather than from the current bounds.
     */
    public Dimension getPreferredSize()
    {
        return PlayerContext.getInstance().getRect("ContentToolbarTop").getSize();
    }

    /**
     * s is the buttonMap id, s1 the name passed to the factory, and s2 the name the toggle
     * listener sends. A mnemonic of -1 skips key acceleration.
     */
    private ToggleItem addToggleButton(String s, String s1, String s2, int i)
    {
        ResizableToggleButtonFactory resizabletogglebuttonfactory = ResizableToggleButtonFactory.getInstance();
		ToggleItem toggleitem = (ToggleItem) resizabletogglebuttonfactory
				.createButton(new Object[] { s1, null, s }, s);
        ToggleButtonListener togglebuttonlistener = new ToggleButtonListener(this, s2);
        toggleitem.setListener(togglebuttonlistener);
        if(i != -1)
        {
            toggleitem.setMnemonic(i, true, true);
            ButtonItem.addButtonAndListenerForKeyAcceleration(toggleitem, togglebuttonlistener);
        }
        buttonMap.put(s, toggleitem);
        add(toggleitem);
        return toggleitem;
    }

    /**
     * The listener gets s1, the button name, so a click runs the command mapped to that name
     * through runCommand or ToolbarButtonListener's own handling.
     */
    private ActionItem addButton(String s, String s1, String s2, int i)
    {
        ResizableButtonFactory resizablebuttonfactory = ResizableButtonFactory.getInstance();
        ActionItem actionitem = (ActionItem)resizablebuttonfactory.createButton(new Object[] {
            s1, null, s
        });
        ToolbarButtonListener toolbarbuttonlistener = new ToolbarButtonListener(this, s1);
        actionitem.setListener(toolbarbuttonlistener);
        if(i != -1)
        {
            actionitem.setMnemonic(i, true, true);
            ButtonItem.addButtonAndListenerForKeyAcceleration(actionitem, toolbarbuttonlistener);
        }
        buttonMap.put(s, actionitem);
        add(actionitem);
        return actionitem;
    }

    public void setItemState(String s, boolean flag)
    {
    }

    public void setItemStates(String s, boolean flag, boolean flag1)
    {
    }

    public void setItemVisible(String s, boolean flag)
    {
    }

    /**
     * Creates the button if it is missing and sets only its enabled state. It neither changes
     * visibility nor records a command mapping.
     */
    public void enableButton(String s, String s1, String s2, boolean flag, int i)
    {
        ActionItem actionitem = (ActionItem)buttonMap.get(s);
        if(actionitem == null)
            actionitem = addButton(s, s1, s2, i);
        if(actionitem != null)
            actionitem.setEnabled(flag);
    }

    /**
     * A newly created "KybdAltButton" starts toggled. Existing and new toggles alike end up
     * enabled, with visibility set to flag.
     */
    public void showToggleButton(String s, String s1, String s2, boolean flag, int i)
    {
        ToggleItem toggleitem = (ToggleItem)buttonMap.get(s);
        if(toggleitem == null)
        {
            toggleitem = addToggleButton(s, s1, s2, i);
            if(toggleitem != null)
            {
                toggleitem.setVisible(flag);
                if(s1.equals("KybdAltButton"))
                    toggleitem.setToggled(true);
            }
        }
        if(toggleitem != null)
        {
            toggleitem.setEnabled(true);
            toggleitem.setVisible(flag);
        }
    }

    public void showButton(String s, String s1, String s2, boolean flag, int i)
    {
        // The incomplete-parts retake button is skipped completely when configuration does not
        // allow it.
        if("UaeTakeIncompleteFailedPartsButton".equals(s1) && !AppConfig.getInstance().isIncompleteRetakeAllowed())
            return;
        // The mapping is updated on every call where both names are present, including calls for
        // buttons that already exist.
        if(s1 != null && s2 != null)
            buttons.put(s1, s2);
        ActionItem actionitem = (ActionItem)buttonMap.get(s);
        if(actionitem == null)
            actionitem = addButton(s, s1, s2, i);
        if(actionitem != null)
        {
            actionitem.setEnabled(true);
            actionitem.setVisible(flag);
        }
    }

    public String getPrefix()
    {
        return prefix;
    }

    public void setPrefix(String s)
    {
        prefix = s;
    }

    /**
     * Besides emptying the command mapping and removing every component, this clears the active
     * flag shared by all toolbars.
     */
    public void clearAll()
    {
        if(buttons != null)
        {
            buttons.clear();
            buttons = null;
        }
        removeAll();
        active = false;
    }

    /**
     * The panel is hidden during the pass and its earlier visibility is then restored. Each child
     * that was visible is hidden and disabled, and hidden children are left as they are.
     */
    public void hideAllButtons()
    {
        boolean flag = isVisible();
        setVisible(false);
        for(int i = 0; i < getComponentCount(); i++)
            if(getComponent(i).isVisible())
            {
                getComponent(i).setVisible(false);
                getComponent(i).setEnabled(false);
            }

        setVisible(flag);
    }

    public Object getButton(String s)
    {
        return buttonMap.get(s);
    }

    public Insets getInsets()
    {
        return insets;
    }

    public void setInsets(Insets insets1)
    {
        insets = insets1;
    }

    /**
     * Gives the listeners in this package access to a toolbar's prefix.
     */
    static String getPrefixOf(ContentToolbar dr)
    {
        return dr.prefix;
    }

    static boolean isActive()
    {
        return active;
    }

    static boolean setActive(boolean flag)
    {
        active = flag;
        return active;
    }

    private Hashtable buttons;
    private String prefix = "";
    Insets insets;
    private static boolean active = false;
}
