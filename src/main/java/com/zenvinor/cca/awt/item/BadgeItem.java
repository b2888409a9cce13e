/*
 * Draws a text label over a three-part background: optional left and right caps and a middle image
 * stretched to fit the text. loadImages, run at the end of init, loads the parts from the
 * "file.left", "file.mid" and "file.right" attributes and sizes the middle to the width left after
 * the caps. setText then widens the middle when the text needs more room, or returns it to the
 * default width, and makes the parent lay out again. The text is always painted shifted right by
 * the left cap's width.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.ContentItem;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.io.ImageLoader;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.BorderPainter;

import java.awt.Graphics;
import java.awt.Rectangle;

public class BadgeItem extends TextItemAwt
{
  private int leftWidth;
  private int middleWidth;
  private int rightWidth;
  /**
   * Default middle width: the configured header label width minus both caps.
   */
  private int availableWidth;
 
  private BackgroundImage leftImage;
  private BackgroundImage middleImage;

  protected BackgroundImage rightImage;
  /**
   * The middle image as first loaded and resized; setText returns to it when the text fits again.
   */
  private BackgroundImage baseMiddleImage = null;
  
  public BadgeItem()
  {
    super();

    middleImage = leftImage = rightImage = null;
    availableWidth = leftWidth = rightWidth = middleWidth = 0;
  }
  public void setText(String text)
  {
    super.setText(text);

     // Before loadImages runs, or with no middle file, the text is set without any resizing.
     if(middleImage != null)
     {
      // Needed width is the text width plus offsetX on each side. Example: with available width
      // 123 and offsetX 5, text 100 wide needs 110 and the middle stays 123; text 140 wide needs
      // 150 and the middle grows to 150.
      int width = measureOnComponent(getFont(), BorderPainter.getReferenceComponent(), getFullText()) +
                  (2 * offsetX);
       if(width == middleWidth)
         return;
 
       if(width > availableWidth)
       {
         middleWidth = width;

         middleImage.resize(width, middleImage.getHeight());
         
       }
       else
       {
         middleImage = baseMiddleImage;
         middleImage.resize(availableWidth, middleImage.getHeight());
         middleWidth = availableWidth;
         
       }
       // The new total includes both caps and is stored as the attribute width as well as the
       // size; the parent is cast to ContentItem to relayout.
       setAttrWidth(middleWidth + leftWidth + rightWidth); 
       setSize(middleWidth + leftWidth + rightWidth, getSize().height);
       ((ContentItem)(Object)(getParent())).relayout();
       
     }
  }
  
	public void paintSizing(Graphics g)
	{
		// Resizes only once, on the first sizing paint that needs it.
		if(!sized && needsSizing)
		{
			setSize(middleWidth + leftWidth + rightWidth, getSize().height);
			sized = true;
		}
		
		
	}
  protected Rectangle computeBounds(int x, int y) 
  {
    if (middleImage == null)
       return super.computeBounds(x, y);

    // With a middle image the bounds use the middle width only, not the caps.
    return new Rectangle(x, y, middleWidth, getSize().height);
  }

  public void paint(Graphics g, int x, int y)
  {
    // Background parts are skipped in text-only mode, when hidden, or without a middle image, but
    // the text is still painted at the offset.
    if(isVisible() && middleImage != null && !com.zenvinor.shared.util.AppConfig2.isTextOnlyMode())
      {
      int posY = y;
      if(leftImage != null)
        leftImage.draw(g, x, posY);
      middleImage.draw(g, x + leftWidth, posY);
       if(rightImage != null)
      rightImage.draw(g, x + leftWidth + middleWidth, posY);
      
      }
    super.paint(g, x + leftWidth, y);
  }

  public void freeAllResources()
  { 
    if(leftImage != null)
    {
       leftImage.dispose();
       leftImage = null;
    }
    if(rightImage != null)
    {
       rightImage.dispose();
       rightImage = null;
    }
    
     if(baseMiddleImage != null)
    {
       baseMiddleImage.dispose();
       baseMiddleImage = null;
    }
      if(middleImage != null)
    {
       middleImage.dispose();
       middleImage = null;
    }
    
  }

  private void loadImages()
  {
    boolean isAsset = attributes.getBoolean("isAsset");
    String filename = attributes.getString("file.mid");
				
  	// The literal string "null" counts as no file.
  	if(filename != null && !filename.equals("null"))
  	{            
  		middleImage  = ImageLoader.loadImage(filename, isAsset);
   		if(middleImage  != null)
  			middleWidth = (middleImage.getWidth());
  	}	

    filename = attributes.getString("file.left");
				
  	if(filename != null && !filename.equals("null"))
  	{            
  		leftImage  = ImageLoader.loadImage(filename, isAsset);
   		if(leftImage != null)
  			leftWidth = leftImage.getWidth();
  	
  	}
   
    filename = attributes.getString("file.right");
				
  	if(filename != null && !filename.equals("null"))
  	{         
  		rightImage  = ImageLoader.loadImage(filename, isAsset);
   		if(rightImage != null)
  			rightWidth = rightImage.getWidth();
  	
  	}
      
    PlayerContext.getInstance();
    // Example: with the default 145 and caps 10 and 12 pixels wide, availableWidth is 123.
    availableWidth = PlayerContext.getIntValue("M_8x6PageHeaderLabel_WIDTH",
       145) - leftWidth - rightWidth;
    if(middleImage != null)
    {
      middleImage.resize(availableWidth, middleImage.getHeight());
      middleWidth = availableWidth;
      
      //kept so setText can return to the default width
      baseMiddleImage = middleImage;   
      
    }
  
  }

  public void init(CourseInterface ci)
  {
    super.init(ci);
      setFont(attributes.getFont("badgeItem.font"));
      rebuildMarkup();

      updatePainterColor("PageHeaderLabelFG");
      setForegroundColorPropName("PageHeaderLabelFG");
      // Images load after font and colour setup; until then setText does no resizing.
      loadImages();
  }
  
  

}
