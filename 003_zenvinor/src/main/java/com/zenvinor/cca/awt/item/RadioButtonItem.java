package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseContext;
import com.zenvinor.cca.util.CollectionUtil;
import com.zenvinor.shared.awt.image.ImageSource;
import com.zenvinor.shared.awt.image.ScaledImage;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Answer item drawn as a radio or plain button image, with optional
 * correct/incorrect indicator images.
 */
public class RadioButtonItem extends BaseItemAwt {
    
    /**
     * Image drawn for a correct answer that was not selected.
     */
    protected ImageSource correctImage;
    
    /**
     * Image drawn for an incorrect answer that was selected.
     */
    protected ImageSource incorrectImage;
    
    /**
     * Height of the button image.
     */
    protected int buttonHeight;
    
    /**
     * frame width of the radio image (a quarter of its width).
     */
    protected int radioOffset;
    
    /**
     * unchecked radio image.
     */
    protected ScaledImage radioImage;
    
    /**
     * checked radio image.
     */
    protected ScaledImage radioCheckedImage;
    
    /**
     * unchecked button image.
     */
    protected ScaledImage buttonImage;
      
    /**
     * checked button image.
     */
    protected ScaledImage buttonCheckedImage = null;
    
    /**
     * Is this checked?
     */
    protected boolean checked;

    /**
     * frame width of the button image (a quarter of its width).
     */
    protected int buttonOffset;
        
    /**
     * Frees resources used by this
     */
    public void freeAllResources() {
        // Images are disposed and then dropped. freePageResources only drops the references.
        super.freeAllResources();
        if (buttonCheckedImage != null)
            buttonCheckedImage.dispose();
        if (radioImage != null)
            radioImage.dispose();
        if (radioCheckedImage != null)
            radioCheckedImage.dispose();
        if (buttonImage != null)
            buttonImage.dispose();
        if (correctImage != null)
            correctImage.dispose();
        if (incorrectImage != null)
            incorrectImage.dispose();
	    correctImage = null;
	    incorrectImage = null;
	    buttonCheckedImage = null;
	    buttonImage = null;
	    radioCheckedImage = null;
	    radioImage = null;
    }
    
    /**
     * Frees page bound resources
     */
    public void freePageResources() {
        super.freePageResources();
	    buttonCheckedImage = null;
	    buttonImage = null;
	    radioCheckedImage = null;
	    radioImage = null;
        correctImage = null;
	    incorrectImage = null;
    }
    
    /**
     * Updates the width of the text label portion from the content width
     * and the current button type.
     */
    protected void updateWidth() {
        if (textItem != null) {

            // larger of the text offset and the focus margin
            int N = Math.max(textOffset, focusMargin);
           
           ((PageItemAwt)textItem).preferredWidth = getContentWidth() - indicatorWidth - spacing - 
                        (this.checked ? radioOffset : buttonOffset) - spacing - (N * 2) - (insetX * 2); 
        }
    }

    
    /**
     * Updates this's layout if necessary
     */
    protected void updateLayout() {

        // Is this owned by a narrow page?
        if ((CollectionUtil.findPage(this) != null) && (CollectionUtil.findPage(this).isNarrowPageStyle()) && !forceLayout) {
            // On a narrow page this sets forceLayout on every call, so the layout is recomputed
            // each time.
            forceLayout = true;
        }

        // The first layout waits until the content width is positive.
        if ((!isLaidOut() && getContentWidth() > 0) || forceLayout) {

            if (textItem != null) {
                updateWidth();
                // itemHeight ends up as the largest of the text, image, button and radio heights,
                // each plus 2*insetY. Without a text item it starts from its earlier value.
                itemHeight = textItem.getTextHeight() + 2*insetY;
            }
            if (image != null) {
                itemHeight = Math.max(itemHeight, ((ImageSource)image).getHeight() + 2*insetY);
            }

            if (buttonImage != null)
                itemHeight = Math.max(itemHeight, buttonImage.getHeight() + 2*insetY);

            if (radioImage != null)
                itemHeight = Math.max(itemHeight, radioImage.getHeight() + 2*insetY);

            setLaidOut(true);

            forceLayout = false;
        }
            
	// The label width is refreshed on every call, even when the layout is skipped.
	updateWidth();
    }
    
