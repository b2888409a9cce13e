package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;

import java.awt.Graphics;

/**
 * Answer button with a check image left of its text and an alternate text read from the styles.
 */
public class AltTextItemAwt extends AnswerButtonItem
{

  String altText = null;

  public void setEnabled(boolean enable)
  {
      super.setEnabled(enable);
      this.setFocusTraversable(enable);
  }

  public void paint(Graphics g, int x, int y)
  {
    if (this.isChecked())
    {
      g.drawImage(this.checkImage.getImage(),x,y,null, this);
    }

    //draw any paint text
    if (this.textItem != null)
    {
      this.textItem.setText( getLabel());
      // The text is always indented by the check width, so checkImage must be loaded even when
      // unchecked.
      x += this.indent + checkImage.getWidth();
      this.paintFocusHighlight(g,x,y,(int)this.textItem.attrWidth);
      this.textItem.paint(g, x, y);
    }
  }
  /**
   * Returns which incorrect row for feedback text
   */
  public int getRowCount()
  {
  		if (this.isCorrect())
  			return 1;
  		return 0;
  }
  
  /**
   * Returns which column for feedback text.
   */
  public int getColumnCount()
  {
  		// Column 1 only for a correct answer that is also checked.
  		if (this.isCorrect() && this.checked)
  			return 1;
  		return 0;
  }

  /**
   * The learner found the item on a click-in page (a click on its hotspot): it counts as chosen
   * in the page's score.
   */
  public void setShown(boolean shown)
  {
    answerVisible = shown;
    clippedPaint();
  }

  public String getAltText()
  {
    return this.altText;
  }
  public void init(CourseInterface citem)
  {
    super.init(citem);
    // Relies on super.init having set itemStyles.
    altText = styleState.getString("alttextValue");
  }
}
