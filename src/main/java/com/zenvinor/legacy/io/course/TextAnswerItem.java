/*
 * Assessment item read as the base fields followed by a mode string, a text string and a maximum
 * length; createView passes the text and the length to a TextAnswerSlot view.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.AssessPlayerFrame;
import com.zenvinor.legacy.awt.assess.ItemContainer;
import com.zenvinor.legacy.awt.assess.TextAnswerSlot;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.awt.Rectangle;
import java.io.IOException;

public class TextAnswerItem extends AssessmentItem {

  protected String mode;
  protected String text;
  protected int maxLength;

  public ItemContainer createView(AssessPlayerFrame inFrame, Rectangle[] inRects) {
    return new TextAnswerSlot(this, inFrame, inRects, text, maxLength);
  }

  public String getText() {
    return text;
  }

  public void readFromStream(SerializeDataInputStream in) throws IOException {
    super.readFromStream(in);

    mode = in.readString();
    text = in.readString();
    maxLength = in.readInt();
  }

  /**
   * maxLength starts at 0 and text at null, so a view created before readFromStream receives those
   * values.
   */
  public TextAnswerItem() {
    mode = new String("1");
    maxLength = 0;
  }

  public byte getTypeCode() {
    return 37;
  }

}
