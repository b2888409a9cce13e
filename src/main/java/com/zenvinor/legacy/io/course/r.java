package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.AssessPlayerFrame;
import com.zenvinor.legacy.awt.assess.ItemContainer;
import com.zenvinor.legacy.awt.assess.RatingRowItem;

import java.awt.Rectangle;

/**
 * A statement of a rating page (the answer items that 015 RatingMultiPage reads as "r"): the
 * AssessmentItem part only; its page items are the statement's text and its scale (a RangeItem,
 * whose range holds the right ratings).
 */
public class r extends AssessmentItem {

  public ItemContainer createView(AssessPlayerFrame inFrame, Rectangle[] inRects) {
    for (int i = 0; items != null && i < items.length; i++) {
      if (items[i] instanceof RangeItem) {
        return new RatingRowItem(this, inFrame, inRects, i);
      }
    }
    return new ItemContainer(this, inFrame, inRects);
  }

  public byte getTypeCode() {
    return 35;
  }
}
