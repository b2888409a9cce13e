/*
 * Page that, after the base page fields, reads a type string, a key, an item index and a page
 * index, then builds one Link per page item from the item texts. Both indexes point into the
 * inherited items array: getLabel reads the text at pageIndex, while getText, setText and
 * getCurrentItem use the item at itemIndex. createPage turns the host into the player value and
 * leaves building the view to each subclass's toAWTObject.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.legacy.player.PlayerHost;

import java.io.IOException;

public abstract class LinkedPage extends Page implements com.zenvinor.legacy.io.courseinterface.g {
  private int pageIndex;
  private int itemIndex;
  private String key;
  protected String type = new String("1");

  /**
   * pageIndex must be a valid position in items, or the lookup throws
   * ArrayIndexOutOfBoundsException.
   */
  public String getLabel() {
    return super.items[pageIndex].text;
  }

  public String getText() {
    return getCurrentItem().text;
  }

  public void setText(String value) {
    getCurrentItem().text = value;
  }

  public PageItem getCurrentItem() {
    return super.items[itemIndex];
  }

  public void readFromStream(SerializeDataInputStream in) throws IOException {
    super.readFromStream(in);
    type = in.readString();
    key = in.readString();
    itemIndex = in.readInt();
    pageIndex = in.readInt();
    // Rebuilt after the indexes are read so it matches the items just loaded; before any read it
    // is an empty array.
    linkedPages = Link.of(items);
  }

  public String getKey() {
    return key;
  }

  public com.zenvinor.legacy.awt.Page createPage(PlayerHost inHost) {
    return toAWTObject(com.zenvinor.legacy.player.a.of(inHost));
  }

  /** The page's view, made by each kind (loaded by class name). */
  public abstract com.zenvinor.legacy.awt.Page toAWTObject(com.zenvinor.legacy.player.a player);

  /** A name the page links to: one per page item (the item's text), by the items' index. */
  public static class Link {
    public String name;

    /**
     * A null items array gives an empty result, and a null item gives a Link with a null name, so
     * items {a, null} give names {a.text, null}.
     */
    static Link[] of(PageItem[] items) {
      Link[] links = new Link[items == null ? 0 : items.length];
      for (int i = 0; i < links.length; i++) {
        links[i] = new Link();
        links[i].name = items[i] == null ? null : items[i].text;
      }
      return links;
    }
  }

  protected Link[] linkedPages = new Link[0];

  public void setKey(String inKey) {
    key = inKey;
  }

  public void setItemIndex(int value) {
    itemIndex = value;
  }

  public int getItemIndex() {
    return itemIndex;
  }

  public void setPageIndex(int value) {
    pageIndex = value;
  }

  public int getPageIndex() {
    return pageIndex;
  }

}
