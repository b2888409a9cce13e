package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.image.ImageHandle;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;

public class ToggleButtonItem2 extends ResizableButtonItem implements Selectable {
	protected ImageHandle selectedRightImage;
	protected ImageHandle selectedLeftImage;
	protected ImageHandle selectedCenterImage;
	protected ImageHandle defaultRightImage;
	protected ImageHandle defaultLeftImage;
	protected ImageHandle defaultCenterImage;
	private String selectedForegroundNormal = null;
	private String selectedForegroundRollover= null;
	private String selectedForegroundClickOn = null;
	private String selectedForegroundDisabled = null;
	private String label = null;  
    private boolean selected = false;

    public boolean isSelected() {
    	return selected;
    }
    public void setSelected(boolean flag) {
    	selected = flag;
    }
    	
    /**
     * Checks the checked state of a selected item.
     * @return true if the item is selected, the player option is on and the button is checked.
     */ 
    protected boolean hasBottomBorder() {
    	boolean flag = false;
    	if (selected) {
    		if (PlayerContext.isFeatureEnabled()) {
    			flag = isChecked();
    		}
    	}
    	return flag;
    }
    
    /**
     * Each image is swapped only if that variant was loaded; a missing variant keeps the current
     * image.
     */
    public void swapImages(boolean flag) {
    	if (flag) {
    		if (selectedCenterImage != null) {
    			image = selectedCenterImage;
    		}
            if (selectedRightImage != null) {
            	rightImage = selectedRightImage;
            }
            if (selectedLeftImage != null) {
            	leftImage = selectedLeftImage;
            }
    	} else {
    		if (defaultCenterImage != null) {
    			image = defaultCenterImage;
    		}
            if (defaultRightImage != null) {
            	rightImage = defaultRightImage;
            }
            if (defaultLeftImage != null) {
            	leftImage = defaultLeftImage;
            }
    	}
    }

    /**
     * Sets the checked state and repaints if the images change.
     */ 
    public void setChecked(boolean flag) {
    	// The images are compared by reference before and after the swap, so a repaint happens
    	// only when one actually changed.
    	super.setChecked(flag);
    	applyButtonState(buttonState);
    	ImageHandle lastCenterImage = image;
    	ImageHandle lastRightImage = rightImage;
    	ImageHandle lastLeftImage = leftImage;
        this.swapImages(flag);
    	if (lastCenterImage != image || lastRightImage != rightImage || lastLeftImage != leftImage) {
   			clippedPaint();
   		}
    }
    
    /**
     * Loads the colors.
     */ 
	protected void loadColors() {
		// Read before super.loadColors; an absent attribute stays null, so the getters below fall
		// back.
		selectedForegroundNormal = 
			attributes.getColorString("toggleButtonItem.selected.foreground.normal");
		selectedForegroundDisabled = 
			attributes.getColorString("toggleButtonItem.selected.foreground.disabled");
		selectedForegroundRollover =
			attributes.getColorString("toggleButtonItem.selected.foreground.rollover");
		selectedForegroundClickOn =
			attributes.getColorString("toggleButtonItem.selected.foreground.clickon");
	     super.loadColors();
	}

	/**
     * Initializes the item and loads the selected images.
     */ 
	public void init(CourseInterface courseinterface) {
		super.init(courseinterface);
		if (courseinterface != null) {
    		courseinterface.setProperty("isAsset", "true");
	        attributes = courseinterface.getAttributes();
	        if (attributes != null) {
				// Images present after super.init become the defaults restored by
				// swapImages(false).
				defaultCenterImage = image;
				defaultLeftImage = leftImage;
				defaultRightImage = rightImage;
				String s = attributes.getString("resizebuttonItem.centerfile.selected");
				if (s != null) {
					selectedCenterImage = loadImage2(s, attributes);
					if (selectedCenterImage != null) {
						// Selected images get the same resize as the default ones: height by a
						// quarter of the width.
						selectedCenterImage.resize(selectedCenterImage.getHeight(), selectedCenterImage.getWidth()/4);
					}
				}
				s = attributes.getString("resizebuttonItem.rightfile.selected");
				if (s != null) {
					selectedRightImage = loadImage2(s, attributes);
					if (selectedRightImage != null) {
						selectedRightImage.resize(selectedRightImage.getHeight(), selectedRightImage.getWidth()/4);
					}
				}
				s = attributes.getString("resizebuttonItem.leftfile.selected");
				if (s != null) {
					selectedLeftImage = loadImage2(s, attributes);
					if (selectedLeftImage != null) {
						selectedLeftImage.resize(selectedLeftImage.getHeight(), selectedLeftImage.getWidth()/4);
					}
				}
			}
		}										
	}       

