/*
 * Holds the state of one drag at a time, shared through a singleton that getInstance rebuilds
 * after releaseInstance: the dragged item, an optional drop target it came from, whether it
 * started in the navigation bar, and where its image is drawn. A drag starts with the DragSource
 * overload of beginDrag, which pickUp and the other wrappers call. Event handlers then pass mouse
 * events to the event overloads of beginDrag and beginDragFrom, which go through moveDragImage to
 * shift the image and repaint a clipped area. paintDragImage draws the image at the new spot, and
 * cancel, resetStack and clearDragItem end the drag.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.DropTarget;
import com.zenvinor.cca.awt.item.ClickableItem;
import com.zenvinor.cca.awt.item.DragSource;
import com.zenvinor.cca.awt.item.DragTargetItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.AwtFlags;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * DragManager tracks the drag state and draws the drag image.
 */

public class DragManager {

	/**
	 * Sentinel that beginDrag puts in dragX and dragY so the first image move knows there is no
	 * earlier position and seeds one from the pointer.
	 */
	private static final int NO_POSITION = -10000;

	/**
	 * Set by beginDrag; paintDragImage and the event overloads of beginDrag do nothing while it is
	 * false.
	 */
	boolean dragging = false;

	DropTarget dropTarget;

	private DragSource dragItem = null;

	/**
	 * Top-left corner where paintDragImage draws the image, in the coordinates of the page that
	 * moveDragImage repaints.
	 */
	int dragX;

	int dragY;

	/**
	 * When set, getDragScreenPoint takes the drop target's screen location as origin instead of
	 * the dragged item's; hasOrigin reports the same flag.
	 */
	boolean fromNavBar;

	int unusedOffset;

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	public boolean isDragging() {
		return dragging;
	}

	public void paintDragImage(Graphics g, ContainerAwt container) {
		if (isDragging() && dragItem != null) {
			Image image = dragItem.getDragImage();
			if (image != null) {
				g.drawImage(image, dragX, dragY, null, container);
			}
		}
	}

	/**
	 * Event coordinates are relative to targetScreenLocation, so adding the target's offset from
	 * the page gives page coordinates, and the image is centred on the pointer. A rectangle six
	 * times the image size, starting at the old position, is repainted to clear the old image; on
	 * the first call the old position is seeded from the pointer. Example: 20x10 image, event
	 * (100,50), offset (30,40): seed (90,70), repainted area (90,70,120,60), new position
	 * (120,85).
	 */
	private void moveDragImage(Point sourceScreenLocation, MouseEvent e,
			ContainerAwt container, Point targetScreenLocation,
			DragSource source) {

		Image image = source.getDragImage();
		if (image != null) {

			int offsetX = image.getWidth(null) / 2;
			int offsetY = image.getHeight(null) / 2;

			int deltaX = targetScreenLocation.x - sourceScreenLocation.x;
			int deltaY = targetScreenLocation.y - sourceScreenLocation.y;
			if (dragX == NO_POSITION) {
				dragX = e.getX() + deltaX - (image.getWidth(null) * 2);
			}
			if (dragY == NO_POSITION) {
				dragY = e.getY() + deltaY - (image.getHeight(null) * 2);
			}
			// repaint an area starting at the previous image position
			Rectangle r = new Rectangle(dragX, dragY, image.getWidth(null) * 6,
					image.getHeight(null) * 6);

			dragX = e.getX() + deltaX - offsetX;
			dragY = e.getY() + deltaY - offsetY;

			// The repaint runs after the new position is stored, so paintDragImage draws the image
			// at the new spot while the old area is cleared.
			container.clippedPaint(r);
		}
	}

	/**
	 * Adds the origin component's screen offset from parent to (x, y). The origin is the dragged
	 * item unless the drag came from the navigation bar or there is no item; then it is the drop
	 * target. Example: origin at (300,200) and parent at (100,50) on screen turn (10,5) into
	 * (210,155). With neither origin the result is (0,0).
	 */
	public Point getDragScreenPoint(int x, int y, ContainerAwt parent) {
		Point source = null;

		if (!isFromNavBar() && dragItem != null) {
			source = dragItem.getLocationOnScreen();
		} else if (dropTarget != null) {
			source = dropTarget.getLocationOnScreen();
		}

		if (source != null) {
			Point rootLocation = ((Component) parent).getLocationOnScreen();
			int deltaX = source.x - rootLocation.x;
			int deltaY = source.y - rootLocation.y;
			return new Point((x + deltaX), (y + deltaY));
		} else {
			return new Point(0, 0);
		}
	}

	/**
	 * Only the flag is cleared, so getSource and getOrigin still return the item and target until
	 * resetStack or clearDragItem.
	 */
	public void endDrag(ContainerAwt container, PageItemAwt item,
			InputEvent mouseEvent) {
		dragging = false;
		return;
	}

