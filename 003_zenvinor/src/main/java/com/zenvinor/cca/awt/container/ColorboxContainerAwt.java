package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.ActionableItem;
import com.zenvinor.cca.awt.item.ButtonResources;
import com.zenvinor.cca.awt.item.ContainerItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseContext2;
import com.zenvinor.shared.awt.item.Item;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Colorbox container with an optional close button that follows the container's visibility.
 */
public class ColorboxContainerAwt extends ContainerAwt
{
	private ActionableItem closeButton;
    CloseButtonListener closeListener;
    private boolean hasCloseButton;

    public ColorboxContainerAwt()
    {
	    super();
	    hasCloseButton = false;
	    closeButton = null;
    }

    public void setVisible(boolean isVisible)
    {
	    super.setVisible(isVisible);
	    // Showing or hiding the container also enables or disables the close button.
	    enableClose(isVisible);

        // If this container is a child of a titled container, then set the
        // visibility on the titled container, so it has same visibility as its
        // child.
        Component parent = this.getParent();
        if (parent != null && parent instanceof ContainerAwt &&
            ((ContainerAwt) parent).isTitledContainer())
            parent.setVisible(isVisible);
    }

    public boolean isColorboxContainer(){ return true; }

    public void enableClose(boolean state)
    {
		// Both checks are needed: the style can request a close button, but one is only created
		// under a GridBagLayout.
		if(hasCloseButton && closeButton != null)
        {
			closeButton.setEnabled(state);
			closeButton.setVisible(state);
		}
    }

	public void freePageResources()
	{
		super.freePageResources();
		// The button is still needed by ButtonResources.release, so it is nulled only after the
		// release.
		if(closeButton != null) closeButton.freePageResources();
		if(closeListener != null)
		{
			closeListener.dispose();
			ButtonResources.release(closeButton);
			closeListener = null;
		}
		closeButton = null;
	}

	private void addCloseButton()
	{
        if (this.getLayout() instanceof GridBagLayout)
        {
			// get the close button image
			closeButton = ActionableItem.createImageButton("PopupCloseButton", 88, true, true);
			this.closeItemAdded = true;

			((PageItemAwt)closeButton).setTabAndReadOrder(1);
			// negative insets move the icon onto the container's top right corner
			Insets previousInsets = this.constraints.insets;
			this.constraints.insets = new Insets(-1*getInsets().top, 0, 0, -1*getInsets().right);
			this.constraints.anchor = GridBagConstraints.NORTHEAST;
			this.add(closeButton, this.constraints);
			// The constraints object is shared with later children, so the anchor and insets are put back.
			this.constraints.anchor = GridBagConstraints.NORTHWEST;
			this.constraints.insets = previousInsets;

			// add the listener
			closeListener = new CloseButtonListener(this,this);
			closeButton.addActionListener(closeListener);
		}
	}

	public void init(CourseContext2 config)
	{
	    if(config == null) return;

		courseConfig = config;
		style = config.getStyle();

		super.init(config);

		if(style != null)
		{

			// get the rounded corner setting if one exists
		    roundCorners = style.getBoolean("colorbox.makeRound");
			if(roundCorners)
			{
				arcWidth = style.getInt("colorbox.arcWidth");
				arcHeight = style.getInt("colorbox.arcHeight");
			}

			applyStyle("colorbox");

			loadCornerImage("colorbox");

			initSlotHelper("colorbox");

			// set the width
			preferredWidth = style.getDimension("width");

			// set the position
			posX = style.getInt("x");
			posY = style.getInt("y");

			completeStyle("colorbox");

			// get the padding values
			padX = style.getInt("colorbox.padX");
			padY = style.getInt("colorbox.padY");

			position = style.getString("position");

			hasCloseButton = style.getBoolean("colorbox.closeButton");

			setLayoutName(style.getString("layout"));

			// if the has a close button, then make the close button enabled
			// based on if the container is initially visible
			if(hasCloseButton)
			{
				addCloseButton();

				// grab the visible setting from the container
				enableClose(style.getFlag("visible"));
			}
		}
	}

	public boolean hasVisibleItems()
	{
		if(childItems != null)
		{
		    for(int i=0; i<childItems.size(); i++)
		    {
			    // Every child must be a ContainerItemAwt. Because the close button is excluded, a
			    // box holding only the close button counts as having no visible items.
			    Item obj_itm = (ContainerItemAwt)childItems.elementAt(i);
			    if(obj_itm.isVisible() && obj_itm != closeButton) return true;
		    }
		    return false;
		}
		return false;
	}
}