    /**
     * Frees all resources associated with this item.
     */ 
    public void freeAllResources() {
    	// Disposes images, unlike freePageResources, which only drops the references.
    	super.freeAllResources();
    	if (defaultCenterImage != null) {
    		defaultCenterImage.dispose();
    		defaultCenterImage = null;
    	}
    	if (defaultLeftImage != null) {
    		defaultLeftImage.dispose();
    		defaultLeftImage = null;
    	}
    	if (defaultRightImage != null) {
    		defaultRightImage.dispose();
    		defaultRightImage = null;
    	}
    	if (selectedCenterImage != null) {
    		selectedCenterImage.dispose();
    		selectedCenterImage = null;
    	}
    	if (selectedLeftImage != null) {
    		selectedLeftImage.dispose();
    		selectedLeftImage = null;
    	}
    	if (selectedRightImage != null) {
    		selectedRightImage.dispose();
    		selectedRightImage = null;
    	}
    }
    
    /** 
     * Frees the resources associated with this item. 
     */
    public void freePageResources() {
    	// References are dropped without dispose.
    	super.freePageResources();
		defaultCenterImage = null;
		defaultLeftImage = null;
		defaultRightImage = null;
		selectedCenterImage = null;
		selectedLeftImage = null;
		selectedRightImage = null;
    }

	/**
	 * Gets the click on text color for this item.  If the
	 * item is marked selected, then we will return this
	 * item's selected click on color.  If no value has
	 * been set for this item's selected click color, then
	 * the superclass will be called to get the normal 
	 * click on text color.
	 *
	 * @return String - hex value of the color.
	 */
	public String getClickOnForeground() {
		if (isChecked()) {
			if (selectedForegroundClickOn != null)
				return selectedForegroundClickOn;
		}
		return super.getClickOnForeground();
	}
    
	/**
	 * Gets the disabled text color for this item.  If the
	 * item is marked selected, then we will return this
	 * item's selected disabled color.  If no value has
	 * been set for this item's selected disabled color, then
	 * black is returned.
	 *
	 * @return String - hex value of the color.
	 */
	public String getDisabledForeground() {
		if (isChecked()) {
			if (selectedForegroundDisabled != null)
				return selectedForegroundDisabled;
		}
		return ColorUtil.toHex(Color.black);
	}
    
	/**
	 * Gets the normal text color for this item.  If the
	 * item is marked selected, then we will return this
	 * item's selected normal color.  If no value has
	 * been set for this item's selected normal color, then
	 * the superclass will be called to get the normal 
	 * text color.
	 *
	 * @return String - hex value of the color.
	 */
	public String getNormalForeground() {
		if (isChecked()) {
			if (selectedForegroundNormal != null)
				return selectedForegroundNormal;
		}
		return super.getNormalForeground();
	}
    
	/**
	 * Gets the rollover text color for this item.  If the
	 * item is marked selected, then we will return this
	 * item's selected rollover color.  If no value has
	 * been set for this item's selected rollover color, then
	 * the superclass will be called to get the normal 
	 * rollover text color.
	 *
	 * @return String - hex value of the color.
	 */
	public String getRolloverForeground() {
		if (isChecked()) {
			if (selectedForegroundRollover != null)
				return selectedForegroundRollover;
		}
		return super.getRolloverForeground();
	}
    
    /**
     * Sets the button label.
     * @param        s The button label.
     */ 
    public void setLabel(String s) {
    	label = s;
    }
}
