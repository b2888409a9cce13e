package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.course.ImageRequest;
import com.zenvinor.cca.io.course.LayoutBuilder;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

/**
 * Lays out its children inside a separate center container, which may be wrapped in a scroll
 * container, and can add a title bar ahead of them at index 0.
 */
public class TitledContainerAwt extends ContainerAwt {

    protected Runnable resizeHandler;
    /** Whether a subclass laid out its items for its current size (CaptionContainer: cleared on a resize). */
    protected boolean layoutInitialized;
    private ScrollableContainerAwt scrollContainer;
    private boolean scrollbarAdded = false;

    /**
     * Package-level access to the scroll container. It is null until a scroll container is
     * created, and null again after freePageResources.
     */
    static ScrollableContainerAwt scrollContainerOf(TitledContainerAwt containerAwt) {
        return containerAwt.scrollContainer;
    }

    public void freePageResources() {
        // Each reference is released and then nulled even if it was already null, so a second call
        // does nothing. The next getResizeHandler call builds a fresh handler.
        super.freePageResources();
        if (scrollContainer != null) {
            scrollContainer.freePageResources();
        }
        scrollContainer = null;

        if (centerContainer != null) {
            centerContainer.freePageResources();
        }
        centerContainer = null;

        if (title != null) {
            title.freePageResources();
        }
        title = null;

        macroValue1 = null;
        macroValue2 = null;
        resizeHandler = null;
    }

    /**
     * Scrolls to show item if containerComponent is scrollable
     * 
     * @param item
     *            the item to show
     */
    public void scrollIfNeeded(Component item) {
        // Without a scroll container this does nothing.
        if (null != scrollContainer) {
            scrollContainer.showItem(item);
        }
    }

    /** clear references to items from memory to release any resoucrces*/
    public void clearPageItems() {
        // The center container clears its items first. Afterwards childComponents and pageItems
        // are both null; addPageItem recreates childComponents when it next needs it.
        if (getCenterContainer() != null) {
            getCenterContainer().clearPageItems();
        }

        if (childComponents != null) {
            childComponents.removeAllElements();
            childComponents = null;
        }

        if (pageItems != null) {

            // Every page item must be a ScrollableItem, or this cast throws ClassCastException.
            for (int i = 0; i < pageItems.size(); i++) {
                ((ScrollableItem) pageItems.elementAt(i)).freePageResources();
            }

            pageItems.removeAllElements();
            pageItems = null;
        }
    }

    /**
     * Gets the CenterContainer attribute of the TitledContainerAwt object
     * 
     * @return the Center Container
     */
    public ContainerAwt getCenterContainer() {
        return (centerContainer);
    }

    /**
     * Lays out the center container's null layout before this container's own.
     */
    public void layoutNullContainer() {
        if (this.centerContainer != null) {
            this.centerContainer.layoutNullContainer();
        }
        super.layoutNullContainer();
    }

    /**
     * Gets the ResizeHandler attribute of the TitledContainerAwt object
     * 
     * @return The ResizeHandler value
     */
    public Runnable getResizeHandler() {
      // Created on first request and reused until freePageResources clears it.
      if (resizeHandler == null) {
         resizeHandler = new ScrollValueUpdater(this);
        }
       return (resizeHandler);
    }

    public void initScrollbar() {
        // The flag stops a second scroll container being created and added on repeat calls.
        // Nothing in this class resets it.
        if (!scrollbarAdded) {
            // container is scrollable....resize after it initialised
            this.scrollContainer = (ScrollableContainerAwt) ComponentFactory.createByName("com.zenvinor.cca.awt.container.ScrollableContainerAwt");
            this.add(scrollContainer, BorderLayout.CENTER, 0);
            scrollContainer.init(this.centerContainer, true);
            // Sizing runs only after init has given the scroll container the center container to
            // wrap.
            scrollContainer.initSize();
            scrollbarAdded = true;
        }
    }

