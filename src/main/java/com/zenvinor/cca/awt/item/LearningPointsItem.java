/*
 * A learning points list entry. It paints a number, an optional status icon, an optional video
 * icon and a bottom separator line, and it navigates the player to its LocationId when activated.
 * init loads default icons, colours and metrics from properties; configure can replace the colours
 * and metrics with "tp." properties for the in-frame case. The mode setters (plain, pointer, info,
 * default) choose which icon set applies and whether the background is painted, while setCurrent,
 * setEnabled and setInteractive swap icons, colours and listeners at run time. Nested items paint
 * at imageIndent and textIndent offsets and fill their background while focused. When the video
 * flag is set and video is enabled, getContentWidth narrows the text to leave room for the video
 * icon and recomputes contentHeight.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.ScrollablePage;
import com.zenvinor.cca.awt.container.TitledContainerAwt;
import com.zenvinor.cca.awt.media.MediaManager;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.LocationId;
import com.zenvinor.cca.util.LocationUtil;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.EventListener;

/**
 * An entry in a learning points list that can navigate to its location.
 */
public class LearningPointsItem extends com.zenvinor.cca.awt.item.ListItem implements FocusListener
{
    /**
     * Caches the MouseListener Class object, which hasMouseListener loads on first use.
     */
    static Class mouseListenerClass;
    /**
     * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * caller needs no try block.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    public void focusLost(FocusEvent fe)
    {

    }

    /**
     * Scrolls the owning container so the focused item is visible; nothing happens until
     * setContainer has been called.
     */
    public void focusGained(FocusEvent fe)
    {
        if (null != container)
        {
            container.scrollIfNeeded(this);
        }
    }

    protected TitledContainerAwt container;

    public void setContainer(TitledContainerAwt c)
    {
        container = c;
    }

    public void resetState()
    {
        super.resetState();
    }


    /**
     * Added to contentHeight by getPreferredSize and by the width adjustment in getContentWidth.
     */
    protected int separatorHeight;
    protected String separatorColor;
    /**
     * Set by setCurrent; selects the current background and foreground property names.
     */
    boolean current;
    boolean selected;
    String currentForegroundColor;
    String focusForegroundColor;
    String foregroundColor;
    String currentBackgroundColor;
    /**
     * Horizontal offsets used by nested painting, read from properties in setNested and configure.
     */
    int imageIndent;
    int textIndent;
    boolean nested = false;

    /**
     * At most one of plainMode, pointerMode and infoMode is true after any mode setter runs.
     */
    boolean hasVideo;
    boolean plainMode;
    boolean pointerMode;
    boolean inFrame;
    boolean infoMode;
    boolean showIcon;

    /**
     * While non-null, isInside treats every point as inside the item.
     */
    zb pointer;

    com.zenvinor.shared.awt.image.ImageHolder disabledVideoIcon;
    com.zenvinor.shared.awt.image.ImageHolder videoIcon;
    com.zenvinor.shared.awt.image.ImageHolder icon;

    PlayerState navigator;
    LocationId locationId;

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Draws a one-pixel line along the bottom edge at yOffset + height - 1. It uses a copy of the
     * Graphics so that the colour change stays local.
     */
    public void paintBorder(Graphics g, int xOffset, int yOffset)
    {
        if (paintBorder)
        {
            Graphics lg = g.create();
            lg.setColor(PlayerContext.getPlayer().getColor(getBorderColorPropName()));
            int y = yOffset + getBounds().height - 1;
            lg.drawLine(xOffset, y, xOffset + getBounds().width, y);
            lg.dispose();
        }
    }

    protected int separatorIndent;
    protected int separatorDescent;

    protected int lineLength;

