package com.zenvinor.legacy.io.courseinterface;

/** A topic as the reflective pages read it (the legacy TopicState): its name, the topic's title. */
public interface Topic
{
    String getName();
}
