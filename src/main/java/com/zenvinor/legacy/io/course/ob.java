package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * A hyperlink text item of a page's data: a text with links (TextItem2), where it stands on its
 * page, and the popup texts of its links. popups runs parallel to the links: a link with a popup
 * (popups[i] not null) shows that text over the page, the others open their target.
 */
public class ob extends TextItem2 {
  protected CheckItem[] popups;

  /**
   * Stream order: the TextItem2 part, then x, y, width, height of the item, then the popups
   * (an array of CheckItems, null entries for the links without one).
   */
  public void readFromStream(SerializeDataInputStream in) throws IOException {
    super.readFromStream(in);
    int x = in.readInt();
    int y = in.readInt();
    int width = in.readInt();
    int height = in.readInt();
    bounds = new Rectangle(x, y, width, height);
    popups = (CheckItem[]) in.readArray("com.zenvinor.legacy.io.course.CheckItem");
  }

  public byte getTypeCode() {
    return 13;
  }

  /** Where the item stands on its page. */
  public Rectangle getBounds() {
    return bounds;
  }

  public CheckItem[] getPopups() {
    return popups;
  }

  /** The item's text style. */
  public String getFormat() {
    return style;
  }
}