    /**
     * The line sits at contentHeight - 1, independent of yOffset, and runs lineLength pixels from
     * xOffset + separatorIndent. With contentHeight 30, indent 10, xOffset 0 and lineLength 200,
     * it runs from (10, 29) to (210, 29).
     */
    public void paintSeparator(Graphics g, int xOffset, int yOffset)
    {
        int y = contentHeight - 1;
        int startIndent = xOffset + separatorIndent;
        g.setColor(PlayerContext.getPlayer().getColor(separatorColor));
        g.drawLine(startIndent, y, startIndent + lineLength, y);
    }


    /**
     * Order matters: background first, then the border (non-nested items only), then the content,
     * and the separator last so that it lies on top.
     */
    public void paint(Graphics g, int xOffset, int yOffset)
    {
        if (nested)
        {
            paintBackground(g, imageIndent, 0);
        }
        else
        {
            paintBackground(g, 0, 0);
            if (paintBorder)
            {
                paintBorder(g, 0, 0);
            }
        }
        super.paint(g, xOffset, yOffset);
        paintSeparator(g, xOffset, yOffset);
    }

    public String getBackgroundColorPropName()
    {
        if (current)
        {
            return currentBackgroundColor;
        }
        else
        {
            return super.getBackgroundColorPropName();
        }
    }

    /**
     * A nested item fills its background whenever it has focus, even when paintBackground is
     * false.
     */
    public boolean getPaintBackground()
    {
        if (nested)
        {
            if (hasFocus())
            {
                return true;
            }
            else
            {
                return paintBackground;
            }
        }
        else
        {
            return paintBackground;
        }
   }



    /*
     * Measures the width of the item number text.
     */
    public int measureText(Graphics g)
    {
        // Returns the width of the item number rendered in the text item's font.
        return textItem.getTextWidth(textItem.getFont(), this, String.valueOf(itemNumber));
    }

    protected void paintItemNumber(Graphics g, int xOffset, int yOffset, TextItemAwt itemNum)
    {
        // Nested items draw the icon at imageIndent and the number at textIndent. The text colour
        // is the focus foreground while focused and the current foreground property otherwise.
        if (nested)
        {
            if (showIcon)
                icon.draw(g, imageIndent, yOffset);
            if (hasFocus())
            {
                textItem.setColorPropName(focusForegroundColor);
            }
            else
            {
                textItem.setColorPropName(getForegroundColorPropName());
            }
            super.paintItemNumber(g, textIndent, yOffset, textItem);

            int stringWidth = textItem.measureTextWidth() - textIndent;
            if (hasVideoFlag() && com.zenvinor.shared.util.AppSettings.isVideoEnabled())
            {   
                // Vertically centres the video icon. The spare height is halved only when it
                // exceeds 1: with contentHeight 30 and a 16-pixel icon, 14 becomes 7. The icon is
                // right-aligned at the content width, and getContentWidth can resize the text and
                // contentHeight as a side effect.
                int ypos = contentHeight - videoIcon.getImageHeight();
                if (ypos > 1)
                    ypos /= 2;
                // When video is enabled but not available, the disabled icon is drawn at the
                // position computed from the enabled icon's width.
                if (com.zenvinor.shared.util.AppSettings.isVideoAvailable())
                    videoIcon.draw(g, getContentWidth() - videoIcon.getImageWidth(), ypos);
                else
                    disabledVideoIcon.draw(g, getContentWidth() - videoIcon.getImageWidth(), ypos);

            }

        }
        else
        {

            /* DRAW THE ICON FOR THE WHOLE ITEM */
            if (showIcon)
            {
                // Non-nested items place the icon after the number, at twice xOffset plus the text
                // width; with xOffset 4 and width 12, the icon goes at x 20.
                int stringWidth = measureText(g);
                icon.draw(g, xOffset + stringWidth + xOffset, yOffset);
                textItem.setColorPropName(getNormalForegroundProp());
            }
            if (hasFocus())
                textItem.setColorPropName(focusForegroundColor);
            else
                textItem.setColorPropName(getForegroundColorPropName());
            super.paintItemNumber(g, xOffset, yOffset, textItem);

            if (hasVideoFlag() && com.zenvinor.shared.util.AppSettings.isVideoEnabled())
            {
                int ypos = contentHeight -videoIcon.getImageHeight();
                if (ypos > 1)
                    ypos /= 2;
                if (com.zenvinor.shared.util.AppSettings.isVideoAvailable())
                    videoIcon.draw(g, getContentWidth() - videoIcon.getImageWidth(), ypos);
                else
                    disabledVideoIcon.draw(g, getContentWidth() - videoIcon.getImageWidth(), ypos);
            }
        }
    }

