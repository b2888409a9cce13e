/*
 * Assessment item read as the base fields followed by a prompt string and a column count;
 * createView hands that column count to an OptionSelectItem view.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.AssessPlayerFrame;
import com.zenvinor.legacy.awt.assess.ItemContainer;
import com.zenvinor.legacy.awt.assess.OptionSelectItem;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.awt.Rectangle;
import java.io.IOException;

public class ChoiceAnswerItem extends AssessmentItem {
  protected String prompt;
  protected int columns;

  /**
   * The column count is the value read from the stream, or 1 on a new item, and is passed
   * unchanged to the view.
   */
  public ItemContainer createView(AssessPlayerFrame inFrame, Rectangle[] inRects) {
    return new OptionSelectItem(this, inFrame, inRects, columns);
  }

  public void readFromStream(SerializeDataInputStream in) throws IOException {
    super.readFromStream(in);
    prompt = in.readString();
    columns = in.readInt();
  }

  public ChoiceAnswerItem() {
    prompt = new String("1");

    columns = 1;
  }

  public byte getTypeCode() {
    return 31;
  }
}
