package com.zenvinor.legacy.io.courseinterface;

/** A lesson as the reflective pages read it (the legacy LessonInfo): its name, the lesson's title. */
public interface Lesson
{
    String getName();
}
