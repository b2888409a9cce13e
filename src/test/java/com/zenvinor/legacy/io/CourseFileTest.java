/*
 * Reads the sample course file and checks the course, lesson, topic and page values parsed from
 * it. The other test builds a minimal stream by hand with DataOutputStream: two UTF strings
 * followed by the type code byte 99. load must reject that stream with an IOException carrying a
 * fixed message.
 */
package com.zenvinor.legacy.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenvinor.legacy.io.course.ContentPage;
import com.zenvinor.legacy.io.course.Page;
import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.io.courseinterface.LessonInfo;
import com.zenvinor.legacy.io.courseinterface.TopicState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class CourseFileTest {

  @Test
  public void loadsTheSampleCourse() throws IOException {
    CourseInfoFile file = new CourseInfoFile();
    // The relative path is resolved against the working directory, so the test must run from the
    // project root.
    InputStream in = new FileInputStream("sample/legacy/course.dat");
    // The finally block closes the stream even when load throws.
    try {
      file.load(in);
    } finally {
      in.close();
    }
    assertEquals("course.dat", file.getFileName());

    CourseInfo course = (CourseInfo) file.getValue();
    assertEquals("Sample Legacy Course", course.getTitle());
    assertEquals("1", course.getVersion());
    assertEquals(1, course.getLessons().length);

    LessonInfo lesson = course.getLessons()[0];
    assertEquals("Lesson 1: The Basics", lesson.getTitle());
    TopicState[] topics = lesson.getTopics();
    // The sample lesson has five topics; only the first two are checked in detail.
    assertEquals(5, topics.length);

    assertEquals("Getting Started", topics[0].getTitle());
    assertEquals(0, topics[0].getType());
    assertEquals("Objective A", topics[0].getObjectives()[0]);
    assertEquals(2, topics[0].getPages().length);
    assertEquals("Finishing Up", topics[1].getTitle());
    assertEquals(1, topics[1].getPages().length);

    Page page = topics[0].getPages()[1];
    assertTrue(page instanceof ContentPage);
    assertEquals("Moving Through a Course", page.getTitle());
    // A content page with no items; its header and footer both name the same file.
    assertEquals(0, page.getItems().length);
    assertEquals("content/page2.htm", ((ContentPage) page).getHeader());
    assertEquals("content/page2.htm", ((ContentPage) page).getFooter());
    assertEquals("Summary", topics[1].getPages()[0].getTitle());
    assertEquals("content/page3.htm", ((ContentPage) topics[1].getPages()[0]).getHeader());
  }

  @Test
  public void unknownTypeCodeIsAnError() throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    // writeUTF writes a two-byte length followed by modified UTF-8 bytes. The strings match the
    // sample's version "1" and file name, so reading gets as far as the type code.
    out.writeUTF("1");
    out.writeUTF("course.dat");
    out.writeByte(99);
    out.close();

    try {
      new CourseInfoFile().load(new ByteArrayInputStream(bytes.toByteArray()));
      // Reached only if load returns normally. fail throws AssertionError, which the IOException
      // catch below does not catch.
      fail("a course file with type code 99 was read");
    } catch (IOException e) {
      assertEquals("unknown type code 99", e.getMessage());
    }
  }
}
