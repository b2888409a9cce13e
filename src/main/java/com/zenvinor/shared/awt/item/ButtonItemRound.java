package com.zenvinor.shared.awt.item;

import com.zenvinor.shared.awt.image.ImageHolder;

/**
 * Button drawn from left, center and right image strips of four equal frames each, or as a filled
 * rounded rectangle when no center image is used. The state (0 normal, 1 rollover, 2 pressed) is
 * the frame index.
 */
public class ButtonItemRound extends java.awt.Component implements com.zenvinor.shared.awt.item.ButtonItem {

    // Color keys used when no images are available.
    protected String noImageRolloverFgColor;
    protected String noImageRolloverBgColor;
    protected String noImageFgColor;
    protected String noImageBgColor;
    protected String borderColor;

    // Set dynamically at load time.
    protected int insetY;
    protected int insetX;

    // The current font.
    protected java.awt.Font currentFont;

    // Total width of the content for this button -- that is the width of the background image.
    protected int contentWidth;

    // Widths of the right and left images.
    protected int rightImageWidth;
    protected int leftImageWidth;

    // Background image.
    protected com.zenvinor.shared.awt.image.Bitmap backgroundImage;

    // Right and left images.
    protected com.zenvinor.shared.awt.image.Bitmap rightImage;
    protected com.zenvinor.shared.awt.image.Bitmap leftImage;

    // Intrinsic text-width of the button.
    protected int textWidth;

    // Roll over text color, default button text color.
    protected String rolloverTextColor;
    protected String normalTextColor;

    // Design Default Font for this button.
    protected java.awt.Font defaultFont;

    // Whether this button is active or not.
    protected boolean active;

    // Color keys currently used for the text and the background.
    protected String target;
    protected String url;

    protected boolean initialized;

    // The text and state (0 normal, 1 rollover, 2 pressed).
    protected String label;
    protected int state = 0;

	/** This button never opens a new window. */
	public boolean isNewWindowLink () { return false; }
	/**
	 * The argument is ignored.
	 */
	public void setIsNewWindowLink(boolean newWind) {  }

	/** Returns the target. */
	public String getTarget () { return this.target; }

	/** Sets the target. */
	public void setTarget (String target) { this.target = target; }

	/** Returns the url. */
	public String getUrl () { return this.url; }

	/** Sets the url. */
	public void setUrl (String newUrl) { this.url = newUrl; }



	/** Refreshes the intrinsic size of this button (label and contents). */
	public void refreshSize () {
        if (this.label != null)
		    this.textWidth = this.computeTextWidth();
        // A null label keeps the previous textWidth. A zero width (no font yet) leaves the size
        // untouched.
        if (this.textWidth != 0) {
            this.applyWidth(this.textWidth);
            this.contentWidth = this.textWidth;
        }
    }
    /** Applies a given width to the button. */
	public void applyWidth (int width) {
        // Only the width changes; the height is kept. With text 70 and side images 8 each, the
        // width becomes 86.
        if (!com.zenvinor.shared.util.AppSettings.isFixedSize())
		    setSize (width + this.leftImageWidth + this.rightImageWidth, this.getSize().height);            
    }

	/** Sets the background image. */
    public void setBackgroundImage(com.zenvinor.shared.awt.image.Bitmap bkgdImage) {
		this.backgroundImage = bkgdImage;
		if (bkgdImage != null) {
			// Frames are cut only once the component has a height. A 400 px wide strip gives
			// frames 100 px wide. loadResources sets the frame size again from the image height.
			int N = ((java.awt.Component) this).getBounds().height;
			if (N > 0) {
				int imageWidth = ((ImageHolder) bkgdImage).getImageWidth();
				if (imageWidth > 0)
					bkgdImage.setFrameSize(N, imageWidth / 4);
			}
		}
	}
	
	public com.zenvinor.shared.awt.image.Bitmap loadImage(java.lang.String filename) {
		return com.zenvinor.shared.io.ImageLoader.loadImage(filename, true);
	}