    /**
     * The hover and focus listener is stored in keyListener, because setInteractive removes and
     * re-adds that same object and hasMouseListener looks for it.
     */
    public void installClickBehavior()
    {
        keyListener = new com.zenvinor.cca.awt.event.HoverFocusEventListener(this);
        addListener(keyListener);
        ((com.zenvinor.shared.awt.event.ItemListenerBase) keyListener).setEnabled(true);

        addActionListener(new ItemActionListener(this));
        return;
    }
    /**
     * Pointer mode takes priority over plain mode. In the other modes the icon is left unchanged.
     */
    private void loadIcon(boolean b)
    {
        if (pointerMode)
        {
            if (b)
            {
                icon = com.zenvinor.shared.io.ImageLoader.load("menupnl/lp_pt_active.gif", true);
            }
            else
            {
                icon = com.zenvinor.shared.io.ImageLoader.load("menupnl/lp_pt_disabled.gif", true);
            }
        }
        else if (plainMode)
        {
            if (b)
            {
                icon = com.zenvinor.shared.io.ImageLoader.load("menupnl/lp_nt_active.gif", true);
            }
            else
            {
                icon = com.zenvinor.shared.io.ImageLoader.load("menupnl/lp_nt_disabled.gif", true);
            }
        }
    }


    /**
     * Reloads the mode icon, then sets the foreground: dimmed when disabled, otherwise the current
     * or the normal colour.
     */
    private void temp(boolean b)
    {
        loadIcon(b);
        if (!b)
        {
            setForegroundColorPropName(((ListItem) this).getForegroundDimmedProp());
        }
        else
        {
            if (current)
                setForegroundColorPropName(currentForegroundColor);
            else
                setForegroundColorPropName(foregroundColor);

        }
    }

   /**
    * Outside pointer and plain modes the call is ignored entirely, including the superclass's
    * enabled state.
    */
   public void setEnabled(boolean b)
   {
            if (pointerMode || plainMode)
            {
                super.setEnabled(b);
                temp(b);
            }
    }


    /**
     * Disabling removes keyListener from the mouse, motion, key and focus listener lists and
     * withdraws content focus. It also leaves focus traversal, unless focus is locked player-wide.
     */
    public void setInteractive(boolean b)
    {
        temp(b);
        if (b == false)
        {
            this.removeMouseListener(keyListener);
            this.removeMouseMotionListener(keyListener);
            this.removeKeyListener(keyListener);
            if (keyListener instanceof FocusListener)
            {
                this.removeFocusListener((FocusListener) keyListener);
            }
            setAllowContentFocus(false);
            if (!( PlayerState.getInstance().isFocusLocked()))
                setFocusTraversable(false);
        }
        else
        {
            // Re-adds the listener only when it is not already registered, so repeated enabling
            // does not register it twice.
            if (!hasMouseListener())
            {
                addListener(keyListener);
                setAllowContentFocus(true);
                if (! PlayerState.getInstance().isFocusLocked())
                {
                    setFocusTraversable(true);
                }
            }
        }
    }

    public boolean hasMouseListener()
    {
        // Compares each registered MouseListener with keyListener using equals.
        EventListener[] list = getListeners(mouseListenerClass == null ?
        mouseListenerClass= classForName( "java.awt.event.MouseListener") :
        mouseListenerClass);
        for (int i = 0; i < list.length; i++)
        {
            if (list[i].equals(keyListener))
            {
                return true;
            }
        }
        return false;
    }

