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
public class TopicState extends SerializeAware implements TopicInfo, Topic, CourseInterfaceItem {
  public String getName() {
    return getTitle();
  }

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

  /** The course that the topic is part of (set when the course is read). */
  protected CourseInfo course;

  public CourseInfo getCourse() {
    return course;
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

  /** The learner's pre-test score and best test score (-1: none); the current one is score. */
  protected double preScore = -1;
  protected double bestScore = -1;

  /** The topic has a test: the score report gives it its score cells. */
  public boolean hasData() {
    return scored;
  }

  /** A score of the topic's test (or its pre-test) was recorded. */
  public boolean hasScores() {
    return score >= 0 || preScore >= 0;
  }

  public double getPreScore() {
    return preScore;
  }

  public double getBestScore() {
    return Math.max(bestScore, score);
  }

  public double getCurrentScore() {
    return score;
  }

  /** The score of the first test (or pre-test) the learner finished in the topic; -1: none yet. */
  protected double firstScore = -1;

  public double getFirstScore() {
    return firstScore;
  }

  /** The learner can go to the topic: it has pages. */
  public boolean isAvailable() {
    return pages != null && pages.length > 0;
  }

  /** The learner finished the topic's test (or pre-test) with the score given (percent). */
  public void recordScore(double newScore, boolean pretest) {
    if (firstScore < 0) {
      firstScore = newScore;
    }
    if (pretest) {
      preScore = newScore;
    } else {
      score = newScore;
      bestScore = Math.max(bestScore, newScore);
    }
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