    /**
     * @return The actual width into which this can draw itself
     */
    public int getContentWidth() {
        
        // if width is not set then get the parents width
        if (preferredWidth <= 0.0) {
            // if the button has an  image then get the width set for this
            if(image != null) {
                // For example, indicator 20, spacing 5, radioOffset 16, textOffset 4, image 100
                // and insetX 3 give 20+5+16+5+4+100+4+6 = 160. This value is cached in
                // preferredWidth.
                preferredWidth = indicatorWidth + spacing + 
                 (this.checked ? radioOffset : buttonOffset) +
                 spacing + textOffset + ((ImageSource)image).getWidth() + textOffset + (insetX * 2);
            } else {
                // Without a parent or insets, 0 is stored, so the next call checks again.
                if ((getParent() == null) || (getParent().getInsets() == null))
                    preferredWidth = 0;
                else  {
                    // The parent-based width is returned without being cached, so it follows
                    // changes in the parent.
                    int width = getParentWidth() - getParent().getInsets().left - getParent().getInsets().right;
                    return width;
                }
            }   
        }
        
        return (int) preferredWidth;
    }
    
     /**
     * Draws a state image; disabled items draw it in mode 3.
     * @param g Graphics to use.
     * @param x x-coordinate of image
     * @param y y-coordinate of image
     * @param image Image to draw
     */
    protected void drawStateImage(Graphics g, int x, int y, ScaledImage image){
    
    	// A disabled item is always drawn in mode 3.
    	if (disabled) {
    		if (image != null)
    			image.draw(g, x, y, 3);
    	}
    	else {   	
    		super.drawStateImage(g, x, y, image);    
    	}
    }
    
    /**
     * Draws the correct or incorrect indicator, then the state image.
     * @param g Graphics to use.
     * @param x x-coordinate to use
     * @param y y-coordinate to use
     * @return x-coordinate of the state image
     */
    protected int drawIndicator(Graphics g, int x, int y) {
    	
        // Indicators show only when the item is disabled, the answer is shown and indicators are
        // enabled together.
        if (disabled && answerShown && indicatorsEnabled) {
            int y_offset = y; 
            
            // Center against the row height if necessary.
            if (this.rowHeight > 0 && buttonHeight > 0)
                y_offset -= ((this.rowHeight - buttonHeight)/2);
        	
            // getImageIndex is 1 for a correct answer that is down, so the correct mark is used
            // there. An index of 0 means the correct answer is not down.
            if (isCorrectAnswer() && getImageIndex() == 1 && correctMarkImage  != null) {
    		    g.drawImage(correctMarkImage.getImage(), x, y_offset,
                    null, this);
            }
            
            else if (isCorrectAnswer() && getImageIndex() == 0 && correctImage != null) { 
    		    g.drawImage(correctImage.getImage(), x, y_offset,
                    null, this);
            }
            else if (!isCorrectAnswer() && wasSelected() && this.incorrectImage != null) {
    		    g.drawImage(incorrectImage.getImage(), x, y_offset,
                    null, this);
            }
        }
            
        // The state image always comes after the indicator column, whether or not an indicator was
        // drawn.
        int buttonX = x + indicatorWidth + spacing;
        drawStateImage(g, buttonX, y, getCurrentImage());
        return buttonX;
    }
    
    /**
     * @return The current image displayed by this
     */
    protected ScaledImage getCurrentImage() {
        // checked picks the radio images and down picks the checked variants. The result can be
        // null when an image did not load.
        if(this.down)
            return checked ? radioCheckedImage : buttonCheckedImage;
        
        else
            return checked ? radioImage : buttonImage;
    }
    
    public void paint(Graphics g, int x, int y) {

        if(isVisible()){
            x = drawIndicator(g,x,y);
            // x moves past the state image frame so the content starts after it.
            x += (this.checked ? radioOffset : buttonOffset) + spacing + textOffset;
        
            if (image != null) {
            	
                g.drawImage(((ImageSource)image).getImage(), x, y, null, this);
                drawHighlight(g, x, y, ((ImageSource)image).getWidth(), ((ImageSource)image).getHeight());
            }
            else if(textItem != null){
            	this.textItem.setActive(this.isActive());
             
                 // The text item's own insetY is subtracted so its text lines up with y.
                 int y_offset = y - ((PageItemAwt)textItem).insetY;
            
                drawTextHighlight(g, x, y_offset, this.textItem.getItemWidth());

                this.textItem.paint(g,x, y_offset);
	        }
        }
    }
    
    /**
     * @param p Point to be tested against this
     * @return true if p is inside this
     */
    public boolean isInside(Point p){
    
        // Only x is tested, starting after insetX and the indicator. The right edge is inclusive.
        int left = insetX + indicatorWidth + spacing;
        int right = left + (this.checked ? radioOffset : buttonOffset) + spacing + textOffset;
        
        if(image != null)
            right += ((ImageSource)image).getWidth();

        else if(textItem != null)
            right += textItem.computeTextWidth(textItem.getFont(),this,
	                                    textItem.getTextAttributes());

	    if(p.x >= left && p.x <= right)
	        return true;
        else
            return false;
    }