    public void setLocationId(LocationId id)
    {
        locationId = id;
    }

    /**
     * With no current page, the player navigates straight to the target. If the page differs from
     * the target, media for the page, its child and its grandchild is unloaded first; the child or
     * grandchild is skipped when it is the target itself, so the target's media is kept.
     * Navigating to the page already shown does nothing.
     */
    public void navigate()
    {
        if(locationId != null)
        {
            PageAwt page = navigator.getCurrentPage();

            if(page == null)
            {
                navigator.navigateTo(locationId);
            }
            else if(!page.getLocID().equals(locationId))
            {
                Course paths = navigator.getCourse();

                LocationId id = page.getLocID();
                LocationId childid = paths.getChild(id);
                LocationId grandChildId = paths.getGrandchild(id);

                MediaManager.getInstance().unload(id.toString());
                if(childid != null && !childid.equals(locationId))
                {
                    MediaManager.getInstance().unload(childid.toString());
                }

                if(grandChildId != null && !grandChildId.equals(locationId))
                {
                    MediaManager.getInstance().unload(grandChildId.toString());
                }

                navigator.navigateTo(locationId);
            }
        }
        else if (com.zenvinor.shared.util.AppSettings.getInstance().isBiMode() || com.zenvinor.shared.util.AppSettings.getInstance().isBcMode())
        {
            navigator.navigateTo(LocationUtil.toLocationId(navigator.getCourse()
                    .getRootLocation())) ;
            return;
        }
    }

    public boolean isInCaptionContainer()
    {
        return nested;
    }

    public void setPointer(zb p)
    {
        pointer = p;
    }

    public void setNavigator(PlayerState nav)
    {
        navigator = nav;
    }


    /**
     * showIcon follows the current flag. Becoming current loads the current icon, replacing any
     * mode icon; leaving it drops the icon.
     */
    public void setCurrent(boolean c)
    {

        showIcon = c;
        current = c;
        if (current)
        {
            setForegroundColorPropName(currentForegroundColor);
            setBackgroundColorPropName(currentBackgroundColor);
            icon = com.zenvinor.shared.io.ImageLoader.load("menupnl/lp_current.gif", true);
        }
        else
        {
            setBackgroundColorPropName(getUnfocusedBackground());
            setForegroundColorPropName(foregroundColor);
            icon = null;
        }

    }

    /**
     * Disposes all three icons and the pointer and clears the navigation references, so
     * setLocationId and setNavigator must be called again before navigate can work.
     */
    public void freeAllResources()
    {
        super.freeAllResources();
        if (icon != null)
        {
            icon.dispose();
            icon = null;
        }
        if (videoIcon != null)
        {
            videoIcon.dispose();
            videoIcon = null;
        }
        if (disabledVideoIcon != null)
        {
            disabledVideoIcon.dispose();
            disabledVideoIcon = null;
        }

        if (pointer != null)
        {
            pointer.freeAllResources();
            pointer = null;
        }

        locationId = null;
        navigator = null;

    }

    /**
     * Icons survive a page release; only the navigation references are cleared.
     */
    public void freePageResources()
    {
        super.freePageResources();
        locationId = null;
        navigator = null;
    }

    public boolean hasVideoFlag()
    {
        return hasVideo;
    }

    public void setHasVideo(boolean b)
    {
        hasVideo = b;
    }



    /**
     * Only a true value restyles the item. Passing false just clears the flag and leaves the
     * colours and indents as they were.
     */
    public void setNested(boolean nested)
    {
        this.nested = nested;

            if (this.nested)
            {
                setBackgroundColorPropName(getUnfocusedBackground());
                setForegroundColorPropName(foregroundColor);
                setNormalForegroundProp(getForegroundColorPropName());
                setBorderColorPropName(getForegroundColorPropName());
                textIndent = properties.getInt("lp.item.text.indent");
                imageIndent = properties.getInt("lp.item.image.indent");
                paintBackground =true;
            }
    }

