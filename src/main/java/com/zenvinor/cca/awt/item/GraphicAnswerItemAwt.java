/*
 * Draws a drop-zone answer that holds a graphic above a secondary button image, and places the
 * dropped item, overlays and check mark relative to that button. Layout comes from graphicWidth
 * and graphicHeight, read in init, plus the superclass insets and padding. The adjust methods and
 * both hit tests share this geometry, so a change to one needs a matching change in the others.
 * init may replace the item's size with the itemstyle_answer_mgraphic style size and keep the
 * original, which paint then applies to the graphic for one draw only.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.xml.XmlStyles;
import com.zenvinor.shared.awt.image.ImageHolder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Hashtable;

public class GraphicAnswerItemAwt extends DropZoneItemAwt
{
  private int savedWidth;
  private int savedHeight;

  protected int graphicHeight;
  protected int graphicWidth = 0;

  public int adjustInsetY(int originY)
  {
    // Gives the top of the area below the graphic: the graphic holder height plus padY below the
    // origin.
    return originY + graphicHeight + this.padY;

  }

  public int adjustInsetX(int originX)
  {
    if (this.image == null)
      return originX;

    // paint passes its y origin here; the result centres the image vertically in the holder. A
    // holder height of 100 and an image height of 60 add 20.
    return originX + (graphicHeight - ((ImageHolder)this.image).getHeight())/2;
  }

  public int adjustTextX(int originX)
  {
    if (this.image == null)
      return originX;

    // Centres the image horizontally in the holder width: width 120 and image 80 add 20. An image
    // wider than the holder gives a negative shift.
    return originX + (graphicWidth - ((ImageHolder)this.image).getWidth())/2;
  }

  private boolean isInsideSecondaryImage(Point position)
  {
    int width = 0;
    int height = 0;
    if (this.buttonImage != null)
    {
      // buttonImage is a four-frame strip, so one frame is a quarter of its width. The frame box
      // is centred horizontally and starts below the graphic. Without a button image the box
      // shrinks to a single point. Edges count as inside.
      width = ((ImageHolder)this.buttonImage).getWidth()/4;
      height = ((ImageHolder)this.buttonImage).getHeight();
    }
    int insetX1 = getBounds().width/2 - width/2;
    int insetX2 = insetX1 + width;
    int insetY1 = insetY + graphicHeight + padY;
    int insetY2 = insetY1 + height;
    if ((position.x  <  insetX1) ||
        (position.x  >  insetX2) ||
        (position.y  <  insetY1) ||
        (position.y  >  insetY2))
    {
        return false;
    }
    return true;
  }
  /**
   * determine if position is inside the graphic area
   */
  private boolean isInsideGraphicArea(Point position)
  {
    // Box from insetX and insetY spanning the graphic holder size, with edges inclusive.
    int insetX1 = this.insetX;
    int insetX2 = this.insetX + graphicWidth;
    int insetY1 = this.insetY;
    int insetY2 = insetY1 + graphicHeight;
    if ((position.x  <  insetX1) ||
        (position.x  >  insetX2) ||
        (position.y  <  insetY1) ||
        (position.y  >  insetY2))
    {
        return false;
    }
    return true;
  }

  public boolean isInside(Point p)
  {
    return isInsideGraphicArea(p) || isInsideSecondaryImage(p);
  }

  private boolean hasSavedSize()
  {
    // Both dimensions must be non-zero, and init saves them only when the style size differs from
    // the item's size.
    return this.savedWidth != 0 && this.savedHeight != 0;
  }
  public void paint(Graphics g, int x, int y)
  {
    if (!isVisible())
      return;
    // An active item is forced to button state 3 before anything is drawn.
    if (this.active)
      setButtonState(3);
    //draw background
    paintBackground(g, 0, 0);

    if (this.image != null)
    {
      // Resizes the image to the saved item size for this draw only, then refreshes it afterwards.
      if (this.hasSavedSize())
        this.image.resize(this.savedWidth,this.savedHeight);
      int xImage = adjustTextX(x);
      int yImage = adjustInsetX(y);
      g.drawImage(((ImageHolder)this.image).getImage(), xImage, yImage,null, this);
      this.paintHighlightBox(g, x, y, this.graphicWidth, this.graphicHeight);
      if (this.hasSavedSize())
        this.image.refresh();
    }

    //we adjust for text box
    int insetY = adjustInsetY(y);

    //we want the button image centered horizontally
    int xImage = getBounds().width/2;

    // xImage shifts left by half of inset only when a button image exists, and every later drawing
    // reuses whichever value results.
    if (this.buttonImage != null)
    {
      xImage  -= this.inset/2;
      this.paintImage(g, xImage, insetY,this.buttonImage);
    }

    // An assigned item replaces the incorrect overlay. Its focus box surrounds the item image by
    // focusBoxOffset on every side and is skipped while selected.
    if (this.assignedItem != null)
    {
      ImageHolder image = this.getNormalImageFor(this.assignedItem);
      ImageHolder img = image;
      if(img.getImage() != null)
      {
          img.draw(g,xImage,insetY);
       //* don't show focus highlight if selected
       if (this.hasFocus() && !this.selected)
       {
			drawFocusBox(g, xImage - this.focusBoxOffset, 
				               insetY - this.focusBoxOffset, 
				               Color.black,
				               img.getWidth() + 2*this.focusBoxOffset, 
				               img.getHeight() + 2*this.focusBoxOffset ); 
	   }
      }
    }
    else if( shouldDrawOverlay() && incorrectImage != null)
    {
        incorrectImage.draw(g, xImage, insetY);
    }

    //** draw the correct answer in place of the rollover
    if ( selectedFlag && this.active && this.selected && !this.rolledOver)
    {
      // Runs only when selectedFlag, active and selected are set and there is no rollover. In
      // image mode with a correct image, that image is drawn left of the zone in template mode
      // only; otherwise the correct draggable item's normal image is drawn there.
      if  (this.imageMode && this.correctImage != null )
      {
          if(this.isTemplateMode())
          {
              //* Draw the correct image beside the dropzone
              int correctItemX = xImage - this.padX - this.correctImage.getWidth();
              g.drawImage(this.correctImage.getImage(),correctItemX,insetY,null,this);
          }

      }
      else	// Show a draggable version of the image beside the dropzone
      {
          OptionItem correctPageItem = (DraggableItemAwt)this.getParentPage().getPageItemById(correctItemId);
          if(correctPageItem != null)
          {
              int correctItemX = xImage - this.padX - correctPageItem.getNormalImage().getWidth();
              g.drawImage(correctPageItem.getNormalImage().getImage(),correctItemX, insetY,null,this);
          }
      }
    }

    //draw rollover if any
    if (this.selectedFlag && this.rolledOver && this.checkImage != null)
    {
      //* Draw the check
      int correctItemY = insetY;
      // The check sits padX left of the zone. With a button image it is centred vertically on one
      // frame and moved further left by half the spare frame width: a 160-wide strip gives a 40
      // frame, and a 20-wide check moves 10 further left.
      int correctItemX = xImage - this.padX - this.checkImage.getWidth();
      if (this.buttonImage != null)
      {
        //we do some fancy calculating to position the check over the unhighlighted
        //movie on the dropzone rather than over the full animation.
        int heightDiff = ((ImageHolder)this.buttonImage).getHeight() - this.checkImage.getHeight();
        if (heightDiff > 0)
        {
          heightDiff = heightDiff/2;
          correctItemY += heightDiff;
        }
        int widthDiff = ((ImageHolder)this.buttonImage).getWidth()/4 - this.checkImage.getWidth();
        if (widthDiff > 0)
        {
          widthDiff = widthDiff/2;
          correctItemX -= widthDiff;
        }
      }
      g.drawImage(this.checkImage.getImage(),correctItemX,correctItemY,null, this);
    }
  }
  public int getComputedHeight()
  {
    // An explicit attrHeight wins; otherwise updateHeight computes heightValue.
    if (this.attrHeight > 0)
      this.heightValue = this.attrHeight;
    else
      updateHeight();
    return this.heightValue;
  }
  public void init(CourseInterface citem)
  {
    super.init(citem);
    int width;
    int height;
    if (citem != null)
    {
      styleState =  citem.getAttributes();
      // Returns before the holder sizes are read when there are no attributes. Integer.parseInt
      // throws NumberFormatException if a style width or height is missing or not numeric.
      if (styleState == null)
        return;
      Hashtable structureStyle = (Hashtable)XmlStyles.styles.get("itemstyle_answer_mgraphic");
       width = Integer.parseInt( (String) structureStyle.get("width"));
       height = Integer.parseInt( (String) structureStyle.get("height"));
      // The size is swapped and saved only when both width and height differ from the style; a
      // difference in just one leaves both unchanged.
      if (width != (int)this.attrWidth  && height != this.attrHeight)
      {
          this.savedHeight = this.attrHeight;
          this.savedWidth = (int)this.attrWidth;
        this.attrWidth = width;
        this.attrHeight = height;
      }

      this.graphicWidth = styleState.getInt("answerItem.graphicHolder.width");
      this.graphicHeight = styleState.getInt("answerItem.graphicHolder.height");
    }
  }

	public GraphicAnswerItemAwt()
	{
		// Zero saved sizes mean paint does no temporary resize until init saves a size.
		graphicHeight = 0;
		this.savedHeight = 0;
		this.savedWidth = 0;
	}
}