	/**
	 * For events delivered to the drop target, the target's screen position is the base of the
	 * event coordinates; the page, not the given container, is repainted.
	 */
	public void updateDragOverTarget(ContainerAwt container,
			DragSource source, DropTarget target, MouseEvent event) {
		PageAwt page = container.getParentPage();
		java.awt.Point pageLocation = ((java.awt.Component) page)
				.getLocationOnScreen();
		moveDragImage(pageLocation, event, page, target.getLocationOnScreen(),
				source);
	}

	/**
	 * Same as updateDragOverTarget, but for events delivered to the dragged item itself.
	 */
	public void updateDragOverItem(ContainerAwt container,
			DragSource source, MouseEvent event) {
		PageAwt page = container.getParentPage();
		java.awt.Point pageLocation = ((java.awt.Component) page)
				.getLocationOnScreen();
		moveDragImage(pageLocation, event, page,
				source.getLocationOnScreen(), source);
	}

	// The matching page's items (002 DraggableItemAwt, DropZoneItemAwt): an option picked up from
	// the page (pickUp) or out of the zone that holds it (pickUpFrom: the zone is the origin).

	public void pickUp(ClickableItem source, boolean fromTarget) {
		// With a boolean and null as the last two arguments, the call resolves to the DragSource
		// overload that starts the drag, not to the event overload.
		beginDrag(source, fromTarget, null);
	}

	public void pickUpFrom(ClickableItem source, boolean fromTarget, DragTargetItem origin) {
		beginDrag(source, fromTarget, origin);
	}

	/** The picked-up option is dragged: the drag image follows the pointer (events on the option). */
	public void beginDrag(ContainerAwt container, ClickableItem source, MouseEvent e) {
		// Only moves the image of a drag already started; before a pick-up or after the drag ends
		// the event is ignored.
		if (dragging) {
			updateDragOverItem(container, source, e);
		}
	}

	/** The same for an option dragged out of its zone (the events come to the zone). */
	public void beginDragFrom(ContainerAwt container, ClickableItem source, DragTargetItem origin, MouseEvent e) {
		if (dragging) {
			updateDragOverTarget(container, source, origin, e);
		}
	}

	/**
	 * The cast expects the drag to have been started with a ClickableItem; the result is null when
	 * no item is held.
	 */
	public ClickableItem getSource() {
		return (ClickableItem) dragItem;
	}

	/**
	 * Reports the same flag as isFromNavBar.
	 */
	public boolean hasOrigin() {
		return fromNavBar;
	}

	public DragTargetItem getOrigin() {
		return (DragTargetItem) dropTarget;
	}

	public Point toContainerPoint(int x, int y, ContainerAwt container) {
		return getDragScreenPoint(x, y, container);
	}

	/** Nothing took the drop: the drag ends with nothing held. */
	public void cancel() {
		resetStack();
	}

	/** A new page starts with no drag. */
	public void resetStack() {
		// Clears every drag field except the image position, which the next beginDrag resets.
		dragging = false;
		dragItem = null;
		dropTarget = null;
		fromNavBar = false;
	}

	public DragSource getDragItem() {
		return dragItem;
	}

	public DropTarget getDropTarget() {
		return dropTarget;
	}

	public boolean isFromNavBar() {
		return fromNavBar;
	}

	public void beginDrag(DragSource dragSource, boolean fromNavBar,
			DropTarget dropTarget) {
		
		// no drag is started while this flag is set
		if (AwtFlags.dragDisabled){
			// While the flag is set, a drag already in progress is left as it was.
			return;
		}

		// Reset to the sentinel so moveDragImage seeds the old position from the pointer rather
		// than from the previous drag's last spot.
		dragX = NO_POSITION;
		dragY = NO_POSITION;

		dragging = true;
		dragItem = dragSource;
		this.fromNavBar = fromNavBar;
		this.dropTarget = dropTarget;
	}

	public void beginDragWithoutTarget(DragSource dragSource, boolean fromNavBar) {
		beginDrag(dragSource, fromNavBar, null);
	}

	public void beginDragItem(DragSource dragSource) {
		beginDrag(dragSource, false, null);
	}

	/**
	 * Unlike resetStack, this keeps the drop target and the navigation-bar flag.
	 */
	public void clearDragItem() {
		dragItem = null;
		setDragging(false);
	}

	/**
	 * After this, getInstance builds a new manager, so code still holding the old one no longer
	 * shares its state.
	 */
	public static void releaseInstance() {

		if (instance != null) {
			instance.dropTarget = null;
			instance.dragItem = null;
			instance = null;
		}
	}

	public DragManager() {
		dragItem = null;
	}

	public static DragManager getInstance() {
		if (instance == null) {
			instance = new DragManager();
		}
		return instance;
	}

	/**
	 * Built when the class loads; getInstance builds another only after releaseInstance has
	 * cleared it.
	 */
	private static DragManager instance = new DragManager();
}
