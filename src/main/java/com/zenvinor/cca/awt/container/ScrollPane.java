/*
 * A container that sizes itself from the ScrollableContainerAwt given to initPane, which the size
 * methods read, so initPane must be called first. A width set through setBounds is passed on to
 * the scrollable container to resize its item. The preferred height is taken from the scrolled
 * item or from a fixed attribute height. Without an attribute width, the preferred width is the
 * scrollable container's inner width minus its scrollbar.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.PageItemAwt;

import java.awt.Component;
import java.awt.Rectangle;

public class ScrollPane extends ContainerAwt {
	ScrollableContainerAwt scrollableContainer;

	public void freePageResources() {
		super.freePageResources();

		scrollableContainer = null;
	}

	public int getPreferredHeight() {
		// Unless resizeToScrollableComp is set, the normal container height is used. When it is
		// set, an attrHeight of zero means the scrolled item's own preferred height, read through
		// the container or component path according to the item's type.
		if (!scrollableContainer.resizeToScrollableComp) {
			return super.getPreferredHeight();
		}
		if (scrollableContainer.attrHeight == 0) {
			int ret = 0;
			if (scrollableContainer.isContainerAwt()) {
				ret = ((ContainerAwt)scrollableContainer.scrollableItem).getPreferredHeight();
			} else {
				ret = ((PageItemAwt)scrollableContainer.scrollableItem).getPreferredSize().height;
			}
			return ret;
		}	
		return scrollableContainer.attrHeight;
	}
	/**
	 * Only a changed width is passed on, so repeated setBounds calls with the same width do not
	 * resize the item again.
	 */
	public void setAttrWidth(double newVal) {
		if (newVal != attrWidth) {
			attrWidth = newVal;
			scrollableContainer.updateScrollableItemSize(newVal);
		}
	}
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Zero or negative widths are ignored, which keeps the last positive width.
		if (width > 0) {
			setAttrWidth(width);
		}
	}
	public void setBounds(Rectangle r) {
		super.setBounds(r);
		if (r.width > 0) {
			setAttrWidth(r.width);
		}
	}
	/**
	 * For example, a bounds width of 300, insets of 10 and 10 and a 16-pixel scrollbar give 264.
	 * If the bounds give zero or less, the preferred width minus the insets is used instead, and a
	 * negative result is clamped to 0.
	 */
	public int getPreferredWidth() {
		if (attrWidth == 0) {
			int width = ((Component)scrollableContainer).getBounds().width
				- (scrollableContainer).getInsets().left
				- (scrollableContainer).getInsets().right;
			if (width <= 0) {
				width = ((ContainerAwt)scrollableContainer).getPreferredWidth()
					- ((ContainerAwt)scrollableContainer).getInsets().left
					- ((ContainerAwt)scrollableContainer).getInsets().right;
			}
			if (scrollableContainer.getScrollBar() != null) {
				width -= scrollableContainer.getScrollBar().getScrollbarWidth();
			}
			if (width < 0) {
				width = 0;
			}
			return width;
		}	
		return (int)attrWidth;
	}

	public void translateCoordinates() {}
	public ScrollableContainerAwt getScrollableContainerAwt() {return scrollableContainer;}

	public void initPane(ScrollableContainerAwt sc) {
		scrollableContainer = sc;
		useFallbackBox = false;
	}
}
