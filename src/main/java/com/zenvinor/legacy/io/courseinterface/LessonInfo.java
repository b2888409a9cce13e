package com.zenvinor.legacy.io.courseinterface;

import com.zenvinor.legacy.io.serialize.SerializeAware;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.io.IOException;

/**
 * A lesson of the course: its title and topics.
 */
public class LessonInfo extends SerializeAware implements TopicInfo, Lesson {
  public String getName() {
    return getTitle();
  }

  protected String title;
  protected TopicState[] topics;

  public String getTitle() {
    return title;
  }

  public TopicState[] getTopics() {
    return topics;
  }

  /** One of the lesson's topics has a test. */
  public boolean hasData() {
    for (int t = 0; topics != null && t < topics.length; t++) {
      if (topics[t].hasData()) return true;
    }
    return false;
  }

  /** A score was recorded in one of the lesson's topics. */
  public boolean hasScores() {
    for (int t = 0; topics != null && t < topics.length; t++) {
      if (topics[t].hasScores()) return true;
    }
    return false;
  }

  public double getPreScore() {
    return average(0);
  }

  public double getBestScore() {
    return average(1);
  }

  /** The mean of the topics' first test scores (the test summary's first column); -1 when none was recorded. */
  public double getFirstScore() {
    return average(3);
  }

  public double getCurrentScore() {
    return average(2);
  }

  /** The mean of the topics' pre-test (0), best (1) or current (2) scores that were recorded; -1 when none was. */
  private double average(int which) {
    double sum = 0;
    int count = 0;
    for (int t = 0; topics != null && t < topics.length; t++) {
      double s = which == 3 ? topics[t].getFirstScore() : which == 0 ? topics[t].getPreScore() : which == 1 ? topics[t].getBestScore() : topics[t].getCurrentScore();
      if (topics[t].hasData() && s >= 0) {
        sum += s;
        count++;
      }
    }
    return count == 0 ? -1 : sum / count;
  }

  /**
   * Stream order: title, topics.
   */
  public void readFromStream(SerializeDataInputStream in) throws IOException {
    title = in.readString();
    topics = (TopicState[]) in.readArray("com.zenvinor.legacy.io.courseinterface.TopicState");
  }

  public byte getTypeCode() {
    return 3;
  }
}
