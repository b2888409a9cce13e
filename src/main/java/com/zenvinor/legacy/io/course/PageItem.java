package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.courseinterface.CourseItemInterface;
import com.zenvinor.legacy.io.serialize.SerializeAware;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * An item of a page's data: its display order, its text and its states.
 */
public class PageItem extends SerializeAware implements CourseItemInterface {
  protected Rectangle bounds;
  protected int order;
  String text;
  protected ItemState[] states;

  /**
   * Stream order: order, text, states.
   */
  public void readFromStream(SerializeDataInputStream in) throws IOException {
    order = in.readInt();
    text = in.readString();
    states = (ItemState[]) in.readArray("com.zenvinor.legacy.io.course.ItemState");
  }

  /** The item's text (the item views show it). */
  public Object getContent() {
    return text;
  }

  /** The item's text. */
  public String getText() throws IOException {
    return text;
  }

  /** Whether the item shows when its page opens (a plain item does). */
  public boolean isVisible() {
    return true;
  }

  /** The id of the item's first state (0: it has none); a question page's feedback text shows by it. */
  public int getStateId() {
    return states == null || states.length == 0 || states[0] == null ? 0 : states[0].id;
  }

  /** The name of the item's text style; a plain item has none (null), its view's own is used. */
  public String getFormat() {
    return null;
  }

  public PageItem(Rectangle inBounds) {
    bounds = inBounds;
    typeCode = 9;
  }

  public PageItem() {
    typeCode = 9;
  }
}
