/*
 * A container whose look and placement come from the colorbox attributes in its ContainerData,
 * with an optional close button in the top-right corner. init stores the data, lets the base class
 * initialise, then reads rounding, background, border, shadow, size, position and padding, and
 * applies the layout before it adds the close button. The close button's visible and enabled state
 * follows the container's own visibility. A titled parent container is shown or hidden together
 * with this one. freePageResources releases the button and its hide task.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.cca.io.courseinterface.ContainerData;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

public class ColorboxContainerAwt extends ContainerAwt {
	/**
	 * The close button's action listener, created in addCloseButton; it is cleared and dropped in
	 * freePageResources.
	 */
	ColorboxHideTask closeListener;

	private zb closeButton = null;
	/**
	 * Read from colorbox.closeButton in init; while it is false, enableClose does nothing.
	 */
	private boolean closeButtonEnabled = false;

	public ColorboxContainerAwt() {
		super();
	}

	/**
	 * Also shows or hides the close button, and a titled parent container, so that parent appears
	 * and disappears with this container.
	 */
	public void setVisible(boolean flag) {
		super.setVisible(flag);
		enableClose(flag);
		
		Component c = this.getParent();
		if (c != null && c instanceof ContainerAwt && 
			((ContainerAwt) c).isTitledContainer()) 
		c.setVisible(flag);			
	}

	public boolean isColorboxContainer(){return(true);}
	
	public void enableClose(boolean enabled) {
		if (!closeButtonEnabled || closeButton == null) { return; }	
		closeButton.setEnabled(enabled);
		closeButton.setVisible(enabled);
	}

	public void freePageResources() {
		super.freePageResources();

		if (closeButton != null) {
			closeButton.freePageResources();
		}

		if (closeListener != null) {
			closeListener.clearContainer();
			ShortcutItemAwt.unregister(closeButton);
			closeListener = null;
		}

		closeButton = null;
	}

	/**
	 * Adds the button only under GridBagLayout. The negative top and right insets match the
	 * container's own insets, which pulls the button into the corner; for example, insets of top 6
	 * and right 4 give Insets(-6, 0, 0, -4).
	 */
	private void addCloseButton() {
		if (getLayout() instanceof GridBagLayout) {
			closeButton = zb.createSimpleButton("PopupCloseButton",
				KeyEvent.VK_X, true, true);
			customTabOrder = true;
			((PageItemAwt) closeButton).setTabAndReadOrder(1);			
			Insets i = new Insets(-getInsets().top, 0, 0, -getInsets().right);
			Insets previousInsets = gridConstraints.insets;
			gridConstraints.insets = i;
			gridConstraints.anchor = GridBagConstraints.NORTHEAST;
			add(closeButton, gridConstraints);
			// gridConstraints is shared with later adds, so the previous insets and the default
			// anchor are restored.
			gridConstraints.insets = previousInsets;
			gridConstraints.anchor = GridBagConstraints.NORTHWEST;
			closeListener = new ColorboxHideTask(this, this);
			closeButton.addActionListener(closeListener);
		}
	}
	/**
	 * Null data is ignored and the previous state is kept. The close button is added after
	 * applyLayout because addCloseButton checks the current layout.
	 */
	public void init(ContainerData newData) {
		if (newData == null) return;
		containerData = newData;
		attributes = containerData.getAttributes();
		super.init(containerData);
		if (attributes != null) {
			makeRound = attributes.getBoolean("colorbox.makeRound");
			// The arc sizes are read only for rounded boxes; otherwise they keep their previous
			// values.
			if(makeRound) {
				arcWidth = attributes.getInt("colorbox.arcWidth");
				arcHeight = attributes.getInt("colorbox.arcHeight");
			}
			
			loadBackground("colorbox");
			loadBorder("colorbox");
			loadShadow("colorbox");

			attrWidth = attributes.getDouble("width");
			attrX = attributes.getInt("x");
			attrY = attributes.getInt("y");
			
			loadInsets("colorbox");

			padX = attributes.getInt("colorbox.padX");	
			padY = attributes.getInt("colorbox.padY");

			position = attributes.getString("position");
			closeButtonEnabled = attributes.getBoolean("colorbox.closeButton");
			applyLayout(attributes.getString("layout"));

			if (closeButtonEnabled){
				addCloseButton();
				// The button's initial state follows the visible attribute.
				enableClose(attributes.getFlag("visible"));
			}
		}
	}

	/**
	 * A visible close button is not counted, so a box holding only the button reports false, as
	 * does a box with no child list. Every child is cast to ScrollableItem.
	 */
	public boolean hasVisibleItems() {
		if (this.childComponents != null) {
			for (int i = 0; i < this.childComponents.size(); i++) {
				ScrollableItem item = (ScrollableItem)this.childComponents.elementAt(i);
				if (item.isVisible() && item != closeButton) {
					return true;	
				}
				
				//if item was not visible, keep looping
			}
	         
			//no visible item apart from the close button
			return false;
		}
		
		return false;
	}

}
