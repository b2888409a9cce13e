/*
 * Builds a lightweight AWT container from a ContainerData description and turns its attributes
 * into painting, sizing and layout state. init reads the attributes in a fixed order: visibility,
 * background, border and shadow, padding, size, insets, layout and ordering values. It then
 * creates child components through ComponentFactory, sorts them once by order and adds them
 * according to the chosen layout manager. paint draws the background fill, images, fallback box
 * and shadow first, then the children, then the border; paintAll afterwards repaints children
 * flagged as displayed on top. Flattened page-item lists and the tab-order list are lazily built
 * caches that the clear methods and the add/remove overrides drop. freePageResources releases
 * per-page state, and freeAllResources additionally disposes images and the layout.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.AbstractPanelAwt;
import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.DisplayItem;
import com.zenvinor.cca.awt.DragManager;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.templatePage.TemplatePageContainer;
import com.zenvinor.cca.awt.event.DragListener;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.HeaderAware;
import com.zenvinor.cca.awt.item.ItemSelectable;
import com.zenvinor.cca.awt.item.LinkItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.awt.item.TryAgainItem;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.courseinterface.ItemBehavior;
import com.zenvinor.cca.io.xml.XmlSerializable;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.cca.util.GraphicsPaintUtil;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.FallbackBoxPainter;
import com.zenvinor.shared.awt.FocusRequester;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.awt.item.VisibleItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.BorderPainter;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.util.Vector;

/**
 * Generic container that holds page items and paints its own background,
 * border and shadow.
 *
 * <p>A container is configured from a {@link ContainerData} passed to
 * {@link #init(ContainerData)}.
 */
