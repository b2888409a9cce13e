/*
 * Question base that reads, after the fields read by bc, its items as MultiChoiceItem entries,
 * then layout, randomize, shuffle seed, rows, a page array, columns, the maximum and minimum
 * selection counts, and last the flagged state unless layout is "1". The remaining members are
 * plain accessors. Each subclass supplies createPage, which takes a review flag.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.legacy.player.PlayerHost;

import java.io.IOException;

public abstract class MultiChoiceBase extends bc {
  protected int rows;
  protected int columns;
  protected int minSelect;
  protected int maxSelect;
  protected boolean flagged;
  protected String layout = new String("2");
  protected int shuffleSeed;
  protected Page[] pages;
  protected boolean randomize;

  public abstract com.zenvinor.legacy.awt.Page createPage(PlayerHost inHost, boolean inReview);

  /**
   * The read order is fixed by the stream format: columns comes after the pages array and
   * maxSelect before minSelect, so reordering any read misaligns every value after it.
   */
  public void readFromStream(SerializeDataInputStream in) throws IOException {
    super.readFromStream(in);
    super.items = (AssessmentItem[]) in.readArray("com.zenvinor.legacy.io.course.MultiChoiceItem");
    layout = in.readString();
    randomize = in.readBoolean();
    shuffleSeed = in.readInt();
    rows = in.readInt();
    pages = (Page[]) in.readArray("com.zenvinor.legacy.io.course.bc");
    columns = in.readInt();
    maxSelect = in.readInt();
    minSelect = in.readInt();
    // streams written as "1" carry no flagged state
    if (!layout.equals("1")) {
      // For a layout of "1", flagged keeps the false value set by the constructor.
      flagged = in.readBoolean();
    }
  }

  public void setMinSelect(int inMinSelect) {
    minSelect = inMinSelect;
  }

  public void setMaxSelect(int inMaxSelect) {
    maxSelect = inMaxSelect;
  }

  public int getMinSelect() {
    return minSelect;
  }

  public int getMaxSelect() {
    return maxSelect;
  }

  public int getRows() {
    return rows;
  }

  public int getColumns() {
    return columns;
  }

  public void setColumns(int value) {
    columns = value;
  }

  public void setRows(int value) {
    rows = value;
  }

  public int getShuffleSeed() {
    return shuffleSeed;
  }

  public void setShuffleSeed(int value) {
    shuffleSeed = value;
  }

  public Page[] getPages() {
    return pages;
  }

  public void setPages(Page[] value) {
    pages = value;
  }

  public boolean isRandomize() {
    return randomize;
  }

  public void setRandomize(boolean value) {
    randomize = value;
  }

  /**
   * Both selection limits start at -1 until readFromStream or the setters replace them.
   */
  public MultiChoiceBase() {
    flagged = false;
    randomize = false;
    maxSelect = -1;
    minSelect = -1;
  }

  public boolean isFlagged() {
    return this.flagged;
  }

  public void setFlagged(boolean flagged) {
    this.flagged = flagged;
  }
}
