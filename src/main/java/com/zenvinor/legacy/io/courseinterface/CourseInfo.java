package com.zenvinor.legacy.io.courseinterface;

import com.zenvinor.legacy.io.serialize.SerializeAware;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.io.IOException;

/**
 * The course: its version, title and lessons.
 */
public class CourseInfo extends SerializeAware implements Course {
  protected String version = new String("1");
  protected String title;
  protected LessonInfo[] lessons;

  public String getVersion() {
    return version;
  }

  public String getTitle() {
    return title;
  }

  public LessonInfo[] getLessons() {
    return lessons;
  }

  /** All topics of the course, lesson after lesson. */
  public TopicState[] getTopics() {
    java.util.Vector all = new java.util.Vector();
    for (int l = 0; lessons != null && l < lessons.length; l++) {
      TopicState[] topics = lessons[l].getTopics();
      for (int t = 0; topics != null && t < topics.length; t++) {
        all.addElement(topics[t]);
      }
    }
    TopicState[] result = new TopicState[all.size()];
    all.copyInto(result);
    return result;
  }

  /** The course's score: the mean of its lessons' current scores that were recorded; -1 when none was. */
  public double getScore() {
    double sum = 0;
    int count = 0;
    for (int l = 0; lessons != null && l < lessons.length; l++) {
      double s = lessons[l].getCurrentScore();
      if (s >= 0) {
        sum += s;
        count++;
      }
    }
    return count == 0 ? -1 : sum / count;
  }

  /** One of the course's topics has a test: the course is scored. */
  public boolean isScored() {
    TopicState[] topics = getTopics();
    for (int t = 0; t < topics.length; t++) {
      if (topics[t].hasData()) return true;
    }
    return false;
  }

  /** The course was launched by itself, not by the learner (the AUTO_LAUNCHED setting of the run). */
  public boolean isAutoLaunched() {
    return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean("AUTO_LAUNCHED", false);
  }

  /** The course's locator (its bookmark id, read after the title). */
  protected com.zenvinor.legacy.io.course.Bookmark bookmark;

  public com.zenvinor.legacy.io.course.Bookmark getBookmark() {
    return bookmark;
  }

  /** The course's id: its locator, the bookmark id (null before the course is read). */
  public String getId() {
    return bookmark == null ? null : bookmark.getId();
  }

  /**
   * Stream order: version, title, bookmark id, lessons.
   */
  public void readFromStream(SerializeDataInputStream in) throws IOException {
    version = in.readString();
    title = in.readString();
    bookmark = new com.zenvinor.legacy.io.course.Bookmark(in.readString());
    lessons = (LessonInfo[]) in.readArray("com.zenvinor.legacy.io.courseinterface.LessonInfo");
    TopicState[] topics = getTopics();
    for (int t = 0; t < topics.length; t++) {
      topics[t].course = this;
    }
  }

  public byte getTypeCode() {
    return 1;
  }
}
