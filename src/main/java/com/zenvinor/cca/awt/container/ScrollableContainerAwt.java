/*
 * Wraps one scrollable item in a scroll pane with a vertical scrollbar and lays both out as this
 * container's children. init must run before the other methods: it creates the pane with the item
 * inside, creates the scrollbar, then moves the item's size, position and style attributes onto
 * this container and clears them on the item. After that, updateValues recomputes the scrollbar
 * range from the item's display height minus the pane height. Scrollbar events and updateValues
 * both place the item at a negative y equal to the scroll value. The pane, scrollbar and item
 * references are shared by all methods and are dropped by freePageResources.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.CourseItem;
import com.zenvinor.cca.awt.DisplayItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.Scrollbar;
import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.course.ImageRequest;
import com.zenvinor.cca.io.course.LayoutBuilder;
import com.zenvinor.cca.io.course.PropertyMap;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentListener;
import java.util.Vector;

public class ScrollableContainerAwt extends ContainerAwt implements AdjustmentListener {
	/**
	 * Kept so freeAllResources can remove the same listener that init registered.
	 */
	private ComponentListener resizeListener = null;
	public boolean resizeToScrollableComp;

	/**
	 * False until initSize runs, and set back to false when updateValues finds the pane has no
	 * height yet; while false, updateValues re-initialises the scrollbar.
	 */
	private boolean sizeInitialized;

	/**
	 * Chooses which casts the sizing and styling code uses: ContainerAwt when true, PageItemAwt
	 * otherwise.
	 */
	protected boolean itemIsContainer;
	public ScrollableItem scrollableItem;
	protected ScrollPane scrollPane;
	private Scrollbar scrollbar;

	/**
	 * Removes the resize listener before the superclass teardown, fully frees the item, scrollbar
	 * and pane, and only then calls freePageResources, which nulls those references.
	 */
	@Override
	public void freeAllResources() {
		if (resizeListener != null) {
			removeComponentListener(resizeListener);
			resizeListener = null;
		}
		super.freeAllResources();

		if (scrollableItem != null) {
			scrollableItem.freeAllResources();
		}

		if (scrollbar != null) {
			scrollbar.freeAllResources();
		}

		if (scrollPane != null) {
			scrollPane.freeAllResources();
		}
		freePageResources();
	}

	/**
	 * After this the scrollbar and pane are null, so scroll, setScrollbarValue and
	 * getScrollbarValue must not be called until init runs again.
	 */
	public void freePageResources() {
		super.freePageResources();

		if (scrollableItem != null) {
			scrollableItem.freePageResources();
			scrollableItem = null;
		}

		if (scrollbar != null) {
			scrollbar.freePageResources();
			scrollbar = null;
		}

		if (scrollPane != null) {
			scrollPane.freePageResources();
			scrollPane = null;
		}
	}

	/**
	 * Needs a scrollbar, so it works only between init and freePageResources.
	 */
	public void setScrollbarValue(int scrollCoord) {
		scrollbar.setValue(scrollCoord);
	}

	public int getScrollbarValue() {
		return scrollbar.getValue();
	}

	public ScrollableContainerAwt getScrollContainer() {
		return this;
	}

	public ScrollableContainerAwt() {
	}

	/**
	 * Moves the item up by the scroll value while keeping its width; for example, a value of 40
	 * places the item at y = -40 with its full display height, so the pane shows its content from
	 * 40 pixels down.
	 */
	public void adjustmentValueChanged(AdjustmentEvent ae) {
		int value = ae.getValue();
		int y = -value;
		int height = ((DisplayItem) scrollableItem).getDisplayHeight();
		Component c = (Component) scrollableItem;
		c.setBounds(0, y, c.getBounds().width, height);
	}

	/**
	 * Used to notify scrollbar that maximum value can now be computed.
	 */
	public void updateValues(int scrollBarDefaultPosition) {
		// Does nothing at all when there is no scrollbar, that is before init or after
		// freePageResources.
		if (scrollbar != null) {
			if (scrollableItem != null) {
				// A hidden text item hides the scrollbar; any other item shows it.
				if (scrollableItem instanceof TextItemAwt && ((TextItemAwt) scrollableItem).isHidden()) {
					scrollbar.setVisible(false);
				} else {
					scrollbar.setVisible(true);
				}
			}
			int scrollPaneHeight = scrollPane.getBounds().height;

			// A pane with no height means layout has not happened yet, so the range cannot be
			// computed; clearing sizeInitialized makes the next successful call re-initialise the
			// scrollbar.
			if (scrollPaneHeight <= 0) {
				// Page has not loaded yet need to call updateValues later
				sizeInitialized = false;
				return;
			}
			int contentHeight = 0;
			int contentHeightDisplay = ((DisplayItem) scrollableItem).getDisplayHeight();
			// Where the item reports it wants to be scrolled to, floored at zero; modes 1 and 2
			// and page-scroll-grow use it.
			int scrollRegionHeight = Math.max(0, ((DisplayItem) scrollableItem).getScrollItemInViewY());

			// The scrollable range is how far the content overruns the pane: display height 500 in
			// a 200-pixel pane gives 300, and content shorter than the pane gives 0 after the
			// clamp below.
			if (contentHeightDisplay > 0) {
				// Use display size for accuracy when rendered
				contentHeight = contentHeightDisplay - scrollPaneHeight;
			} else {
				contentHeight = scrollPaneHeight - scrollPaneHeight;
			}

			int contentHeightMax = scrollbar.getMaximum();
			int maxValue = contentHeight > 0 ? contentHeight : 0;
			int scrollPos = scrollbar.getValue();

			// Check if content is scrolling in its parent page
			if (maxValue < contentHeightMax) {
				if (getParentPage() != null && getParentPage().isPageScrollGrow()) {
					scrollbar.setValues(Math.min(maxValue, scrollRegionHeight), 1, 0, maxValue);
				} else if (scrollPos < maxValue) {
					scrollbar.setValues(scrollPos, 1, 0, maxValue);
				} else {
					// Mode 0 goes back to the top; any other mode goes to the new bottom.
					if (scrollBarDefaultPosition == 0) {
						scrollbar.setValues(0, 1, 0, maxValue);
					} else {
						scrollbar.setValues(maxValue, 1, 0, maxValue);
					}
				}
			} else if (maxValue >= contentHeightMax) {
				switch (scrollBarDefaultPosition) {
					case 0:
						scrollbar.setValues(0, 1, 0, maxValue);
						break;
					case 1:
						scrollbar.setValues(Math.min(maxValue, scrollRegionHeight), 1, 0, maxValue);
						break;
					default:
						scrollbar.setValues(Math.max(scrollbar.getValue(), scrollRegionHeight), 1, 0, maxValue);
				}
			}
			// Negated because the item moves up as the scroll value grows.
			scrollPos = -scrollbar.getValue();
			// set the scrollable item y position to match the scrollbar
			int width;
			// The width is the item's attribute width when positive, else its preferred width.
			if (itemIsContainer) {
				int itemWidth = (int) ((ContainerAwt) scrollableItem).attrWidth;
				width = itemWidth > 0 ? itemWidth : ((ContainerAwt) scrollableItem).getPreferredWidth();
			} else {
				int itemWidth = (int) ((PageItemAwt) scrollableItem).getAttrWidth();
				width = itemWidth > 0 ? itemWidth : ((PageItemAwt) scrollableItem).getPreferredSize().width;
			}
			scrollableItem.setBounds(0, scrollPos, width, contentHeightDisplay);
			scrollableItem.clippedPaint();

			// Only after a deferred or first layout; initSize has already called init before it
			// sets the flag.
			if (!sizeInitialized) {
				scrollbar.init();
			}
			scrollbar.clippedPaint();
		}
	}

	/**
	 * Rebuilds the scrollbar when its height and its bounds height disagree, passing false so the
	 * scroll position is kept rather than reset to the top.
	 */
	public void updateSize() {
		if (scrollbar != null && scrollbar.getHeight() != scrollbar.getBounds().height) {
			initSize(false);
		}
	}

	/**
	 * Scrolls only when the span from indexY to indexY + height is not visible within this
	 * container's height, and then puts indexY at the top while keeping the current maximum.
	 */
	public void scroll(int indexY, int height) {
		if (!scrollbar.isVisibleY(indexY, height, getBounds().height)) {
			// values of bounds.y and value are negative
			scrollbar.setValues(indexY, 1, 0, scrollbar.getMaximum());
			scrollableItem.clippedPaint();
			scrollbar.clippedPaint();
		}
	}

	/**
	 * true resets to the top (mode 0); false uses the item's requested offset (mode 1).
	 */
	public void updateValues(boolean setToTop) {
		if (setToTop) {
			updateValues(0);
		} else {
			updateValues(1);
		}
	}

	/**
	 * After the superclass restores visibility, the scrollbar is hidden again for a hidden text
	 * item, and a container item is re-fitted to the pane width.
	 */
	@Override
	public void resetVisibility() {
		super.resetVisibility();
		if (scrollableItem != null && scrollableItem instanceof TextItemAwt
				&& ((TextItemAwt) scrollableItem).isHidden()) {
			scrollbar.setVisible(false);
		}
		syncItemWidthToPane();
	}

	/**
	 * The flag is set before updateValues so that method does not run scrollbar.init a second
	 * time; true scrolls to the top, false uses mode 2 to keep the position.
	 */
	public void initSize(boolean setSize) {
		if (scrollbar != null) {
			scrollbar.init();
		}
		sizeInitialized = true;

		if (setSize) {
			updateValues(0);
		} else {
			updateValues(2);
		}
	}

	public void initSize() {
		initSize(true);
	}

	public ScrollPane getScrollPane() {
		return scrollPane;
	}

	/**
	 * Created through the component factory by class name; the pane has a null layout, so
	 * updateValues and adjustmentValueChanged place the item with setBounds. It draws no
	 * background and has zero insets, leaving the styling to this container.
	 */
	private void createScrollPane() {

		scrollPane = (ScrollPane) ComponentFactory.createByClassName("com.zenvinor.cca.awt.container.ScrollPane");
		scrollPane.initPane(this);
		scrollPane.setPosition("center");

		scrollPane.containerData = new LayoutBuilder();
		scrollPane.attributes = new PropertyMap();
		scrollPane.attributes.setProperty("layout", "null");
		scrollPane.attributes.setProperty("visible", "true");
		scrollPane.attributes.setProperty("container.paintBackground", "false");
		scrollPane.attributes.setProperty("container.insetX", "0");
		scrollPane.attributes.setProperty("container.insetY", "0");
		((LayoutBuilder) scrollPane.containerData).setAttributes(scrollPane.attributes);
		scrollPane.childComponents = new Vector<>();
		scrollPane.childComponents.addElement(scrollableItem);
		scrollPane.init(scrollPane.containerData);

		// The item's height is read here, before buildContainerLayout resets a container item's
		// height to 0.
		if (itemIsContainer) {
			scrollPane.setAttrHeight(((ContainerAwt) scrollableItem).attrHeight);
		} else {
			PageItemAwt pai = (PageItemAwt) scrollableItem;
			scrollPane.setAttrHeight(pai.getAttrHeight());
		}
	}

	public Scrollbar getScrollBar() {
		return scrollbar;
	}

	/**
	 * The accessibility scrollbar is used only when the player supports accessibility and the
	 * SECTION_508_MODE setting is true; otherwise the plain Scrollbar class is loaded.
	 */
	private void createScrollbar() {
		String scrollbarClass = "com.zenvinor.cca.awt.item.Scrollbar";

		if (PlayerContext.getInstance().isAccessibilitySupported() && AppSettings.getInstance().getBoolean("SECTION_508_MODE", false)) {
			scrollbarClass = "com.zenvinor.cca.awt.item.accessibility.ScrollbarAcc";
		}

		try {
			scrollbar = (Scrollbar) Class.forName(scrollbarClass).newInstance();
		} catch (Exception ignore) {
		}

		scrollbar.init(new ImageRequest());
		// add listener for this scrollable item to scrollbar
		scrollbar.addAdjustmentListener(this);
		scrollbar.setPosition("east");

		// One unit step is 15 pixels and one block step is seven units, 105 pixels.
		scrollbar.setUnitIncrement(15);
		scrollbar.setBlockIncrement((int) (15 * 7.0));
	}

	// copy style from scrollableItem to container, then zero them out in
	// scrollableItem
	private void copyStyleToContainer() {

		// Each style is written into this container's attributes and then switched off or zeroed
		// on the item, so the border, background and shadow are drawn once, around the pane and
		// scrollbar together.
		if (itemIsContainer) {
			// container.makeRound
			super.attributes.setProperty("container.makeRound", ((ContainerAwt) scrollableItem).makeRound ? "true" : "false");
			// container.border
			super.attributes.setProperty("container.border",
					((ContainerAwt) scrollableItem).paintBorder ? "true" : "false");
			((ContainerAwt) scrollableItem).setPaintBorder(false);
			// container.border.cornerRadius
			super.attributes.setProperty("border.cornerRadius",
					Integer.toString(((ContainerAwt) scrollableItem).borderCornerRadius));
			// container.border.color
			super.attributes.setProperty("border.color", ((ContainerAwt) scrollableItem).getBorderColorPropName());

			// container.border.topOnly
			super.attributes.setProperty("container.border.topOnly",
					((ContainerAwt) scrollableItem).borderTopOnly ? "true" : "false");

			// container.border.width
			super.attributes.setProperty("border.width", Integer.toString(((ContainerAwt) scrollableItem).getBorderWidth()));
			// With a top-only border, the width written is the top border width in place of the
			// general border width.
			if (((ContainerAwt) scrollableItem).borderTopOnly) {
				super.attributes.setProperty("border.width", Integer.toString(((ContainerAwt) scrollableItem).topBorderWidth));
			}
			((ContainerAwt) scrollableItem).borderWidth = 0;
			((ContainerAwt) scrollableItem).borderTopOnly = false;
			((ContainerAwt) scrollableItem).topBorderWidth = 0;

			// container.background
			super.attributes.setProperty("container.paintBackground",
					((ContainerAwt) scrollableItem).paintBackground ? "true" : "false");
			// Colours and fill are copied only when the item paints a background; fill 2 also
			// copies the two gradient colours.
			if (((ContainerAwt) scrollableItem).paintBackground) {
				super.attributes.setProperty("container.paintBackground",
						((ContainerAwt) scrollableItem).paintBackground ? "true" : "false");
				super.attributes.setProperty("container.background.default", "false");
				super.attributes.setProperty("container.background.color",
						((ContainerAwt) scrollableItem).getBackgroundColorPropName());
				super.attributes.setProperty("container.background.fill",
						Integer.toString(((ContainerAwt) scrollableItem).getBgFill()));
				if (((ContainerAwt) scrollableItem).getBgFill() == 2) {
					super.attributes.setProperty("container.background.gradColor.1",
							((ContainerAwt) scrollableItem).getBgGradientColor1PropName());
					super.attributes.setProperty("container.background.gradColor.2",
							((ContainerAwt) scrollableItem).getBgGradientColor2PropName());
				} else if (((ContainerAwt) scrollableItem).getBgFill() == 3) {
					// bgImageObj
					setBgImageObj(((ContainerAwt) scrollableItem).bgImageObj);
					((ContainerAwt) scrollableItem).setBgImageObj((BackgroundImage) null);

					// scale background image
					super.attributes.setProperty("container.background.image.scale",
							((ContainerAwt) scrollableItem).scaleBgImage ? "true" : "false");
					
					// leftBgImage
					super.leftBgImage = ((ContainerAwt) scrollableItem).leftBgImage;
					((ContainerAwt) scrollableItem).leftBgImage = null;
					
					// rightBgImage
					super.rightBgImage = ((ContainerAwt) scrollableItem).rightBgImage;
					((ContainerAwt) scrollableItem).rightBgImage = null;
					
					// centerBgImage
					super.centerBgImage = ((ContainerAwt) scrollableItem).centerBgImage;
					((ContainerAwt) scrollableItem).centerBgImage = null;
					
				}
				((ContainerAwt) scrollableItem).setPaintBackground(false);
			}

			// container.shadow
			super.attributes.setProperty("container.dropShadow", ((ContainerAwt) scrollableItem).paintShadow ? "true" : "false");
			// The shadow detail attributes are copied only when the item paints a shadow, and the
			// item's shadow width is then zeroed.
			if (((ContainerAwt) scrollableItem).paintShadow) {
				// container.dropShadow.width
				super.attributes.setProperty("dropShadow.width", Integer.toString(((ContainerAwt) scrollableItem).shadowWidth));
				// container.dropShadow.offset
				super.attributes.setProperty("dropShadow.offset.x",
						Integer.toString(((ContainerAwt) scrollableItem).shadowOffsetX));
				super.attributes.setProperty("dropShadow.offset.y",
						Integer.toString(((ContainerAwt) scrollableItem).shadowOffsetY));

				// container.dropShadow.foreground
				super.attributes.setProperty("dropShadow.color1",
						((ContainerAwt) scrollableItem).getTopShadowColorPropName());
				super.attributes.setProperty("dropShadow.color2",
						((ContainerAwt) scrollableItem).getBottomShadowColorPropName());

				// container.dropShadow.transparency
				super.attributes.setProperty("dropShadow.transparency",
						Integer.toString(((ContainerAwt) scrollableItem).topShadowTransparency));
				super.attributes.setProperty("dropShadow.transparency2",
						Integer.toString(((ContainerAwt) scrollableItem).bottomShadowTransparency));
				((ContainerAwt) scrollableItem).setPaintShadow(false);
				((ContainerAwt) scrollableItem).shadowWidth = 0;
			}

		} else {
			// container.border
			super.attributes.setProperty("container.border",
					((PageItemAwt) scrollableItem).getPaintBorder() ? "true" : "false");
			((PageItemAwt) scrollableItem).setPaintBorder(false);

			// container.border.width
			super.attributes.setProperty("border.width", Integer.toString(((PageItemAwt) scrollableItem).getBorderWidth()));
			((PageItemAwt) scrollableItem).setBorderWidth(0);

			// container.border.color
			super.attributes.setProperty("border.color", ((PageItemAwt) scrollableItem).getBorderColorPropName());
		}
	}

	/**
	 * Uses a border layout with the pane at center and the scrollbar east, and no padding. It must
	 * run after createScrollPane and createScrollbar, because both become this container's
	 * children.
	 */
	private void buildContainerLayout() {
		super.containerData = new LayoutBuilder();
		super.attributes = new PropertyMap();
		super.attributes.setProperty("layout", "border");
		super.attributes.setProperty("visible", "true");
		super.attributes.setProperty("container.padX", "0");
		super.attributes.setProperty("container.padY", "0");

		super.attributes.setProperty("container.inset.top", null);
		super.attributes.setProperty("container.inset.bottom", null);
		super.attributes.setProperty("container.inset.left", null);
		super.attributes.setProperty("container.inset.right", null);

		// 0 if for all intents and purposes not set.
		String scrollContainerInsetLeft = "0";
		String scrollContainerInsetRight = "0";
		String scrollContainerInsetTop = "0";
		String scrollContainerInsetBottom = "0";

		// The scrollcontainer.inset values come from the item's own properties; if the item has no
		// attribute map, each inset stays "0".
		if (scrollableItem.getAttributes() != null) {
			scrollContainerInsetLeft = scrollableItem.getAttributes().getProperty("scrollcontainer.inset.left");
			scrollContainerInsetRight = scrollableItem.getAttributes().getProperty("scrollcontainer.inset.right");
			scrollContainerInsetTop = scrollableItem.getAttributes().getProperty("scrollcontainer.inset.top");
			scrollContainerInsetBottom = scrollableItem.getAttributes()
					.getProperty("scrollcontainer.inset.bottom");
		}

		super.attributes.setProperty("container.inset.left", scrollContainerInsetLeft);
		super.attributes.setProperty("container.inset.right", scrollContainerInsetRight);
		super.attributes.setProperty("container.inset.top", scrollContainerInsetTop);
		super.attributes.setProperty("container.inset.bottom", scrollContainerInsetBottom);

		// take what we can from scrollableItem and apply it to this
		copyStyleToContainer();

		// A container item's size limits and location move to this container and are zeroed on the
		// item, so this container takes the item's place in the page layout and the item sits at
		// 0,0 inside the pane.
		if (itemIsContainer) {
			// width
			super.attributes.setProperty("width", Double.toString(((ContainerAwt) scrollableItem).attrWidth));
			((ContainerAwt) scrollableItem).setAttrWidth(0.0);

			// width.min
			super.attributes.setProperty("width.min",
					Double.toString(((ContainerAwt) scrollableItem).attrWidthMin));
			((ContainerAwt) scrollableItem).attrWidthMin = 0.0;

			// height
			super.attributes.setProperty("height",
					Integer.toString(((ContainerAwt) scrollableItem).attrHeight));
			((ContainerAwt) scrollableItem).setAttrHeight(0);

			// height.max
			super.attributes.setProperty("height.max",
					Integer.toString(((ContainerAwt) scrollableItem).heightMax));
			((ContainerAwt) scrollableItem).heightMax = 0;

			// height.min
			super.attributes.setProperty("height.min",
					Integer.toString(((ContainerAwt) scrollableItem).heightMin));
			((ContainerAwt) scrollableItem).heightMin = 0;

			// x
			super.attributes.setProperty("x", Integer.toString(((ContainerAwt) scrollableItem).attrX));
			((ContainerAwt) scrollableItem).attrX = 0;

			// y
			super.attributes.setProperty("y", Integer.toString(((ContainerAwt) scrollableItem).attrY));
			((ContainerAwt) scrollableItem).attrY = 0;
			((ContainerAwt) scrollableItem).updateInsets();

			// set location of scrollable item to 0
			((ContainerAwt) scrollableItem).setLocation(0, 0);
		} else {

			boolean isBorder = ((PageItemAwt) scrollableItem).getPaintBorder();
			int borderWidth = ((PageItemAwt) scrollableItem).getBorderWidth();
			double attrWidth = ((PageItemAwt) scrollableItem).getAttrWidth();
			int attrHeight = ((PageItemAwt) scrollableItem).getAttrHeight();

			super.attributes.setProperty("width", Double.toString(attrWidth));
			super.attributes.setProperty("height", Integer.toString(attrHeight));

			// If the item still reports a border, its width and height are reduced by twice the
			// border width.
			if (isBorder && attrWidth > 0) {
				((PageItemAwt) scrollableItem).setAttrWidth(attrWidth - (2 * borderWidth));
			}
			if (isBorder && attrHeight > 0) {
				((PageItemAwt) scrollableItem).setAttrHeight(attrHeight - (2 * borderWidth));
			}

		}

		// position
		super.attributes.setProperty("position", scrollableItem.getPosition());

		// order
		super.attributes.addProperty("order", Integer.toString(scrollableItem.getOrder()));

		((LayoutBuilder) super.containerData).setAttributes(super.attributes);

		// add children for scrollContainer
		super.childComponents = new Vector<>();
		super.childComponents.addElement(scrollPane);
		super.childComponents.addElement(scrollbar);
		layoutChildren(super.childComponents);
		super.init(super.containerData);
	}

	/**
	 * When a container item's width is negative and differs from the pane width, the item is given
	 * the pane width before painting.
	 */
	public void paint(Graphics g) {

		// determine if the scroll pane has changed size and conform item width to scroll pane width
		if (itemIsContainer && scrollableItem != null && scrollableItem.getBounds().width < 0 &&
				scrollableItem.getBounds().width != scrollPane.getBounds().width) {
			((ContainerAwt) scrollableItem).setAttrWidth(scrollPane.getBounds().width);
			scrollableItem.setBounds(0, 0, scrollPane.getBounds().width, scrollableItem.getBounds().height);
		}
		super.paint(g);
	}

	/**
	 * Only a container item whose width actually changes is resized, then validate re-lays out its
	 * children at that width. The range is then recomputed: mode 2 keeps the position once the
	 * parent page has finished setup, and otherwise the view goes to the top.
	 */
	public void updateScrollableItemSize(double width) {
		// Force the child to redo layout to its new size
		if (itemIsContainer && ((ContainerAwt) scrollableItem).getAttrWidth() != width) {
			((ContainerAwt) scrollableItem).setAttrWidth(width);
			scrollableItem.setBounds(0, 0, (int) width, scrollableItem.getBounds().height);

			((ContainerAwt) scrollableItem).resetHeight();
			// layout child component with new width
			validate();
		}

		if (getParentPage() != null && !getParentPage().isInSetup()) {
			updateValues(2);
		} else {
			updateValues(0);
		}
	}

	/**
	 * Has no effect for a non-container item or before an item is set; otherwise it fits the item
	 * to the pane's current width and rebuilds the scrollbar.
	 */
	private void syncItemWidthToPane() {
		if (itemIsContainer && scrollableItem != null) {
			updateScrollableItemSize(scrollPane.getBounds().width);
			if (scrollbar != null) {
				scrollbar.init();
			}
		}
	}

	@Override
	public void doLayout() {
		super.doLayout();
	}

	/**
	 * The order matters. The pane needs the item, the layout needs both the pane and the
	 * scrollbar, and the style copy reads item attributes before clearing them. Resize hooks are
	 * added only once everything is laid out.
	 */
	public void init(
			ScrollableItem scrollableItem, boolean resizeToScrollableComp) {
		this.scrollableItem = scrollableItem;

		if (scrollableItem instanceof ContainerAwt) {
			itemIsContainer = true;
		} else {
			itemIsContainer = false;
		}

		this.resizeToScrollableComp = resizeToScrollableComp;

		createScrollPane();
		createScrollbar();
		if (this.scrollableItem instanceof TextItemAwt) {
			((TextItemAwt) this.scrollableItem).attachScrollbar(scrollbar);

		}
		buildContainerLayout();
		validate();

		// A course item or dialog container gets a callback that refers back here, so its own
		// resizes can re-run the scroll layout.
		if (this.scrollableItem instanceof CourseItem){
			CourseItem ci = (CourseItem) this.scrollableItem;
			ci.setResizeCallback(new ScrollLayoutCallback(this, ci));
		}
		if (this.scrollableItem instanceof DialogContainer) {
			((DialogContainer) this.scrollableItem).setResizeListener(new ScrollableUpdater(this, (DialogContainer) this.scrollableItem));
		}
		resizeListener = new ScrollContainerResizeListener(this);
		addComponentListener(resizeListener);
	}

	/**
	 * Records the item and its kind only; no pane or scrollbar exists until init is called.
	 */
	public ScrollableContainerAwt(
			ScrollableItem scrollableItem) {
		this.scrollableItem = scrollableItem;

		if (scrollableItem instanceof ContainerAwt) {
			itemIsContainer = true;
		} else {
			itemIsContainer = false;
		}
	}

	public boolean isScrollContainer() {
		return true;
	}
	
	/**
	 * Reports whether the wrapped item is a ContainerAwt, not whether this object is one.
	 */
	public boolean isContainerAwt() {
		return itemIsContainer;
	}
	
	/**
	 * A package-level static entry point that re-fits the item to the pane width.
	 */
	static void refreshScrollLayout(ScrollableContainerAwt scrollableContainer) {
		scrollableContainer.syncItemWidthToPane();
	}

	// scroll content to show item in view
	public void showItem(Component comp) {
		// Positions are compared in content coordinates against the visible window. With value 100
		// and height 200, an item at y 350 with height 30 ends at 380, past 300, so the value
		// becomes 180. An item at y 50 moves the value to 50. Anything already in view is left
		// alone.
		if (null != comp) {
			Rectangle bounds = comp.getBounds();
			int pos = getScrollbarValue();
			int sph = getBounds().height;

			if (bounds.y < pos) {
				// snap to top
				setScrollbarValue(bounds.y);
				clippedPaint();
			} else if (bounds.y + bounds.height > sph + pos) {
				// snap to bottom
				setScrollbarValue(bounds.y + bounds.height - sph);
				clippedPaint();
			}
		}
	}
}