	public void paintBackground(java.awt.Graphics g) {
		java.awt.Color bgColor = com.zenvinor.shared.player.PlayerContext.getInstance().getColor(getUrl());
		g.setColor(bgColor);
		// Using width-1 and height-1 keeps the outline inside the bounds. In this class the url
		// field holds the background color key.
		g.fillRoundRect(0, 0, ((java.awt.Component) this).getBounds().width-1, ((java.awt.Component) this).getBounds().height-1, 10, 10);
		if (borderColor != null) {
			java.awt.Color borderCol = com.zenvinor.shared.player.PlayerContext.getInstance().getColor(borderColor);
			g.setColor(borderCol);
			g.drawRoundRect(0, 0, ((java.awt.Component) this).getBounds().width-1, ((java.awt.Component) this).getBounds().height-1, 10, 10);
		}
	}


	/** Sets a label for the button. */
	public void setLabel (java.lang.String newLabel) {
		String oldLabel = label;

		// Avoid needless changes.
		if ( (newLabel != oldLabel)
			&& ( (oldLabel == null) || (!oldLabel.equals (newLabel)) ) ) {
			label = newLabel;
		}
		// The size is refreshed on every call, even when the label is unchanged.
		this.refreshSize();
	}

	/** Clears the colors, default font and label of this button. */
	public void reset () {
		// Images, sizes, state, and the current text and background keys are kept. A null label
		// then leaves textWidth as it was on the next refresh.
		defaultFont = null;
		normalTextColor = null;
		noImageBgColor = null;
		rolloverTextColor = null;
		borderColor = null;
		noImageFgColor = null; 
		noImageRolloverBgColor = null; 
		noImageRolloverFgColor = null;
		label = null;
	}

    /** Presses or releases the button when an activation key is pressed or released. */
	protected void processKeyEvent(java.awt.event.KeyEvent event) {
		switch (event.getID ()) {
			case java.awt.event.KeyEvent.KEY_PRESSED:
				// applyState does not repaint, so the pressed look shows only on the next paint.
				// Release always returns to normal, even while focused.
				if (com.zenvinor.shared.util.AwtUtil.isActivationKey (event))
					applyState (2);
				break;
			case java.awt.event.KeyEvent.KEY_RELEASED:
				if (com.zenvinor.shared.util.AwtUtil.isActivationKey (event))
					applyState (0);
				break;
			default:
				break;
		}
		super.processKeyEvent(event);
	}

    /** Sets the background color to be used when there are no images for this button. */
    public void setNoImageBgColor (java.lang.String bgColor) { noImageBgColor = bgColor; }

    /** Sets the normal text color for this button. */
        public void setNormalTextColor (java.lang.String textColor) {
        normalTextColor = textColor;
    }

    /** Sets the color keys of the normal text and background (PlayerDialog's theme colors). */
    public void setForegroundKey (java.lang.String key) { setNormalTextColor(key); applyState(state); }
    public void setBackgroundKey (java.lang.String key) { setNoImageBgColor(key); setUrl(key); applyState(state); }

    /** Sets the rollover text color for this button. */
    public void setRolloverTextColor (java.lang.String textColor) {
        rolloverTextColor = textColor;
    }
        public void setNormalTextColorValue (java.lang.String textColor) {
        normalTextColor = textColor;
    }
    /** Sets a click listener for the button. */
    public void addInteractionListener (com.zenvinor.shared.awt.event.InteractionListener lis) {
        addMouseListener (lis);
        addMouseMotionListener (lis);
        addKeyListener (lis);
        if(lis instanceof java.awt.event.FocusListener)
            addFocusListener ((java.awt.event.FocusListener) lis);
    }

    /** Checks whether the button can ever have the focus. */
	public boolean isFocusTraversable () { return true; }

    /** Sets the state of the button to the one indicated if it has changed. */
    public void setState (int newState) {
        // Repeating the current state does nothing. A repaint is requested only once the button
        // has a parent.
        if (newState != state) {
            this.applyState(newState);
            if (this.getParent() != null) {
                this.repaint();
            }
        }
    }

