package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.ButtonItem;
import com.zenvinor.legacy.awt.ItemComponent;
import com.zenvinor.legacy.io.course.AssessmentItem;

import java.awt.Rectangle;

public class ButtonSlot extends ItemContainer
{
  ButtonItem button;

  /** Sets the button label if one was not assigned at initialization. */
  public void setLabel(String label) {
    // A non-empty label that was already set is kept. Only a null or empty label is replaced.
    if (button.label == null || button.label.length() == 0)
      button.label = label;
  }
      
  /**
   * Only the button is shown or hidden; the container's own visibility does not change.
   */
  public void setVisible(boolean visible) {
    button.setVisible(visible);
  }

  /** The button takes the learner's clicks, or no longer does. */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    button.setEnabled(enabled);
  }

  /**
   * Creates an assessment item.
   * @param item an assessment item from the course.
   * @param page the frame containing this item.
   * @param locs the locations for the item.
   */
  public ButtonSlot(AssessmentItem item, AssessPlayerFrame page, Rectangle[] locs,
            int indx_0)
  {
    super(item, page, locs);
  
    // The component at indx_0 must be a ButtonItem.
    button = (ButtonItem)getComponent(indx_0);
  }
}
