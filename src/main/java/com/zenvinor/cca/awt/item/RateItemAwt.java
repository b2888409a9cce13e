/*
 * Renders one choice of a rating row, with a radio image centred above wrapped text, inside a
 * container whose width is shared among its children. Showing a choice marks it answered and,
 * through the parent AudioFeedbackPage, hides the page's previous selection and records this one.
 * init loads the unchecked and checked radio strips, sizes one frame from each four-frame strip,
 * and reads the feedback behavior's target id. updateHeight, paint and the hit tests all depend on
 * the radio size from init and on textHeight from updateHeight.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.templatePage.AudioFeedbackPage;
import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.shared.awt.image.Bitmap;
import com.zenvinor.shared.awt.image.ImageHolder;
import com.zenvinor.shared.util.BorderPainter;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class RateItemAwt extends AnswerItemAwt
{
  /**
   * Both images are four-frame strips. radioWidth and radioHeight hold the size of one frame, as
   * set in init.
   */
  protected Bitmap checkedImage=null;
  protected Bitmap uncheckedImage=null;
  protected int radioWidth=0;
  protected int radioHeight=0;
  /**
   * Looked up lazily on the first selection and cleared by freePageResources; the cast assumes the
   * parent page is an AudioFeedbackPage.
   */
  private AudioFeedbackPage parentTemplatePage = null;
  private String feedbackText;

  public int getColumnCount()
  {
      return 1;
  }

  public void setAnswerVisible(boolean visible)
  {
      // Ignored while active. Showing the answer hides a different selected item and records this
      // one, while hiding only updates the flag. The nested call passes false, so it stops there.
      if(!this.active)
      {
        super.setAnswerVisible(visible);
          if(visible)
          {
              if(parentTemplatePage == null)
              {
                  //lazily look up the parent template page
                  parentTemplatePage = (AudioFeedbackPage)this.getParentPage();
              }

              RateItemAwt selectedItem = parentTemplatePage.getSelectedItem();
              //if there selected item is set and it isn't 'this item' then clear it out
              if(selectedItem != null && selectedItem != this)
              {
                  selectedItem.setAnswerVisible(false);
              }
              parentTemplatePage.setSelectedItem(this);
          }
      }
  }

  public void buttonClicked()
  {
      setAnswerVisible(true);
  }

  public void resetVisibility()
  {
      super.resetVisibility();
      setAnswerVisible(false);
      setEnabled(true);
  }

    public int getContentWidth()
    {
        // Without an explicit width, splits the parent's inner width evenly after subtracting the
        // padX gaps, then caches the result in attrWidth. An inner width of 500, padX 10 and 4
        // children give (500 - 30) / 4 = 117 by integer division. With no parent, the current
        // attrWidth is returned as is.
        if (this.attrWidth <= 0.0)
        {
            ContainerAwt parent = this.getParentContainer();
            if (parent != null)
            {
                Vector children = parent.getChildComponents();
                int parentWidth = parent.getPreferredWidth() - parent.getInsets().left - parent.getInsets().right;
                int numChild = children.size();
                this.attrWidth = (parentWidth - parent.getPadX() * (numChild - 1)) / numChild;
            }
        }
        return (int)this.attrWidth;
    }

  protected void updateInnerWidth()
  {
    // Text wraps within the content width, less insetX on both sides.
    if (this.textItem != null)
      this.textItem.attrWidth = getContentWidth() - this.insetX*2;
  }
    

  protected void  updateHeight()
  {
    // Recomputed only when not yet computed or when a layout is pending. Padding is the larger of
    // insetY and textBoxOffset. With insetY 4, offset 6, radio 20, padY 5 and text 30, the height
    // is 6+20+5+6+30+6 = 73.
    if (this.textItem != null && (!isHeightComputed() || needsLayout))
    {
       updateInnerWidth();
      int padding = Math.max(this.insetY,this.textBoxOffset);
      this.textHeight = this.textItem.measureLines(BorderPainter.getScratchGraphics(),this.font);
      this.heightValue = padding + this.radioHeight + this.padY + this.textBoxOffset + this.textHeight + padding;
      setHeightComputed(true);
      needsLayout = false;
    }
  }

  /**
   * Draw this item in the specified graphics context
   * @param g the graphics context for painting
   * @param x the left edge of our rectangle
   * @param y the top edge of our rectangle
   */
  public void paint(Graphics g, int x, int y)
  {
    // Brings the height up to date first, so textHeight is current for the highlight.
    this.updateHeight();
    if (!this.isVisible())
      return;
    //we want the radio button image centered horizontally
    int radioX = getBounds().width/2;
    // Centres the radio frame horizontally, using the checked strip when the answer is visible.
    radioX -= this.radioWidth/2;
    if (this.answerVisible && this.checkedImage != null)
      this.paintImage(g, radioX, y,this.checkedImage);
    else if (!this.answerVisible && this.uncheckedImage != null)
      this.paintImage(g, radioX, y,this.uncheckedImage);

     //draw any paint text
    y += this.radioHeight + this.padY + this.textBoxOffset;
    // Text is centred on textItem's wrap width, while the highlight uses the measured text width.
    int startX = getBounds().width/2;
    if (this.textItem != null)
    {
      startX -= (int)(this.textItem.getAttrWidth())/2;
      this.paintFocusHighlight(g, startX, y, this.textItem.measureTextWidth());
      this.textItem.setText( getRawText());
      this.textItem.paint(g, startX, y);
    }
  }
  private boolean isInsideContentArea(Point position)
  {
    // Text box spanning the horizontal insets, starting below the radio and padY, and as tall as
    // the text plus two textBoxOffsets.
    int insetX1 = this.insetX;
    int insetX2 = getBounds().width - this.insetX;
    int insetY1 = this.insetY + this.radioHeight + this.padY;
    int insetY2 = insetY1 + this.textHeight + 2*this.textBoxOffset;
    if ((position.x  <  insetX1) ||
        (position.x  >  insetX2) ||
        (position.y  <  insetY1) ||
        (position.y  >  insetY2))
    {
        return false;
    }
    return true;
  }

  private boolean isInsideRadioArea(Point position)
  {
    // Radio frame centred horizontally as in paint, spanning radioHeight down from insetY. Edges
    // count as inside.
    int insetX1 = getBounds().width/2 - this.radioWidth/2;
    int insetX2 = insetX1 + this.radioWidth;
    int insetY1 = this.insetY;
    int insetY2 = insetY1 + this.radioHeight;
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
    return this.isInsideRadioArea(p) || this.isInsideContentArea(p);
  }

  /**
   * Measured text height set by updateHeight and read by the highlight and the content hit test.
   */
  int textHeight=0;
  public void paintFocusHighlight(Graphics g, int x, int y, int width)
  {
		// Draws only when checked or in button state 1. Both cases draw the focus box, padded by
		// textBoxOffset; a checked item also draws the highlight box first.
		if (this.isChecked() || getButtonState() == 1)
		{
			int textBoxX = x - textBoxOffset;
			int textBoxY = y + this.textItem.getOffsetY() - textBoxOffset;
			int highlightWidth = width + 2*textBoxOffset;
			int highlightHeight = this.textHeight + 2*this.textBoxOffset;
			if (this.isChecked())
				this.drawHighlightBox(g, textBoxX, textBoxY, 
									  highlightWidth, highlightHeight);
			this.drawFocusBox(g, textBoxX, textBoxY, java.awt.Color.black,
								  highlightWidth, highlightHeight);
		}
  }

  private void readFeedbackBehavior()
  {
      // Matches feedback_behavior case-insensitively. The last match wins, and its target id is
      // kept as the feedback text.
      Behavior[] behaviors = this.getBehaviors();
      if (behaviors == null)
          return;
      int length = behaviors.length;
      for (int i = 0; i < length; i++)
      {
         if (behaviors[i].getName().equalsIgnoreCase("feedback_behavior"))
            this.feedbackText = behaviors[i].getTargetId(); 
      }
  }

  public void init(CourseInterface citem)
  {
      super.init(citem);
      String imageName;
      if (citem != null)
      {
        ItemAttributes itemStyles =  citem.getAttributes();
        if (itemStyles != null)
        {
          //background image
          imageName = itemStyles.getString("rateItem.radioButtonImagefile");
          if (imageName != null)
          {
            // setFrameSize takes the height before the width.
            uncheckedImage = this.loadImage(imageName,itemStyles);
            if (uncheckedImage != null)
            {
                //the button has 4 states and is in a strip
               this.radioWidth = ((ImageHolder)uncheckedImage).getWidth()/4;
                this.radioHeight = ((ImageHolder)uncheckedImage).getHeight();
              //set the image dimensions
              uncheckedImage.setFrameSize(this.radioHeight, this.radioWidth );
            }
          }
 
          imageName = itemStyles.getString("rateItem.radioButtonCheckedImagefile");
          if (imageName != null)
          {
            // The checked strip's frame size comes from its own dimensions, not from the unchecked
            // strip's.
            checkedImage = this.loadImage(imageName,itemStyles);

            if (checkedImage != null)
              checkedImage.setFrameSize(((ImageHolder)checkedImage).getHeight(),
                                 ((ImageHolder)checkedImage).getWidth()/4);
          }
        }
        // Read whenever citem is non-null, even when it has no attributes.
        readFeedbackBehavior();
      }

    }

  public String getFeedbackText()
  {
      return feedbackText;
  }

    /**
     * release the page-specific references
     */
    public void freePageResources()
    {
        // The images stay loaded; only freeAllResources releases them.
        parentTemplatePage = null;
        feedbackText = null;
    }

  public void freeAllResources()
  {
      super.freeAllResources();

      // Releases both radio strips after the superclass resources.
      if (this.uncheckedImage != null)
          this.uncheckedImage.release();

      if (this.checkedImage != null)
          this.checkedImage.release();
  }


  public RateItemAwt()
  {
      super();
  }
}