    /**
     * Adds the CenterContainer to the container
     * 
     * @param Constraints
     *            the layout constraint
     * @param c
     *            the container to be added
     * @param scrollable
     *            whether the container is wrapped in a scroll container
     * @return The CenterContainer
     */
    private Component addCenterContainer(String Constraints, ContainerAwt c, boolean scrollable) {
        // When scrollable, c is wrapped and the scroll container is what gets added, so c is not a
        // direct child of this container.
        Component returnValue = null;
        if (scrollable) {
            this.scrollContainer = (ScrollableContainerAwt) ComponentFactory.createByName("com.zenvinor.cca.awt.container.ScrollableContainerAwt");
            this.scrollContainer.init(c, false);
            returnValue = this.add(Constraints, this.scrollContainer);
        } else {
            returnValue = this.add(Constraints, c);
        }
        return (returnValue);
    }

    /**
     * Creates the plain center container from a copy of this container's attributes.
     */
    private void createCenterContainer() {
        // The center container is built from a modified copy of this container's attributes. The
        // original attribute set keeps its sizes, border, insets and padding.
        centerContainer = (ContainerAwt) ComponentFactory.createByName("com.zenvinor.cca.awt.container.ContainerAwt");

        // create the container data from the TitledContainer Attributes
        ContainerData newLayout = new LayoutBuilder();
        // Cloned so the overrides and removals below do not change this container's own
        // attributes.
        ItemAttributes containerAttributes = (ItemAttributes) attributes.clone();
        // Only a true value is written. Any other value stays as it was in the clone.
        if (scrollable2) {
            containerAttributes.setAttribute("scrollable", "true");
        }

        containerAttributes.setAttribute("tabAndReadOrder", "0");

        // Every width and height variant is zeroed, including the page-style ones, so no style
        // brings a size back to the center.
        containerAttributes.overrideAttribute("width", "0");
        containerAttributes.overrideAttribute("width.widePageStyle", "0");
        containerAttributes.overrideAttribute("width.narrowPageStyle", "0");
        containerAttributes.overrideAttribute("width.min", "0");
        containerAttributes.overrideAttribute("height", "0");
        containerAttributes.overrideAttribute("height.min", "0");
        containerAttributes.overrideAttribute("height.max", "0");
        // The center never paints a background or becomes draggable in this variant.
        containerAttributes.overrideAttribute("container.paintBackground", "false");
        containerAttributes.overrideAttribute("isDraggable", "false");

        // remove decorations from the center container
        containerAttributes.removeAttribute("container.border");
        containerAttributes.removeAttribute("container.dropShadow");
        containerAttributes.removeAttribute("container.insetX");
        containerAttributes.removeAttribute("container.insetY");
        containerAttributes.removeAttribute("container.inset.top");
        containerAttributes.removeAttribute("container.inset.bottom");
        containerAttributes.removeAttribute("container.inset.right");
        containerAttributes.removeAttribute("container.inset.left");
        containerAttributes.removeAttribute("container.border");
        containerAttributes.removeAttribute("container.padX");
        containerAttributes.removeAttribute("container.padY");

        ((LayoutBuilder) newLayout).setAttributes(containerAttributes);
        centerContainer.init(newLayout);

        // scrollable2 has already been read from the "scrollable" attribute in init(ContainerData)
        // by the time this runs.
        addCenterContainer(BorderLayout.CENTER, centerContainer, scrollable2);
    }

