package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * A panel of the main window (header bar, navigation bar, page wrapper) that paints itself and its
 * items through an offscreen buffer. The items inside repaint a part of it with clippedPaint.
 * It paints its background colour or image and, for the header, a left, a centre and a right
 * image across its width; subclasses paint their own background in paintPage.
 */
public abstract class AbstractPanelAwt extends Container implements ComponentListener, com.zenvinor.shared.awt.FocusManager {
	protected BackgroundImage backgroundImage;
	protected BackgroundImage leftImage;
	protected BackgroundImage centerImage;
	protected BackgroundImage rightImage;
	protected BackgroundImage overlayImage;
	protected int leftWidth;
	protected int centerWidth;
	protected int rightWidth;

	/** Distance from the end of the left image to the start of the right image. */
	protected int rightOffset;

	/** Name of the panel's background colour in the styles table; null paints no colour. */
	protected String bgColorOverride;

	private Image buffer;

	protected AbstractPanelAwt() {
		addComponentListener(this);
	}

	public void setBackgroundColorProperty(String colorKey) {
		bgColorOverride = colorKey;
	}

	public void setColorKey(String colorKey) {
		setBackgroundColorProperty(colorKey);
	}

	public void setBackgroundImage(BackgroundImage image) {
		backgroundImage = image;
	}

	/**
	 * Paints the panel's own background: the colour, the background image, then the left, centre
	 * and right images.
	 */
	protected void paintPage(Graphics g) {
		if (bgColorOverride != null) {
			g.setColor(PlayerContext.getInstance().getColor(bgColorOverride));
			g.fillRect(0, 0, getBounds().width, getBounds().height);
		}
		if (backgroundImage != null) {
			backgroundImage.paint(g, 0, 0);
		}
		if (leftImage != null) {
			leftImage.paint(g, 0, 0);
		}
		if (centerImage != null) {
			centerImage.paint(g, leftWidth, 0);
		}
		if (rightImage != null) {
			rightImage.paint(g, leftWidth + rightOffset, 0);
		}
	}

	/**
	 * Paints the background and the items into the buffer, then the buffer onto the screen.
	 */
	public void paint(Graphics g) {
		Dimension size = getSize();
		if (size.width <= 0 || size.height <= 0) {
			return;
		}
		if (buffer == null || buffer.getWidth(null) != size.width || buffer.getHeight(null) != size.height) {
			if (buffer != null) {
				buffer.flush();
			}
			buffer = createImage(size.width, size.height);
			if (buffer == null) {
				// not displayable yet: paint straight on the screen
				paintPage(g);
				super.paint(g);
				return;
			}
		}
		Graphics bg = buffer.getGraphics();
		Rectangle clip = g.getClipBounds();
		if (clip != null) {
			bg.setClip(clip);
		}
		paintPage(bg);
		super.paint(bg);
		paintWorkIndicator(bg);
		bg.dispose();
		g.drawImage(buffer, 0, 0, this);
	}