    /**
     * Plain and pointer modes always show the icon and stop painting the background.
     */
    public void setPlainMode()
    {
        plainMode = true;
        infoMode = false;
        pointerMode = false;
        showIcon = true;
        paintBackground = false;
    }

    public boolean isPlainMode()
    {
        return plainMode;
    }

    public void setPointerMode()
    {
        pointerMode = true;
        infoMode = false;
        plainMode = false;
        showIcon = true;
        paintBackground = false;
    }

    public boolean isPointerMode()
    {
        return pointerMode;
    }

    /**
     * Default mode leaves showIcon and the icon as they were.
     */
    public void setDefaultMode()
    {
        infoMode = false;
        pointerMode = false;
        plainMode = false;
        setPaintBackground(false);
    }

    public void setInfoMode()
    {
        infoMode = true;
        pointerMode = false;
        plainMode = false;
        showIcon = true;

        // Info mode keeps the current background setting and loads its own icon.
        icon = com.zenvinor.shared.io.ImageLoader.load("menupnl/icon_topic_info.gif", true);
    }

    /**
     * Uses the "tp." property set. When called after init, these values replace the colours, fill,
     * indents and separator metrics that init set. lineLength comes from getContentWidth, which
     * can itself resize the text when video is shown.
     */
    public void configure(boolean inFrame)
    {
        this.inFrame = inFrame;

        bgFill = properties.getInt("tp.lp.item.background.fill");
        foregroundColor = properties.getString("tp.lp.item.foreground.color");
        focusForegroundColor = properties.getString("tp.lp.item.focus.foreground.color");
        setNormalBackgroundProp(properties.getString("tp.lp.item.background.color"));
        setFocusedBackground(properties.getString("tp.lp.item.focus.background.color"));
        setUnfocusedBackground(getNormalBackgroundProp());
        setBackgroundColorPropName(getUnfocusedBackground());
        setForegroundColorPropName(foregroundColor);
        setNormalForegroundProp(getForegroundColorPropName());
        setBorderColorPropName(getForegroundColorPropName());
        textIndent = properties.getInt("lp.item.text.indent");
        imageIndent = properties.getInt("lp.item.image.indent");
        paintBackground = true;
        textItem.setColorPropName(focusForegroundColor);

        separatorHeight = properties.getInt("tp.lp.resource.item.separator.height");
        lineLength = getContentWidth();
        separatorIndent = properties.getInt("tp.lp.resource.item.separator.indent");
        separatorDescent = properties.getInt("tp.lp.resource.item.separator.descent");


        return;
    }

    public boolean isInFrame()
    {
        return inFrame;
    }

    public boolean isInfoMode()
    {
        return infoMode;
    }

    public void scrollToItem()
    {
        // In-frame items scroll the parent page, which must be a ScrollablePage. Other items
        // scroll the navigator's topic pane. The range is from the item's top to its bottom edge.
        if(inFrame)
        {
            Rectangle r = getBounds();

            int start = r.y;
            int finish = start + r.height;
            ((ScrollablePage) getParentPage()).scrollTo(start,finish);
        }
        else
        {
           Rectangle r = getBounds();

           int start = r.y;
           int finish = start + r.height;
           navigator.getTopicPane().scrollTo(start,finish);
        }
    }

    public boolean isInside(Point pt)
    {
        if(pointer != null)
        {
            return true;
        }
        else
        {
            return super.isInside(pt);
        }
    }

