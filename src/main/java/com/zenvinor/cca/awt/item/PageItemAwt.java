/*
 * Implements a page item as a lightweight AWT Component: `init` copies an item's attributes from
 * its `CourseInterface` data into layout, style, ordering and visibility fields, and
 * `paint(Graphics, int, int)` draws the background fill and then the border, resolving colour
 * property names through the player at paint time. Visibility changes fire the item's
 * status-change behaviors through its parent page and can show or hide an enclosing colorbox
 * container. Focus events update a static currently-focused item and feed focus behaviors, and key
 * events go to a shared key handler registry. Adding an action listener creates a single
 * `ActionBehavior` on first use and chains listeners with `AWTEventMulticaster`.
 * `freeAllResources` releases the attributes and then drops data, names, listeners and the shared
 * focus reference, while most type-query methods return fixed defaults.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.AbstractPanelAwt;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.UiLockTask;
import com.zenvinor.cca.awt.container.ColorboxContainerAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.DisplayItem;
import com.zenvinor.cca.awt.event.ActionBehavior;
import com.zenvinor.cca.awt.event.ItemEventSource;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.courseinterface.ItemBehavior;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.cca.util.GraphicsPaintUtil;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.FocusRequester;
import com.zenvinor.shared.awt.KeyHandlerRegistry;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.BorderPainter;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class PageItemAwt extends Component implements ItemSelectable, ItemVisualState, DisplayItem, HeaderAware, ItemEventSource, ScrollableItem, LinkItem, PageItemInfo
{
    /**
     * Set only by `init` and cleared by `freePageResources`. `hasShowLaunchBehavior` and
     * `hasRolloverBehavior` dereference it directly, so they need `init` to have run with non-null
     * data.
     */
    protected CourseInterface data = null;

    /**
     * Taken from `data.getAttributes()` in `init`, which also points `properties` at the same
     * object. `freeAllResources` calls `release` on it before `freePageResources` drops the
     * reference.
     */
    protected ItemAttributes attributes = null;
    /** The item's attributes as the 002 rows read their look from them (resource.item.*, through the item's style). */
    protected ItemAttributes properties = null;

    boolean unusedFlag = false;

    /**
     * Focus as recorded by `processFocusEvent` or set directly through `setHasFocus`; `hasFocus()`
     * returns this flag rather than asking AWT.
     */
    boolean hasFocusFlag = false;

    /**
     * Returned by `allowContentFocus()`; it defaults to true and this class changes it only
     * through `setAllowContentFocus`.
     */
    protected boolean allowContentFocus = true;

    boolean initiallyVisible = true;

    boolean displayedOnTop = false;

    /**
     * `order`, `zOrder`, `tabOrder` and `tabAndReadOrder` are read from the attributes' order
     * entries in `init`; this class only stores and returns them and does not sort by them.
     */
    protected int order = 0;

    protected int zOrder = 0; // Z-order

    protected int tabOrder = 0; // Tab-order

    protected int tabAndReadOrder = 0; // This is the order in which the
                                       // various controls will be traversed.

    String position = "center"; // item position, applies of items with a
                                // location attribute

    // isScrollable is set if the <item> element has a scrollable=true attribute
    boolean scrollable = false;

    // scroll offset for insetting the item
    protected int offsetX = 0;

    /**
     * `offsetX` and `offsetY` come from `item.insetX` and `item.insetY` in `init` and are only
     * exposed through getters here.
     */
    protected int offsetY = 0;

    // indent of the item's text from its left edge (an embedded fill-in box: 2)
    protected int indent = 0;

    private String foregroundColorPropName = null;

    protected boolean focusTraversable = false;

    protected boolean dimmed = false;

    private boolean newWindowLink;

    private boolean hasActionBehaviorFlag = false;

    // The ActionBehavior that handles mouse and key listening
    // for the common actions of this item
    private com.zenvinor.cca.awt.event.ActionBehavior actionBehavior = null;

    protected ActionListener actionListener;

    protected boolean overrideModalDialog = false;

    protected boolean overrideLockUI = false;

    protected boolean suppressBehaviors;

    protected boolean statusChangeBehaviorsDisabled = false;

    // Set if this item is inline in a text-based parent.
    protected boolean pageTextElement = true;

    // Storage for various attributes
    protected int attrX = 0;

    protected int attrXAlt = 0; // Place holder for x.alternate attribute

    int attrY = 0;

    /**
     * Copies of `attrX` and `attrY` taken in `init` and again by `setAttrOrig`, so the loaded
     * position is kept after `setAttrX` or `setAttrY` move the item.
     */
    protected int attrXOrig = 0;

    protected int attrYOrig = 0;

    /**
     * A double because `init` reads it with `getDouble`; `getPreferredSize` truncates it to int,
     * and only uses it when the parent supplies no width.
     */
    protected double attrWidth = 0;

    protected int attrHeight = 0;

    Dimension cachedDimension;

    /**
     * Starts true and is set back to true by `resetHeight`; nothing in this class sets it to
     * false.
     */
    protected boolean heightReset = true;

    // Border associated attributes
    protected boolean paintBorder = false;

    private String borderColorPropName = null;

    private String innerBorderColorPropName = null;

    boolean borderHilight = false;

    private String borderColorHilightPropName = null;

    /**
     * Border thickness in pixels. `paintBackground` subtracts it twice from each dimension and
     * `paintBackgroundFill` shifts the fill origin by it, so the fill sits inside the border.
     */
    protected int borderWidth = 0;

    /**
     * Passed to `BorderPainter` as the square border's corner radius, and used by
     * `fillRoundedBackground` as both arc sizes.
     */
    protected int borderCornerRadius = 0;

    /**
     * When true, `arcWidth` and `arcHeight` are read in `init` and drive the round border and the
     * rounded solid, gradient and translucent fills.
     */
    protected boolean makeRound = false;

    protected int arcWidth = 0;

    protected int arcHeight = 0;

    // Background associated attributes
    protected boolean paintBackground = false;

    private String backgroundColorPropName = null;

    /**
     * The prefix last given to `loadBackground`, which is `"item"` when called from `init`.
     */
    private String propertyPrefix = null;

    /**
     * Fill mode code: 1 solid, 2 gradient, 4 translucent; any other value paints no background.
     * `getBgFill` reports 1 in solid-fill-only mode whatever is stored here.
     */
    protected int bgFill = 0;

    /**
     * Cache of the translucent fill image for mode 4, rebuilt by `paintBackgroundFill` only when
     * it is missing or its size no longer matches the area to fill.
     */
    protected Image backgroundImage = null;

    /**
     * Opacity passed when building the translucent image; stays 100 unless `loadBackground` reads
     * a `.background.alpha` value for fill mode 4.
     */
    protected int backgroundAlpha = 100;

    private String bgGradientColor1PropName = null;

    private String bgGradientColor2PropName = null;

    // Drop shadow associated attributes
    protected boolean paintShadow = false;

    /**
     * Read only when the drop shadow is on. `paintBackground` subtracts it once from width and
     * height, and `paintBorder` passes it to `BorderPainter`.
     */
    protected int dropShadowWidth = 0;

    private String topShadowColorPropName = null;

    private String bottomShadowColorPropName = null;

    protected int dropShadowTransparency = 0;

    /**
     * For a single-tone shadow, `loadDropShadow` copies the first transparency here so both tones
     * match.
     */
    protected int dropShadowTransparency2 = 0;

    protected int dropShadowOffsetX = 0;

    protected int dropShadowOffsetY = 0;

    protected boolean noHiContrast = false;

    protected String videoGroupId = null;

    String groupId;

    String itemId; // This actually stores implicit ids and
                   // explicit ids

    // Stores the exclusivity id of this item.
    private String exclusivityId;

    // Stores the category attribute of this item.
    // Used by standard, jump, feedback etc. pages
    protected String category;

    private boolean headerItem;

    /**
     * Shared by every item. It is set on focus gain, cleared on focus loss only by the item that
     * holds it, and cleared by any item's `freePageResources`.
     */
    private static PageItemAwt currentlyFocusedItem = null;

    // Winrunner tag
    String winRunnerTag;

    /**
     * The base item treats every point as inside it.
     */
    public boolean isInside(Point point)
    {
        return true;
    }

    public boolean isPageTextElement()
    {
        return pageTextElement;
    }

    public void setIsPageTextElement(boolean inlineItem)
    {
        this.pageTextElement = inlineItem;
    }

    public String getPageItemId()
    {
        return itemId;
    }

    public void setSuppressBehaviors(boolean b)
    {
        this.suppressBehaviors = b;
    }

    public boolean isNewWindowLink()
    {
        return newWindowLink;
    }

    public void setIsNewWindowLink(boolean b)
    {
        this.newWindowLink = b;
    }

    // Solid background only (not transparent or gradient) in this mode
    public int getBgFill()
    {
        // Solid-fill-only mode takes precedence over the stored mode, so an item loaded with
        // `bgFill` 2 reports 1 here and the painters take the solid branch.
        if (PlayerContext.isSolidFillOnly())
        {
            return 1;
        }
        return bgFill;
    }

    public String getBottomShadowColorPropName()
    {
        return bottomShadowColorPropName;
    }

    public void setBottomShadowColorPropName(String bottomShadowColor)
    {
        bottomShadowColorPropName = bottomShadowColor;
    }

    public String getTopShadowColorPropName()
    {
        return topShadowColorPropName;
    }

    public void setTopShadowColorPropName(String topShadowColor)
    {
        topShadowColorPropName = topShadowColor;
    }

    public String getBgGradientColor2PropName()
    {
        return bgGradientColor2PropName;
    }

    public void setBgGradientColor2PropName(String color2)
    {
        bgGradientColor2PropName = color2;
    }

    public String getBgGradientColor1PropName()
    {
        return bgGradientColor1PropName;
    }

    public void setBgGradientColor1PropName(String color1)
    {
        bgGradientColor1PropName = color1;
    }

    public String getForegroundColorPropName()
    {
        return foregroundColorPropName;
    }

    public void setForegroundColorPropName(String fgColor)
    {
        foregroundColorPropName = fgColor;
    }

    public String getBackgroundColorPropName()
    {
        return backgroundColorPropName;
    }

    public void setBackgroundColorPropName(String bgColor)
    {
        backgroundColorPropName = bgColor;
    }

    public void setBorderColorHilightPropName(String hlColor)
    {
        borderColorHilightPropName = hlColor;
    }

    public String getInnerBorderColorPropName()
    {
        return innerBorderColorPropName;
    }

    public void setInnerBorderColorPropName(String innerBorderColor)
    {
        this.innerBorderColorPropName = innerBorderColor;
    }

    public boolean isEmbeddedTextItem()
    {
        return false;
    }

    public com.zenvinor.cca.awt.event.DragListener getDragListener()
    {
        return null;
    }

    public void stopAnimation()
    {
        // By default Items have no animation
    }

    public String getText()
    {
        return null;
    }

    public int getDisplayHeight()
    {
        // An explicit positive height attribute wins; otherwise the current bounds are used. For
        // example, `attrHeight` 0 with a bounds height of 40 gives 40.
        return (attrHeight > 0) ? attrHeight : getBounds().height;
    }

    public void setInitiallyVisible(boolean visible)
    {
        initiallyVisible = visible;
    }

    public void clippedPaint(Rectangle r)
    {
        // Hands the rectangle to the panel returned by `AudioTypeChecker.findPanel`; when no panel
        // is found nothing is repainted.
        AbstractPanelAwt parent = AudioTypeChecker.findPanel(this, r);
        if (parent != null)
        {
            parent.clippedPaint(r);
        }
        parent = null;
    }

    public void clippedPaint()
    {
        // `getBounds` returns a fresh `Rectangle` in parent coordinates, and that copy is the
        // region handed to the panel lookup and repaint.
        Rectangle myBounds = getBounds();
        AbstractPanelAwt parent = AudioTypeChecker.findPanel(this, myBounds);
        if (parent != null)
        {
            parent.clippedPaint(myBounds);
        }
        parent = null;
        myBounds = null;
    }

    public void processFocusEventsForBehaviors(FocusEvent e)
    {
        // Only run these when:
        // - the component is gaining focus
        // - we have focus-related behaviors
        // - the modal dialog state supports background behaviors
        if (e.getID() == FocusEvent.FOCUS_GAINED && focusBehaviorListener != null
                && (!AwtFlags.modalDialogActive || overrideModalDialog))
        {
            // With synchronous focus off, the listener call is wrapped in a `FocusEventTask` and
            // passed to `UiLockTask.lockUiSafe` with false, then executed. With it on,
            // `focusGained` runs directly inside `processFocusEvent`.
            if (!AwtFlags.synchronousFocus)
            {
                FocusEventTask focusEventTask = new FocusEventTask(this, e);
                UiLockTask.lockUiSafe(focusEventTask, false).execute();
            }
            else
            {
                focusBehaviorListener.focusGained(e);
            }
        }
    }

    public boolean isToggleButton()
    {
        return false;
    }

    /**
     * Delivers to the whole multicaster chain built by the add and insert methods; with no
     * listener it only prints a message to standard output.
     */
    public void fireActionEvent(ActionEvent e)
    {
        if (actionListener != null)
        {
            actionListener.actionPerformed(e);
        }
        else
        {
            System.out.println("wanted to fire an action event but there is no listener");
        }
    }

    public boolean isDimmed()
    {
        return dimmed;
    }

    public void setDimmed(boolean dimmed)
    {
    }

    public void resetTryAgain()
    {
        // do nothing
    }

    public void resetHeight()
    {
        heightReset = true;
    }

    /**
     * Only re-enables the item; visibility is restored separately by `resetVisibility`.
     */
    public void resetState()
    {
        this.setEnabled(true);
    }

    public void translateCoordinates()
    {
        // stub
    }

    public void resetTransform()
    {
    }

    public boolean isInitiallyVisible()
    {
        return initiallyVisible;
    }

    public int getScrollItemInViewY()
    {
        if (getBounds() != null)
        {
            return getBounds().y;
        }

        return attrY;
    }

    public boolean isScrollable()
    {
        return scrollable;
    }

    /**
     * Follows `isFocusTraversable`, so an item is focusable only while it is enabled, visible and
     * marked traversable.
     */
    public boolean isFocusable()
    {
        return isFocusTraversable();
    }

    /**
     * Goes through this class's `setVisible`, so restoring a changed visibility also fires
     * status-change behaviors and repaints.
     */
    public void resetVisibility()
    {
        setVisible(initiallyVisible);
    }

    public void setAccessibleDescription(String str)
    {
        // stub, placeholder
    }

    public void setAccessibleText(String text)
    {
        // stub, placeholder
    }

    public String getAccessibleText()
    {
        // stub, placeholder
        return null;
    }

    public void setInteractionEnabled(boolean status)
    {
        // stub, placeholder
    }

    public boolean isBackgroundGraphic()
    {
        return false;
    }

    public boolean isDisplayedOnTop()
    {
        return displayedOnTop;
    }

    public void setDisplayedOnTop(boolean displayedOnTop)
    {
        this.displayedOnTop = displayedOnTop;
    }

    public String getID()
    {
        return itemId;
    }

    public String getPosition()
    {
        return position;
    }

    public void setPosition(String pos)
    {
        position = pos;
    }

    public ActionBehavior getActionBehavior()
    {
        return actionBehavior;
    }

    public String getItemValue()
    {
        return null;
    }

    public String getVideoGroupID()
    {
        return videoGroupId;
    }

    public String getCategory()
    {
        return (category);
    }

    public int getTabAndReadOrder()
    {
        return (tabAndReadOrder);
    }

    public int getTabOrder()
    {
        return (tabOrder);
    }

    public int getZOrder()
    {
        return (zOrder);
    }

    public int getOrder()
    {
        return (order);
    }

    public void layoutNullContainer()
    {
    }

    public boolean hasCodeGrows()
    {
        return false;
    }

    public Vector getPageItemsByReadOrder(boolean recursiveUp)
    {
        // A plain item forms its own one-element list whatever `recursiveUp` is.
        Vector v = new Vector(1);
        v.addElement(this);
        return v;
    }

    public Vector getPageItemsByReadOrder()
    {
        return (getPageItemsByReadOrder(false));
    }

    public Vector getPageItems()
    {
        Vector v = new Vector(1);
        v.addElement(this);
        return v;
    }

    // gets the total width available to this item based on
    // the parent element
    public int getParentWidth()
    {
        // Width available to the item: a `ContainerAwt` parent's preferred width, split into equal
        // cells when its layout is a `GridLayout`, or the current width of any other parent. The
        // parent must be non-null.
        Container parent = getParent();
        int width = 0;
        if (parent instanceof ContainerAwt)
        {
            // If the parent layout is a GridLayout
            // then we need to divide the parent
            // width by the number of columns
            LayoutManager gl = parent.getLayout();
            ContainerAwt cst = (ContainerAwt) parent;
            if (gl instanceof GridLayout)
            {
                // A `GridLayout` with zero columns is sized by rows, and `GridLayout` does not
                // allow both to be zero. Columns are then the row count needed, rounded up: 5
                // components in 2 rows give (5 + 2 - 1) / 2 = 3.
                int cols = ((GridLayout) gl).getColumns();
                if (cols == 0)
                {
                    int rows = ((GridLayout) gl).getRows();
                    cols = (parent.getComponentCount() + rows - 1) / rows;
                }
                int padX = cst.getPadX();
                // Padding lies only between columns: with `padX` 4, 3 columns and a preferred
                // width of 308, each cell gets (308 - 8) / 3 = 100.
                int totalPadding = padX * (cols - 1);
                width = (cst.getPreferredWidth() - totalPadding) / cols;
            }
            else
            {
                width = cst.getPreferredWidth();
            }
        }
        else
        {
            // Any other parent reports its actual size, which is 0 until it has been laid out.
            width = parent.getSize().width;
        }
        return width;
    }

    public void addToParent(Container parentContainer, Object constraints)
    {
        // Without a layout manager, the item is placed absolutely at its x and y attributes with
        // its preferred size and inserted at index 0, which AWT paints above its siblings. With a
        // layout, the constraints decide placement.
        if (parentContainer.getLayout() == null)
        {
            this.setBounds(getAttrX(), getAttrY(), getPreferredSize().width, getPreferredSize().height);
            parentContainer.add((Component) this, 0);
        }
        else
        {
            parentContainer.add((Component) this, constraints);
        }
    }

    public boolean hasActionBehavior()
    {
        return hasActionBehaviorFlag;
    }

    public boolean hasShowLaunchBehavior()
    {
        // Matches any action beginning with `showLaunch`; a behavior with a null action is
        // skipped.
        ItemBehavior[] behaviors = data.getBehaviors();
        if (behaviors != null)
        {
            for (int i = 0; i < behaviors.length; i++)
            {
                if (behaviors[i].getAction() != null && behaviors[i].getAction().startsWith("showLaunch"))
                {
                    return true;
                }
            }
        }
        else
        {
            return false;
        }
        return false;
    }

    public boolean hasRolloverBehavior()
    {
        // Only the `onFocusShow` and `onFocusHide` triggers count; a behavior with a null trigger
        // is skipped.
        ItemBehavior[] behaviors = data.getBehaviors();
        if (behaviors != null)
        {
            for (int i = 0; i < behaviors.length; i++)
            {
                if (behaviors[i].getTrigger() != null
                        && ((behaviors[i].getTrigger().equals("onFocusShow")) || (behaviors[i].getTrigger().equals("onFocusHide"))))
                {
                    return true;
                }
            }
        }
        else
        {
            return false;
        }
        return false;
    }

    // Checks specifically for click-on behaviors, unlike hasActionBehavior()
    public boolean hasClickOnBehavior()
    {
        // Unlike `hasActionBehavior`, which reports whether a listener has created the
        // `ActionBehavior`, this inspects the data's behaviors. It returns false when either the
        // data or its behaviors are null.
        if (data != null)
        {
            ItemBehavior[] behaviors = data.getBehaviors();
            if (behaviors != null)
            {
                for (int i = 0; i < behaviors.length; i++)
                {
                    if (behaviors[i].isClickOn())
                    {
                        return true;
                    }
                }
            }
            else
            {
                return false;
            }
        }
        return false;
    }

    public ItemBehavior[] getBehaviors()
    {
        if (data != null)
        {
            return data.getBehaviors();
        }
        else
        {
            return null;
        }
    }

    public void setAttrOrig()
    {
        attrXOrig = attrX;
        attrYOrig = attrY;
    }

    public int getAttrYOrig()
    {
        return attrYOrig;
    }

    public int getAttrXOrig()
    {
        return attrXOrig;
    }

    public void freeAllResources()
    {
        // Attributes are released only on this path; calling `freePageResources` alone drops the
        // reference without releasing it.
        if (attributes != null)
        {
            attributes.release();
        }
        freePageResources();
    }

    public void freePageResources()
    {
        data = null;
        attributes = null;
        backgroundColorPropName = null;
        borderColorPropName = null;
        borderColorHilightPropName = null;
        bgGradientColor1PropName = null;
        bgGradientColor2PropName = null;
        innerBorderColorPropName = null;
        exclusivityId = null;
        topShadowColorPropName = null;
        bottomShadowColorPropName = null;
        groupId = null;
        itemId = null;
        // The `ActionBehavior` is removed as mouse, mouse-motion and key listener before it is
        // disposed, so no further input events reach it.
        if (actionBehavior != null)
        {
            this.removeMouseListener(actionBehavior);
            this.removeMouseMotionListener(actionBehavior);
            this.removeKeyListener(actionBehavior);
            actionBehavior.dispose();
        }
        actionBehavior = null;
        if (actionListener != null)
        {
            AWTEventMulticaster.remove(actionListener, null);
            actionListener = null;
        }
        if (focusBehaviorListener != null)
        {
            AWTEventMulticaster.remove(focusBehaviorListener, null);
            focusBehaviorListener = null;
        }

        category = null;
        // Cleared even when a different item currently holds focus.
        currentlyFocusedItem = null;
        foregroundColorPropName = null;
        position = null;
        winRunnerTag = null;
        cachedDimension = null;
    }

    public void startAnimatedItem()
    {
        // this is overriden by the animated, wipe, and image items
    }

    public void setExclusivityId(String exId)
    {
        exclusivityId = exId;
    }

    public String getExclusivityId()
    {
        return exclusivityId;
    }

    public CourseInterface getData()
    {
        return data;
    }

    public void paintFocusBoxIfFocused(Graphics g)
    {
    }

    public static void setCurrentlyFocusedItem(PageItemAwt obj)
    {
        currentlyFocusedItem = obj;
    }

    /**
     * Returned through the `ScrollableItem` interface this class implements. It is null when no
     * item has focus or after any item's `freePageResources`.
     */
    public static ScrollableItem getCurrentlyFocusedItem()
    {
        return currentlyFocusedItem;
    }

    public void processFocusEvent(FocusEvent e)
    {
        switch (e.getID())
        {
        // Focus state is recorded before `super` dispatches to registered `FocusListener`s, so
        // those listeners and the focus behaviors already see the updated `hasFocus()` and shared
        // item.
        case FocusEvent.FOCUS_GAINED:
            hasFocusFlag = true;
            currentlyFocusedItem = this;
            break;
        case FocusEvent.FOCUS_LOST:
            hasFocusFlag = false;
            // Only the holder clears the shared reference, so a late `FOCUS_LOST` from an old item
            // does not wipe out a newer item that has already gained focus.
            if (this == currentlyFocusedItem)
            {
                currentlyFocusedItem = null;
            }
            break;
        default:
            break;
        }
        super.processFocusEvent(e);
        // Runs after normal dispatch; it acts only on `FOCUS_GAINED`.
        processFocusEventsForBehaviors(e);
    }

    public void requestFocus()
    {
        // When either focus flag is set, `FocusRequester` handles the request instead of AWT's own
        // `requestFocus`.
        if (AwtFlags.synchronousFocus || AwtFlags.delegateFocus)
        {
            FocusRequester.request(this);
        }
        else
        {
            super.requestFocus();
        }
    }

    public void setHasFocus(boolean hasFocus)
    {
        hasFocusFlag = hasFocus;
    }

    public void processKeyEvent(KeyEvent e)
    {
        switch (e.getID())
        {
        case KeyEvent.KEY_PRESSED:
            // Pressed and released keys reach the shared `KeyHandlerRegistry` before the
            // component's own key listeners; other key event types go straight to normal dispatch.
            KeyHandlerRegistry.getInstance().keyPressed(e);
            break;
        case KeyEvent.KEY_RELEASED:
            KeyHandlerRegistry.getInstance().keyReleased(e);
            break;
        default :
            break;
        }
        super.processKeyEvent(e);
    }

    public void setWinrunnerTag(String tag)
    {
        this.winRunnerTag = tag;
    }

    public String getWinRunnerTag()
    {
        return winRunnerTag;
    }

    protected FocusListener focusBehaviorListener;

    public void addFocusBehaviorListener(FocusListener listener)
    {
        // `AWTEventMulticaster.add` chains onto any earlier listener (a null chain simply becomes
        // the new listener). The item is marked traversable so it can receive the focus gains that
        // trigger these behaviors.
        focusBehaviorListener = AWTEventMulticaster.add(focusBehaviorListener, listener);
        setFocusTraversable(true);
    }

    public void addActionListenerWithLock(ActionListener al, int fireCondition)
    {
        // Appends the listener after any existing ones and turns UI locking on. Because the
        // `ActionBehavior` is shared, the most recent add or insert call decides the lock setting
        // for every listener.
        ensureHaveActionBehavior(fireCondition);
        actionListener = AWTEventMulticaster.add(actionListener, al);
        actionBehavior.setLockUI(true);
    }

    public void addActionListenerWithLock(ActionListener al)
    {
        addActionListenerWithLock(al, 0);
    }

    public void insertActionListener(ActionListener al, int fireCondition)
    {
        ensureHaveActionBehavior(fireCondition);
        // The argument order puts the new listener ahead of the existing chain, so it runs first:
        // inserting C into a chain of A then B gives C, A, B.
        actionListener = AWTEventMulticaster.add(al, actionListener);
        actionBehavior.setLockUI(false);
    }

    public void insertActionListener(ActionListener al)
    {
        insertActionListener(al, 0);
    }

    public void addActionListener(ActionListener al, int fireCondition)
    {
        ensureHaveActionBehavior(fireCondition);
        // Appends after existing listeners and turns UI locking off for the shared behavior.
        actionListener = AWTEventMulticaster.add(actionListener, al);
        actionBehavior.setLockUI(false);
    }

    public void addActionListener(ActionListener al)
    {
        addActionListener(al, 0);
    }

    public void setOverrideLockUI(boolean b)
    {
        this.overrideLockUI = b;
    }

    public void setOverrideModalDialog(boolean b)
    {
        this.overrideModalDialog = b;
        // Only an `ActionBehavior` that already exists receives the flag; the field itself is also
        // read by `processFocusEventsForBehaviors`.
        if (actionBehavior != null)
            actionBehavior.setOverrideModalDialog(b);
    }

    public void goToEnd()
    {
    }

    public boolean ignoreAsCurrentScrollItem()
    {
        return AudioTypeChecker.ignoreAsCurrentScrollItem((ScrollableItem)this);
    }

    public boolean isDragTargetItem()
    {
        return false;
    }

    public boolean isDragSourceItem()
    {
        return false;
    }

    public void ensureHaveActionBehavior(int fireCondition)
    {
        // The first call creates the single `ActionBehavior` with the given condition and makes
        // the item traversable. Later calls only change the condition of that same behavior.
        if (hasActionBehaviorFlag == true)
        {
            actionBehavior.setFireCondition(fireCondition);
        }
        else
        {
            actionBehavior = ActionBehavior.create(this, fireCondition);
            setFocusTraversable(true);
            hasActionBehaviorFlag = true;
        }
        // Condition 3 also gives the behavior the nearest `ContainerAwt` ancestor found at this
        // moment; before the item has a parent, this is null.
        if (fireCondition == 3)
        {
            actionBehavior.setParentContainer(getParentContainer());
        }
    }

    public void ensureHaveActionBehavior()
    {
        this.ensureHaveActionBehavior(0);
    }

    public boolean doFireShowBehaviors()
    {
        return isVisible();
    }

    public boolean isDisableStatusChangeBehaviors()
    {
        return statusChangeBehaviorsDisabled;
    }

    public void enableStatusChangeBehaviors()
    {
        statusChangeBehaviorsDisabled = false;
    }

    public void disableStatusChangeBehaviors()
    {
        statusChangeBehaviorsDisabled = true;
    }

    public boolean isFocusTraversable()
    {
        // All three must hold, so `setFocusTraversable(true)` alone does not make a hidden or
        // disabled item traversable.
        return (isEnabled() && isVisible() && focusTraversable);
    }

    public void setFocusTraversable(boolean focusTraversable)
    {
        this.focusTraversable = focusTraversable;
    }

    public boolean isSkillTryStep()
    {
        return false;
    }

    public Runnable getResizeHandler()
    {
        return null;
    }

    public boolean isContainerAwt()
    {
        return false;
    }

    public boolean isCaptionContainer()
    {
        return false;
    }

    // Check if the category attribute is mostlycorrect
    public boolean isMostlyCorrectFeedbackCategory()
    {
        // Categories compare case-insensitively, so `FEEDBACK_MOSTLYCORRECT` also matches; a null
        // category never matches.
        if (getCategory() != null && getCategory().equalsIgnoreCase("feedback_mostlycorrect"))
        {
            return true;
        }
        return false;
    }

    // Check if the category attribute is partlycorrect
    public boolean isPartlyCorrectFeedbackCategory()
    {
        if (getCategory() != null && getCategory().equalsIgnoreCase("feedback_partlycorrect"))
        {
            return true;
        }
        return false;
    }

    // Check if the category attribute is incorrect
    public boolean isIncorrectFeedbackCategory()
    {
        // Both the plain and the `generic_` forms of the category count, in any letter case.
        if (getCategory() != null
                && (getCategory().equalsIgnoreCase("feedback_incorrect") || getCategory().equalsIgnoreCase(
                        "generic_feedback_incorrect")))
        {
            return true;
        }
        return false;
    }

    // Check if the category attribute is correct
    public boolean isCorrectFeedbackCategory()
    {
        if (getCategory() != null
                && (getCategory().equalsIgnoreCase("feedback_correct") || getCategory().equalsIgnoreCase(
                        "generic_feedback_correct")))
        {
            return true;
        }
        return false;
    }

    public boolean isAssessmentFeedbackItem()
    {
        return false;
    }

    public PageAwt getParentPage()
    {
        Component parent = getParent();
        // Walks up the parent chain to the nearest `PageAwt`.
        while (!(parent instanceof PageAwt) && parent != null)
        {
            parent = parent.getParent();
        }
        // if this item has been reparented out of the page
        // into a caption container, return the current slide
        if (parent == null)
        {
            // With no `PageAwt` ancestor, the player's current page is used only if it is visible,
            // the item has data and some ancestor is a caption container; otherwise null is
            // returned. The player must be a `CoursePlayer`, as it is cast.
            PageAwt currentPage = ((CoursePlayer) PlayerContext.getPlayer()).getPlayerState().getCurrentPage();

            if (currentPage != null && currentPage.isVisible() && getData() != null && getParentCaptionContainer() != null)
            {
                parent = currentPage;
            }
        }
        return (PageAwt) parent;
    }

    public ContainerAwt getDraggableParentContainer()
    {
        Component parent = getParent();
        // Make sure this item is contained within draggable container.
        while ((!(parent instanceof ContainerAwt) || !((ContainerAwt) parent).isDraggable()) && parent != null)
        {
            parent = parent.getParent();
        }

        if (parent != null)
        {
            // Will hold any deeper nested draggable parent.
            Component deeperNestedDraggableParent = parent.getParent();

            // Make sure there is no deeper nested container for the drag events.
            while ((!(deeperNestedDraggableParent instanceof ContainerAwt) || !((ContainerAwt) deeperNestedDraggableParent)
                    .isDraggable())
                    && deeperNestedDraggableParent != null && !(deeperNestedDraggableParent instanceof PageAwt))
            {
                deeperNestedDraggableParent = deeperNestedDraggableParent.getParent();
            }

            // The search continues upward, stopping at the first `PageAwt`, and the next draggable
            // `ContainerAwt` above the first one replaces it. For an item in A (draggable) in B in
            // C (draggable) in a page, C is returned; only one such step is taken.
            if (deeperNestedDraggableParent != null && deeperNestedDraggableParent instanceof ContainerAwt
                    && ((ContainerAwt) deeperNestedDraggableParent).isDraggable())
            {
                // We have a deeper nested parent so replace existing parent.
                parent = deeperNestedDraggableParent;
            }
        }

        return (ContainerAwt) parent;
    }

    public ContainerAwt getParentCaptionContainer()
    {
        Component parent = getParent();
        // Nearest `ContainerAwt` ancestor that reports itself as a caption container, or null when
        // the top is reached.
        while (!(parent == null) && (!(parent instanceof ContainerAwt) || !((ContainerAwt) parent).isCaptionContainer()))
        {
            parent = parent.getParent();
        }
        return (ContainerAwt) parent;
    }

    public ContainerAwt getParentContainer()
    {
        Component parent = getParent();
        // Nearest `ContainerAwt` ancestor of any kind, or null.
        while (!(parent instanceof ContainerAwt) && parent != null)
        {
            parent = parent.getParent();
        }
        return (ContainerAwt) parent;
    }

    public ContainerAwt getParentTitledContainer()
    {
        // The direct parent is cast to `ContainerAwt`, so it must be one or null. The walk stops
        // at the first titled container or, if the chain of `ContainerAwt` parents ends first, at
        // the topmost one reached, so a non-null result is not always titled.
        ContainerAwt theParentTitledContainer = (ContainerAwt) getParent();
        while (theParentTitledContainer != null && !theParentTitledContainer.isTitledContainer()
                && theParentTitledContainer.getParent() instanceof ContainerAwt)
        {
            theParentTitledContainer = (ContainerAwt) theParentTitledContainer.getParent();
        }
        return theParentTitledContainer;
    }

    public ContainerAwt getParentScrollContainer()
    {
        // Same walk as `getParentTitledContainer`, but it looks for a scroll container; when the
        // `ContainerAwt` chain ends first, the topmost container reached is returned.
        ContainerAwt theParentScrollContainer = (ContainerAwt) getParent();
        while (theParentScrollContainer != null && !theParentScrollContainer.isScrollContainer()
                && theParentScrollContainer.getParent() instanceof ContainerAwt)
        {
            theParentScrollContainer = (ContainerAwt) theParentScrollContainer.getParent();
        }
        return theParentScrollContainer;
    }

    public ItemAttributes getAttributes()
    {
        return attributes;
    }

    public void paintBorder(Graphics g, int x, int y)
    {

        // Border colours are looked up by property name through the player on every paint.
        if (paintBorder)
        {
            if (makeRound)
            {
                int x1 = x;
                int y1 = y;
                // One pixel is taken from each size so the outline stays within the bounds: a
                // 100x40 item passes a 99x39 round border drawn from (x, y).
                int width = this.getBounds().width - 1;
                int height = this.getBounds().height - 1;

                GraphicsPaintUtil.drawRoundBorder(g, PlayerContext.getPlayer().getColor(getBorderColorPropName()), x1, y1, width,
                        height, arcWidth, arcHeight);
            }
            else
            {
                // The square border receives the outer, inner and hilight colours, the hilight
                // switch, corner radius, width, the full bounds and the shadow width.
                BorderPainter.getInstance().drawBorder(g, x, y, PlayerContext.getPlayer().getColor(getBorderColorPropName()),
                        PlayerContext.getPlayer().getColor(getInnerBorderColorPropName()), borderHilight,
                        PlayerContext.getPlayer().getColor(getBorderColorHilightPropName()), borderCornerRadius, borderWidth,
                        this.getBounds().width, this.getBounds().height, dropShadowWidth);
            }
        }
    }

    protected void fillRoundedBackground(Graphics g, int x, int y, int width, int height)
    {
        if (g != null)
        {
            // Uses `borderCornerRadius` for both arcs; a null `Graphics` draws nothing.
            g.fillRoundRect(x, y, width, height, borderCornerRadius, borderCornerRadius);
        }
    }

    protected void paintBackgroundFill(Graphics g, int x, int y, int width, int height)
    {
        // bgFill: 1 = solid, 2 = gradient, 4 = transparent
        if (getPaintBackground() && g != null
                && (getBgFill() == 1 || getBgFill() == 2 || getBgFill() == 4))
        {
            // The fill starts inside the border, and the caller passes a width and height already
            // reduced by it.
            int x1 = x + borderWidth;
            int y1 = y + borderWidth;

            /*
             * Note : The only difference between rendering the bgcolor and the bggradient is that the latter uses a gradient
             * paint. The former uses a color.
             */

            // The background color attribute is required so that a solid fill
            // without a color is not rendered.
            if (getBgFill() == 1 && (getBackgroundColorPropName() != null))
            {
                GraphicsPaintUtil.fillBackground(g, PlayerContext.getPlayer().getColor(getBackgroundColorPropName()), x1, y1, width, height,
                        makeRound, arcWidth, arcHeight);

            }
            else if (getBgFill() == 2
                    && (getBackgroundGradient1ColorPropName() != null && getBackgroundGradient2ColorPropName() != null))
            {
                GraphicsPaintUtil.fillGradientBackground(g, x1, y1, width, height,
                        PlayerContext.getPlayer().getColor(getBackgroundGradient1ColorPropName()),
                        PlayerContext.getPlayer().getColor(getBackgroundGradient2ColorPropName()), makeRound, arcWidth, arcHeight);
            }
            else if (getBgFill() == 4 && (getBackgroundColorPropName() != null))
            {
                // The translucent image is rebuilt only when absent or when its size differs from
                // the area, so repaints at a steady size reuse it; a change from 120x60 to 130x60
                // builds a new one.
                if (backgroundImage == null || (backgroundImage.getWidth(null) != width)
                        || (backgroundImage.getHeight(null) != height))
                {
                    backgroundImage = GraphicsPaintUtil.createTranslucentBackground(width, height,
                            PlayerContext.getPlayer().getColor(getBackgroundColorPropName()), backgroundAlpha, makeRound,
                            arcWidth, arcHeight);
                }
                if (backgroundImage != null)
                {
                    g.drawImage(backgroundImage, x1, y1, null);
                }
                else
                {
                    // If no image could be built, a solid fill in the same colour is drawn
                    // instead.
                    GraphicsPaintUtil.fillBackground(g, PlayerContext.getPlayer().getColor(getBackgroundColorPropName()), x1, y1, width,
                            height, makeRound, arcWidth, arcHeight);
                }
            }
        }
    }

    protected void paintBackground(Graphics g, int x, int y)
    {

        int width = 0;
        int height = 0;

        if (getPaintBackground() && g != null
                && (getBgFill() == 1 || getBgFill() == 2 || getBgFill() == 4))
        {
            // The area excludes both borders and one shadow width: bounds of 120x60 with border 2
            // and shadow 4 give a 112x52 fill drawn from (x + 2, y + 2).
            width = this.getBounds().width - 2 * borderWidth - dropShadowWidth;
            height = this.getBounds().height - 2 * borderWidth - dropShadowWidth;

            paintBackgroundFill(g, x, y, width, height);
        }
    }

    public void paint(Graphics g, int x, int y)
    {
        // The background goes first so the border is drawn over its edge.
        paintBackground(g, x, y);
        paintBorder(g, x, y);
    }

    public void update(Graphics g)
    {
        // Calls `paint(g)` with no clearing step of its own.
        paint(g);
    }

    protected AbstractPanelAwt findClipParent(Rectangle r)
    {
        // Adds the location of each ancestor below the nearest `AbstractPanelAwt` to `r`, turning
        // parent-relative coordinates into panel coordinates. For example, `r` at (5, 5) inside a
        // container at (10, 20) on a panel becomes (15, 25). `r` is changed in place, and with no
        // panel ancestor null is returned after every ancestor's offset has been added.
        Point location = null;
        Component theComponent = getParent();
        while (theComponent != null)
        {
            if (theComponent instanceof AbstractPanelAwt)
            {
                break;
            }
            else
            {
                location = theComponent.getLocation();
                r.translate(location.x, location.y);
            }
            theComponent = theComponent.getParent();
        }
        return (AbstractPanelAwt) theComponent;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public String getIDNum()
    {
        if (itemId != null)
        {
            // Returns the part after the last underscore: `"item_12"` gives `"12"`, and an id with
            // no underscore is returned whole because `lastIndexOf` gives -1.
            int underScoreIdx = itemId.lastIndexOf("_");
            String idNum = itemId.substring(underScoreIdx + 1);
            return idNum;
        }
        return null;
    }

    public void setID(String id)
    {
        itemId = id;
    }

    public boolean getPaintShadow()
    {
        return paintShadow;
    }

    public void setPaintShadow(boolean value)
    {
        paintShadow = value;
    }

    public int getBorderWidth()
    {
        return borderWidth;
    }

    public void setBorderWidth(int width)
    {
        borderWidth = width;
    }

    public String getBorderColorHilightPropName()
    {
        return borderColorHilightPropName;
    }

    public String getBorderColorPropName()
    {
        return borderColorPropName;
    }

    public void setBorderColorPropName(String colorPropName)
    {
        borderColorPropName = colorPropName;
    }

    public boolean getPaintBorder()
    {
        return paintBorder;
    }

    public void setPaintBorder(boolean value)
    {
        paintBorder = value;
    }

    public String getBackgroundGradient2ColorPropName()
    {
        return bgGradientColor2PropName;
    }

    public String getBackgroundGradient1ColorPropName()
    {
        return bgGradientColor1PropName;
    }

    public void setPaintBackground(boolean value)
    {
        paintBackground = value;
        // Turning the background on resets the mode to solid (1) and turning it off sets 0,
        // replacing any gradient or translucent mode loaded from attributes.
        if (paintBackground)
        {
            bgFill = 1;
        }
        else
        {
            bgFill = 0;
        }
    }

    public boolean getPaintBackground()
    {
        return paintBackground;
    }

    public void setPreferredSize(Dimension size)
    {
        // Stored as the width and height attributes; `getPreferredSize` uses them only where the
        // parent's bounds give zero.
        attrWidth = size.width;
        attrHeight = size.height;

    }

    public Dimension getPreferredSize()
    {
        int width = 0;
        int height = 0;
        // Fills the parent by default: each dimension comes from the parent's bounds and falls
        // back to the attribute when that is 0 or there is no parent. For example, a parent of
        // 300x0 with `attrHeight` 50 gives 300x50.
        if (getParent() != null)
        {
            width = getParent().getBounds().width;
            height = getParent().getBounds().height;
        }
        if (height == 0)
        {
            height = attrHeight;
        }
        if (width == 0)
        {
            width = (int) attrWidth;
        }
        return (new Dimension(width, height));
    }

    public void setTabAndReadOrder(int order)
    {
        tabAndReadOrder = order;
    }

    public void setTabOrder(int tab)
    {
        tabOrder = tab;
    }

    public void setZOrder(int order)
    {
        zOrder = order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public int getOffsetY()
    {
        return offsetY;
    }

    public int getOffsetX()
    {
        return offsetX;
    }

    public int getAttrHeight()
    {
        return attrHeight;
    }

    public void setAttrHeight(int attrHeight)
    {
        this.attrHeight = attrHeight;
    }

    public double getAttrWidth()
    {
        return attrWidth;
    }

    public void setAttrWidth(double attrWidth)
    {
        this.attrWidth = attrWidth;
    }

    public int getAttrY()
    {
        return attrY;
    }

    public void setAttrY(int attrY)
    {
        this.attrY = attrY;
    }

    public int getAttrX_alt()
    {
        return attrXAlt;
    }

    public int getAttrX()
    {
        return attrX;
    }

    public void setAttrX(int attrX)
    {
        this.attrX = attrX;
    }

    public void setVisible(boolean visible)
    {
        // Behaviors and colorbox updates happen only on a real change; repeated calls with the
        // same value still reach `super` and repaint.
        if (isVisible() != visible)
        {
            // `super.setVisible` runs first, so by the time the colorbox is asked
            // `hasVisibleItems`, this item's visibility already has its new value.
            super.setVisible(visible);
            Component parent = getParent();
            // When we turn on a child within the colorbox we must
            // also make the colorbox visible
            // in the case of toggle buttons they should not be turning
            // off the colorbox
            if (((this instanceof ColorboxItem) || this.isSkillTryStep()) && (parent != null)
                    && (parent instanceof ContainerAwt)
                    && (((ContainerAwt) parent).isColorboxContainer() || ((ContainerAwt) parent).isEmbeddedTextItem()))
            {
                // Hiding a colorbox child hides the colorbox only when it has no visible items
                // left. Showing one, or any change under an embedded-text parent, copies the new
                // visibility to the parent.
                if ((!visible) && (((ContainerAwt) parent).isColorboxContainer()))
                {
                    if (!((ColorboxContainerAwt) parent).hasVisibleItems())
                    {
                        parent.setVisible(visible);
                    }
                }
                else
                {
                    parent.setVisible(visible);
                }
            }
            // instead of making a changeListener we will just
            // make the status change behaviors here
            fireBehaviors();
        }
        else
        {
            super.setVisible(visible);
        }
        // The item's bounds are repainted through its panel on every call, whether or not
        // visibility changed.
        clippedPaint();
    }

    public void fireBehaviorsExceptAudio()
    {
        // Fires each status-change behavior whose action is not `playAudio`, passing the item's
        // current visibility, while the parent page is visible. Unlike `fireBehaviors`, it runs in
        // one pass and regardless of `suppressBehaviors` and the disabled flag.
        if (getParentPage() != null && ((ContainerAwt) getParentPage()).isVisible())
        {
            ItemBehavior[] behaviors = getData().getBehaviors();
            if (behaviors != null)
            {
                for (int i = 0; i < behaviors.length; i++)
                {
                    if (getParentPage().isChangeListenerBehavior(behaviors[i])
                            && !behaviors[i].getAction().equals("playAudio"))
                    {
                        getParentPage().fireStatusChangeAction(getID(), behaviors[i].getTargetId(), behaviors[i].getTrigger(), this.isVisible());
                    }
                }
            }
        }
    }

    public void fireBehaviorsExceptAnimations()
    {
        // Same single pass as `fireBehaviorsExceptAudio`, but it skips behaviors whose trigger is
        // `startWith` instead of audio actions.
        if (getParentPage() != null && ((ContainerAwt) getParentPage()).isVisible())
        {
            ItemBehavior[] behaviors = getData().getBehaviors();
            if (behaviors != null)
            {
                for (int i = 0; i < behaviors.length; i++)
                {
                    if (getParentPage().isChangeListenerBehavior(behaviors[i])
                            && !behaviors[i].getTrigger().equals("startWith"))
                    {
                        getParentPage().fireStatusChangeAction(getID(), behaviors[i].getTargetId(), behaviors[i].getTrigger(), this.isVisible());
                    }
                }
            }
        }
    }

    public void fireBehaviors()
    {
        // Item properties may be updated while behaviors are suppressed.
        if (suppressBehaviors)
        {
            return;
        }
        // Nothing fires unless the page holding the item is visible, data is set and status-change
        // behaviors are enabled.
        if (getParentPage() != null && ((ContainerAwt) getParentPage()).isVisible() && getData() != null
                && !isDisableStatusChangeBehaviors())
        {
            // Two passes over the same array: every change-listener behavior except `showWith`
            // fires first, then the `showWith` ones. For behaviors [showWith X, hide Y], Y is
            // handled before X.
            ItemBehavior[] behaviors = getData().getBehaviors();
            if (behaviors != null)
            {
                // do the behaviors that are not showWith first
                for (int i = 0; i < behaviors.length; i++)
                {
                    if (getParentPage().isChangeListenerBehavior(behaviors[i])
                            && !behaviors[i].getTrigger().equals("showWith"))
                    {
                        getParentPage().fireStatusChangeAction(getID(), behaviors[i].getTargetId(), behaviors[i].getTrigger(), this.isVisible());
                    }
                }
                // check to see if there are any showWith behaviors
                // do these last
                for (int i = 0; i < behaviors.length; i++)
                {
                    if (getParentPage().isChangeListenerBehavior(behaviors[i]) && behaviors[i].getTrigger().equals("showWith"))
                    {
                        getParentPage().fireStatusChangeAction(getID(), behaviors[i].getTargetId(), behaviors[i].getTrigger(), this.isVisible());
                    }
                }
            } // end if behaviors are not null
        } // END && parent page is not null && visible
    }

    public boolean isAsset()
    {
        return false;
    }

    public void setLoaded(boolean value)
    {
        // stub
    }

    public boolean isloaded()
    {
        return false;
    }

    public void flushReference()
    {
        // stub
    }

    public void loadImage()
    {

    }

    protected void loadDropShadow(String propertyName)
    {
        // Only the on/off switch uses the prefix, as in `item.dropShadow`; the width, colours,
        // transparencies and offsets come from unprefixed `dropShadow.*` keys.
        String dropShaodwPropName = propertyName + ".dropShadow";
        boolean showDropShadow = attributes.getBoolean(dropShaodwPropName);
        setPaintShadow(showDropShadow);

        if (paintShadow)
        {
            dropShadowWidth = attributes.getInt("dropShadow.width");
            setTopShadowColorPropName(attributes.getColorPropName("dropShadow.color1"));
            dropShadowTransparency = attributes.getInt("dropShadow.transparency");

            if (attributes.getBoolean("dropShadow.2tone"))
            {
                setBottomShadowColorPropName(attributes.getColorPropName("dropShadow.color2"));
                dropShadowTransparency2 = attributes.getInt("dropShadow.transparency2");
            }
            else
            {
                // A single-tone shadow reuses the top colour name and transparency for the bottom.
                setBottomShadowColorPropName(topShadowColorPropName);
                dropShadowTransparency2 = dropShadowTransparency;
            }
            dropShadowOffsetX = attributes.getInt("dropShadow.offset.x");
            dropShadowOffsetY = attributes.getInt("dropShadow.offset.y");
        }
    }

    protected void loadBorder(String propertyName)
    {
        // As with the shadow, only the on/off switch is prefixed; the colours, width, hilight and
        // radius come from unprefixed `border.*` keys, and the hilight colour is read only when
        // hilight is on.
        String borderPropName = propertyName + ".border";
        paintBorder = attributes.getBoolean(borderPropName);

        if (paintBorder)
        {
            setBorderColorPropName(attributes.getColorPropName("border.color"));

            setInnerBorderColorPropName(attributes.getColorPropName("border.innercolor"));

            borderWidth = attributes.getInt("border.width");

            borderHilight = attributes.getBoolean("border.hilight");

            if (borderHilight)
            {
                setBorderColorHilightPropName(attributes.getColorPropName("border.color.hilight"));
            }
            borderCornerRadius = attributes.getInt("border.cornerRadius");

        }
        else
        {
            // With no border the width becomes 0, which removes the background insets; colour
            // names keep any values set earlier.
            setBorderWidth(0);
        }
    }

    protected void loadBackground(String propertyName)
    {
        // Unlike border and shadow, every background key is built from the prefix, such as
        // `item.background.fill`.
        propertyPrefix = propertyName;
        String paintBackgroundPropName = propertyName + ".paintBackground";
        paintBackground = attributes.getBoolean(paintBackgroundPropName);

        if (paintBackground)
        {
            // Always forces solid.
            if (PlayerContext.isSolidFillOnly())
            {
                // Solid-fill-only mode skips the stored fill key, so the solid-colour branch below
                // is read instead of gradient colours.
                bgFill = 1;
            }
            else
            {
                String bgFillPropName = propertyName + ".background.fill";
                bgFill = attributes.getInt(bgFillPropName);
            }

            // get the right info from the background property
            switch (getBgFill())
            {
            case 1:
            case 4:
                // there are two attribute names for the color, check which
                // one is set before using it
                String propNameDefaultInfo = propertyName + ".background.default";
                // Two colour keys exist: when `<prefix>.background.default` is true,
                // `<prefix>.background.default.color` is used; otherwise
                // `<prefix>.background.color` is used.
                if (attributes.getBoolean(propNameDefaultInfo))
                {
                    String propNameDefaultColor = propertyName + ".background.default.color";
                    setBackgroundColorPropName(attributes.getColorPropName(propNameDefaultColor));
                }
                else
                {
                    setBackgroundColorPropName(attributes.getColorPropName(propertyName + ".background.color"));
                }
                // finished with solid info

                // read the alpha value for a transparent fill
                if (bgFill == 4)
                {
                    String alphaPropName = propertyName + ".background.alpha";
                    backgroundAlpha = attributes.getInt(alphaPropName);
                }
                // end if transparent
                break;

            case 2:
                // grad info is only set up with two colors
                setBgGradientColor1PropName(attributes.getColorPropName(propertyName + ".background.gradColor.1"));
                setBgGradientColor2PropName(attributes.getColorPropName(propertyName + ".background.gradColor.2"));
                // end if gradient
                break;
            default:
                break;
            }
            // end switch on fill
        }
    }

    /**
     * @return whether we want any contrast to ever apply
     */
    public boolean isNoHiContrast()
    {
        return noHiContrast;
    }

    /**
     * @param whether
     *            we want any contrast to ever apply
     */
    public void setNoHiContrast(boolean b)
    {
        noHiContrast = b;
    }

    public void init(CourseInterface data)
    {
        this.data = data;
        // With null data the item keeps all its defaults and gets no focus listener.
        if (this.data != null)
        {
            attributes = this.data.getAttributes();
            properties = attributes;
            itemId = this.data.getId();
            groupId = this.data.getGroupId();
            setCategory(this.data.getCategory());
            exclusivityId = this.data.getExclusivityId();
            videoGroupId = this.data.getVideoGroupId();
            // Attributes may be null
            if (attributes != null)
            {
                makeRound = attributes.getBoolean("item.makeRound");
                if (makeRound)
                {
                    arcWidth = attributes.getInt("item.arcWidth");
                    arcHeight = attributes.getInt("item.arcHeight");
                }
                // The enabled flag comes from the attributes, so an item loaded as disabled is not
                // focus traversable.
                setEnabled(attributes.getBoolean("item.enabled"));

                // Background, border and shadow are loaded with the `"item"` prefix for their
                // switches.
                loadBackground("item");
                loadBorder("item");
                loadDropShadow("item");
                String fgColorPropName = "item.foreground.color";
                setForegroundColorPropName(attributes.getColorPropName(fgColorPropName));

                setNoHiContrast(attributes.getBoolean("noHiContrast"));

                attrHeight = attributes.getInt("height");
                attrWidth = attributes.getDouble("width");
                attrX = attributes.getInt("x");
                attrXAlt = attributes.getInt("x.alt");
                attrY = attributes.getInt("y");
                position = attributes.getString("position");
                // The original position is recorded here as well as by `setAttrOrig`.
                attrXOrig = attrX;
                attrYOrig = attrY;

                // A stored `item.location` rectangle sets the bounds directly; the x, y, width and
                // height attributes keep the values read above.
                Rectangle resultBounds = (Rectangle) attributes.getValue("item.location");
                if (resultBounds != null)
                {
                    setBounds(resultBounds);
                }

                offsetX = attributes.getInt("item.insetX");
                offsetY = attributes.getInt("item.insetY");

                initiallyVisible = attributes.isVisible();
                // This can fire behaviors only if visibility changes and a visible parent page is
                // found. An item not yet added to a container has none, since `getParentPage`
                // falls back to the current page only for items inside a caption container.
                setVisible(initiallyVisible);

                setOrder(attributes.getOrder("order"));
                setZOrder(attributes.getOrder("zorder"));
                setTabOrder(attributes.getOrder("tabOrder"));
                setTabAndReadOrder(attributes.getOrder("tabAndReadOrder"));

                String winrunnerTag = attributes.getOptionalString("item.winRunnerTag");
                if (winrunnerTag != null)
                {
                    setWinrunnerTag(winrunnerTag);
                }
                scrollable = attributes.getFlag("scrollable");
            }
            // Each call with non-null data adds another `ItemFocusAdapter`.
            this.addFocusListener(new ItemFocusAdapter(this));
        }

    }

    public boolean isGraphicLabelItem()
    {
        return false;
    }

    public void setIsHeaderItem(boolean headerItem)
    {
        this.headerItem = headerItem;
    }

    public boolean isResourceListItem()
    {
        return false;
    }

    public boolean isCannedTextItem()
    {
        return false;
    }

    public boolean isTextItem()
    {
        return false;
    }

    public boolean isCodeInputItem()
    {
        return false;
    }

    public boolean isInputTextItem()
    {
        return false;
    }

    public boolean isClickinHotspot()
    {
        return false;
    }

    public boolean isGraphicPlaceholder()
    {
        return false;
    }

    public boolean isImageItem()
    {
        return false;
    }

    public boolean hasEffects()
    {
        return false;
    }

    public boolean isHyperlinkItem()
    {
        return false;
    }

    public boolean isHotspotItem()
    {
        return false;
    }

    public boolean isHeaderItem()
    {
        return headerItem;
    }

    public boolean allowFocusFromEvent(MouseEvent me)
    {
        return true;
    }

    public boolean isInvalidActionEnabled()
    {
        return false;
    }

    public boolean isActionEnabled()
    {
        return true;
    }
    
    
    public boolean hasFocus()
    {
        // Reports the flag kept by `processFocusEvent` and `setHasFocus` rather than AWT's own
        // focus state.
        return hasFocusFlag;
    }
    public boolean isBuildable()
    {
        // True only for a hidden item whose category is exactly `"standard"`, compared
        // case-sensitively unlike the feedback checks.
        return (getCategory() != null && getCategory().equals("standard") && (isVisible() == false)) ? true : false;
    }

    public boolean isAnimated()
    {
        return false;
    }

    public boolean isRandom()
    {
        return true;
    }

    public void toggleFontSize()
    {
        // stub
    }

    public void resetOrder(int count)
    {
    }

    public boolean readWhenSetVisible()
    {
        return true;
    }

    public boolean isSpeexAudioItem()
    {
        return false;
    }

    public boolean isAudioItem()
    {
        return false;
    }

    public boolean hasAttribute(String string)
    {
        // An attribute counts as present only when its value is non-null; the result is false when
        // the item has no attributes.
        return (getAttributes() != null && getAttributes().getValue(string) != null);
    }

    public boolean isInteractive()
    {
        return isFocusTraversable();
    }

    public boolean allowContentFocus()
    {
        return allowContentFocus;
    }

    public void setAllowContentFocus(boolean b)
    {
        this.allowContentFocus = b;
    }
    public boolean isTitled()
    {
        return false;
    }

    public boolean isNote()
    {

        return false;
    }
    public boolean isFadeImage()
	{
		return false;
	}

    // Set up in code for the player's own buttons (its special pages, cca.awt.PageManager).

    /** Whether the item takes clicks. */
    public void setActionEnabled(boolean enabled)
    {
        // Disabling also makes `isFocusTraversable` false, which takes the item out of focus
        // traversal.
        setEnabled(enabled);
    }

    /** The handler runs when the item is clicked. */
    public void setClickHandler(ActionListener handler)
    {
        // Goes through `addActionListener` with condition 0: the first handler creates the
        // `ActionBehavior` and makes the item traversable, and UI locking is switched off for all
        // listeners.
        addActionListener(handler);
    }

    /** Whether a button marks its rollover and pressed states (its label underlined). */
    public void setRolloverEnabled(boolean enabled)
    {
        // Any other item ignores the call.
        if (this instanceof zb)
        {
            ((zb)this).setTrackState(enabled);
        }
    }

    /** Whether the mouse pointer turns into a hand over the item. */
    public void setHandCursor(boolean hand)
    {
        // Switches between AWT's predefined hand and default cursors.
        setCursor(java.awt.Cursor.getPredefinedCursor(hand ? java.awt.Cursor.HAND_CURSOR : java.awt.Cursor.DEFAULT_CURSOR));
    }

}