	/** Paints without clearing first: the buffer covers the whole panel. */
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Repaints the part r of the panel (in the panel's coordinates) at once, items included.
	 * A null rectangle repaints the whole panel.
	 */
	public void clippedPaint(Rectangle r) {
		Graphics g = getGraphics();
		if (g == null) {
			return;
		}
		if (r != null) {
			g.clipRect(r.x, r.y, r.width, r.height);
		}
		paint(g);
		g.dispose();
	}

	public void componentResized(ComponentEvent e) {
		rightOffset = getBounds().width - leftWidth - rightWidth;
		if (buffer != null) {
			buffer.flush();
			buffer = null;
		}
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}

	/** Releases the buffer and the images. */
	public void releaseResources() {
		removeComponentListener(this);
		if (buffer != null) {
			buffer.flush();
			buffer = null;
		}
		if (backgroundImage != null) {
			backgroundImage.release();
			backgroundImage = null;
		}
		if (leftImage != null) {
			leftImage.release();
			leftImage = null;
		}
		if (centerImage != null) {
			centerImage.release();
			centerImage = null;
		}
		if (rightImage != null) {
			rightImage.release();
			rightImage = null;
		}
		overlayImage = null;
	}

	public void freeResources() {
		releaseResources();
	}

	/** Releases the panel and empties it. */
	public void dispose() {
		freeResources();
		removeAll();
	}

	// What the navigation controller asks of its bars. The navigation bar (NavBarAwt)
	// overrides the hooks refreshPanels, applyNavMode and setMode.

	private boolean active = true;
	private boolean contentVisible = true;
	private boolean focusKept;
	private boolean forceExit;
	private boolean overlaySelected;
	private boolean itemsEnabled = true;
	private boolean indexed;
	private int mode;

	/** An active bar paints its items as usable; an inactive one is left as it is shown. */
	public void setActive(boolean active) {
		this.active = active;
		repaint();
	}

	public boolean isActive() {
		return active;
	}

	/** Shows or hides the bar's items. */
	public void setContentVisible(boolean visible) {
		contentVisible = visible;
		for (int i = 0; i < getComponentCount(); i++) {
			getComponent(i).setVisible(visible);
		}
	}

	public boolean isContentVisible() {
		return contentVisible;
	}

	/** While the bar keeps the focus, it takes it at once. */
	public void setFocusKept(boolean keep) {
		focusKept = keep;
		if (keep) {
			focusBar();
		}
	}

	public boolean isFocusKept() {
		return focusKept;
	}

	/** The user may only leave the course (its last page is done): the bar offers the exit. */
	public void setForceExit(boolean forceExit) {
		this.forceExit = forceExit;
	}

	public boolean isForceExit() {
		return forceExit;
	}

	/** Whether the page's overlay (a colorbox, a pop-up) is selected over the bar. */
	public void setOverlaySelected(boolean selected) {
		overlaySelected = selected;
	}

	public boolean isOverlaySelected() {
		return overlaySelected;
	}

	/**
	 * Enables or disables the bar's items; the bar itself stays as it is. Enabling the navigation
	 * bar's card panel enables every button of its centre card (CardPanel), so Next and Back are
	 * set again at once from the page's navigation state.
	 */
	public void setItemsEnabled(boolean enabled) {
		itemsEnabled = enabled;
		for (int i = 0; i < getComponentCount(); i++) {
			getComponent(i).setEnabled(enabled);
		}
		if (enabled) {
			applyNavigationState();
		}
	}

	public boolean isItemsEnabled() {
		return itemsEnabled;
	}

	/** Whether the course index is shown (the bar then leaves its index button checked). */
	public void setIndexed(boolean indexed) {
		this.indexed = indexed;
	}

	public boolean isIndexed() {
		return indexed;
	}

	/** The set of navigation buttons the bar offers (NavBarAwt.MODE_...). */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	/** The bar's focusable item that holds the focus, or null. */
	public com.zenvinor.shared.awt.item.FocusableItem getFocusedItem() {
		java.awt.Component owner = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (owner instanceof com.zenvinor.shared.awt.item.FocusableItem && isAncestorOf(owner)) {
			return (com.zenvinor.shared.awt.item.FocusableItem) owner;
		}
		return null;
	}

	/** Whether the bar's help button holds the focus. */
	public boolean hasFocusedHelp() {
		com.zenvinor.shared.awt.item.FocusableItem item = getFocusedItem();
		return item != null && "HelpButton".equals(((java.awt.Component) item).getName());
	}

	/** Whether the focus is in the bar. */
	public boolean isToolbarSelected() {
		return getFocusedItem() != null;
	}

	/** The last usable focusable item of the bar, where Tab leaves it forward. */
	public com.zenvinor.shared.awt.item.FocusableItem getForwardFocusItem() {
		return findFocusItem(this, false);
	}

	/** The first usable focusable item of the bar, where Shift+Tab leaves it. */
	public com.zenvinor.shared.awt.item.FocusableItem getBackwardFocusItem() {
		return findFocusItem(this, true);
	}

	/** The control that holds the keyboard focus, in the bar or on the page; null when none does. */
	public java.awt.Component getFocusedControl() {
		return java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
	}

	/** The bar's first usable item, where the focus goes by default (focusBar). */
	public java.awt.Component getDefaultControl() {
		return (java.awt.Component) getBackwardFocusItem();
	}

	/** The bar's last usable item, where the focus falls back when nothing else takes it. */
	public java.awt.Component getFallbackControl() {
		return (java.awt.Component) getForwardFocusItem();
	}

	private static com.zenvinor.shared.awt.item.FocusableItem findFocusItem(Container container, boolean first) {
		int count = container.getComponentCount();
		for (int n = 0; n < count; n++) {
			java.awt.Component c = container.getComponent(first ? n : count - 1 - n);
			if (!c.isVisible() || !c.isEnabled()) {
				continue;
			}
			if (c instanceof com.zenvinor.shared.awt.item.FocusableItem && c.isFocusable()) {
				return (com.zenvinor.shared.awt.item.FocusableItem) c;
			}
			if (c instanceof Container) {
				com.zenvinor.shared.awt.item.FocusableItem found = findFocusItem((Container) c, first);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Gives the focus to the bar's first usable item. */
	public void focusBar() {
		com.zenvinor.shared.awt.item.FocusableItem item = getBackwardFocusItem();
		if (item != null) {
			item.requestFocus();
		}
	}

	public void focusNavigation() {
		focusBar();
	}

	/** Sends the focus back to the page on show. */
	public void focusPage() {
		PageAwt page = ((com.zenvinor.cca.player.CoursePlayer) PlayerContext.getPlayer()).getPlayerState().getCurrentPage();
		if (page != null) {
			page.exitFocus();
		}
	}

	/** The bar lets go of the focus it keeps. */
	public void resetFocus() {
		focusKept = false;
	}

	/** Brings the bar's panels up to date with the navigation state (NavBarAwt). */
	public void refreshPanels() {
	}

	/** Enables the bar's next and previous buttons (NavBarAwt: MODE_BOTH_ON ... MODE_NAV_OFF_ITEM_ON). */
	public void applyNavMode(int mode) {
	}

	/**
	 * Takes the navigation state of the page on show: the panels are brought up to date and
	 * the next and previous buttons enabled as the page allows.
	 */
	public void updateNavigation() {
		refreshPanels();
		applyNavigationState();
		repaint();
	}

	/** Enables the next and previous buttons as the page on show allows. */
	private void applyNavigationState() {
		com.zenvinor.cca.player.PlayerState state = ((com.zenvinor.cca.player.CoursePlayer) PlayerContext.getPlayer()).getPlayerState();
		// On the course start page the bookmark button stands in for Back and Next (hidden there):
		// they are off, and their shortcuts still work (ShortcutItemAwt.isShortcutActive).
		boolean start = state.getPageState().getState() == com.zenvinor.cca.player.PageState.COURSE_START;
		boolean next = state.isNextEnabled() && !start;
		boolean back = state.isBackEnabled() && !start;
		applyNavMode(next ? (back ? 1 : 3) : (back ? 4 : 2));
	}

	/** Lays the bar out and paints it again. */
	public void refreshNavigation() {
		layoutPanels();
		updateNavigation();
	}

	public void layoutPanels() {
		invalidate();
		validate();
		repaint();
	}

	/** A new page is on show (isResume: the course was resumed at it). */
	public void pageChanged(PageAwt page, boolean isResume) {
		updateNavigation();
	}

	/** Shows or hides the page's overlay over the bar: the bar's controls wait while it is shown. */
	public void showOverlay(boolean show, com.zenvinor.cca.io.courseinterface.CourseInterface2 page) {
		setOverlaySelected(show);
		setItemsEnabled(!show);
	}

	/**
	 * The image item of the skin image named key (M_8x6NavImageFile), with the style the styles
	 * table gives it ("<key>.<attribute>"); null when the skin has no such image.
	 */
	public com.zenvinor.cca.awt.image.ImageItem getImageItem(String key) {
		if (PlayerContext.getItemStyle(key).isEmpty()) {
			return null;
		}
		return (com.zenvinor.cca.awt.image.ImageItem) ComponentFactory.createItem("com.zenvinor.cca.awt.image.ImageItem", key);
	}

	// The bar's work-in-progress indicator: the loading image "Wip" and its tool tip
	// "WipToolTip" (their styles give their place and size), shown while the player is busy.

	private WipPageAwt workIndicator;
	private com.zenvinor.shared.awt.item.IndicatorItem indicator;

	/**
	 * Shows the bar's loading indicator, made on first use; the tool tip shows only while this
	 * bar is the active one. It is painted at once, so that it shows also while the caller keeps
	 * the event thread busy; the indicator thread then animates it.
	 */
	public void showWorkIndicator() {
		if (workIndicator == null) {
			workIndicator = new WipPageAwt(NavigationBar.getInstance(), this);
			sizeItem(workIndicator.getWipItem());
			sizeItem(workIndicator.pendingIndicator);
		}
		workIndicator.showIndicator();
		com.zenvinor.shared.awt.WorkInProgressIndicator.startIndicatorThread();
		clippedPaint(null);
	}

	/**
	 * Hides the bar's loading indicator, stops the indicator thread's repaints and paints the bar
	 * at once, so that no part of the indicator stays on show.
	 */
	public void hideWorkIndicator() {
		if (workIndicator != null) {
			workIndicator.hideIndicator();
			if (com.zenvinor.shared.awt.WorkInProgressIndicator.indicatorTask != null) {
				com.zenvinor.shared.awt.WorkInProgressIndicator.indicatorTask.pause();
			}
			clippedPaint(null);
		}
	}

	private static void sizeItem(Object item) {
		if (item instanceof com.zenvinor.cca.awt.item.PageItemAwt) {
			com.zenvinor.cca.awt.item.PageItemAwt pageItem = (com.zenvinor.cca.awt.item.PageItemAwt) item;
			pageItem.setSize((int) pageItem.getAttrWidth(), pageItem.getAttrHeight());
		}
	}

	/** The indicator item shown in the bar; null while the indicator is hidden. */
	public void setIndicator(com.zenvinor.shared.awt.item.IndicatorItem indicator) {
		this.indicator = indicator;
	}

	public void removeIndicator(com.zenvinor.shared.awt.item.IndicatorItem indicator) {
		if (this.indicator == indicator) {
			this.indicator = null;
		}
	}

	/** The indicator thread repaints the whole bar. */
	public java.awt.Component getScroller() {
		return this;
	}

	/**
	 * Paints the indicator while its tool tip shows: its items paint at their origin, which is
	 * put at the place of the loading image (of the tool tip when there is no image).
	 */
	private void paintWorkIndicator(Graphics g) {
		if (workIndicator == null || indicator == null || !((java.awt.Component) indicator).isVisible()) {
			return;
		}
		Object place = workIndicator.getWipItem() != null ? (Object) workIndicator.getWipItem() : indicator;
		Graphics ig = g.create();
		if (place instanceof com.zenvinor.cca.awt.item.PageItemAwt) {
			com.zenvinor.cca.awt.item.PageItemAwt item = (com.zenvinor.cca.awt.item.PageItemAwt) place;
			ig.translate(item.getAttrX(), item.getAttrY());
		}
		workIndicator.paintIndicators(ig);
		ig.dispose();
	}
}