    /** Processes focus/state events. */
	protected void processFocusEvent(java.awt.event.FocusEvent event) {
		switch (event.getID ()) {
			case java.awt.event.FocusEvent.FOCUS_GAINED:
				setState(1);
				break;
			case java.awt.event.FocusEvent.FOCUS_LOST:
                setState(0);
				break;
		}
		super.processFocusEvent(event);
    }

    /** Processes mouse events. */
	public void processMouseEvent (java.awt.event.MouseEvent event) {
		switch (event.getID ()) {
			case java.awt.event.MouseEvent.MOUSE_PRESSED:
				setState(2);
				break;
			case java.awt.event.MouseEvent.MOUSE_RELEASED:
                // After a press the state is 2, so a release returns to normal even with the
                // pointer still over the button.
                if (this.getState() != 1)
                    setState(0);
				break;
			case java.awt.event.MouseEvent.MOUSE_ENTERED:
                setState(1);
				break;
			case java.awt.event.MouseEvent.MOUSE_EXITED:
                setState(0);
				break;
		}
		super.processMouseEvent (event);
    }


    /** Changes the state of the button given the proper rules, without repainting. */
    public void applyState (int state) {
		// Rollover and pressed share colors. Any value other than 1 or 2 gets the normal colors
		// but is stored as given and used as the frame index. In image mode only the text color
		// key changes.
		switch (state) {
            case 1:
            case 2:
				if (!com.zenvinor.shared.player.PlayerContext.isNoImageMode())
					this.setTarget(this.rolloverTextColor);
				else {
					this.setTarget(this.noImageRolloverFgColor);
					this.setUrl(this.noImageRolloverBgColor);
				}
				break;
			default:
                // Assume NORMAL for every other state.
				if (!com.zenvinor.shared.player.PlayerContext.isNoImageMode())
					this.setTarget(this.normalTextColor);
				else {
					this.setTarget(this.noImageFgColor);
					this.setUrl(this.noImageBgColor);
				}
				break;
        }
        this.state = state;
    }

	/** Returns the preferred size in pixels of this component; never null. */
	public java.awt.Dimension getPreferredSize () {

		// There are no images available.
		if (this.backgroundImage == null) {
			// Without a background image, the preferred width is the text width and the height is
			// the current height. An absent label gives 0 x 0.
			if (this.label != null)
				return new java.awt.Dimension(
                    this.computeTextWidth(),
                    this.getBounds().height);
			else
				return new java.awt.Dimension(0, 0);
		} else
			return new java.awt.Dimension(
                this.leftImageWidth + this.contentWidth + this.rightImageWidth,
                ((ImageHolder) this.backgroundImage).getImageHeight());
	}

	public String getLabel () { return this.label; }
    public int getState	() { return state; }

    /** Computes the width of the label plus the horizontal insets. Returns 0 if
     *  there is no label or no font.
     */
    public int computeTextWidth () {
		// Ensure that the font is loaded!
		if ( (getFont() != null) && ((java.awt.Component) this).getFontMetrics (getFont()) != null && label != null) {
			// A label 60 px wide with insetX 5 gives 70.
			return ((java.awt.Component) this).getFontMetrics (getFont ()).stringWidth (label) + (2 * this.insetX);
		}
        return 0;
    }

	public void drawLabel (java.awt.Graphics g, int x, int y) {
		
		g.setColor(com.zenvinor.shared.player.PlayerContext.getInstance().getColor(this.getTarget()));
		
		// Ensure that the font is loaded!
		if ( (getFont() != null) && ((java.awt.Component) this).getFontMetrics (getFont()) != null && label != null) {
			java.awt.FontMetrics fm = ((java.awt.Component) this).getFontMetrics (getFont ());
			// The baseline sits at half the height plus the font's maximum descent, shifted down
			// by y.
			g.drawString(label, x, (((java.awt.Component) this).getBounds().height / 2) + fm.getMaxDescent() + y);
		}
		else if (label != null) g.drawString(label, ((java.awt.Component) this).getBounds().width / 2, (((java.awt.Component) this).getBounds().height / 2));
	}
	
