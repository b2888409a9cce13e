package com.zenvinor.legacy.io.courseinterface;

import com.zenvinor.legacy.io.course.Page;
import com.zenvinor.legacy.io.serialize.SerializeAware;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.io.IOException;

/**
 * A topic of a lesson: its title, type (0 for a plain topic; the player names the types through
 * PlayerAppletContext.getTypeName), objectives and pages.
 */
public class TopicState extends SerializeAware {
  protected String title;
  protected int type;
  protected String[] objectives;
  protected Page[] pages;

  public String getTitle() {
    return title;
  }

  public int getType() {
    return type;
  }

  public String[] getObjectives() {
    return objectives;
  }

  public Page[] getPages() {
    return pages;
  }

  /**
   * Stream order: title, type, objectives, pages.
   */
  public void readFromStream(SerializeDataInputStream in) throws IOException {
    title = in.readString();
    type = in.readInt();
    objectives = in.readStringArray();
    pages = (Page[]) in.readArray("com.zenvinor.legacy.io.course.Page");
  }

  public byte getTypeCode() {
    return 4;
  }
}