    /**
     * sets the radio buttons checked / unchecked.
     */
    public void setChecked(boolean flag) {
        this.checked = flag;
    }

    @Override
    public boolean isActionEnabled(){
        // A checked item stays action-enabled even when it is not actionable.
        return isActionable() || checked;
    }

    /**
     * @return Index of image 
     */
    public int getImageIndex() {
        // This returns 1 when correctness and down agree, that is when the answer is correct and
        // down or incorrect and up.
        if(isCorrectAnswer() == this.down)
            return 1;
        else
            return 0;
    }

    /**
     * An unchecked item toggles its selection. A checked item can only become selected.
     */
    @Override
    public void buttonClicked(){

        // A press event is a toggle.
        if (!this.checked) { 		   

            // If the button is not checked, then we need to "toggle" it.
            setSelected(!isSelected());
        } 	     
        else if (!isSelected()) { 

            // A checked radio button is only ever selected, never unselected.
            setSelected(true);
        }
    }
    
	/**
	 *  Loads the correct and incorrect indicator images.
	 */
    protected void loadStateImages()
    {
        String incorrectImagefile = pageProperties.getProperty("answerItem.incorrectImagefile");

        // A value of the literal string "null" is treated the same as no setting.
        if (incorrectImagefile != null && !incorrectImagefile.equals("null")) {
	        incorrectImage = loadImage(incorrectImagefile, pageProperties);
        }

        String correctImagefile = pageProperties.getProperty("answerItem.correctImagefile");
        if (correctImagefile != null && !correctImagefile.equals("null")) {
	        correctImage = loadImage(correctImagefile, pageProperties);
        }
    }
    
    /**
     * Initializes the data for this item
     * @param context The context handler for this
     */
    public void init(CourseContext context) {
        super.init(context);
	if(context != null){
            pageProperties = context.getProperties();
 	    // Without properties, no images load and all offsets stay 0.
 	    if (pageProperties == null) {
 		return;
 	    }
            String file_name = null;

            // Load up the images....

            // Button
            // UN-SELECT
            // Load the files names
            file_name = pageProperties.getProperty("answerItem.buttonImagefile");
            // The button action name
            String action_name = null;

            // Was a panel specific variable defined?
            action_name = pageProperties.getProperty("answerItem." + panelId
                + ".radioButtonImagefile");
            
            // Else fall back to the global setting.
            if(action_name == null){
                
                action_name = pageProperties.getProperty("answerItem.radioButtonImagefile");
            }
            if(file_name != null)
                buttonImage = loadImage(file_name, pageProperties);
            
            if(action_name != null)
                radioImage = loadImage(action_name, pageProperties);

            if (buttonImage != null) {
                // For example, an 80-pixel-wide strip gives 20-pixel frames. This width is also
                // used for the checked button image.
                buttonOffset = buttonImage.getWidth()/4; // 4 frames
                buttonHeight = buttonImage.getHeight();
                
                buttonImage.setFrameSize(buttonImage.getHeight(), buttonOffset); 
            }
            
            if (radioImage != null) {
                radioOffset = radioImage.getWidth()/4;
                radioImage.setFrameSize(radioImage.getHeight(), radioOffset); 
            }
            
            // Load up the state images
            // Down.
            file_name
                = pageProperties.getProperty("answerItem.buttonCheckedImagefile");
            // The checked radio image reuses radioOffset, which stays 0 if the unchecked radio
            // image did not load.
            action_name = null;
            action_name
                = pageProperties.getProperty("answerItem." + panelId
                + ".radioButtonCheckedImagefile");
            
            // Else fall back to the global setting.
            if(action_name == null){
            
                action_name = pageProperties.getProperty("answerItem.radioButtonCheckedImagefile");
            }

            // load checked images for button & radio
            if(file_name != null)
                buttonCheckedImage 
                    = loadImage(file_name, pageProperties);
              
            // align the checked button image
            if (buttonCheckedImage != null)
                buttonCheckedImage.setFrameSize(buttonCheckedImage.getHeight(), buttonOffset); 
                
            if(action_name != null)
                radioCheckedImage 
                    = loadImage(action_name, pageProperties);
           
            // align the checked radio image
            if (radioCheckedImage != null)
                radioCheckedImage.setFrameSize(radioCheckedImage.getHeight(), radioOffset); 
            
            // Look for incorrect and correct images.
            loadStateImages();
            
        }    
    }

  public RadioButtonItem() {
      super();
      this.buttonImage = null;
      this.radioCheckedImage = null;
      this.checked = false;
      this.radioImage = null;
      this.buttonOffset = 0;
      this.radioOffset = 0;
      this.buttonHeight = 0;
      this.incorrectImage = null;
      this.correctImage = null;
  }  
}