	/** Draws the image for the indicated state given a graphics object @ x, y. */
	protected void drawStateImage (java.awt.Graphics g, int x, int y, com.zenvinor.shared.awt.image.Bitmap image) {
		
		image.drawFrame(g, x, y, this.state);
	}
	
	public void paintButton (java.awt.Graphics g, int x, int y) {

		if (isVisible()) {
			// Draw the images only if available and either not in no-image mode
			// or there is no label.
			if (backgroundImage == null || (com.zenvinor.shared.player.PlayerContext.isNoImageMode() && label != null)) 
				paintBackground(g);
			else {
				// Draw the 3 images, skipping over missing left and right images.
				if (leftImage != null)
					this.drawStateImage(g, x, y, leftImage);
				// The center frame is stretched to contentWidth, so it follows the text width
				// rather than the frame width.
				g.drawImage(this.backgroundImage.getFrame(this.state), x + this.leftImageWidth, y, this.contentWidth, 
								((ImageHolder) this.backgroundImage).getImageHeight(), (java.awt.Component) this);
				if (this.rightImage != null)
					this.drawStateImage(g, x + this.leftImageWidth + this.contentWidth, y, rightImage);
			}
			// The foreground is reset from the current text color key on every paint.
			this.setForeground(com.zenvinor.shared.player.PlayerContext.getInstance().getColor(this.getTarget()));
            
            // Draw the label on top.
			this.drawLabel(g, x + this.leftImageWidth + this.insetX, y + this.insetY);
		}
	}

	/** Paints the button using a calculated state. */
	public void paint (java.awt.Graphics g) {
        this.paintButton(g,0,0);
	}

	/** Applies the default colors to this button. */
	protected void applyDefaultColors () {
		this.setTarget(normalTextColor);
		this.setUrl(noImageBgColor);
		super.setFont(defaultFont);
	}
    
    // Loads the button images and insets through the player context.
    public void loadResources () {
        // A missing key leaves that image unloaded, and its width stays 0.
        java.lang.String centerImage = com.zenvinor.shared.player.PlayerContext.getInstance().getString ("ButtonItemRound.centerfile");
		java.lang.String leftImage = com.zenvinor.shared.player.PlayerContext.getInstance().getString ("ButtonItemRound.leftfile");
		java.lang.String rightImage = com.zenvinor.shared.player.PlayerContext.getInstance().getString ("ButtonItemRound.rightfile");
        this.insetX = com.zenvinor.shared.player.PlayerContext.getInt ("M_DialogBtn_INSET_X");
        this.insetY = com.zenvinor.shared.player.PlayerContext.getInt ("M_DialogBtn_INSET_Y");
        
		// Load images.
        String imagename;

		if (centerImage != null) {
			// Only a ".png" suffix is swapped. For example, "btn.png" loads as "btn.gif".
			if (com.zenvinor.shared.util.AppSettings.useGifImages && centerImage.endsWith(".png")) {
				int i = centerImage.lastIndexOf('.');
				imagename = centerImage.substring(0, i) + ".gif";
			}
			else 
				imagename = centerImage;
			// At this point the height may still be 0, so the frame size is set again below from
			// the image height.
			this.setBackgroundImage(this.loadImage(imagename));
			if (this.backgroundImage != null) {
				// Size the images appropriately!
				backgroundImage.setFrameSize(((ImageHolder) backgroundImage).getImageHeight(), ((ImageHolder) backgroundImage).getImageWidth() / 4);
				// The button starts at one frame of the center strip.
				this.setSize(((ImageHolder) backgroundImage).getImageWidth() / 4, ((ImageHolder) backgroundImage).getImageHeight());
			}
		}

		if (leftImage != null) {
			if (com.zenvinor.shared.util.AppSettings.useGifImages && leftImage.endsWith(".png")) {
				int i = leftImage.lastIndexOf('.');
				imagename = leftImage.substring(0, i) + ".gif";
			}
			else
				imagename = leftImage;
			this.leftImage = this.loadImage(imagename);
        }
		if (rightImage != null) {
			if (com.zenvinor.shared.util.AppSettings.useGifImages && rightImage.endsWith(".png")) {
				int i = rightImage.lastIndexOf('.');
				imagename = rightImage.substring(0, i) + ".gif";
			}
			else 
				imagename = rightImage;
			this.rightImage = loadImage(imagename);
		}
        
        // Retrieve the extent of each and size the button accordingly.
        if (this.leftImage != null) {
            leftImageWidth = ((ImageHolder) this.leftImage).getImageWidth() / 4;
            // Side frames take the preferred height, which is the center image height when there
            // is one. Without a center image and without a label this height is 0.
            this.leftImage.setFrameSize(this.getPreferredSize().height, leftImageWidth);
        }
        if (this.rightImage != null) {
            this.rightImageWidth = ((ImageHolder) this.rightImage).getImageWidth() / 4;
            this.rightImage.setFrameSize(this.getPreferredSize().height, this.rightImageWidth);
        }
        // Size the content to the text width if there is one, else to the background image.
        if (this.label != null)
		    this.textWidth = this.computeTextWidth();
        // The side widths must be known before applyWidth, which adds them to the text width.
        if (this.textWidth != 0) {
            this.contentWidth = this.textWidth;
            this.applyWidth(this.textWidth);
        }
        else if (this.backgroundImage != null)
            this.contentWidth = ((ImageHolder) this.backgroundImage).getImageWidth() / 4;
    }
	

