/*
 * Button drawn from up to three image strips: a left cap, a center frame stretched to the label's
 * width, and a right cap. Each strip is cut into frames a quarter of its width, and buttonState
 * selects the center frame. When theme colors are on, the color getters return fixed theme
 * property keys, and state changes push those keys onto the label and background. init measures
 * the images and the label, so getPreferredSize, addToContainer and paint all rely on the widths
 * it leaves in leftWidth, centerWidth and rightWidth.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.io.course.ImageRequest;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.xml.XmlAttributes;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.image.StateImage;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.PlatformUtil;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;

public class ResizableButtonItem extends zb implements SessionListener {
    protected StateImage leftImage = null;
    protected StateImage rightImage = null;
    /**
     * Taken from the label's preferred width. Zero means init falls back to the center frame
     * width.
     */
    protected int preferredCenterWidth;
    protected int leftWidth = 0;
    protected int rightWidth = 0;
    protected int centerWidth = 0;
    /**
     * Read from "buttonItem.centerOnX". When true, the x attribute marks the button's horizontal
     * center under a null layout.
     */
    boolean centerOnX = false;

    private String fallbackBackground = null;
    
	@Override
	public String getClickOnForeground(){
		if (PlayerContext.useThemeColors()){
			return "buttonItem.foreground.rollover";
		}else{
			return super.getClickOnForeground();
		}
	}
	@Override
	public String getRolloverForeground(){
		if (PlayerContext.useThemeColors()){
			return "resizablebuttonItem.foreground.rollover";
		}else{
			return super.getRolloverForeground();
		}
	}
	@Override
	public String getNormalForeground(){
		if (PlayerContext.useThemeColors()){
		    return "buttonItem.foreground.normal";
		}else{
			return super.getNormalForeground();
		}
	}
	@Override
	public String getHighlightColorName(){
		if (PlayerContext.useThemeColors()){
			return "dropShadow.topColor";
		}else{
			return super.getHighlightColorName();
		}
	}
	@Override
	public String getShadowColorName(){
		if (PlayerContext.useThemeColors()){
			return "dropShadow.bottomColor";
		}else{
			return super.getShadowColorName();
		}
	}
	/**
	 * This is not an override. applyStateColors uses it for the rollover and pressed background.
	 */
	public String rolloverBackgroundKey(){
		if (PlayerContext.useThemeColors()){
			return "buttonItem.background.rollover";
		}else{
			return fallbackBackground;
		}
	}
	@Override
	public String getBackgroundNormal(){
		if (PlayerContext.useThemeColors()){
			return "buttonItem.background.normal";
		}else{
			return super.getBackgroundNormal();
		}
	}
	@Override
	public void setButtonState(int state) {
		// Colors are applied only on a real change, and before super stores the new state.
		if (buttonState != state){
			applyStateColors(state);
		}
		super.setButtonState(state);
	}
	
	@Override
	public void onPlayerChanged(PlayerState session) {

	}
	
	/**
	 * Nothing happens without theme colors and a label. Otherwise background painting is turned on
	 * for every state. State 0 applies normal colors and pushes the foreground to the secondary
	 * label. States 1 and 2 apply rollover colors. Other states leave the colors as they were.
	 */
	public void applyStateColors(int state){
		if (PlayerContext.useThemeColors() && labelItem != null){
			setPaintBackground(true);
			switch(state){
			case 0:
				setCurrentForeground(getNormalForeground());
				setBackgroundColorPropName(getBackgroundNormal());
				if (secondaryLabel != null){
					if (getCurrentForeground() != null) {
						secondaryLabel.setForegroundColorPropName(getCurrentForeground());
						secondaryLabel.repaint();
					}
				}
				break;
			case 1:
			case 2:
				setCurrentForeground(getRolloverForeground());
				setBackgroundColorPropName(rolloverBackgroundKey());
				break;
			default:
				break;
			}
		}
	}

	
    public void syncWidth() {

        // Without a label, the previous preferredCenterWidth is reused. A zero value skips the
        // resize entirely.
        if(labelItem != null) {
            preferredCenterWidth = labelItem.getPreferredSize().width;
        }

        if(preferredCenterWidth != 0) {
            this.resizeToCenterWidth(preferredCenterWidth);
            centerWidth = preferredCenterWidth;
        }
    }

    public void init(CourseInterface courseInterface) {
        // This is set before super.init runs, so the attribute is already in place while the
        // superclass initializes.
        courseInterface.setAttribute("isAsset", "true");

        super.init(courseInterface);

        if(courseInterface != null) {
            attributes = courseInterface.getAttributes();
            if(attributes != null) {
                String file = attributes.getString("resizebuttonItem.centerfile");
                if(file != null) {
                    // On the legacy runtime a PNG name is swapped for a GIF name, for example
                    // "arrow.png" becomes "arrow.gif".
                    if( PlatformUtil.legacyRuntime &&
                        file.endsWith(".png") ) {

                        // replace .png extension with .gif
                        final int period = file.lastIndexOf('.');
                        file = file.substring(0,period) + ".gif";
                    }

                    addInputListener(loadImage2(file, attributes));
                    if(image != null) {
                        // For example, a 200×30 center strip gets 50-wide frames, and the button
                        // starts out at 50×30.
                        image.setFrameSize(image.getHeight(), image.getWidth()/4);
                        this.setSize(image.getWidth()/4, image.getHeight());
                    }
                }

                String leftFile = attributes.getString("resizebuttonItem.leftfile");
                String rightFile = attributes.getString("resizebuttonItem.rightfile");

                if (leftFile != null)
                    leftImage = loadImage2(leftFile, attributes);
                if (rightFile != null)
                    rightImage = loadImage2(rightFile, attributes);

                // The cap frame height comes from getPreferredSize, which uses the center image
                // height when one loaded. For example, a 40-wide left strip gives leftWidth 10.
                if (leftImage != null){
                    leftWidth = leftImage.getWidth()/4;
                    leftImage.setFrameSize(this.getPreferredSize().height, leftWidth);
                }

                if (rightImage != null){
                    rightWidth = rightImage.getWidth()/4;
                    rightImage.setFrameSize(this.getPreferredSize().height, rightWidth);
                }

                if(labelItem != null) {
                    preferredCenterWidth = labelItem.getPreferredSize().width;
                }

                // The label width takes priority over the image. Without either, centerWidth stays
                // 0.
                if(preferredCenterWidth != 0) {
                    this.resizeToCenterWidth(preferredCenterWidth);
                    centerWidth = preferredCenterWidth;
                } else if (image != null) {
                	centerWidth = image.getWidth()/4;
                }
                centerOnX = attributes.getFlag("buttonItem.centerOnX"); 
            }
        }
    }

    /**
     * The width sums all three parts. For example, caps of 10 and a center of 80 give width 100 at
     * the center image's height.
     */
    public Dimension getPreferredSize() {
        if (image == null){
            if (labelItem != null)
                return labelItem.getPreferredSize();
            return new Dimension(0,0);
        }
        return new Dimension(leftWidth + centerWidth + rightWidth, image.getHeight());
    }

    /**
     * This does nothing in compact mode. It doesn't update centerWidth itself, so callers assign
     * it afterwards.
     */
    public void resizeToCenterWidth(int dx) {
        if (!AppSettings.isCompactMode()){
            this.setSize(dx + leftWidth + rightWidth, this.getSize().height);
            if(labelItem != null) {
                labelItem.setSize(dx, labelItem.getSize().height);
            }
        }
    }

    public void setCenterWidth(int newWidth) {
    	if (!AppSettings.isCompactMode()){
    		this.setSize(newWidth + leftWidth + rightWidth, this.getSize().height);
    		if (labelItem!=null) {
    			// textOffset re-centers the label only when the center grows past it. For example,
    			// a 60-wide label in a 100-wide center gives textOffset 20.
    			if (newWidth > labelItem.getWidth()) {
    				textOffset = (newWidth - labelItem.getWidth())/2;
    			}
    			labelItem.setSize(newWidth,labelItem.getSize().height);
    			centerWidth = newWidth;
    		}
    	}
    }

    public void paint(Graphics g, int dx, int dy) {
        /* why this method is called first before
           visiblity is checked is a mystery... */
        if(!textPainted &&
           nameKey != null &&
           nameKey.length() != 0) {

            // textPainted limits adjustTextOffset to a single run, and it runs even while the
            // button is hidden.
            textPainted = true;
            adjustTextOffset(currentFont);
        }
        if (!this.isVisible()){
            return;
        }

        // Theme-colored label buttons skip the strips. They paint only the focus border plus the
        // right cap in toggle mode or the left cap when sticky.
        if(image == null || (PlayerContext.useThemeColors() && labelItem != null)){
        	paintFocusBorder(g);
        	if (toggleMode && rightImage != null) {
        		drawImage(g, dx + leftWidth + centerWidth, dy, rightImage);
        	} else if (sticky && leftImage != null) {
        		drawImage(g,dx,dy,leftImage);
        	}
        } else {
            if(leftImage != null) {
                drawImage(g,dx,dy,leftImage);
            }

            // The center frame is chosen by buttonState and stretched to centerWidth, whatever the
            // frame's own width.
            g.drawImage(
                image.getFrame(buttonState),
                dx+leftWidth,
                dy,
                centerWidth,
                image.getHeight(), this);

            if (rightImage != null){
                drawImage(g,dx + leftWidth + centerWidth,dy,rightImage);
            }
        }

        if (labelItem != null) {
       		labelItem.updatePainterColor(getCurrentForeground());
            // The label is drawn past the left cap and shifted by textOffset, in the color set for
            // the current state.
            labelItem.paint(g, dx + textOffset + leftWidth, dy + textYOffset);
        }

        if (AppSettings.getInstance().isFlagSet("RECT_DEBUG")) {
            Rectangle rect = this.getBounds();

            g.setColor(Color.black);
            g.drawRect(0,0,rect.width -1,rect.height -1);
        }

    }

    public void paint(Graphics g) {
        paint(g,0,0);
    }

    public void addToContainer(
        Container container,
        Object layoutConstraint,
        int order) {

        // Under a null layout, bounds come from the x and y attributes. For example, x=200 with a
        // 100-wide button and centerOnX gives x=150.
        if (container.getLayout() == null) {
            int x = getAttrX();
            int y = getAttrY();
            if(centerOnX) {
            	x -= getPreferredSize().width / 2;
            }
            setBounds(x,y,this.getPreferredSize().width, this.getPreferredSize().height);
            container.add(this, order);
        } else {
            container.add(this, layoutConstraint);
        }
    }

    public void addToParent(
        Container container,
        Object layoutConstraint) {
        addToContainer(container, layoutConstraint, 0);
    }

    public void freeAllResources() {
        super.freeAllResources();

        // Caps are released only here. freePageResources just drops the references.
        if(leftImage != null)
            leftImage.release();

        if(rightImage != null)
            rightImage.release();

        leftImage = null;
        rightImage = null;

        fallbackBackground = null;
    }

    public void freePageResources() {
        super.freePageResources();

        leftImage = null;
        rightImage = null;
    }
    
    /**
     * The request is named "button_item_"+nameKey and its value is the translation of
     * "M_"+valueKey. A keyCode of -1 means no shortcut. The cast expects the factory to return
     * this type for the request.
     */
    public static ResizableButtonItem createButtonItem(String type,
			String nameKey, String valueKey, int keyCode, boolean shift,
			boolean ctrl) {
		
    	ImageRequest request = new ImageRequest();
    	request.setName("button_item_" + nameKey);
    	request.setAttribute("value", PlayerContext.translate("M_" + valueKey));
    	Hashtable params = new Hashtable();
    	params.put("type", type);
        XmlAttributes.fill(PlayerContext.getPlayer(), params);
    	request.setAttribute("style", params);
    	ResizableButtonItem buttonItem = (ResizableButtonItem) ItemFactory.create(request);
    	if (keyCode != -1) {
        	buttonItem.setShortcut(keyCode, ctrl, shift, false);
    	}
    	return buttonItem;
    }
    
    public ResizableButtonItem() {
        this.rightImage = null;
        this.leftWidth = 0;
        this.rightWidth = 0;
        this.centerWidth = 0;
        this.centerOnX = false;
        this.fallbackBackground = null;
        setVisible(true);
        // textPainted starts true, so paint skips the one-time offset adjustment unless the flag
        // is reset to false.
        textPainted = true;
    }
}
