/*
 * A toggle button that swaps between two sets of images and labels according to its selection
 * state. init loads alternate images named in the course item's attributes and keeps the images
 * the base class loaded, so they can be restored later. setSelected calls applyState, which
 * installs one set, loads the matching label, relays out and repaints. updateVisibility ties both
 * selection and visibility to the video flag in DebugConfig, and the colour getters return
 * selected-state foregrounds while the button is selected.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.awt.image.ImageBuffer;
import com.zenvinor.shared.awt.image.ImageResource;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ComponentUtil;
import com.zenvinor.shared.util.DebugConfig;

import java.awt.Color;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ToggleButtonItem extends ButtonItem
 implements PropertyChangeListener {

    /**
     * Value of the course item, captured at the end of init; applyState loads it as the label when
     * the button is selected.
     */
    protected String contentName;

    public ToggleButtonItem() {
        contentName = null;
        videoOffLabel = null;
        selectedForegroundNormal = null;
        selectedForegroundRollover = null;
        selectedForegroundClickOn = null;
        selectedForegroundDisabled = null;
        text = null;
        // Each new instance registers itself with the shared PlayerContext, whose events arrive at
        // propertyChange.
        PlayerContext.getInstance().addListener(this);
    }

    public boolean isSelected() {
        return ( (ButtonItemAwt) this).selected;
    }

    /**
     * Selection and visibility always move together: with video disabled the button is deselected,
     * so the unselected images and videoOffLabel are applied, and then it is hidden.
     */
    public void updateVisibility() {
		if (!DebugConfig.isVideoEnabled()) {
			setSelected(false);
			setVisible(false);
		}else {
			setSelected(true);
			setVisible(true);
		}
		}

	public void propertyChange(PropertyChangeEvent propertychangeevent) {
	}

    /**
     * Each selected variant replaces the current image only if init managed to load it; otherwise
     * the current image stays. The bounds are read before updateLayout, so the clipped repaint
     * covers the area the button occupied before the relayout.
     */
    public void applyState(boolean flag) {
        if (flag) {
            if (centerSelectedImage != null)
                ( (ButtonItemAwt) this).image = centerSelectedImage;
            if (checkedImage != null)
                super.rightImage = checkedImage;
            if (leftSelectedImage != null)
                super.leftImage = leftSelectedImage;
            super.loadImage(contentName, true);
            Rectangle rectangle = getBounds();
            updateLayout();
            clippedPaint(rectangle);
        } else {
            if (savedPrimaryImage != null)
                ( (ButtonItemAwt) this).image = savedPrimaryImage;
            if (uncheckedImage != null)
                super.rightImage = uncheckedImage;
            if (savedSecondaryImage != null)
                super.leftImage = savedSecondaryImage;
            super.loadImage(videoOffLabel, true);
            Rectangle rectangle1 = getBounds();
            updateLayout();
            clippedPaint(rectangle1);
        }
    }

    /**
     * The three image references are captured after refreshState and before applyState. The extra
     * full repaint runs only if applyState actually swapped one of them: for example, selecting a
     * button whose selected images all failed to load leaves every reference unchanged, so no
     * extra repaint happens.
     */
    public void setSelected(boolean flag) {
        super.setSelected(flag);
        refreshState(((DialogItemAwt) this).active);
        ImageResource oldImage = ((ButtonItemAwt) this).image;
        ImageResource oldRight = super.rightImage;
        ImageResource oldLeft = super.leftImage;
        applyState(flag);
        if (oldImage != ((ButtonItemAwt) this).image || oldRight != super.rightImage || oldLeft != super.leftImage)
            clippedPaint();
     }

    /**
     * The selected-state colours are read before the base colours; a missing key leaves its field
     * null, and the getters then use their fallback.
     */
    protected void loadColors() {
        selectedForegroundNormal = ((PageItemAwt) this).attributes.getColor("toggleButtonItem.selected.foreground.normal");
        selectedForegroundDisabled = ((PageItemAwt) this).attributes.getColor("toggleButtonItem.selected.foreground.disabled");
        selectedForegroundRollover = ((PageItemAwt) this).attributes.getColor("toggleButtonItem.selected.foreground.rollover");
        selectedForegroundClickOn = ((PageItemAwt) this).attributes.getColor("toggleButtonItem.selected.foreground.clickon");
        super.loadColors();
    }

    /**
     * The saved images are taken after super.init, so they hold the images the base class loaded,
     * and applyState(false) later restores them. Every alternate image is treated as a strip of
     * four equal frames, so the frame width is a quarter of the image width: a 200-pixel-wide
     * image gives 50-pixel frames.
     */
    public void init(CourseItem courseitem) {
        super.init(courseitem);
        if (courseitem != null) {
            courseitem.setAttribute("isAsset", "true");
            ((PageItemAwt) this).attributes = courseitem.getAttributes();
            if (((PageItemAwt) this).attributes != null) {
                savedPrimaryImage = ( (ButtonItemAwt) this).image;
                savedSecondaryImage = super.leftImage;
                String s = ((PageItemAwt) this).attributes.getFileName("VideoToggleButtonItem.rightfileunchecked");
                if (s != null) {
                    uncheckedImage = ( (ButtonItemAwt) this).createImage(s, ((PageItemAwt) this).attributes);
                    if (uncheckedImage != null) {
                        ImageResource loaded = uncheckedImage;
                        int height = ((ImageBuffer) loaded).getHeight(), frameWidth = ((ImageBuffer) loaded).getWidth() / 4;
                        loaded.setFrameSize(height, frameWidth);
                        // Only the unchecked image is installed at once, so only its frame width
                        // is copied into rightImageWidth.
                        super.rightImage = uncheckedImage;
                        int rightWidth = ((ImageBuffer) super.rightImage).getWidth() / 4;
                        super.rightImageWidth = rightWidth;
                    }
                }

                s = ((PageItemAwt) this).attributes.getFileName("resizebuttonItem.centerfile.selected");
                if (s != null) {
                    centerSelectedImage = ( (ButtonItemAwt) this).createImage(s, ((PageItemAwt) this).attributes);
                    if (centerSelectedImage != null) {
                        ImageResource loaded = centerSelectedImage;
                        int height = ((ImageBuffer) loaded).getHeight(), frameWidth = ((ImageBuffer) loaded).getWidth() / 4;
                        loaded.setFrameSize(height, frameWidth);
                    }
                }
                s = ((PageItemAwt) this).attributes.getFileName("VideoToggleButtonItem.rightfilechecked");
                if (s != null) {
                    checkedImage = ( (ButtonItemAwt) this).createImage(s, ((PageItemAwt) this).attributes);
                    if (checkedImage != null) {
                        ImageResource loaded = checkedImage;
                        int height = ((ImageBuffer) loaded).getHeight(), frameWidth = ((ImageBuffer) loaded).getWidth() / 4;
                        loaded.setFrameSize(height, frameWidth);
                    }
                }
                s = ((PageItemAwt) this).attributes.getFileName("resizebuttonItem.leftfile.selected");
                if (s != null) {
                    leftSelectedImage = ( (ButtonItemAwt) this).createImage(s, ((PageItemAwt) this).attributes);
                    if (leftSelectedImage != null) {
                        ImageResource loaded = leftSelectedImage;
                        int height = ((ImageBuffer) loaded).getHeight(), frameWidth = ((ImageBuffer) loaded).getWidth() / 4;
                        loaded.setFrameSize(height, frameWidth);
                    }
                }
                // Both labels are fixed here: the item's own value for the selected state and the
                // localized M_Video_Off_Button string for the unselected state.
                contentName = super.getValue();

                videoOffLabel = PlayerContext.getString("M_Video_Off_Button");
            }
        }
    }

    /**
     * Each image is released and its field nulled, so a second call skips fields that are already
     * cleared.
     */
    public void freeAllResources() {
        super.freeAllResources();
        if (savedPrimaryImage != null) {
            savedPrimaryImage.release();
            savedPrimaryImage = null;
        }
        if (savedSecondaryImage != null) {
            savedSecondaryImage.release();
            savedSecondaryImage = null;
        }
        if (uncheckedImage != null) {
            uncheckedImage.release();
            uncheckedImage = null;
        }
        if (centerSelectedImage != null) {
            centerSelectedImage.release();
            centerSelectedImage = null;
        }
        if (leftSelectedImage != null) {
            leftSelectedImage.release();
            leftSelectedImage = null;
        }
        if (checkedImage != null) {
            checkedImage.release();
            checkedImage = null;
        }
    }

    /**
     * Unlike freeAllResources, this only drops the references and releases nothing.
     */
    public void freePageResources() {
        super.freePageResources();
        savedPrimaryImage = null;
        savedSecondaryImage = null;
        uncheckedImage = null;
        centerSelectedImage = null;
        leftSelectedImage = null;
        checkedImage = null;
    }

    /**
     * Unlike the normal and rollover colours, the click-on and disabled colours fall back to black
     * rather than to the base class value.
     */
    public String getClickOnColor() {
        if (isSelected() && selectedForegroundClickOn != null)
            return selectedForegroundClickOn;
        else
            return ComponentUtil.toColorString(Color.black);
    }

    public String getDisabledColor() {
        if (isSelected() && selectedForegroundDisabled != null)
            return selectedForegroundDisabled;
        else
            return ComponentUtil.toColorString(Color.black);
    }

    public String getNormalColor() {
        if (isSelected() && selectedForegroundNormal != null)
            return selectedForegroundNormal;
        else
            return super.getNormalColor();
    }

    public String getRolloverColor() {
        if (isSelected() && selectedForegroundRollover != null)
            return selectedForegroundRollover;
        else
            return super.getRolloverColor();
    }

    /**
     * Only stores the string; nothing here relayouts or repaints the button.
     */
    public void setText(String s) {
        text = s;
    }

	/**
	 * Right-hand image installed by applyState(true) and loaded from the rightfilechecked
	 * attribute.
	 */
	protected ImageResource checkedImage;

	protected ImageResource leftSelectedImage;

	protected ImageResource centerSelectedImage;

	protected ImageResource uncheckedImage;

	/**
	 * The left image and the primary image as they stood after super.init; applyState(false)
	 * restores them.
	 */
	protected ImageResource savedSecondaryImage;

	protected ImageResource savedPrimaryImage;

	/**
	 * Label loaded by applyState(false).
	 */
	protected String videoOffLabel;

	/**
	 * Selected-state foreground colour strings read from the attributes; a null value means the
	 * getter uses its fallback instead.
	 */
	private String selectedForegroundNormal;

	private String selectedForegroundRollover;

	private String selectedForegroundClickOn;
	
	private String selectedForegroundDisabled;

	private String text;
}
