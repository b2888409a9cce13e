package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeAware;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * An item of a page's data: its display order, its text and its states.
 */
public class PageItem extends SerializeAware {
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

  public PageItem(Rectangle inBounds) {
    bounds = inBounds;
    typeCode = 9;
  }

  public PageItem() {
    typeCode = 9;
  }
}