    public int getContentWidth()
    {
        int w = super.getContentWidth();

            // Gives the text the width minus the video icon and textIndent. With w 300, an icon
            // width of 20 and textIndent 8, the text width is 272. With no video icon loaded, the
            // full width is used.
            if(hasVideoFlag() && com.zenvinor.shared.util.AppSettings.isVideoEnabled())
            {
                if (textItem != null)
                {
                    int u = 0;
                    if (videoIcon != null)
                        u = videoIcon.getImageWidth()+textIndent;
                    int v = w - u;
                    // Acts only when the width actually changes, so repeated calls are cheap and
                    // contentHeight stays unchanged otherwise.
                    if (((PageItemAwt)textItem).getAttrWidth() != v)
                    {
                        textItem.setAttrWidth(v);
                        ItemAttributes attrs = ((PageItemAwt)textItem).getAttributes();
                        if (attrs != null)
                        {
                           attrs.set("width", String.valueOf(v));
                        }
                        /* The new width changes the text height, so the height is recomputed with the insets. */
                        contentHeight = textItem.getTextHeight() + (insetY * 2) + separatorHeight;
                    }
                }
            }
        return w;

    }

    public java.awt.Dimension getPreferredSize()
    {
        // Empty text gives zero height; null text goes through the full layout.
        if ( getText() != null && getText().equals( "" ))
             return (new java.awt.Dimension(getContentWidth(), 0));
        // Forces a fresh layout on every call. The separator height is then added, and the height
        // is raised to at least the image height: 24 + 1 = 25 becomes 30 with a 30-pixel image.
        needsLayout = true;
        ((ListItem)this).updateLayout();

            contentHeight += separatorHeight;
        if(image != null)
            contentHeight = Math.max(contentHeight, ((com.zenvinor.shared.awt.image.ImageHolder) image).getImageHeight());

        return (new java.awt.Dimension(getContentWidth(), contentHeight));
    }

    public void init(CourseInterface ci)
    {
        super.init(ci);
        showIcon = false;

        setEnabled(true);
        setFocusTraversable(true);
        addFocusListener(this);
        setBackgroundColorPropName(properties.getString("item.background.color"));

        bgFill = properties.getInt("lp.item.background.fill");
        icon = com.zenvinor.shared.io.ImageLoader.load("menupnl/lp_pointer.gif", true);

            videoIcon = com.zenvinor.shared.io.ImageLoader.load("cmap/video.png", true);
            disabledVideoIcon = com.zenvinor.shared.io.ImageLoader.load("cmap/video_disabled.png", true);

        foregroundColor = properties.getString("lp.item.foreground.color");
        currentForegroundColor = properties.getString("lp.item.current.foreground.color");
        focusForegroundColor = properties.getString("lp.item.focus.foreground.color");
        setNormalBackgroundProp(properties.getString("lp.item.background.color"));
        setFocusedBackground(properties.getString("lp.item.focus.background.color"));
        setUnfocusedBackground(getNormalBackgroundProp());
        currentBackgroundColor = properties.getString("lp.item.current.background.color");
        separatorColor = properties.getString("resource.item.separator.color");
        separatorHeight = properties.getInt("lp.resource.item.separator.height");

        // The separator length is the container width from the player, using the BIBC container
        // width in BI or BC mode.
        lineLength =
            PlayerContext.getPlayer().getWidth("LearningPointsContainer");
        if (com.zenvinor.shared.util.AppSettings.getInstance().isBiMode() || com.zenvinor.shared.util.AppSettings.getInstance().isBcMode())
        {
            lineLength =
            PlayerContext.getPlayer().getWidth("LearningPointsContainerBIBC");
        }

        separatorIndent = properties.getInt("resource.item.separator.indent");
        separatorDescent = properties.getInt("resource.item.separator.descent");
    }

    public  LearningPointsItem()
    {
        infoMode    = false;
        inFrame  = false;
        pointerMode = false;
        plainMode   = false;
        hasVideo       = false;
        textIndent = 0;
        imageIndent = 0;
        current = false;
        container = null;
    }



}