    /**
     * Colorbox variant: unlike the plain one, it keeps the background-paint and draggable
     * attributes from the clone, and it removes the background image.
     */
    private void createColorboxCenterContainer() {
        centerContainer = (ColorboxContainerAwt) ComponentFactory.createByName("com.zenvinor.cca.awt.container.ColorboxContainerAwt");

        // create the container data from the TitledContainer
        // Attributes
        ContainerData newLayout = new LayoutBuilder();
        ItemAttributes containerAttributes = (ItemAttributes) attributes.clone();
        if (scrollable2) {
            containerAttributes.setAttribute("scrollable", "true");
        }

        containerAttributes.setAttribute("tabAndReadOrder", "0");
        containerAttributes.overrideAttribute("width", "0");
        containerAttributes.overrideAttribute("width.widePageStyle", "0");
        containerAttributes.overrideAttribute("width.narrowPageStyle", "0");
        containerAttributes.overrideAttribute("width.min", "0");
        containerAttributes.overrideAttribute("height", "0");
        containerAttributes.overrideAttribute("height.min", "0");
        containerAttributes.overrideAttribute("height.max", "0");

        // remove insets, decorations, padding and background image from the center container
        containerAttributes.removeAttribute("container.insetX");
        containerAttributes.removeAttribute("container.insetY");
        containerAttributes.removeAttribute("container.inset.top");
        containerAttributes.removeAttribute("container.inset.bottom");
        containerAttributes.removeAttribute("container.inset.right");
        containerAttributes.removeAttribute("container.inset.left");
        containerAttributes.removeAttribute("container.dropShadow");
        containerAttributes.removeAttribute("container.border");
        containerAttributes.removeAttribute("container.padX");
        containerAttributes.removeAttribute("container.padY");
        containerAttributes.removeAttribute("container.background.image");

        ((LayoutBuilder) newLayout).setAttributes(containerAttributes);
        centerContainer.init(newLayout);

        // Checked only after init(newLayout). When the center is draggable, drag handling moves to
        // this container and the center's own listener is removed.
        if (centerContainer.isDraggable()) {
            draggable = true;
            addDraggableListener();
            centerContainer.removeDraggableListener(); // only this container listens for drags
        }
        addCenterContainer(BorderLayout.CENTER, centerContainer, scrollable2);
    }

    public TextItemAwt getTitle() {
        return title;
    }

    /**
     * Without a title bar this call has no effect.
     */
    public void setTitle(String text) {
        if (title != null) {
            headerTemplate = text;
            title.setText(text);
            title.repaint();
        }
    }

    /** The title's header text with its |1 and |2 (setMacro starts from it again). */
    private String headerTemplate;

    public void setMacro2(String value) {
        // The value is stored even when there is no title yet; addTitleBar applies it once the
        // title exists.
        macroValue2 = value;
        if (title != null) {
            title.setValueText(macroValue2);
        }
    }

    public void setMacro(String value) {
        // Stored for the same reason as setMacro2.
        macroValue1 = value;
        if (title != null) {
            if (headerTemplate != null) { // the title's |1 was replaced by the value before: start from its header text
                title.setText(headerTemplate);
                title.setText(title.formatParams(macroValue1, macroValue2));
                title.repaint();
                return;
            }
            title.setTextAndParam(macroValue1);
        }
    }

    /**
     * Add a title bar to the container
     * 
     * @param containerAttributes
     *            the attributes of this container
     * @param category
     *            the container category
     */
    protected void addTitleBar(ItemAttributes containerAttributes, String category) {
        // create a new course interface for the text
        ImageRequest ci = new ImageRequest();
        // Cloned so that setting "value" and the tab order on the title does not touch the
        // container's attributes.
        ItemAttributes atts = (ItemAttributes) containerAttributes.clone();

        // get the headertext attribute
        String headerText = containerAttributes.getString("headertextValue");

        // no header text for drilldowns
        if ("drilldown".equalsIgnoreCase(category)) {
            // A drilldown drops any explicit header, but the category fallback below still runs.
            // For example, it uses the text found for "text.drilldown".
            headerText = null;
        }

        // check to see if we are using steps
        boolean isSteps = containerAttributes.getBoolean("useSteps");

        // if headertext attribute doesn't exist, default to category
        // or to steps if isSteps is set
        if ((headerText == null) && (category != null)) {
            // Two-step lookup: the text found for the key is itself used as a key. If either step
            // returns null, the header stays null.
            String objCategory = null;
            if (isSteps == true) {
                // When useSteps is set, the steps key is used instead of the category key.
                objCategory = PlayerContext.getText("text.steps_container");
            } else {
                objCategory = PlayerContext.getText("text." + category);
            }

            if (objCategory != null) {
                headerText = PlayerContext.getText(objCategory);
            }
        }

        // The value can be null here if no header was found.
        atts.setAttribute("value", headerText);
        headerTemplate = headerText;

        // set tab and read order of title bar to 0
        atts.setAttribute("tabAndReadOrder", "0");
        ci.setName("");
        ci.setItemType("titlebar_text_item");
        ci.setAttributes(atts);

        // If no item is created, title stays as it was and no title bar is added.
        Object objITM = ComponentFactory.createItem(ci);

        // configure the created title item
        if (objITM != null) {
            title = (TextItemAwt) objITM;
            // Applies macro values set earlier by init or the setters, since those calls could not
            // reach a title that did not yet exist.
            title.setTextAndParam(macroValue1);
            title.setValueText(macroValue2);
            ((PageItemAwt) title).setPosition("north");
        }
    }