	/** Creates a button with the given label. */
    public ButtonItemRound(java.lang.String newLabel) {
		// The font must be set before loadResources runs, because the text width depends on it.
		// applyDefaultColors does this below.
		label = "";
		initialized = true;
		url = null; target = null; active = true; defaultFont = new java.awt.Font("SansSerif", java.awt.Font.BOLD, 12);
		// Each color string joins a color key and a color value with "||".
		normalTextColor = "M_NormButtonTextColor||" + com.zenvinor.shared.util.AwtUtil.colorToString(java.awt.Color.decode("#000000"));
        rolloverTextColor = "M_RolloverButtonTextColor||" + com.zenvinor.shared.util.AwtUtil.colorToString(java.awt.Color.decode("#FFFFFF"));
        leftImage = null; rightImage = null;
		leftImageWidth = 0; rightImageWidth = 0; contentWidth = 0;
		currentFont = null; insetX = 0; insetY = 0;

        // Potential colors!
        borderColor = "border.color||" + com.zenvinor.shared.util.AwtUtil.colorToString(java.awt.Color.decode("#000000"));
        noImageBgColor = "M_NoImageButtonBGColor||" + com.zenvinor.shared.util.AwtUtil.colorToString(java.awt.Color.decode("#FFFFFF"));
        noImageFgColor = "M_NoImageButtonFGColor||" + com.zenvinor.shared.util.AwtUtil.colorToString(java.awt.Color.decode("#FFFFFF"));
        noImageRolloverBgColor = "M_NoImageButtonRolloverBGColor||" + com.zenvinor.shared.util.AwtUtil.colorToString(java.awt.Color.decode("#FFFFFF"));
        noImageRolloverFgColor = "M_NoImageButtonRolloverFGColor||" + com.zenvinor.shared.util.AwtUtil.colorToString(java.awt.Color.decode("#FFFFFF"));

		label = newLabel;
		
		// The initial text and background keys are the normal ones, which matches state 0.
		this.applyDefaultColors();
		this.setEnabled(true);
		this.setVisible(true);
        
		// Load the images and insets.
        loadResources();
	}
    /**
     * An empty label is not null, so its text width is just 2 * insetX. If that is 0, the content
     * width falls back to one frame of the center image.
     */
    public ButtonItemRound () { this(""); }

    private static native void initIDs();

}
