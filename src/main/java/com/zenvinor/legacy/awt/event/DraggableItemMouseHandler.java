/*
 * Lets the user move a popup text item with the mouse or the arrow keys. A press inside the item
 * arms a drag. The first drag event hides the item's content, makes it non-interactive and shows a
 * ghost label taken from the item. Later drag events move the ghost, and release removes the ghost
 * and drops the item at the release point. Arrow keys nudge the item by 5 pixels, and clampX and
 * clampY keep every position inside the parent and below the header height read from the player
 * context.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.ItemPanel;
import com.zenvinor.legacy.awt.PopupTextItem;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.shared.awt.event.InputAdapter;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class DraggableItemMouseHandler extends InputAdapter {

	PopupTextItem item;
	TextItem dragGhost;
	/**
	 * Set once a drag event has shown the ghost; mouseReleased acts only while it is set.
	 */
	boolean dragActive;
	/**
	 * Counts drag events since the last press, so the ghost moves on the 1st, 4th, 7th and later
	 * events in that pattern.
	 */
	int dragStep;
	/**
	 * Armed by a press inside an enabled item; cleared by the next press, or by a release that
	 * ends a drag.
	 */
	boolean dragging;

	/**
	 * The ghost is the item's label; mouseDragged adds it to the item's parent only when it has no
	 * parent yet.
	 */
	public DraggableItemMouseHandler(PopupTextItem item) {
	   dragGhost = item.getLabel();
		this.item = item;
		this.dragActive = false;
	}

	private boolean isArrowKey(KeyEvent ke) {
		if ((ke.getKeyCode() == KeyEvent.VK_UP) || (ke.getKeyCode() == KeyEvent.VK_DOWN) || (ke.getKeyCode() == KeyEvent.VK_RIGHT) || (ke.getKeyCode() == KeyEvent.VK_LEFT)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Each arrow moves the item 5 pixels and then clamps. For example, at y=30 with a header
	 * height of 30, Up gives 25, which clampY raises back to 30.
	 */
	public void keyPressed(KeyEvent ke) {

		if (isArrowKey(ke)) {

			Rectangle bounds = item.getBounds();

			switch (ke.getKeyCode()) {

				case KeyEvent.VK_UP :
					int topBound = bounds.y - 5;
	       			topBound = clampY(topBound, item);
					item.setBounds(bounds.x, topBound, bounds.width, bounds.height);
					break;
				case KeyEvent.VK_DOWN :
					int bottomBound = bounds.y + 5;
					bottomBound = clampY(bottomBound, item);
					item.setBounds(bounds.x, bottomBound, bounds.width, bounds.height);
	
					break;
				case KeyEvent.VK_RIGHT :
					int rightBound = bounds.x + 5;
	       			rightBound = clampX(rightBound, item);
					item.setBounds(rightBound, bounds.y, bounds.width, bounds.height);
					break;
				case KeyEvent.VK_LEFT :
					int leftBound = bounds.x - 5;
	       			leftBound = clampX(leftBound, item);
	       			item.setBounds(leftBound, bounds.y, bounds.width, bounds.height);
					break;
				default :
					break;
			}
		}
	}

	/**
	 * Only for a visible, enabled item, sets the source component's cursor to move over the item
	 * and back to default elsewhere.
	 */
	public void mouseMoved(MouseEvent me) {

		if (item.isVisible() && item.isEnabled()) {

			Rectangle bounds = item.getBounds();
			
			int x = me.getX();
			int y = me.getY();

			// mouse coordinates are shifted by the header panel height
			if (bounds.contains(x, y + PlayerContext.getInstance().getIntValue("M_8x6HeaderPanel_HEIGHT"))) {
				setHoverCursor(true, (Component) me.getSource());
			} else {
				setHoverCursor(false, (Component) me.getSource());
			}
		}
	}

	/**
	 * Sets the cursor only when its type differs, so repeated moves don't reset the same cursor.
	 */
	public void setHoverCursor(boolean rollOver, Component item) {

		if (rollOver) {
			if (item.getCursor().getType() != Cursor.MOVE_CURSOR) {
				item.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			}
		} else {
			if (item.getCursor().getType() != Cursor.DEFAULT_CURSOR) {
				item.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}

	/**
	 * Release ends a drag only after a drag event has shown the ghost, so a plain click leaves the
	 * item in place.
	 */
	public void mouseReleased(MouseEvent me) {

		if (item.isEnabled() && dragActive) {

			dragGhost.setVisible(false);
			dragGhost.getParent().remove(dragGhost);
			// The item's top-left goes to the clamped, header-shifted pointer position, not to the
			// ghost's last position, which may lag because the ghost moves only every third event.
			item.setLocation(clampX(me.getX(), item), clampY(me.getY() + PlayerContext.getInstance().getIntValue("M_8x6HeaderPanel_HEIGHT"), item));
			item.showContent();
			item.setInteractive(true);
			dragActive = false;
			dragging = false;
		}
	}

	private void moveGhost(int xPos, int yPos) {

		dragGhost.setVisible(false);
		dragGhost.setLocation(xPos, yPos);
		dragGhost.setVisible(true);
	}

	/**
	 * Keeps y inside the parent. If the bottom edge would pass the parent's height, y becomes the
	 * parent height minus the item height minus 2; if y is at or below the header height, y
	 * becomes the header height. For example, parent 600, item 100 and y 550 give 498.
	 */
	private int clampY(int yPos, Component item) {

		if (yPos + item.getBounds().height > item.getParent().getBounds().height) {
			yPos = item.getParent().getBounds().height - item.getBounds().height - 2;
		} else if (yPos <= PlayerContext.getInstance().getIntValue("M_8x6HeaderPanel_HEIGHT")) {
			yPos = PlayerContext.getInstance().getIntValue("M_8x6HeaderPanel_HEIGHT");
		}

		return yPos;
	}

	/**
	 * Works like clampY but against the parent's width, and x of 0 or less becomes 3. For example,
	 * x=-10 gives 3, and with parent width 800 and item width 200, x=700 gives 598.
	 */
	private int clampX(int xPos, Component item) {

		if (xPos + item.getBounds().width > item.getParent().getBounds().width) {
			xPos = item.getParent().getBounds().width - item.getBounds().width - 2;
		} else if (xPos <= 0) {
			xPos = 3;
		}

		return xPos;
	}

	public void mouseDragged(MouseEvent me) {
		
		// The first drag event after an armed press places the ghost at the item's bounds, hides
		// the content, clears the highlight and makes the item non-interactive.
		if (dragging && !dragActive) {

			if (dragGhost.getParent() == null) {

				item.getParent().add(dragGhost);
				dragGhost.setBounds(item.getBounds());
			}

			item.hideContent();

			((ItemPanel) item).clearHighlight();
			item.setInteractive(false);
			dragGhost.setVisible(true);
		}

		if (dragging) {

			dragActive = true;
			dragStep++;

			// only move the ghost on every third drag event
			if (dragStep % 3 == 1) {

				// The ghost is clamped against its own size and its parent, using the same header
				// shift as the release.
				moveGhost(clampX(me.getX(), dragGhost), 
						  clampY(me.getY() + PlayerContext.getInstance().getIntValue("M_8x6HeaderPanel_HEIGHT"),
							dragGhost));
			}
		}
	}

	/**
	 * Every press clears dragging. Only a press inside an enabled item, in header-shifted
	 * coordinates, arms dragging again and resets the drag count.
	 */
	public void mousePressed(MouseEvent me) {

		Rectangle bounds = item.getBounds();
		int x = me.getX();
		int y = me.getY();

		dragging = false;
		if (bounds.contains(x, y + PlayerContext.getInstance().getIntValue("M_8x6HeaderPanel_HEIGHT")) && item.isEnabled()) {
			dragging = true;
			dragStep = 0;
		}
	}
}