    /**
     * Hands the child components to the center container for layout.
     * 
     * @param childComponents
     *            Vector of container children
     */
    protected void layoutChildren(Vector childComponents) {
        // A null or empty vector is ignored. The center container lays the children out and keeps
        // a shallow copy of the vector, so later changes to this list do not alter its copy.
        if ((childComponents != null) && (childComponents.size() > 0)) {
            if (centerContainer != null) {
                centerContainer.layoutChildren(childComponents);
                centerContainer.childComponents = (Vector) childComponents.clone();
            }
        }
    }

    /**
     * Uses a border layout with this container's padding.
     * 
     * @param layout
     */
    protected void applyLayout(String layout) {
        // The layout argument is ignored; this is always a BorderLayout using padX and padY as
        // gaps.
        super.setLayout(new BorderLayout(padX, padY));
    }

    /**
     * Adds a page item to the container
     * 
     * @param item
     */
    private void addPageItem(CourseInterface item) {
        // Works on a clone so the caller's item keeps its name, tab order and widths.
        ImageRequest ci = new ImageRequest(item);
        ci.setName((String) null);
        // reset tab order
        ci.putAttribute("tabAndReadOrder", "0");

        // set width to zero
        ci.getAttributes().overrideAttribute("width", "0");
        ci.getAttributes().overrideAttribute("width.min", "0");
        ci.getAttributes().overrideAttribute("width.widePageStyle", "0");
        ci.getAttributes().overrideAttribute("width.narrowPageStyle", "0");

        // The created item must be a ScrollableItem. It is only queued here; layoutChildren later
        // hands it to the center container.
        ScrollableItem psi = (ScrollableItem) ComponentFactory.createItem(ci);

        if (childComponents == null) {
            childComponents = new Vector();
        }

        // check for draggable items
        if (psi instanceof TextItemAwt) {
            // A draggable text item makes the whole container draggable.
            if (((TextItemAwt) psi).isDraggable2()) {
                draggable = true;
                addDraggableListener();
            }
        }

        childComponents.addElement(psi); // add item to ones to be layed out by layout
    }

    public void hideContainer(boolean hide) {
        // Only PageItemAwt children are toggled, and the title counts as one once
        // addTitleToContainer has run. The container itself keeps its visibility.
        if (childComponents != null) {
            for (int i = 0; i < childComponents.size(); i++) {
                if (childComponents.elementAt(i) instanceof PageItemAwt) {
                    ((PageItemAwt) childComponents.elementAt(i)).setVisible(!hide);
                }
            }
        }

        // revalidate the enclosing container as visibility has changed
        Container container = AudioTypeChecker.findPanel(this, this.getBounds());
        // Only the container returned for this component's bounds is revalidated, if one is found.
        if (container != null) {
            container.validate();
        }

    }

