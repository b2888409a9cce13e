package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.image.ImageSource;
import com.zenvinor.shared.awt.image.ScaledImage;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.BorderPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The ButtonItem class implements a standard text button
 *  which may contain an associated graphic image.
 */
public class ButtonItem extends AbstractTextItem {
  
  /**
   * When true, applying text adds a vertical text offset and
   * redoes the layout on the next paint.
   */
  private boolean expanded = true;
  
  /**
   * Extra space to the right of the button text.
   */
  protected int rightOffset = 0;
  
  /**
   * Maximum allowable text width for this button
   */
  protected double maxTextWidth = 0; 
  
  /**
   * Minimum allowable text width for this button
   */
  protected double minTextWidth = 0; 
  
  /**
   * Draws the element. This will be dependant upon
   *  whether there is additional image data.
   * @param g The graphics context to draw into
   * @param x The 'x' position for the element
   * @param y The 'y' position for the element
   */
  @Override
  public void paint(Graphics g, int x, int y){
	// Layout is done on the first paint that has a non-empty label. applyText clears layoutDone
	// when expanded, which makes the next paint redo it.
	if(!layoutDone && (this.labelText != null && this.labelText.length() != 0)){
		this.layoutDone = true;
		updateFont(this.textFont);
	}
    if(isVisible()){
      // xx is where the button body starts, just after the left cap.
      int xx = x + leftWidth;
      
      // The image is drawn only when text button mode is off or there is no text item. Otherwise
      // the plain button is painted.
      if(image != null 
    		  && (!PlayerContext.isTextButtonMode() || textItem == null)){
    	   	  
        if(leftImage != null)
          drawStateImage(g,x,y,leftImage);
          
        g.drawImage(image.getFrameImage(this.imageState), xx, y, 
                    buttonWidth, ((ImageSource)image).getHeight(), this);
                    
        if(rightImage != null)
          drawStateImage(g,x + buttonWidth + leftWidth,y,rightImage);
          
      } else {
        // draw the plain button
        paintButton(g); 
    
        // Because this is an else-if, the plain button shows at most one side image, and the right
        // one wins.
        if(showRightImage && rightImage != null)
          drawStateImage(g,x + buttonWidth + leftWidth,y,rightImage);
    
        else if(showLeftImage && leftImage != null)
          drawStateImage(g,x,y,leftImage);
      }
      
      if(textItem != null){
      	// The text item takes the button's active state before it is painted.
      	this.textItem.setActive(this.isActive());
        this.textItem.paint(g,x + this.textOffset + this.leftWidth,y + textYOffset);
      }
        
	    if (AppSettings.getInstance().isEnabled("RECT_DEBUG")) {
	  	  //  paints a rectangle around the bounds of this
	      Rectangle r = getBounds();
		  g.setColor (Color.black);
		  g.drawRect (0,0,r.width-1, r.height-1);
	    }
    }
  }
  /**
   * @param  p  Point to be tested against this
   * @return    True if and over button portion
   */
  @Override
  public boolean isInside(Point p){
    // Buttons without an image test only x, inclusive at both edges, so any y inside the component
    // counts.
    if (image != null)
      return super.isInside(p);
    
    int left = 0,
        right = leftWidth + buttonWidth + super.rightWidth;

    if(p.x >= left && p.x <= right)
      return true;
    else
      return false;
  }
  
  /**
   * Resizes the button to fit its text, within the minimum and
   * maximum text widths.
   */
  public void resizeToText()
  {

     int width = -1;
         
     if(textItem != null)
         width = this.textItem.measureOnComponent(this.textFont,
                  BorderPainter.getReferenceComponent(), 
                  textItem.getCurrentText()) + 2*insetX;
     // Width stays -1 when there is no text item, and it can be zero for empty text. Either way
     // the size is left unchanged. Past this point textItem is never null.
     if (width <= 0)
         return;
     
     // if width is less than the minimum, then set width to minimum
     if (width < minTextWidth)
        width = (int) minTextWidth;
     
     // if width is greater than the maximum, then set width to maximum
     if (width > maxTextWidth && maxTextWidth > 0)
        width = (int) maxTextWidth;
     
     // For example, text 80 plus 2*insetX of 4 gives 84. With minTextWidth 100 this becomes 100. A
     // maxTextWidth of 0 means there is no upper limit. textOffset and rightOffset are then added
     // on top.
     buttonWidth = width +  textOffset +  rightOffset;	  
  	        
     if(image != null) {
       // Scale the new image just like the old one was
        image = new ScaledImage(image);
        // The image is scaled to four frames side by side, each buttonWidth wide.
        image.scale(buttonWidth * 4, getSize().height);
        image.setFrameSize(getSize().height, buttonWidth);
     } 	     
        
     // Set the new width
     this.setSize(leftWidth + buttonWidth + super.rightWidth,getSize().height);
        
     // pass the new width to the text item(s)
     ((Component)this.textItem).setSize(width, 
                               ((Component)textItem).getSize().height);
                                                     
     this.textItem.setAttrWidth(width);  	  
  }
  
  
  /**
   * @param expanded whether applying text adds a vertical text offset
   * and redoes the layout.
   */
  public void setExpanded(boolean expanded)
  {
      this.expanded = expanded;
  }
  
  public void applyText(String parms, boolean translate){
    super.applyText(parms, translate);
    
    // expanded starts true, so by default every text change adds the vertical offset and redoes
    // the layout.
    if (expanded)
    {
      // add some vertical space
      this.textYOffset=1;
   
      // redo the layout on the next paint
      this.layoutDone=false;   	   
    }
    
    // resize the button to fit the new text
    resizeToText();
  }


  /**
   * Loads in properties to set up this text item
   * to look/act in a particular manner.
   */
  public void init(CourseInterface context) {

    // super.init must run first because it sets up pageProperties. resizeToText runs last so it
    // uses the limits just read.
    super.init(context);

    // Set up the text offset for the button.
    textOffset = pageProperties.getInt("buttonItem.textOffset");

    // space to the right of the button text.
    rightOffset = pageProperties.getInt("buttonItem.textRightOffset");

    // Set the minimum allowable text width
    minTextWidth = pageProperties.getDouble("buttonItem.text.width");
    
    // Set the maximum allowable text width
    maxTextWidth = pageProperties.getDouble("buttonItem.text.width.max");
 
    // resize the button to fit the text
    resizeToText(); 
  }
}