public class ContainerAwt extends java.awt.Container implements ItemSelectable,
    DisplayItem, com.zenvinor.cca.awt.event.ContainerEvents, HeaderAware,
    XmlSerializable, ScrollableItem, LinkItem {
    /** The page does not take its hotspots' linked and revealed items as targets (003 AudioHotspotPage). */
    public boolean skipHotspotTargets;
    /**
     * Shadow transparencies go to GraphicsPaintUtil along with the two shadow colors; loadShadow
     * copies the top value into the bottom one unless the two-tone attribute is set.
     */
    protected int bottomShadowTransparency = 0;
    protected int topShadowTransparency = 0;
    /**
     * The PropName fields hold property keys, not colors; every paint resolves them through
     * PlayerContext.getColor, so a null key reaches getColor unchanged.
     */
    private String bottomShadowColorPropName = null;
    private String topShadowColorPropName = null;
    protected int shadowOffsetY = 0;
    protected int shadowOffsetX = 0;
    /**
     * shadowWidth is subtracted from the painted width and height and added to the bottom and
     * right insets, reserving a strip along the bottom-right edges for the shadow.
     */
    protected int shadowWidth = 0;
    protected boolean paintShadow = false;
    protected int outlineTransparency = 0;
    /**
     * Used instead of borderWidth only when borderTopOnly is set; loadBorder then stores
     * border.width here and leaves borderWidth untouched.
     */
    protected int topBorderWidth = 0;
    protected int borderWidth = 0;
    private String outlineBorderColorPropName = null;
    private String borderColorHilightPropName = null;
    private String innerBorderColorPropName = null;
    private String borderColorPropName = null;
    protected boolean scaleBgImage = false;
    protected boolean borderHilight = false;
    protected boolean borderOverToolBar = false;
    protected boolean borderTopOnly = false;
    protected boolean outlineBorder = false;
    protected boolean paintBorder = false;
    protected ImageItem rightBgImage = null;
    protected ImageItem centerBgImage = null;
    protected ImageItem leftBgImage = null;
    protected int arcHeight = 0;
    protected int arcWidth = 0;
    protected boolean makeRound = false;
    /**
     * Starts at 1 and is replaced by the border.cornerRadius attribute whenever loadBorder finds a
     * border enabled.
     */
    protected int borderCornerRadius = 1;
    private FallbackBoxPainter fallbackBoxPainter = null;
    /**
     * init turns this off for the button_container category, which suppresses the fallback box for
     * such containers.
     */
    protected boolean useFallbackBox = true;
    /**
     * Alpha used only by background fill 4; loadBackground reads it from the background.alpha
     * attribute only in that case.
     */
    protected int bgAlpha = 100;
    private String bgGradientColor2PropName = null;
    private String bgGradientColor1PropName = null;
    protected boolean threeImgOverride = false;
    /**
     * Selects the background branch in paintBackgroundFill: 1 solid color, 2 gradient, 3
     * left/center/right or single image, 4 cached translucent image; getBgFill reports 1 whenever
     * solid-fill-only mode is on.
     */
    protected int bgFill = 0;
    protected boolean paintBackground = false;
    /**
     * Translucent image for fill 4, rebuilt whenever its width or height differs from the area
     * being filled, and flushed by freePageResources.
     */
    protected java.awt.Image bgImageCache;
    protected BackgroundImage bgImageObj = null;
    private String backgroundColorPropName = null;
    /**
     * Counts rows in layoutGridByColumns, starting at 1 and growing each time a row fills up.
     */
    protected int gridRowCount = 0;
    protected int gridRows = 1;
    /**
     * gridCols and gridRows default to 1 and are overwritten from the gblayout attributes by
     * getGridBagConstraints; a gridCols above 1 sends GridBag children through the grid routines.
     */
    protected int gridCols = 1;
    protected String position = null;
    protected int padX = 0;
    protected int padY = 0;
    /**
     * Shared GridBag constraints that addChildren and the grid routines mutate between additions,
     * so each child gets whatever values the object holds when it is added.
     */
    protected java.awt.GridBagConstraints gridConstraints = null;
    protected int rightInset = 0;
    /**
     * Per-side insets, nonzero only after loadInsets finds side attributes; updateInsets combines
     * each one with the uniform insetX/insetY through Math.max.
     */
    protected int leftInset = 0;
    protected int bottomInset = 0;
    protected int topInset = 0;
    protected int insetY = 0;
    protected int insetX = 0;
    /**
     * Final insets already include border and shadow widths; freePageResources nulls it, after
     * which getInsets reports zero insets.
     */
    protected java.awt.Insets insets = new java.awt.Insets(0, 0, 0, 0);
    /**
     * Sum of the tallest item of each row, computed by layoutGridByColumns and exposed through
     * getTotalHeight.
     */
    protected int totalHeight = 0;

    /**
     * Makes getPreferredWidth apply wide/narrow page-style overrides at most once, and only after
     * a page can be found for this container.
     */
    private boolean preferredWidthInitialized = false;

    /**
     * Height attribute as read by init, kept apart from attrHeight, which setAttrHeight may change
     * later.
     */
    protected int attrHeightOrig = 0;
    protected int heightMax = 0;
    protected int heightMin = 0;
    protected int attrHeight = 0;
    /**
     * attrWidth is a fraction of the parent's content width when between 0 and 1, absolute pixels
     * when 1 or more, and the full parent content width when 0 or less; see getPreferredWidth.
     */
    protected double attrWidthMax = 0;
    protected double attrWidthMin = 0;
    protected double attrWidth = 0;
    /**
     * Explicit preferred size set through setPreferredSize; while it is null, getPreferredSize
     * recomputes the size on every call.
     */
    protected java.awt.Dimension preferredSize = null;
    protected boolean htmlCapLocationSet = false;
    /**
     * Set once translateCoordinates has run so child locations are not translated twice;
     * resetTransform clears it.
     */
    protected boolean transformComplete = false;
    /**
     * The Orig coordinates are where resetTransform puts children back; getPreferredWidth updates
     * them when a page style moves the container.
     */
    protected int attrYOrig = 0;
    protected int attrXOrig = 0;
    protected int attrY = 0;
    protected int attrX = 0;

    /**
     * Guards the one-time sort by order in addChildren; later calls add children in the stored
     * order.
     */
    protected boolean childrenSorted = false;
    protected int tabAndReadOrder = 0;
    protected int tabOrder = 0;
    protected int zOrder = 0;
    protected int order = 0;
    protected boolean resizeToScrollableComp = false;
    protected boolean scrollable = false;
    protected DragListener dragListener = null;
    protected boolean draggable = false;
    protected boolean visibleAlways = false;
    protected String category;
    protected String id;
    /**
     * When set, getTabOrderedComponent answers from a list sorted by tab order instead of the AWT
     * child order.
     */
    protected boolean customTabOrder = false;
    /**
     * Lazily built tab-order list; every add and remove override below drops it so the next lookup
     * rebuilds it from the current children.
     */
    protected java.util.Vector tabOrderedComponents = null;
    /**
     * Flattened page items of all descendants, built by getPageItems and kept until clearPageItems
     * or freePageResources drops it.
     */
    protected Vector pageItems = null;
    /**
     * The same flattening as pageItems but taken in read order; rebuilt when missing or when a
     * forced sort is requested.
     */
    protected Vector pageItemsByReadOrder = null;
    /**
     * Children created from the container data; a background-graphic item becomes bgImageObj and
     * is not listed here, and scrollable items appear as their ScrollableContainerAwt wrappers.
     */
    protected Vector childComponents = null;

    protected ContainerData containerData = null;
    protected ItemAttributes attributes = null;
    /**
     * isDisplayedOnTop reports true for draggable containers even when this flag is false.
     */
    boolean displayedOnTop = false;

    // style prefix used to look up the container properties
    private String stylePrefix = null;

    public void setBottomShadowColorPropName(String bottomShadowColorPropName) {
        this.bottomShadowColorPropName = bottomShadowColorPropName;
    }

    public String getBottomShadowColorPropName() {
        return bottomShadowColorPropName;
    }

    public void setTopShadowColorPropName(String topShadowColorPropName) {
        this.topShadowColorPropName = topShadowColorPropName;
    }

    public String getTopShadowColorPropName() {
        return topShadowColorPropName;
    }

    public void setOutlineBorderColorPropName(String outlineBorderColorPropName) {
        this.outlineBorderColorPropName = outlineBorderColorPropName;
    }

    public String getOutlineBorderColorPropName() {
        return outlineBorderColorPropName;
    }

    public void setBorderColorHilightPropName(String borderColorHilightPropName) {
        this.borderColorHilightPropName = borderColorHilightPropName;
    }

    public String getBorderColorHilightPropName() {
        return borderColorHilightPropName;
    }

    public boolean isAssessmentFeedbackItem() {
        return false;
    }

    public String getPageItemId() {
        return null;
    }

    /**
     * Draws the fallback box only for null-layout containers with the layout-box setting on; the
     * painter is built on first use with the bounds of that moment and reused on later paints.
     */
    private void paintFallbackBox(Graphics g) {
        if ((getLayout() == null) && AppSettings.isLayoutBoxEnabled() && useFallbackBox) {
            if (fallbackBoxPainter == null) {
                fallbackBoxPainter = new FallbackBoxPainter(this,
                        getBounds().width, getBounds().height);
            }
            fallbackBoxPainter.paint(g);
        }
    }

    /**
     * Returns the height attribute read at init, not the current attrHeight.
     */
    public int getAttriHeightOrig() {
        return attrHeightOrig;
    }

    public void stopAnimation() {
    }

    public String getText() {
        return null;
    }

    public ScrollableContainerAwt getScrollContainer() {
        return null;
    }

    /**
     * Finds the y of the child to bring into view, relative to this container, or -1 when none
     * qualifies. In a page with scroll-grow it scans every visible child and keeps the largest y;
     * otherwise it stops at the first child giving a y of 0 or more. A nested container
     * contributes its own result shifted by its bounds.y. Example: plain children at y=10 and y=40
     * give 40 under scroll-grow and 10 otherwise. Every child must implement both ScrollableItem
     * and VisibleItem, or the casts throw.
     */
    public int getScrollItemInViewY() {
// this can be overriden
// by default will look for the 'lowest page item' or child that is
// a nested scrollable container and return that position

        int y = -1;

        if (childComponents != null) {
            if ((getParentPage() != null) &&
                    getParentPage().isPageScrollGrow()) {
                for (int i = 0; i < childComponents.size(); i++) {
                    ScrollableItem item = (ScrollableItem) childComponents.elementAt(i);

                    if (((VisibleItem) item).isVisible()) {
                        if (item.isContainerAwt()) {
                            // A nested container counts only when it found an item of its own; its
                            // inner y is shifted by the container's own top so the result stays in
                            // this container's coordinates.
                            if (((ContainerAwt) item).getScrollItemInViewY() >= 0) {
                                y = Math.max(y,
                                        item.getBounds().y +
                                        ((ContainerAwt) item).getScrollItemInViewY());
                            }
                        } else {
                            // Plain items that declare themselves ignorable as the current scroll
                            // item do not count.
                            if (!item.ignoreAsCurrentScrollItem()) {
                                y = Math.max(y, item.getBounds().y);
                            }
                        }
                    }
                }
            } else {
                // The y < 0 condition ends the loop at the first qualifying child, so the first
                // child in list order wins rather than the lowest.
                for (int i = 0; (i < childComponents.size()) && (y < 0); i++) {
                    ScrollableItem item = (ScrollableItem) childComponents.elementAt(i);

                    if (((VisibleItem) item).isVisible()) {
                        if (item.isContainerAwt()) {
                            if (((ContainerAwt) item).getScrollItemInViewY() >= 0) {
                                y = Math.max(y,
                                        item.getBounds().y +
                                        ((ContainerAwt) item).getScrollItemInViewY());
                            }
                        } else {
                            if (!item.ignoreAsCurrentScrollItem()) {
                                y = Math.max(y, item.getBounds().y);
                            }
                        }
                    }
                }
            }
        }

        return y;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public String getExclusivityId() {
        return null;
    }

    /**
     * Draggable containers always count as displayed on top, so paintAll repaints them above their
     * siblings.
     */
    public boolean isDisplayedOnTop() {
        return draggable || displayedOnTop;
    }

    /**
     * Paints everything normally, then paints again the visible children that report being
     * displayed on top, and finally the drag image when this is a drag container.
     */
    public void paintAll(java.awt.Graphics g) {
        super.paintAll(g);

        // AWT paints lightweight children from the last index to the first, so index 0 ends up on
        // top; walking the indices downward here keeps that stacking among the repainted children.
        for (int i = getComponentCount() - 1; i > -1; i--) {
            java.awt.Component component = getComponent(i);

            if (component.isVisible() && ((component instanceof LinkItem) &&
                    ((LinkItem) component).isDisplayedOnTop())) {
                java.awt.Rectangle bounds = component.getBounds();
                // The created Graphics is translated and clipped to the child's bounds, so the
                // child paints in its own coordinates and cannot draw outside its area.
                Graphics compGraphics = g.create(bounds.x, bounds.y, bounds.width,
                        bounds.height);
                component.paint(compGraphics);
                compGraphics.dispose();
            }
        }

        // The drag image is drawn last so it appears above every child, including those repainted
        // on top.
        if (isDragContainer()) {
            DragManager.getInstance().paintDragImage(g, this);
        }
    }

    public void setDisplayedOnTop(boolean displayedOnTop) {
        this.displayedOnTop = displayedOnTop;
    }

    public void setHidden(boolean hidden) {
    } // dummy function

    public String getItemValue() {
        return null;
    }

    public String getAccessibleText() {
        return null;
    } // dummy function

    public boolean isBackgroundGraphic() {
        return false;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public boolean hasShowLaunchBehavior() {
        return false;
    }

    public boolean hasCodeGrows() {
        return false;
    }

    public boolean hasRolloverBehavior() {
        return false;
    }

    public boolean hasClickOnBehavior() {
        return false;
    }

    /**
     * Containers never take keyboard focus through AWT traversal; focus goes to their children.
     */
    public boolean isFocusTraversable() {
        return false;
    }

    public void resetState() {
    }

    /**
     * Reports the current visibility, which isVisible computes from children and settings, not
     * from the visible attribute alone.
     */
    public boolean isInitiallyVisible() {
        return isVisible();
    }

    /**
     * frees all the resources for all the containerData, attributes, complete tree of page components
     * images and contained LinkItem objects.
     */
    public void freeAllResources() {
        // Clears the layout first, then releases attributes, the three-piece background images,
        // the container data and every LinkItem child's resources. The background image is
        // disposed here and nulled, so the freePageResources call at the end does not release it
        // again.
        setLayout(null);

        if (attributes != null) {
            attributes.release();
        }

        if (leftBgImage != null) {
            leftBgImage.freeAllResources();
            leftBgImage = null;
        }

        if (centerBgImage != null) {
            centerBgImage.freeAllResources();
            centerBgImage = null;
        }

        if (rightBgImage != null) {
            rightBgImage.freeAllResources();
            rightBgImage = null;
        }

        if (containerData != null) {
            containerData.release();
        }

        // Only children that are LinkItems get freeAllResources; other children are handled by
        // removeAll in freePageResources.
        for (int i = 0; i < getComponentCount(); i++) {
            java.awt.Component component = getComponent(i);

            if (component instanceof LinkItem) {
                ((LinkItem) component).freeAllResources();
            }
        }

        if (bgImageObj != null) {
            bgImageObj.dispose();
            bgImageObj = null;
        }

        freePageResources();
    }

    /**
     * Frees per-page state while keeping the layout manager, so the container can be filled again.
     * LinkItem children free their page resources first, then the cached lists are emptied and the
     * appearance and geometry fields are nulled. The final removeAll goes through the override
     * below and also drops the tab-order cache.
     */
    public void freePageResources() {
// this method frees the page specific resources of this container and of the contained
// LinkItem objects. Unlike the freeAllResources method this does not dispose of the layout

        int count = getComponentCount();

        // The count is taken before the loop; freeing a child's page resources is expected to
        // leave this container's child list unchanged while it runs.
        for (int i = 0; i < count; i++) {
            if (getComponent(i) instanceof LinkItem) {
                ((LinkItem) getComponent(i)).freePageResources();
            }
        }

        attributes = null;
        containerData = null;

        if (childComponents != null) {
            childComponents.removeAllElements();
            childComponents = null;
        }

        if (bgImageObj != null) {
            bgImageObj.release();
            bgImageObj = null;
        }

        // flush releases the pixel data of the translucent image; the next fill-4 paint creates a
        // new one.
        if (bgImageCache != null) {
            bgImageCache.flush();
            bgImageCache = null;
        }

        if (pageItems != null) {
            for (int i = 0; i < pageItems.size(); i++) {
                ((ScrollableItem) pageItems.elementAt(i)).freePageResources();
            }

            pageItems.removeAllElements();
            pageItems = null;
        }

        clearTabOrderCache();

        if (pageItemsByReadOrder != null) {
            for (int i = 0; i < pageItemsByReadOrder.size(); i++) {
                ((ScrollableItem) pageItemsByReadOrder.elementAt(i)).freePageResources();
            }

            pageItemsByReadOrder.removeAllElements();
            pageItemsByReadOrder = null;
        }

        id = null;
        borderColorPropName = null;
        innerBorderColorPropName = null;
        category = null;
        dragListener = null;
        gridConstraints = null;
        // With insets null, getInsets reports zero insets until updateInsets or setInsets builds
        // them again.
        insets = null;
        position = null;
        preferredSize = null;
        topShadowColorPropName = null;
        bottomShadowColorPropName = null;
        bgGradientColor1PropName = null;
        bgGradientColor2PropName = null;
        fallbackBoxPainter = null;

        removeAll();
    }

    /**
     * A component counts as html only when it is a ScrollableItem whose category equals "html"
     * exactly, case included.
     */
    protected boolean isHtmlComponent(java.awt.Component component) {
        boolean isHtml = false;

        if ((component != null) && (component instanceof ScrollableItem)) {
            ScrollableItem si = (ScrollableItem) component;

            if ((si.getCategory() != null) &&
                    si.getCategory().equals("html")) {
                isHtml = true;
            }
        }

        return isHtml;
    }

    /**
     * Translates child positions once: children translate their own subtrees first, then a
     * null-layout container with an id maps each child's location through AudioTypeChecker against
     * its own size and resizes the child to its preferred size. A container with a layout manager
     * or without an id only marks itself complete.
     */
    public void translateCoordinates() {
        // translates the child locations once; html children keep their location
        if (!transformComplete) {
            if (childComponents != null) {
                for (int i = 0; i < childComponents.size(); i++) {
                    ((ScrollableItem) childComponents.elementAt(i)).translateCoordinates();
                }
            }

            if ((getLayout() == null) && (getID() != null)) {
                // The second transformComplete check under the tree lock keeps two threads from
                // both translating the same children.
                synchronized (getTreeLock()) {
                    if (!transformComplete) {
                        transformComplete = true;

                        if (childComponents != null) {
                            Dimension parentDim = getSize();

                            // A width or height of 1 or less means the container has not been
                            // sized yet, so the preferred size stands in as the reference for
                            // translation.
                            if ((parentDim.width <= 1) ||
                                    (parentDim.height <= 1)) {
                                parentDim = getPreferredSize();
                            }

                            for (int i = 0; i < childComponents.size(); i++) {
                                java.awt.Component component = (java.awt.Component) childComponents
                                        .elementAt(i);

                                java.awt.Dimension prefSize = component.getPreferredSize();
                                java.awt.Point location = component.getLocation();

                                // Html children keep their raw location but still pass through
                                // translateX and translateY below.
                                if (!isHtmlComponent(component)) {
                                    location = AudioTypeChecker.translateLocation(parentDim, location.x,
                                            location.y);
                                }

                                component.setBounds(AudioTypeChecker.translateX(location.x, component),
                                        AudioTypeChecker.translateY(location.y, component), prefSize.width,
                                        prefSize.height);
                            }
                        }
                    }
                }
            } else {
                transformComplete = true;
            }
        }
    }

    public int getAttrYOrig() {
        return attrYOrig;
    }

    public int getAttrXOrig() {
        return attrXOrig;
    }

// resets the state set by translateCoordinates
    public void resetTransform() {
        // Children reset first. The flag is cleared only when the child list exists; null-layout
        // containers with an id then move each child back to its original attribute coordinates,
        // ready for another translateCoordinates.
        if (childComponents != null) {
            for (int i = 0; i < childComponents.size(); i++) {
                ((ScrollableItem) childComponents.elementAt(i)).resetTransform();
            }

            transformComplete = false;

            if ((getLayout() == null) && (getID() != null)) {
                for (int i = 0; i < childComponents.size(); i++) {
                    ScrollableItem item = (ScrollableItem) childComponents.elementAt(i);
                    item.setLocation(item.getAttrXOrig(), item.getAttrYOrig());
                }
            }
        }
    }

    public ItemBehavior[] getBehaviors() {
        return null;
    }

    public int getTabAndReadOrder() {
        return tabAndReadOrder;
    }

    public int getTabOrder() {
        return tabOrder;
    }

    public int getZOrder() {
        return zOrder;
    }

    public int getOrder() {
        return order;
    }

    public String getID() {
        return id;
    }

    /**
     * Each side takes the larger of its specific and uniform inset and adds border width, with
     * shadowWidth added to bottom and right. Example: insetY=5, topInset=0, borderWidth=2,
     * shadowWidth=3 gives top 7 and bottom 10; with borderTopOnly the top uses topBorderWidth
     * instead.
     */
    protected void updateInsets() {
        int top = (borderTopOnly) ? topBorderWidth : getBorderWidth();
        insets = new java.awt.Insets(Math.max(topInset, insetY) + top,
                Math.max(leftInset, insetX) + getBorderWidth(),
                Math.max(bottomInset, insetY) + getBorderWidth() + shadowWidth,
                Math.max(rightInset, insetX) + getBorderWidth() + shadowWidth);
    }

    /**
     * Zeroing the per-side values makes updateInsets use the uniform insets on every side.
     */
    public void setInsets(int insetX, int insetY) {
        this.insetX = insetX;
        this.insetY = insetY;
        topInset = 0;
        leftInset = 0;
        bottomInset = 0;
        rightInset = 0;
        updateInsets();
    }

    /**
     * Writes the insets directly from the given values plus border and shadow, then zeroes the
     * uniform insets; the per-side fields keep whatever values they had.
     */
    public void setInsets(int top, int left, int bottom, int right) {
        int topWidth = (borderTopOnly) ? topBorderWidth : getBorderWidth();
        insets = new java.awt.Insets(top + topWidth,
                left + getBorderWidth(), bottom + getBorderWidth() + shadowWidth,
                right + getBorderWidth() + shadowWidth);
        insetX = 0;
        insetY = 0;
    }

    /**
     * Applies the uniform insetX/insetY first. If an inset.left attribute exists, the four side
     * attributes replace them; the presence of the left key alone decides, and the other sides are
     * read with getInt regardless.
     */
    protected void loadInsets(String pfx) {
        setInsets(attributes.getInt(pfx + ".insetX"),
            attributes.getInt(pfx + ".insetY"));

        if (attributes.getString(pfx + ".inset.left") != null) {
            insetX = 0;
            insetY = 0;
            leftInset = attributes.getInt(pfx + ".inset.left");
            rightInset = attributes.getInt(pfx + ".inset.right");
            topInset = attributes.getInt(pfx + ".inset.top");
            bottomInset = attributes.getInt(pfx + ".inset.bottom");
            setInsets(topInset, leftInset, bottomInset, rightInset);
        }
    }

    public boolean isTransformComplete() {
        return transformComplete;
    }

    public void setID(String id) {
        this.id = id;
    }

    /**
     * Delegates repainting of the rectangle to the panel AudioTypeChecker.findPanel locates;
     * nothing happens when no panel is found.
     */
    public void clippedPaint(java.awt.Rectangle rect) {
        AbstractPanelAwt panel = AudioTypeChecker.findPanel(this, rect);

        if (panel != null) {
            panel.clippedPaint(rect);
        }
    }

    /**
     * Same as the rectangle version, using this container's own bounds as the area.
     */
    public void clippedPaint() {
        java.awt.Rectangle bounds = getBounds();
        AbstractPanelAwt panel = AudioTypeChecker.findPanel(this, bounds);

        if (panel != null) {
            panel.clippedPaint(bounds);
        }
    }

    /**
     * Narrows AWT visibility: a container with a background image, a null layout or the
     * visible-always flag is visible whenever AWT says so. Otherwise it is visible only while at
     * least one child is. With no child list, a container without an id stays visible and one with
     * an id is hidden. paint returns early when this is false.
     */
    public boolean isVisible() {
        if (!super.isVisible()) {
            return false;
        }

        if (getBgImageObj() != null) {
            return true;
        }

        if (getLayout() == null) {
            return true;
        }

        if (visibleAlways) {
            return true;
        }

        if (childComponents == null) {
            if (getID() == null) {
                // super.isVisible() is already known to be true here, so id-less containers
                // without children count as visible.
                return super.isVisible();
            }

            return false;
        }

        for (int i = 0; i < childComponents.size(); i++) {
            if (((java.awt.Component) childComponents.elementAt(i)).isVisible()) {
                return true;
            }
        }

        return false;
    }

    public java.awt.Insets getInsets() {
        if (insets == null) {
            return new java.awt.Insets(0, 0, 0, 0);
        } else {
            return insets;
        }
    }

    /**
     * Skips AWT's default clear-before-paint; in swing mode update draws nothing at all.
     */
    public void update(Graphics g) {
        if (!AwtFlags.swingMode) {
            paint(g);
        }
    }

    /**
     * Draws one of three border shapes, chosen in this order: a top-only border, a rounded border
     * when makeRound is set, or a full rectangular border with optional highlight. The outline
     * border, when enabled, is drawn inside the main one, inset by borderWidth on every side.
     */
    protected void drawBorder(java.awt.Graphics g, int in_x, int in_y) {
        if (paintBorder) {
            if (borderTopOnly) {
                BorderPainter.getInstance().drawTopBorder(g, in_x, in_y,
                    PlayerContext.getInstance()
                                 .getColor(getBorderColorPropName()),
                    PlayerContext.getInstance()
                                 .getColor(getInnerBorderColorPropName()),
                    borderWidth, getBounds().width, shadowWidth);

                // When the border overlaps the toolbar, a line of the border color is also drawn
                // along the bottom pixel row.
                if (overlapsToolBar()) {
                    BorderPainter.getInstance().drawBottomLine(g, in_x, (getBounds().height - 1),
                        PlayerContext.getInstance()
                                     .getColor(getBorderColorPropName()),
                        getBounds().width);
                }
            } else if (makeRound) {
                // The rounded border's width and height are reduced by shadowWidth so the border
                // stays clear of the shadow strip.
                GraphicsPaintUtil.drawRoundBorder(g,
                    PlayerContext.getInstance()
                                 .getColor(getBorderColorPropName()),
                    in_x, in_y, (getBounds().width - 1) -
                    shadowWidth,
                    (getBounds().height - 1) -
                    shadowWidth, arcWidth, arcHeight);
            } else {
                BorderPainter.getInstance().drawBorder(g, in_x, in_y,
                    PlayerContext.getInstance()
                                 .getColor(getBorderColorPropName()),
                    PlayerContext.getInstance()
                                 .getColor(getInnerBorderColorPropName()),
                    borderHilight,
                    PlayerContext.getInstance()
                                 .getColor(getBorderColorHilightPropName()),
                    borderCornerRadius, borderWidth, getBounds().width,
                    getBounds().height, shadowWidth);
            }

            if (outlineBorder) {
                // The outline is shrunk by twice borderWidth and drawn without highlight, corner
                // radius or shadow.
                BorderPainter.getInstance().drawBorder(g, in_x + borderWidth, in_y + borderWidth,
                    PlayerContext.getInstance().getColor(getOutlineBorderColorPropName()),
                    PlayerContext.getInstance().getColor(getInnerBorderColorPropName()), false,
                    null, 0, outlineTransparency,
                    getBounds().width - (borderWidth * 2),
                    getBounds().height - (borderWidth * 2), 0);
            }
        }
    }

    /**
     * Works on a copy of the Graphics so any color or clip changes made while drawing the shadow
     * do not leak into later painting; the copy is disposed afterwards.
     */
    protected void paintShadow(java.awt.Graphics g, int in_x, int in_y) {
        if (paintShadow) {
            Graphics gx = g.create();

            if (makeRound) {
                GraphicsPaintUtil.drawRoundShadow(gx, shadowWidth, arcWidth, arcHeight,
                    in_x, in_y, shadowOffsetX, shadowOffsetY,
                    PlayerContext.getInstance()
                                 .getColor(getTopShadowColorPropName()),
                    topShadowTransparency,
                    PlayerContext.getInstance()
                                 .getColor(getBottomShadowColorPropName()),
                    bottomShadowTransparency, getBounds().width,
                    getBounds().height);
            } else {
                GraphicsPaintUtil.drawShadow(gx, shadowWidth, borderCornerRadius,
                    in_x, in_y, shadowOffsetX, shadowOffsetY,
                    PlayerContext.getInstance()
                                 .getColor(getTopShadowColorPropName()),
                    topShadowTransparency,
                    PlayerContext.getInstance()
                                 .getColor(getBottomShadowColorPropName()),
                    bottomShadowTransparency, getBounds().width,
                    getBounds().height);
            }

            gx.dispose();
        }
    }

    /**
     * Paints everything that lies beneath the children: the fill (1, 2 or 4, only when
     * paintBackground is set) or three-piece images (3, regardless of paintBackground), then the
     * background image, the fallback box and the shadow. Because the shadow is drawn here, it lies
     * under the children and under the border.
     */
    protected void paintBackgroundFill(Graphics g) {
        if (g == null) {
            return;
        }

        if (getPaintBackground() &&
                ((getBgFill() == 1) || (getBgFill() == 2) ||
                (getBgFill() == 4))) {
            // The fill area skips the side borders unless the border is top-only. Example: width
            // 200, borderWidth 2, shadowWidth 3 gives x=2 and a fill width of 200-4-3=193,
            // starting below the top border.
            int x = borderTopOnly ? 0 : borderWidth;
            int y2 = topBorderWidth;
            int width = (getSize().width - (2 * x)) - shadowWidth;
            int height = computeContentHeight();

            // Each fill type needs its color keys; if they are missing, no fill is drawn for that
            // type.
            if ((getBgFill() == 1) && (getBackgroundColorPropName() != null)) {
                GraphicsPaintUtil.fillBackground(g,
                    PlayerContext.getInstance()
                                 .getColor(getBackgroundColorPropName()), x, y2, width,
                    height, makeRound, arcWidth, arcHeight);
            } else if ((getBgFill() == 2) &&
                    (getBgGradientColor1PropName() != null) &&
                    (getBgGradientColor2PropName() != null)) {
                GraphicsPaintUtil.fillGradientBackground(g,
                    x, y2, width, height,
                    PlayerContext.getInstance()
                                 .getColor(getBgGradientColor1PropName()),
                    PlayerContext.getInstance()
                                 .getColor(getBgGradientColor2PropName()),
                    makeRound, arcWidth, arcHeight);
            } else if ((getBgFill() == 4) &&
                    (getBackgroundColorPropName() != null)) {
// the alpha background image is cached and recreated when the size changes
                if ((bgImageCache == null) ||
                        (bgImageCache.getWidth(null) != width) ||
                        (bgImageCache.getHeight(null) != height)) {
                    // The translucent image is built at the fill size, so a resized container gets
                    // a new image on its next paint.
                    bgImageCache = GraphicsPaintUtil.createTranslucentBackground(width, height,
                            PlayerContext.getInstance()
                                          .getColor(getBackgroundColorPropName()),
                            bgAlpha, makeRound, arcWidth, arcHeight);
                }

                // If no translucent image could be created, the area gets a plain solid fill of
                // the same color instead.
                if (bgImageCache != null) {
                    g.drawImage(bgImageCache, x, y2, null);
                } else {
                    GraphicsPaintUtil.fillBackground(g,
                        PlayerContext.getInstance()
                                     .getColor(getBackgroundColorPropName()), x, y2,
                        width, height, makeRound, arcWidth, arcHeight);
                }
            }
        } else if (getBgFill() == 3) {
            // Fill 3 draws from the container's origin, not inset by the border.
            int y3 = 0;
            int x3 = 0;

            // With a component directly below (threeImgOverride), only the center image is drawn,
            // stretched to the full width and height minus both borders, so it joins the component
            // underneath without end caps.
            if (hasComponentBelow() && (centerBgImage != null)) {
                int tileWidth = getSize().width - (2 * borderWidth);

                g.drawImage(centerBgImage.getImageObj().getImage(), x3, y3, tileWidth,
                    getSize().height - (2 * borderWidth), this);
            } else if ((centerBgImage != null) && (rightBgImage != null) &&
                    (leftBgImage != null)) {
                leftBgImage.paint(g, x3, y3);

                // The center strip fills the space left between the end images. Example: width
                // 300, left image 20, right image 30, borderWidth 2 gives a center width of 246
                // starting at x=20, and the right image at x=266.
                int centerWidth = (getSize().width - leftBgImage.getImageObj().getWidth()) -
                    (rightBgImage.getImageObj().getWidth()) - (2 * borderWidth);
                x3 += leftBgImage.getImageObj().getWidth();
                g.drawImage(centerBgImage.getImageObj().getImage(), x3, y3, centerWidth,
                    getSize().height - (2 * borderWidth), this);
                x3 += centerWidth;
                rightBgImage.paint(g, x3, y3);
            }
        }

        // Any background image is drawn over the fill: stretched to the size minus both borders
        // when scaling is on, otherwise centered at its natural size.
        if (getBgImageObj() != null) {
            if (getScaleBgImage()) {
                g.drawImage(getBgImageObj().getImage(), 0, 0,
                    getSize().width - (2 * borderWidth),
                    getSize().height - (2 * borderWidth), this);
            } else {
                // Offsets are clamped at 0, so an image larger than the container is anchored at
                // the top-left. Example: bounds 400x300 and image 200x100 give offsets 100 and
                // 100.
                int xOff = Math.max(0,
                        ((getBounds().width -
                        getBgImageObj().getWidth()) / 2));
                int yOff = Math.max(0,
                        ((getBounds().height -
                        getBgImageObj().getHeight()) / 2));
                g.drawImage(getBgImageObj().getImage(), xOff, yOff, this);
            }
        }

        paintFallbackBox(g);

        if (paintShadow) {
            paintShadow(g, 0, 0);
        }
    }

    /**
     * The base getToolbarHeightForAssessments returns 0, so for this class alone the result is
     * false even when borderOverToolBar is set.
     */
    protected boolean overlapsToolBar() {
        return borderOverToolBar && (getToolbarHeightForAssessments() > 0);
    }

    /**
     * Height available for the fill: total minus top border and shadow, minus borderWidth too
     * unless the border is top-only and does not overlap the toolbar. Example: height 100, no top
     * border, shadow 3, border 2 and a full border give 95.
     */
    protected int computeContentHeight() {
        int height = (getSize().height - topBorderWidth) - shadowWidth;

        if (!borderTopOnly || overlapsToolBar()) {
            height -= borderWidth;
        }

        return height;
    }

    /**
     * Probes the parent at the point just below this container's bottom-left corner. Only a
     * component other than this container and the parent itself counts, because getComponentAt
     * returns the parent when the point hits no child inside it.
     */
    protected boolean hasComponentBelow() {
        java.awt.Component component = null;

        if (threeImgOverride && (getParent() != null) && (getBounds() != null)) {
            // look for another component of the parent directly below this container
            component = getParent()
                            .getComponentAt(new java.awt.Point(getBounds().x,
                        getBounds().y + getBounds().height));
        }

        if ((component != null) && (component != this) && (component != getParent())) {
            return true;
        }

        return false;
    }

    public int getInsetX() {
        return insetX;
    }

    public int getInsetY() {
        return insetY;
    }

    /**
     * Height the content needs. For a null layout it spans from the smallest child top (start
     * begins at 0, so only negative tops lower it) to the largest child bottom; example: children
     * at y=10 h=20 and y=50 h=30 give 80. With a layout it is the layout's preferred height, or 0
     * when that covers only the insets. The result is never below heightMin.
     */
    public int getDisplayHeight() {
int height = 0;
java.awt.LayoutManager layout = getLayout();

if (layout == null) {
double start = 0.0;
double end = 0.0;

java.awt.Component[] components = getComponents();

for (int i = 0; i < getComponentCount(); i++) {
java.awt.Component component = components[i];

if (component.getBounds() != null) {
end = Math.max(end, component.getBounds().y +
component.getBounds().height);

start = Math.min(start, component.getBounds().y);
}
}

height = (int) (end - start);
} else {
// A preferred height no greater than the top and bottom insets means no visible content, so it is
// treated as 0 before heightMin applies.
height = layout.preferredLayoutSize(this).height;

if (height <= (getInsets().top + getInsets().bottom)) {
height = 0;
}
}
return Math.max(height, heightMin);
}

    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }

    /**
     * A nonzero height attribute wins, raised to heightMin and then capped by heightMax, so a
     * conflicting max wins: attrHeight 50, heightMin 80, heightMax 60 gives 60. Without the
     * attribute, the display height is used, capped by heightMax when that is nonzero.
     */
    public int getPreferredHeight() {
        int height = 0;

        if (attrHeight != 0) {
            int h = attrHeight;
            height = Math.max(attrHeight, heightMin);

            if (heightMax != 0) {
                height = Math.min(height, heightMax);
            }
        } else if (heightMax != 0) {
            height = Math.min(getDisplayHeight(), heightMax);
        } else {
            height = getDisplayHeight();
        }

        return height;
    }

    /**
     * Once a page is reachable, wide or narrow page-style attributes may replace the width and
     * position, and a moved container is relocated with updated original coordinates so
     * resetTransform keeps the new place. The width is then resolved from attrWidth against the
     * parent's content width and raised to attrWidthMin. Example: parent width 500 with insets 10
     * and 10, attrWidth 0.5 gives 240.
     */
    public int getPreferredWidth() {
        if (!preferredWidthInitialized && (AudioTypeChecker.getPage(this) != null)) {
            preferredWidthInitialized = true;

            if (AudioTypeChecker.getPage(this).isWidePageStyle()) {
                // override if we have (wide) style attributes
                double width = attributes.getDouble("width.widePageStyle");

                if (width > 0) {
                    attrWidth = width;
                }

                if (attributes.getString("x.widePageStyle") != null) {
                    attrX = attributes.getInt("x.widePageStyle");
                }

                if (attributes.getString("y.widePageStyle") != null) {
                    attrY = attributes.getInt("y.widePageStyle");
                }
            } else if (AudioTypeChecker.getPage(this)
                                               .isNarrowPageStyle()) {
                // override if we have (narrow) style attributes
                double width = attributes.getDouble("width.narrowPageStyle");

                if (width > 0) {
                    attrWidth = width;
                }

                if (attributes.getString("x.narrowPageStyle") != null) {
                    attrX = attributes.getInt("x.narrowPageStyle");
                }

                if (attributes.getString("y.narrowPageStyle") != null) {
                    attrY = attributes.getInt("y.narrowPageStyle");
                }
            }

            // if the page style attributes changed X,Y, move the container there
            if ((attrXOrig != attrX) || (attrYOrig != attrY)) {
            // Updating the Orig values makes later resetTransform calls return the container to
            // the page-style position instead of the attribute one.
            setLocation(attrX, attrY);

            attrXOrig = attrX;
            attrYOrig = attrY;
        }
        }

        int width = (int) attrWidth;

        // Without a parent, a width attribute of 0 or less is used as is and only attrWidthMin can
        // raise it.
        if ((attrWidth <= 0) && (getParent() != null)) {
            width = getParentWidth() -
                getParent().getInsets().left -
                getParent().getInsets().right;
        } else if ((attrWidth > 0) && (attrWidth < 1) &&
                (getParent() != null)) {
            width = (int) ((getParentWidth() -
                getParent().getInsets().left -
                getParent().getInsets().right) * attrWidth);
        }

        // attrWidthMin is a double, so the result is cast back to int after taking the maximum.
        return (int) Math.max(attrWidthMin, width);
    }

    public java.awt.Dimension getMinimumSize() {
        if (getLayout() == null) {
            int h = super.getMinimumSize().height;
        }

        // When both width and height attributes are set, the minimum size equals the preferred
        // size, so layout managers cannot shrink the container below it.
        if ((attrWidth != 0) && (attrHeight != 0)) {
            return getPreferredSize();
        }

        return super.getMinimumSize();
    }

    /**
     * Without an explicit preferred size, the size is recomputed from attributes and children on
     * every call, so it follows changes in parent width and child bounds.
     */
    public java.awt.Dimension getPreferredSize() {
        if (preferredSize == null) {
            return new java.awt.Dimension(getPreferredWidth(),
                getPreferredHeight());
        } else {
            return preferredSize;
        }
    }

    /**
     * Null-layout children are resized before AWT validation runs, and only when the container is
     * invalid.
     */
    public void validate() {
        if (!isValid()) {
            layoutNullContainer();
        }

        super.validate();
    }

    /**
     * Children lay out their own subtrees first; then, for a null layout, each child keeps its
     * location and gets its preferred size, since no layout manager would size it.
     */
    public void layoutNullContainer() {
        if (childComponents != null) {
            for (int i = 0; i < childComponents.size(); i++) {
                ((ScrollableItem) childComponents.elementAt(i)).layoutNullContainer();
            }
        }

        if ((getLayout() == null) && (childComponents != null)) {
            for (int i = 0; i < childComponents.size(); i++) {
                java.awt.Component component = (java.awt.Component) childComponents.elementAt(i);
                java.awt.Dimension dim = component.getPreferredSize();
                java.awt.Point location = component.getLocation();
                component.setBounds(location.x, location.y, dim.width,
                    dim.height);
            }
        }
    }

    /**
     * Only discovery_text_container containers with a GridBag layout get their top insets
     * adjusted, right before the normal layout pass.
     */
    public void doLayout() {
        if ((category != null) &&
                category.equalsIgnoreCase("discovery_text_container") &&
                (getLayout() instanceof GridBagLayout)) {
            applyGridTopInsets();
        }

        super.doLayout();
    }

    /**
     * Gives the first visible child a top inset of 0 and every later visible child padY, so a
     * hidden first child leaves no gap at the top. Hidden children are skipped entirely.
     * GridBagLayout.getConstraints returns a copy, so changes are written back with
     * setConstraints, and only when a value differs.
     */
    private void applyGridTopInsets() {
        java.awt.LayoutManager layout = getLayout();

        if ((childComponents == null) || !(layout instanceof GridBagLayout)) {
            return;
        }

        GridBagLayout gbLayout = (GridBagLayout) layout;
        boolean first = false;
        int top = 0;

        for (int i = 0; i < childComponents.size(); i++) {
            java.awt.Component comp = (java.awt.Component) childComponents.elementAt(i);
            java.awt.GridBagConstraints gbc = gbLayout.getConstraints(comp);

            if (!comp.isVisible()) {
                continue;
            }

            if (!first) {
                if (gbc.insets.top != top) {
                    gbc.insets.top = top;
                    gbLayout.setConstraints(comp, gbc);
                }

                first = true;
            } else {
                if (gbc.insets.top != padY) {
                    gbc.insets.top = padY;
                    gbLayout.setConstraints(comp, gbc);
                }
            }
        }
    }

// this method sets the background image
    protected void setBgImageObj(BackgroundImage bgImageObj) {
        this.bgImageObj = bgImageObj;
    }

    /** The gap between the items of a row (a toolbar's parts). */
    protected int horizontalGap;

    /** Whether the background image is drawn stretched to the container's size. */
    public boolean scaleBackgroundImage;

    /** The container's background picture (a toolbar's background image). */
    public void setBackgroundImage(java.awt.Image image) {
        // Wraps the image in a BackgroundImage, or clears it for null; a non-null image also makes
        // isVisible report true while AWT visibility is on.
        setBgImageObj(image == null ? null : new BackgroundImage(null, image, 0, image));
    }

    /**
     * Creates components for the contained page items, passing each one this container's topicPath
     * and parentPageId. Without attributes or a topicPath, every item is skipped. A
     * background-graphic item becomes the background image instead of a child, and a scrollable
     * display item is added inside a ScrollableContainerAwt wrapper. Focusable assessment feedback
     * text gets a caption from a temporary second component.
     */
    protected void loadPageItems(CourseInterface[] containedItems) {
        if (containedItems == null) {
            return;
        }

        if (childComponents == null) {
            childComponents = new java.util.Vector();
        }

        // The topic path and parentPageId are set on each item before it is created.
        for (int i = 0; i < containedItems.length; i++) {
            if ((attributes == null) ||
                    (attributes.getValue("topicPath") == null)) {
                continue;
            }

            CourseInterface pageItem = containedItems[i];

            if (pageItem == null) {
                continue;
            }

            pageItem.setAttribute("topicPath",
                attributes.getValue("topicPath"));
            pageItem.setAttribute("parentPageId", getLocIdString());

            ScrollableItem nextItem = (ScrollableItem) ComponentFactory.createComponent(pageItem);

            if ((nextItem != null) && nextItem.isBackgroundGraphic()) {
                // The background graphic is assumed to be an ImageItem; only its image object is
                // kept, and the item itself is not added.
                setBgImageObj(((ImageItem) nextItem).getImageObj());

                // Template page containers retain the shared image object in addition to storing
                // it.
                if (this instanceof TemplatePageContainer &&
                        (((ImageItem) nextItem).getImageObj() != null)) {
                    ((ImageItem) nextItem).getImageObj().retain();
                }
            } else if ((nextItem instanceof DisplayItem) &&
                    ((DisplayItem) nextItem).isScrollable()) {
                // The wrapper takes the item's place in the child list, and the item goes inside
                // it through init.
                ScrollableContainerAwt container = (ScrollableContainerAwt) ComponentFactory.createByClassName("com.zenvinor.cca.awt.container.ScrollableContainerAwt");
                childComponents.addElement(container);
                container.init(nextItem, false);
            } else {
                childComponents.addElement(nextItem);

                if (nextItem.isAssessmentFeedbackItem()) {
                    TextItemAwt textItem = (TextItemAwt) nextItem;

                    if (textItem.isFocusable2()) {
                        // The id gets a _singular suffix only while the second component is
                        // created, which is read for its hint text and then dropped; the original
                        // id is restored on the page item afterwards.
                        String id = pageItem.getId();
                        pageItem.setId(id + "_singular");

                        TextItemAwt textItemChildComponent = (TextItemAwt) 
                            ComponentFactory.createComponent(pageItem);
                        textItem.setCaption(textItemChildComponent
                                .getHintText());

                        pageItem.setId(id);
                    }
                }
            }
        }
    }

    /**
     * Hands on this container's own parentPageId attribute, so nested items and containers all
     * carry the same parentPageId.
     */
    protected Object getLocIdString() {
        if (attributes != null) {
            return attributes.getValue("parentPageId");
        } else {
            return null;
        }
    }

    /**
     * Creates nested containers from their data with the same topicPath and parentPageId passing
     * as loadPageItems. Unlike that method it dereferences attributes and each array element
     * without null checks. A scrollable container is wrapped in a ScrollableContainerAwt whose
     * category gains a _scrollable suffix, e.g. panel becomes panel_scrollable.
     */
    protected void loadContainers(ContainerData[] containedItems) {
        if (containedItems == null) {
            return;
        }

        if (childComponents == null) {
            childComponents = new java.util.Vector();
        }

        // The topic path and parentPageId are set on each container before it is created.
        for (int i = 0; i < containedItems.length; i++) {
            ContainerData pageItem = containedItems[i];
            pageItem.setAttribute("topicPath",
                attributes.getValue("topicPath"));
            pageItem.setAttribute("parentPageId", getLocIdString());

            ContainerAwt nextItem = (ContainerAwt) ComponentFactory.createComponent(pageItem);

            if (nextItem.isScrollable()) {
                ScrollableContainerAwt container = (ScrollableContainerAwt) ComponentFactory.createByClassName("com.zenvinor.cca.awt.container.ScrollableContainerAwt");
                childComponents.addElement(container);
                container.init(nextItem, nextItem.resizeToScrollableComp);
                container.setCategory(pageItem.getCategory() + "_scrollable");
            } else {
                childComponents.addElement(nextItem);
            }
        }
    }

    /**
     * Builds a single-column stack: every child at gridx 0 on the next row, full horizontal weight
     * and a small vertical weight. As a side effect it loads gridCols and gridRows from the
     * attributes, which addChildren later checks.
     */
    public java.awt.GridBagConstraints getGridBagConstraints() {
        int fill = java.awt.GridBagConstraints.NONE;
        int anchor = java.awt.GridBagConstraints.NORTHWEST;

        if (attributes != null) {
            fill = attributes.getInt("container.gblayout.fill");
            anchor = attributes.getInt("container.gblayout.anchor");
            gridCols = attributes.getInt("container.gblayout.cols");
            gridRows = attributes.getInt("container.gblayout.rows");
        }

        java.awt.GridBagConstraints gridConstraints = new java.awt.GridBagConstraints();
        gridConstraints.gridx = 0;
        gridConstraints.gridy = java.awt.GridBagConstraints.RELATIVE;
        gridConstraints.gridwidth = 1;
        gridConstraints.gridheight = 1;
        gridConstraints.weightx = 1.0;
        gridConstraints.weighty = 0.01;
        gridConstraints.anchor = anchor;
        gridConstraints.fill = fill;
        gridConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        gridConstraints.ipadx = 0;
        gridConstraints.ipady = 0;

        return gridConstraints;
    }

// sets the layout manager named by the layout attribute
    protected void applyLayout(String layout) {
        if ((layout != null) &&
                (layout.equalsIgnoreCase("flow") ||
                layout.equalsIgnoreCase("flow_right"))) {
            setLayout(new java.awt.GridBagLayout());
            gridConstraints = getGridBagConstraints();
        } else if ((layout != null) && layout.equalsIgnoreCase("border")) {
            setLayout(new java.awt.BorderLayout(padX, padY));
        } else if ((layout != null) && layout.equalsIgnoreCase("column")) {
            int align = attributes.getInt("container.flowlayout.align");
            setLayout(new java.awt.FlowLayout(align, padX, padY));
        } else if ((layout != null) && layout.equalsIgnoreCase("grid")) {
            int cols = attributes.getInt("container.gridlayout.cols");
            setLayout(new java.awt.GridLayout(0, cols, padX, padY));
        } else {
            setLayout(null);
        }
    }

    /**
     * Sorts the children by order the first time and stores the sorted list. A GridBag container
     * with more than one grid column delegates to the grid routines (by columns for scroll
     * containers). Otherwise each child adds itself with constraints that fit the layout.
     */
    protected void addChildren(java.util.Vector childComponents,
        boolean isScrollContainer) {
        if (childComponents == null) {
            return;
        }

        if (!childrenSorted) {
            childComponents = AudioTypeChecker.sortByOrder(childComponents);
            this.childComponents = childComponents;
            childrenSorted = true;
        }

        java.awt.LayoutManager layout = getLayout();

        if (layout instanceof java.awt.GridBagLayout) {
            if (gridCols > 1) {
                if (isScrollContainer) {
                    layoutGridByColumns(childComponents);
                } else {
                    layoutGridByRows(childComponents);
                }

                return;
            }
        }

        // From the second GridBag child on, the constraints share this insets object, giving each
        // child padY above it. The last child gets weighty 1 so it takes the spare height and the
        // stack stays at the top. Example: three children and padY 5 give top insets 0, 5 and 5.
        java.awt.Insets gblPaddingInsets = new java.awt.Insets(padY, 0, 0, 0);

        for (int i = 0; i < childComponents.size(); i++) {
            ScrollableItem nextItem = (ScrollableItem) childComponents.elementAt(i);

            if (layout instanceof java.awt.GridBagLayout) {
                if (i == 1) {
                    gridConstraints.insets = gblPaddingInsets;
                }

                if (i == (childComponents.size() - 1)) {
                    gridConstraints.weighty = 1.0f;
                }

                nextItem.addToParent(this, gridConstraints);
            } else if (layout instanceof java.awt.BorderLayout) {
                // BorderLayout children are placed by their position attribute, converted by
                // AudioTypeChecker.
                nextItem.addToParent(this,
                    AudioTypeChecker.toBorderConstraint(nextItem.getPosition()));
            } else {
                nextItem.addToParent(this, null);
            }
        }
    }

    protected void layoutChildren(java.util.Vector childComponents) {
        addChildren(childComponents, false);
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    /**
     * Fills the grid row by row, gridCols items per row, skipping items whose page item id is
     * Dummy, and sums each row's tallest preferred height into totalHeight. Example: gridCols 2
     * with heights 10, 20 and 15 gives rows of 20 and 15, a totalHeight of 35 and a gridRowCount
     * of 2.
     */
    protected void layoutGridByColumns(java.util.Vector childComponents) {
        if (childComponents == null) {
            return;
        }

        gridConstraints.weightx = 0.0f;

        // keep track of the row count and the row height
        gridRowCount = 1;
        int currRowHeight = 0;
        totalHeight = 0;
        int currHeight;
        int count = childComponents.size();
        gridConstraints.gridwidth = 1;
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 0;

        ScrollableItem nextItem;

        for (int i = 0; i < count; i++) {
            nextItem = (ScrollableItem) childComponents.elementAt(i);

            // do not add dummy/placeholder item
            if (!"Dummy".equals(nextItem.getPageItemId())) {
                nextItem.addToParent(this, gridConstraints);
                gridConstraints.gridx++;
                currHeight = (int) nextItem.getPreferredSize()
                                           .getHeight();

                if (currHeight > currRowHeight) {
                    currRowHeight = currHeight;
                }

                // A full row moves to the next gridy, adds its height and resets the running
                // maximum; a partly filled last row is added after the loop.
                if (gridConstraints.gridx >= gridCols) {
                    gridConstraints.gridy++;
                    gridRowCount++;
                    totalHeight += currRowHeight;
                    currRowHeight = 0;
                    gridConstraints.gridx = 0;
                }
            }
        }

        totalHeight += currRowHeight;
    }

    /**
     * Lays items over gridRows rows only when there are more items than gridCols, with cols =
     * ceil(count / rows). Columns after the first get padX on the left and rows after the first
     * get padY on top, and the last row gets weighty 1. When the last row has fewer items than
     * cols, each item is widened to keep the spacing. Example: five items, gridCols 4, gridRows 2
     * give cols 3; the last row holds two items, each gridwidth ceil(4/2)=2, at gridx 0 and 2.
     */
    protected void layoutGridByRows(java.util.Vector childComponents) {
        if (childComponents == null) {
            return;
        }

        gridConstraints.weightx = 0.0f;

        int rows = 1;

        if (childComponents.size() > gridCols) {
            rows = gridRows;
        }

        double count = childComponents.size();
        int cols = (int) Math.ceil(count / rows);
        gridConstraints.gridwidth = 1;
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 0;

        ScrollableItem nextItem;

        for (int i = 0; i < count; i++) {
            nextItem = (ScrollableItem) childComponents.elementAt(i);

            if (gridConstraints.gridy == (rows - 1)) {
                gridConstraints.weighty = 1.0f;
            }

            nextItem.addToParent(this, gridConstraints);
            gridConstraints.gridx += gridConstraints.gridwidth;
            // The left padding is set after the add, so the first item of each row keeps the left
            // inset it had when the row began.
            gridConstraints.insets.left = padX;

            // The wrap point is measured in grid cells, so widened last-row items wrap after cols
            // items rather than after cols cells.
            if (gridConstraints.gridx >= (cols * gridConstraints.gridwidth)) {
                gridConstraints.gridy++;
                gridConstraints.insets.top = padY;
                gridConstraints.insets.left = 0;

                if (gridConstraints.gridy == (rows - 1)) {
                    // fill the last row/column to maintain spacing
                    int left = (int) count - (i + 1);

                    // if there are less items that cols, then use number of left items
                    if (left < cols) {
                        cols = left;
                        gridConstraints.gridwidth = (int) Math.ceil((double) gridCols / cols);
                    }
                }

                gridConstraints.gridx = 0;
            }
        }
    }

    public int getShadowWidth() {
        return shadowWidth;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getBorderCornerRadius() {
        return borderCornerRadius;
    }

    public String getInnerBorderColorPropName() {
        return innerBorderColorPropName;
    }

    public String getBorderColorPropName() {
        return borderColorPropName;
    }

    public void setBorderRadius(int borderCornerRadius) {
        this.borderCornerRadius = borderCornerRadius;
    }

    public void setInnerBorderColorPropName(String innerBorderColorPropName) {
        this.innerBorderColorPropName = innerBorderColorPropName;
    }

    public void setBorderColorPropName(String borderColorPropName) {
        this.borderColorPropName = borderColorPropName;
    }

    public boolean getPaintBorder() {
        return paintBorder;
    }

    /**
     * Turns on a top-only border; loadBorder reads the topOnly attribute separately.
     */
    public void setPaintTopBorder(boolean value) {
        paintBorder = value;
        borderTopOnly = value;
    }

    public void setPaintBorder(boolean value) {
        paintBorder = value;
    }

    public boolean getPaintShadow() {
        return paintShadow;
    }

    public void setPaintShadow(boolean value) {
        paintShadow = value;
    }

    public boolean getPaintBackground() {
        return paintBackground;
    }

    public boolean getScaleBgImage() {
        return scaleBgImage;
    }

    public BackgroundImage getBgImageObj() {
        return bgImageObj;
    }

    public ImageItem getCenterImage() {
        return centerBgImage;
    }

    public int getHeightMax() {
        return heightMax;
    }

    public void setBgGradientColor2PropName(String bgGradientColor2PropName) {
        this.bgGradientColor2PropName = bgGradientColor2PropName;
    }

    public String getBgGradientColor2PropName() {
        return bgGradientColor2PropName;
    }

    public void setBgGradientColor1PropName(String bgGradientColor1PropName) {
        this.bgGradientColor1PropName = bgGradientColor1PropName;
    }

    public String getBgGradientColor1PropName() {
        return bgGradientColor1PropName;
    }

    public String getBackgroundColorPropName() {
        return backgroundColorPropName;
    }

    public void setBackgroundColorPropName(String backgroundColorPropName) {
        this.backgroundColorPropName = backgroundColorPropName;
    }

    public void setBgFill(int bgFill) {
        this.bgFill = bgFill;
    }

    /**
     * In solid-fill-only mode every fill is reported as 1, which also makes loadBackground read a
     * solid color instead of gradient or image settings.
     */
    public int getBgFill() {
        if (!PlayerContext.isSolidFillOnly()) {
            return bgFill;
        } else {
            return 1;
        }
    }

    /**
     * Setting this also resets the fill to 1 or 0, so loadBackground sets the real fill attribute
     * right after calling it.
     */
    public void setPaintBackground(boolean paintBackground) {
        this.paintBackground = paintBackground;

        if (paintBackground) {
            setBgFill(1);
        } else {
            setBgFill(0);
        }
    }

    /**
     * paints the background, the contained components and the border
     *
     */
    public void paint(Graphics g) {
        // check if the Graphics object is null or the Container class is Visible or not
        if ((g == null) || (isVisible() == false)) {
            return;
        }

        paintBackgroundFill(g);

        try {
            super.paint(g);
        } catch (NullPointerException npe) {
        }

        if (paintBorder) {
            drawBorder(g, 0, 0);
        }
    }

    public boolean isDragContainer() {
        return false;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public int getPadY() {
        return padY;
    }

    public int getPadX() {
        return padX;
    }

    public int getAttrHeightMax() {
        return heightMax;
    }

    public double getAttrWidthMin() {
        return attrWidthMin;
    }

    public int getAttrHeight() {
        return attrHeight;
    }

    public ItemAttributes getAttributes() {
        return attributes;
    }

    public double getAttrWidthMax() {
        return attrWidthMax;
    }

    public double getAttrWidth() {
        return attrWidth;
    }

    public int getAttrY() {
        return attrY;
    }

    public int getAttrX() {
        return attrX;
    }

    /**
     * Adds only to the child list; the item joins the AWT hierarchy only when addChildren or
     * layoutChildren runs.
     */
    public void addChildComponent(ScrollableItem item) {
        if (childComponents == null) {
            childComponents = new java.util.Vector();
        }

        childComponents.addElement(item);
    }

    public java.util.Vector getChildComponents() {
        return childComponents;
    }

    public ContainerData getContainerData() {
        return containerData;
    }

    /**
     * Drops the child list and the flattened pageItems cache and removes all AWT children;
     * pageItemsByReadOrder, attributes and the other fields are left as they are.
     */
    public void clearPageItems() {
        if (childComponents != null) {
            childComponents.removeAllElements();
            childComponents = null;
        }

        if (pageItems != null) {
            for (int i = 0; i < pageItems.size(); i++) {
                ((ScrollableItem) pageItems.elementAt(i)).freePageResources();
            }

            pageItems.removeAllElements();
            pageItems = null;
        }

        removeAll();
    }

    /**
     * Returns null without children. Otherwise it flattens the children's own read-order lists,
     * taking the children in the order AudioTypeChecker.sortByReadOrder gives. The result is
     * cached until forceSort asks for a rebuild, and forceSort is passed down so nested containers
     * rebuild too.
     */
    public java.util.Vector getPageItemsByReadOrder(boolean forceSort) {
        if (childComponents == null) {
            return null;
        }

        if ((pageItemsByReadOrder == null) || forceSort) {
            pageItemsByReadOrder = new Vector(childComponents.size());

            java.util.Vector tempPageItems = AudioTypeChecker.sortByReadOrder(childComponents,
                    false);

            for (int i = 0; i < tempPageItems.size(); i++) {
                if (tempPageItems.elementAt(i) != null) {
                    java.util.Vector tempVector = ((ScrollableItem) tempPageItems.elementAt(i)).getPageItemsByReadOrder(forceSort);

                    if (tempVector != null) {
                        for (int j = 0; j < tempVector.size(); j++) {
                            pageItemsByReadOrder.addElement(tempVector.elementAt(
                                    j));
                        }
                    }
                }
            }
        }

        return pageItemsByReadOrder;
    }

    public java.util.Vector getPageItemsByReadOrder() {
        return getPageItemsByReadOrder(false);
    }

    protected void clearTabOrderCache() {
        if (tabOrderedComponents != null) {
            tabOrderedComponents.removeAllElements();
            tabOrderedComponents = null;
        }
    }

    /**
     * wrap add/remove so that ordered vector gets refreshed the next time
     * getTabOrderedComponent is called
     */
    public void removeAll() {
        super.removeAll();
        clearTabOrderCache();
    }

    /**
     * wrap add/remove so that ordered vector gets refreshed the next time
     * getTabOrderedComponent is called
     */
    public void remove(java.awt.Component comp) {
        super.remove(comp);
        clearTabOrderCache();
    }

    /**
     * wrap add/remove so that ordered vector gets refreshed the next time
     * getTabOrderedComponent is called
     */
    public void remove(int index) {
        super.remove(index);
        clearTabOrderCache();
    }

    /**
     * wrap add/remove so that ordered vector gets refreshed the next time
     * getTabOrderedComponent is called
     */
    public void add(java.awt.Component comp, Object constraints, int index) {
        super.add(comp, constraints, index);
        clearTabOrderCache();
    }

    /**
     * wrap add/remove so that ordered vector gets refreshed the next time
     * getTabOrderedComponent is called
     */
    public void add(java.awt.Component comp, Object constraints) {
        super.add(comp, constraints);
        clearTabOrderCache();
    }

    /**
     * wrap add/remove so that ordered vector gets refreshed the next time
     * getTabOrderedComponent is called
     */
    public java.awt.Component add(java.awt.Component comp, int index) {
        comp = super.add(comp, index);
        clearTabOrderCache();

        return comp;
    }

    /**
     * wrap add/remove so that ordered vector gets refreshed the next time
     * getTabOrderedComponent is called
     */
    public java.awt.Component add(String name, java.awt.Component comp) {
        comp = super.add(name, comp);
        clearTabOrderCache();

        return comp;
    }

    /**
     * wrap add/remove so that ordered vector gets refreshed the next time
     * getTabOrderedComponent is called
     */
    public java.awt.Component add(java.awt.Component comp) {
        comp = super.add(comp);
        clearTabOrderCache();

        return comp;
    }

    /**
     * With custom tab order, the sorted list is built lazily from the current AWT children and
     * cached until the next add or remove. An index outside that list, or no custom order, falls
     * back to getComponent, which throws for an index outside the AWT child list.
     */
    public java.awt.Component getTabOrderedComponent(int index) {
        if (customTabOrder) {
            if (tabOrderedComponents == null) {
                AudioTypeChecker.sortByZOrder(getComponents());

                tabOrderedComponents = AudioTypeChecker.sortByTabOrder(getComponents());
            }

            if ((index >= 0) && (index < tabOrderedComponents.size())) {
                return (java.awt.Component) tabOrderedComponents.elementAt(index);
            }
        }

        return getComponent(index);
    }

    /**
     * Flattens the children's own page-item lists in child order and keeps the result; later calls
     * return the same Vector until clearPageItems or freePageResources drops it.
     */
    public java.util.Vector getPageItems() {
        if (childComponents == null) {
            return null;
        }

        if (pageItems == null) {
            pageItems = new Vector(childComponents.size());

            for (int i = 0; i < childComponents.size(); i++) {
                if (childComponents.elementAt(i) != null) {
                    java.util.Vector tempVector = ((ScrollableItem) childComponents.elementAt(i)).getPageItems();

                    if (tempVector != null) {
                        for (int j = 0; j < tempVector.size(); j++) {
                            pageItems.addElement(tempVector.elementAt(j));
                        }
                    }
                }
            }
        }

        return pageItems;
    }

    /**
     * Passes the reset on to every child except TryAgainItem children.
     */
    public void resetTryAgain() {
        if (childComponents != null) {
            for (int i = 0; i < childComponents.size(); i++) {
                if (!(childComponents.elementAt(i) instanceof TryAgainItem)) {
                    ((ScrollableItem) childComponents.elementAt(i)).resetTryAgain();
                }
            }
        }
    }

    public void resetVisibility() {
        if (childComponents != null) {
            for (int i = 0; i < childComponents.size(); i++) {
                ((ScrollableItem) childComponents.elementAt(i)).resetVisibility();
            }
        }
    }

    /**
     * A ContainerAwt parent answers with its preferred width, which may itself depend on its
     * parent, so fractional widths resolve up the chain; other parents use their current size, and
     * no parent gives 0.
     */
    public int getParentWidth() {
        java.awt.Component parent = getParent();

        if (parent != null) {
            if (parent instanceof ContainerAwt) {
                return ((ContainerAwt) parent).getPreferredWidth();
            }

            return parent.getSize().width;
        } else {
            return 0;
        }
    }

    /**
     * Into a null-layout parent the container goes at its attribute position and preferred size,
     * inserted at index 0, so the most recently added child is painted on top. Into a parent with
     * a layout it is added with the given constraints.
     */
    public void addToParent(Container parentComponent,
        Object gridBagConstraints) {
        java.awt.Component component = this;

        if (parentComponent.getLayout() == null) {
            setBounds(attrX, attrY, getPreferredSize().width,
                getPreferredSize().height);
            parentComponent.add(component, 0);
        } else {
            parentComponent.add(component, gridBagConstraints);
        }
    }

    public DragListener getDragListener() {
        return dragListener;
    }

    /**
     * Detaches the drag listener from the mouse, motion and key listener lists it was added to in
     * addDraggableListener.
     */
    public void removeDraggableListener() {
        if (dragListener != null) {
            removeMouseListener(dragListener);
            removeMouseMotionListener(dragListener);
            removeKeyListener(dragListener);
        }
    }

    /**
     * Creates and registers the listener only once; a second call does nothing while the field is
     * set.
     */
    public void addDraggableListener() {
        if (dragListener == null) {
            dragListener = new DragListener(this);
            addMouseListener(dragListener);
            addMouseMotionListener(dragListener);
            addKeyListener(dragListener);
        }
    }

    /**
     * Returns the parent <code>ContainerAwt<code> that is the caption container.
     */
    public ContainerAwt getParentCaptionContainer() {
        // Walks up the AWT parents until a ContainerAwt that reports itself as a caption
        // container; returns null when there is none.
        java.awt.Component tempComp = getParent();

        while ((tempComp != null) &&
                (!(tempComp instanceof ContainerAwt) ||
                !((ContainerAwt) tempComp).isCaptionContainer())) {
            tempComp = tempComp.getParent();
        }

        return (ContainerAwt) tempComp;
    }

    /**
     * Walks upward, letting each ContainerAwt ancestor answer with its own getParentPage, so a
     * subclass that knows its page directly shortens the walk. With no page found, the player's
     * current page is used if it is an html page, visible, and this container sits inside a
     * caption container. This assumes the PlayerContext instance is a CoursePlayer.
     */
    public PageAwt getParentPage() {
        java.awt.Component tempComp = getParent();

        while ((tempComp != null) && !(tempComp instanceof PageAwt)) {
            if (tempComp instanceof ContainerAwt) {
                tempComp = ((ContainerAwt) tempComp).getParentPage();
            } else {
                tempComp = tempComp.getParent();
            }
        }

        if (tempComp == null) {
            PageAwt page = ((com.zenvinor.cca.player.CoursePlayer) PlayerContext.getInstance())
                .getPlayerState().getCurrentPage();

            if ((page != null) && page.isPageHtml() && page.isVisible() &&
                    (getParentCaptionContainer() != null)) {
                tempComp = page;
            }
        }

        if (!(tempComp instanceof PageAwt)) {
            return null;
        }

        return (PageAwt) tempComp;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /**
     * overridden to set cursor on parent <code>PageAwt<code>
     */
    public void setCursor(Cursor cursor) {
        // Cursor changes are ignored while a drag is in progress and otherwise go to the page, or
        // to the direct parent when no page is found; the container sets its own cursor only when
        // it is the page or has no parent.
        if (!DragListener.dragInProgress) {
            ContainerAwt parent = getParentPage();

            if (parent == this) {
                super.setCursor(cursor);
            } else if (parent != null) {
                parent.setCursor(cursor);
            } else {
                if (super.getParent() != null) {
                    super.getParent().setCursor(cursor);
                } else {
                    super.setCursor(cursor);
                }
            }
        }
    }

    public void goToEnd() {
    }

    /**
     * Moves the container and records that an html caption position was set.
     */
    public void setHTMLCapLocation(int x, int y) {
        super.setLocation(x, y);
        htmlCapLocationSet = true;
    }

    public void setAttrHeight(int height) {
        attrHeight = height;
    }

    public void setAttrWidth(double width) {
        attrWidth = width;
    }

    public boolean isHyperlinkItem() {
        return false;
    }

    public boolean isHotspotItem() {
        return false;
    }

    public boolean isGraphicPlaceholder() {
        return false;
    }

    public boolean isCannedTextItem() {
        return false;
    }

    public boolean isTextItem() {
        return false;
    }

    public boolean ignoreAsCurrentScrollItem() {
        return AudioTypeChecker.ignoreAsCurrentScrollItem(this);
    }

    public boolean isDragTargetItem() {
        return false;
    }

    public boolean isEmbeddedTextItem() {
        return false;
    }

    /** The category the container was made with (an embedded text item keeps it apart from "embedded"). */
    public String getOriginalCategory() {
        return getCategory();
    }

    /** The first input item of the container whose id ends with id; null when there is none. */
    public PageItemAwt getInputArea(String id) {
        for (int i = 0; i < getComponentCount(); i++) {
            if (getComponent(i) instanceof PageItemAwt && ((PageItemAwt) getComponent(i)).isInputTextItem()
                    && ((PageItemAwt) getComponent(i)).getID() != null && ((PageItemAwt) getComponent(i)).getID().endsWith(id)) {
                return (PageItemAwt) getComponent(i);
            }
        }
        return null;
    }

    public Runnable getResizeHandler() {
        return null;
    }

    public void initSize() {
    }

    public boolean isScrollContainer() {
        return false;
    }

    public boolean isContainerAwt() {
        return true;
    }

    public boolean isCaptionContainer() {
        return false;
    }

    public void setParentPage(PageAwt page) {
    }

    public void setShiftTabKeyListener() {
    }

    public void removeShiftTabKeyListener() {
    }

    public boolean isColorboxContainer() {
        return false;
    }

    /**
     * toggle size of pageItems
     */
    public void toggleSizeOfItems() {
        // Every flattened page item is cast to PageItemAwt and has its font size toggled.
        Vector vcPageItems = getPageItems();

        if (vcPageItems == null) {
            return;
        }

        for (int i = 0; i < vcPageItems.size(); i++) {
            ((PageItemAwt) vcPageItems.elementAt(i)).toggleFontSize();
        }
    }

    public boolean isTitledContainer() {
        return false;
    }

    public void setTitle(String title) {
    }

    public void hideContainer(boolean inState) {
    }

    /**
     * Reloads items from the stored container data and adds them again; containerData must still
     * be set. Because childrenSorted stays set, the reloaded list is added in load order without
     * resorting.
     */
    public void recreatePageItems() {
        loadPageItems(containerData.getPageItems());
        layoutChildren(childComponents);
    }

    /**
     * The on/off switch uses the prefixed dropShadow key, but width, colors, transparencies and
     * offsets come from unprefixed dropShadow keys. Without the two-tone flag the bottom color and
     * transparency copy the top ones.
     */
    protected void loadShadow(String basePropName) {
        setPaintShadow(attributes.getBoolean(basePropName + ".dropShadow"));

        if (paintShadow) {
            shadowWidth = attributes.getInt("dropShadow.width");
            setTopShadowColorPropName(attributes.getPropName("dropShadow.color1"));
            topShadowTransparency = attributes.getInt("dropShadow.transparency");

            if (attributes.getBoolean(basePropName + ".dropShadow.2tone")) {
                setBottomShadowColorPropName(attributes.getPropName("dropShadow.color2"));
                bottomShadowTransparency = attributes.getInt("dropShadow.transparency2");
            } else {
                setBottomShadowColorPropName(getTopShadowColorPropName());
                bottomShadowTransparency = topShadowTransparency;
            }

            shadowOffsetX = attributes.getInt("dropShadow.offset.x");
            shadowOffsetY = attributes.getInt("dropShadow.offset.y");
        }
    }

    protected void loadBorder(String basePropName) {
        // A container whose category is border always paints a border, whatever the border
        // attribute says.
        if ((attributes.getString("category") != null) &&
                attributes.getString("category")
                               .equals("border")) {
            setPaintBorder(true);
        } else {
            setPaintBorder(attributes.getBoolean(basePropName + ".border"));
        }

        if (paintBorder) {
            borderTopOnly = attributes.getBoolean(basePropName + ".border.topOnly");
            borderOverToolBar = attributes.getBoolean(basePropName +
                    ".border.overToolBar");
            borderHilight = attributes.getBoolean(basePropName + ".border.hilight");

            if (borderHilight) {
                setBorderColorHilightPropName(attributes.getPropName(basePropName +
                        ".border.color.hilight"));
            }

            setBorderColorPropName(attributes.getPropName(basePropName + ".border.color"));
            setInnerBorderColorPropName(attributes.getPropName(basePropName +
                    ".border.innercolor"));

            setBorderRadius(attributes.getInt("border.cornerRadius"));

            // A top-only border stores its width in topBorderWidth and leaves borderWidth
            // unchanged, so the side and bottom insets get no border width.
            if (borderTopOnly) {
                topBorderWidth = attributes.getInt("border.width");
            } else {
                setBorderWidth(attributes.getInt("border.width"));
            }
        } else {
            setBorderWidth(0);
        }
    }

    /**
     * Reads the background settings under the given prefix. setPaintBackground runs first and
     * setBgFill then overrides the fill it chose, and the detailed settings load only when
     * paintBackground is true. Fill 4 falls through to fill 1 to share the color lookup, reading
     * alpha in addition. Fill 3 loads either one background image or up to three end and center
     * images.
     */
    protected void loadBackground(String stylePrefix) {
        this.stylePrefix = stylePrefix;

        setPaintBackground(attributes.getBoolean(stylePrefix + ".paintBackground"));
        setBgFill(attributes.getInt(stylePrefix + ".background.fill"));

        if (paintBackground) {
            switch (getBgFill()) {
            case 2:
                setBgGradientColor1PropName(attributes.getPropName(
                        stylePrefix + ".background.gradColor.1"));
                setBgGradientColor2PropName(attributes.getPropName(
                        stylePrefix + ".background.gradColor.2"));

                break;

            case 4:

            case 1:

                if (attributes.getBoolean(stylePrefix +
                            ".background.default")) {
                    setBackgroundColorPropName(attributes.getPropName(stylePrefix +
                            ".background.default.color"));
                } else {
                    setBackgroundColorPropName(attributes.getPropName(stylePrefix +
                            ".background.color"));
                }

                // The raw bgFill field is checked here, so alpha is read only for fill 4 even
                // though the switch shares the color code.
                if (bgFill == 4) {
                    bgAlpha = attributes.getInt(stylePrefix + ".background.alpha");
                }

                break;

            case 3:

                String imageFile = attributes.getString(stylePrefix +
                        ".background.image");

                if (imageFile != null) {
                    // A single image file is used as the background image object, drawn scaled or
                    // centered by paintBackgroundFill.
                    ImageItem image = AudioTypeChecker.loadImage(imageFile, true);
                    image.setFileName(imageFile);

                    setBgImageObj(image.getImageObj());

                    scaleBgImage = attributes.getBoolean(stylePrefix +
                            ".background.image.scale");
                } else {
                    String leftFile = attributes.getString(stylePrefix +
                            ".background.leftfile");

                    if (leftFile != null) {
                        leftBgImage = AudioTypeChecker.loadImage(leftFile, false);
                    }

                    String centerFile = attributes.getString(stylePrefix +
                            ".background.centerfile");

                    if (centerFile != null) {
                        centerBgImage = AudioTypeChecker.loadImage(centerFile,
                                false);
                    }

                    String rightFile = attributes.getString(stylePrefix +
                            ".background.rightfile");

                    if (rightFile != null) {
                        rightBgImage = AudioTypeChecker.loadImage(rightFile, false);
                    }

                    // threeImgOverride enables the check for a component directly below, which
                    // switches painting to the center image alone.
                    threeImgOverride = attributes.getBoolean(stylePrefix +
                            ".background.fill.threeImgOverride");
                }

                break;
            }
        }
    }

    /**
     * Configures the container from its data and builds its children; a null argument leaves
     * everything unset. The category is taken from the data only when none was set before, so a
     * category assigned earlier is kept. The order of the steps below matters: insets use the
     * border and shadow widths, and the layout uses the padding.
     */
    public void init(ContainerData data) {
        containerData = data;

        if (containerData != null) {
            id = containerData.getId();
            attributes = containerData.getAttributes();

            if (category == null) {
                category = containerData.getCategory();
            }

            if ((category != null) &&
                    category.equalsIgnoreCase("button_container")) {
                useFallbackBox = false;
            }

            if (attributes != null) {
                // AWT visibility comes straight from the visible attribute; isVisible then narrows
                // it further.
                setVisible(attributes.getBoolean("visible"));

                visibleAlways = attributes.getBoolean("container.visible.always");
                draggable = attributes.getBoolean("isDraggable");
                customTabOrder = attributes.getBoolean("hasCustomTabAndReadOrder");
                makeRound = attributes.getBoolean("container.makeRound");

                if (makeRound) {
                    arcWidth = attributes.getInt("container.arcWidth");
                    arcHeight = attributes.getInt("container.arcHeight");
                }

                // Background, border and shadow must be loaded before loadInsets, because
                // updateInsets adds borderWidth, topBorderWidth and shadowWidth into the insets.
                loadBackground("container");

                loadBorder("container");

                loadShadow("container");

                // Padding is read before applyLayout, which passes padX and padY to the border,
                // flow and grid layouts.
                padY = attributes.getInt("container.padY");
                padX = attributes.getInt("container.padX");

                attrWidth = attributes.getDouble("width");
                attrHeight = attributes.getInt("height");
                attrHeightOrig = attrHeight;
                attrWidthMin = attributes.getDouble("width.min");
                attrWidthMax = attributes.getDouble("width.max");
                heightMin = attributes.getInt("height.min");
                heightMax = attributes.getInt("height.max");

                // The Orig copies are what resetTransform restores and what getPreferredWidth
                // compares against for page-style moves.
                attrX = attributes.getInt("x");
                attrY = attributes.getInt("y");
                attrXOrig = attrX;
                attrYOrig = attrY;

                loadInsets("container");

                // applyLayout also fills gridConstraints and gridCols for flow layouts, which
                // addChildren needs.
                applyLayout(attributes.getString("layout"));

                position = attributes.getString("position");

                order = attributes.getOrderValue("order");
                zOrder = attributes.getOrderValue("zorder");
                tabOrder = attributes.getOrderValue("tabOrder");
                tabAndReadOrder = attributes.getOrderValue("tabAndReadOrder");

                scrollable = attributes.getFlag("scrollable");
                resizeToScrollableComp = attributes.getFlag(
                        "resizeToScrollableComp");
            }

            if (draggable) {
                addDraggableListener();
            }

            // Page items are loaded before nested containers, so they come first in the child list
            // until addChildren sorts it by order.
            loadPageItems(containerData.getPageItems());

            loadContainers(containerData.getContainers());

            layoutChildren(childComponents);
        }
    }

    public void resetHeight() {
        // getPageItems builds the cache if needed; the loop then reads the pageItems field it
        // filled.
        if (getPageItems() != null) {
            for (int i = 0; i < pageItems.size(); i++) {
                if (pageItems.elementAt(i) instanceof PageItemAwt) {
                    ((PageItemAwt) pageItems.elementAt(i)).resetHeight();
                }
            }
        }
    }

    public boolean isNote() {
        return false;
    }

    /**
     * Focus requests with a temporary flag are refused without asking for focus.
     */
    public boolean requestFocus(boolean temporary) {
        return false;
    }

    /**
     * In swing or accessibility mode focus is also requested through FocusRequester; the AWT
     * request is made in every mode.
     */
    public void requestFocus() {
        if (AwtFlags.swingMode ||
                AwtFlags.accessibilityMode) {
            FocusRequester.request(this);
        }

        super.requestFocus();
    }

    public int getToolbarHeightForAssessments() {
        return 0;
    }

    public java.awt.Component getFirstInteractiveItem(ContainerAwt parentContainer) {
        return null;
    }

    public java.awt.Component getFirstItemFocus() {
        return null;
    }

    /** Enables or disables the container's controls; the container itself stays as it is. */
    public void setControlsEnabled(boolean enabled) {
        // Only direct AWT children are enabled or disabled.
        for (int i = 0; i < getComponentCount(); i++) {
            getComponent(i).setEnabled(enabled);
        }
    }
}
