package com.zenvinor.legacy.io.courseinterface;

import com.zenvinor.legacy.io.course.Page;
import com.zenvinor.legacy.io.serialize.SerializeAware;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.io.IOException;

/**
 * A topic of a lesson: its title, type (0 for a plain topic; the player names the types through
 * PlayerAppletContext.getTypeName), whether it is a role play, whether it has a test and the
 * learner's score in it (-1 while the test is not taken), its objectives and pages.
 */
public class TopicState extends SerializeAware {
  protected String title;
  protected int type;
  protected boolean rolePlay;
  protected boolean scored;
  protected double score;
  protected String[] objectives;
  protected Page[] pages;

  public String getTitle() {
    return title;
  }

  public int getType() {
    return type;
  }

  /** The topic is a role play (the transition page says so after its type). */
  public boolean isRP() {
    return rolePlay;
  }

  /** The topic has a test, whose score the transition page shows. */
  public boolean hasScore() {
    return scored;
  }

  /** The learner's score in the topic's test, in percent; -1 while the test is not taken. */
  public double getScore() {
    return score;
  }

  public String[] getObjectives() {
    return objectives;
  }

  public Page[] getPages() {
    return pages;
  }

  /**
   * Stream order: title, type, role play, has a test, score, objectives, pages.
   */
  public void readFromStream(SerializeDataInputStream in) throws IOException {
    title = in.readString();
    type = in.readInt();
    rolePlay = in.readBoolean();
    scored = in.readBoolean();
    score = in.readDouble();
    objectives = in.readStringArray();
    pages = (Page[]) in.readArray("com.zenvinor.legacy.io.course.Page");
  }

  public byte getTypeCode() {
    return 4;
  }
}
