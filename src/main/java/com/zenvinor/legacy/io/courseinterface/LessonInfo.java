package com.zenvinor.legacy.io.courseinterface;

import com.zenvinor.legacy.io.serialize.SerializeAware;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.io.IOException;

/**
 * A lesson of the course: its title and topics.
 */
public class LessonInfo extends SerializeAware {
  protected String title;
  protected TopicState[] topics;

  public String getTitle() {
    return title;
  }

  public TopicState[] getTopics() {
    return topics;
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
