/*
 * Base for assessment items read from a serialize stream as a version string, an array of page
 * items and, only when the version is "2", four int coordinates in the order left, top, right,
 * bottom. Subclasses call readFromStream first and then read their own fields, so this read order
 * fixes where their data begins. Each subclass builds its own view through createView.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.AssessPlayerFrame;
import com.zenvinor.legacy.awt.assess.ItemContainer;
import com.zenvinor.legacy.io.serialize.SerializeAware;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.awt.Rectangle;
import java.io.IOException;

public abstract class AssessmentItem extends SerializeAware {

  /**
   * Package-private edges; when the stream's version is not "2" they keep their earlier values,
   * which are zero on a new object.
   */
  int bottom;
  int right;
  int top;
  int left;

  // the coordinates are only stored in the stream when this is "2"
  protected String version = new String("2");
  protected PageItem[] items;

  public abstract ItemContainer createView(AssessPlayerFrame inFrame, Rectangle[] inRects);

  /**
   * Version is read first because it decides whether the four coordinate ints follow; otherwise
   * subclass data starts right after the items.
   */
  public void readFromStream(SerializeDataInputStream in) throws IOException {
    version = in.readString();
    items = (PageItem[]) in.readArray("com.zenvinor.legacy.io.course.PageItem");

    if (version.equals("2")) {
      left = in.readInt();
      top = in.readInt();
      right = in.readInt();
      bottom = in.readInt();
    }
  }

  public int getRight() {
    return right;
  }

  public int getTop() {
    return top;
  }

  public int getLeft() {
    return left;
  }

  public void setTop(int top) {
    this.top = top;
  }

  public void setLeft(int left) {
    this.left = left;
  }

  public void setRight(int right) {
    this.right = right;
  }

  public int getBottom() {
    return bottom;
  }

  public void setBottom(int bottom) {
    this.bottom = bottom;
  }

  public PageItem[] getItems() {
    return items;
  }

  public void setItems(PageItem[] items) {
    this.items = items;
  }

  /**
   * Stores 6 in the inherited typeCode field, while ChoiceAnswerItem and TextAnswerItem also
   * override getTypeCode with their own values.
   */
  public AssessmentItem() {
    super.typeCode = 6;
  }
}