    public void setVisible(boolean val) {
        // if showing container, check that title is showing too.
        if (val && !this.isVisible()) {
            if (childComponents != null) {
                for (int i = 0; i < childComponents.size(); i++) {
                    if (((Component) childComponents.elementAt(i)).isVisible() && title != null && !title.isVisible()) {
                        ((PageItemAwt) title).setVisible(true);
                        break;
                    }
                }
            }
        }
        super.setVisible(val);
    }

    public ScrollableContainerAwt getScrollContainer() {
        return scrollContainer;
    }

    /**
     * Null when the attributes lack the titlebar flag or when the title item could not be created.
     */
    protected TextItemAwt title;
    protected ContainerAwt centerContainer;
    private String macroValue1;
    private String macroValue2;
    boolean hasTitlebar = false;
    /**
     * Read only in init(ContainerData). init(CourseInterface) never reads it.
     */
    private boolean scrollable2;

    public boolean isScrollable() {
        // Always false, even when the center container is wrapped in a scroll container.
        return false;
    }

    public boolean isTitledContainer() {
        return true;
    }

    private void createCenterAndTitle(ItemAttributes attrs, String category) {
        // With null attributes neither part is built, and centerContainer stays null. The title is
        // created before the center container.
        if (attrs != null) {
            hasTitlebar = attrs.hasFlag("container.titlebar");
            if (hasTitlebar) {
                addTitleBar(attrs, category);
            }
            // use the titlecontainer attributes to build the centerContainer
            if (attrs.hasFlag("container.colorbox")) {
                createColorboxCenterContainer();
            } else {
                createCenterContainer();
            }
        }
    }

    public void init(ContainerData layout) {

        if (null != layout) {
            // Order: the attributes and scrollable2 are set first, then super.init, then the
            // center container and title. Children reach the center container before the title is
            // added, so the title never goes into the center container.
            this.attributes = layout.getAttributes();
            // add in forced scrollable.
            if (this.attributes != null) {
                scrollable2 = this.attributes.getBoolean("scrollable");
            }
            super.init(layout);

            if (this.attributes != null) {
                // These replace the empty strings set by the constructor.
                macroValue1 = attributes.getString("macro_value1");
                macroValue2 = attributes.getString("macro_value2");
                createCenterAndTitle(this.attributes, this.category);
            }
            this.layoutChildren(super.childComponents);
            if (title != null) {
                addTitleToContainer();
            }
        }
    }

    protected void addTitleToContainer() {
        // The title goes first in childComponents and at component index 0, with its constraint
        // taken from its position ("north" from addTitleBar).
        if (title != null) {
            if (childComponents == null) {
                childComponents = new Vector();
                childComponents.addElement(title);
            } else {
                childComponents.insertElementAt(title, 0);
            }
        }
        this.add(title, AudioTypeChecker.toBorderConstraint(((PageItemAwt) title).getPosition()), 0);
    }

    public void init(CourseInterface ci) {

        if (ci != null) {
            // Wraps a single page item using the item's own attributes and category.
            this.attributes = ci.getAttributes();
            this.category = ci.getCategory();
            containerData = new LayoutBuilder();
            ((LayoutBuilder) containerData).setAttributes(attributes);

            super.init(containerData);

            // override the layout attribute

            this.attributes.overrideAttribute("layout", "flow");
            // The layout is overridden only after super.init, which still sees the item's own
            // value. The center container's attribute copy, made here, gets "flow".
            createCenterAndTitle(this.attributes, ci.getCategory());

            // This must come after the center container exists, because layoutChildren hands the
            // item to it.
            addPageItem(ci);
            layoutChildren(childComponents);

            if (title != null) {
                addTitleToContainer();
            }

            // Starts hidden. A later setVisible(true) shows the title again if a child is visible.
            setVisible(false);
        }
    }

    public TitledContainerAwt() {
        centerContainer = null;
        title = null;
        // Macros start empty rather than null until init reads them.
        macroValue1 = "";
        macroValue2 = "";
        scrollable2 = false;
    }
}
