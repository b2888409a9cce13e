package com.zenvinor.legacy.io;

import com.zenvinor.legacy.io.course.CheckItem;
import com.zenvinor.legacy.io.course.ContentPage;
import com.zenvinor.legacy.io.course.ob;
import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.io.courseinterface.LessonInfo;
import com.zenvinor.legacy.io.courseinterface.TopicState;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the sample legacy course (sample/legacy/course.dat) in the field order that the readers
 * (CourseFile, CourseInfoFile, CourseInfo, LessonInfo, TopicState, Page, ContentPage, PageItem,
 * TextItem2, ob, CheckItem) read it.
 * Run once from the project folder:
 * java -cp target/classes:target/test-classes com.zenvinor.legacy.io.SampleCourseWriter [file]
 */
public class SampleCourseWriter {
  DataOutputStream out;

  SampleCourseWriter(DataOutputStream out) {
    this.out = out;
  }

  void writeStrings(String[] strings) throws IOException {
    out.writeInt(strings.length);
    for (int i = 0; i < strings.length; i++) {
      out.writeUTF(strings[i]);
    }
  }

  // PageItem part: order, text, states (none: -1)
  void writePageItem(String text) throws IOException {
    out.writeInt(0);
    out.writeUTF(text);
    out.writeInt(-1);
  }

  // ob: code, PageItem part, TextItem2 part (style, links), x, y, width, height, popups (CheckItems; 0 = none)
  void writeLinkItem(String text, String[] links, String[] popupTexts) throws IOException {
    out.writeByte(new ob().getTypeCode());
    writePageItem(text);
    out.writeUTF("1");
    writeStrings(links);
    out.writeInt(20);
    out.writeInt(20);
    out.writeInt(560);
    out.writeInt(60);
    out.writeInt(popupTexts.length);
    for (int i = 0; i < popupTexts.length; i++) {
      if (popupTexts[i] == null) {
        out.writeByte(0);
        continue;
      }
      // CheckItem: code, PageItem part, text ("1"), visible
      out.writeByte(new CheckItem().getTypeCode());
      writePageItem(popupTexts[i]);
      out.writeUTF("1");
      out.writeBoolean(true);
    }
  }

  // ContentPage: code, then Page (version, title, items), then template, header, footer.
  // The first page holds a hyperlink text: a link to a document and a link with a popup text.
  void writeContentPage(String title, String htmlFile) throws IOException {
    out.writeByte(new ContentPage().getTypeCode());
    out.writeUTF("1");
    out.writeUTF(title);
    if (htmlFile.equals("content/page1.htm")) {
      out.writeInt(1);
      writeLinkItem("Read the |h course guide |p before you start, or see |h a short note |p about this page.",
          new String[] {"guide.htm", ""},
          new String[] {null, "Each page shows one point of the topic. Select Next to move on."});
    } else {
      out.writeInt(0);
    }
    out.writeUTF("1");
    out.writeUTF(htmlFile);
    out.writeUTF(htmlFile);
  }

  // TopicState: code, title, type, role play, has a test, score (-1: not taken), objectives, pages
  void writeTopic(String title, boolean hasTest, String[] objectives, String[][] pages) throws IOException {
    out.writeByte(new TopicState().getTypeCode());
    out.writeUTF(title);
    out.writeInt(0);
    out.writeBoolean(false);
    out.writeBoolean(hasTest);
    out.writeDouble(-1);
    writeStrings(objectives);
    out.writeInt(pages.length);
    for (int i = 0; i < pages.length; i++) {
      writeContentPage(pages[i][0], pages[i][1]);
    }
  }

  void writeCourse() throws IOException {
    // CourseFile header: version, file name
    out.writeUTF("1");
    out.writeUTF("course.dat");

    // CourseInfo: code, version, title, bookmark id, lessons
    out.writeByte(new CourseInfo().getTypeCode());
    out.writeUTF("1");
    out.writeUTF("Sample Legacy Course");
    out.writeUTF("SAMPLE-LEGACY-001");
    out.writeInt(1);

    // LessonInfo: code, title, topics
    out.writeByte(new LessonInfo().getTypeCode());
    out.writeUTF("Lesson 1: The Basics");
    out.writeInt(2);

    writeTopic("Getting Started", false, new String[] {"Objective A"}, new String[][] {
        {"Welcome", "content/page1.htm"},
        {"Moving Through a Course", "content/page2.htm"}});
    // the second topic has a test (not taken yet) and two objectives: its transition page shows them
    writeTopic("Finishing Up", true, new String[] {"Objective B", "Objective C"}, new String[][] {
        {"Summary", "content/page3.htm"}});
  }

  /** The course's "_508" file (course_508.dat), read in Section 508 mode: one topic of two pages. */
  void writeCourse508() throws IOException {
    out.writeUTF("1");
    out.writeUTF("course_508.dat");
    out.writeByte(new CourseInfo().getTypeCode());
    out.writeUTF("1");
    out.writeUTF("Sample Legacy Course (accessible)");
    out.writeUTF("SAMPLE-LEGACY-001");
    out.writeInt(1);
    out.writeByte(new LessonInfo().getTypeCode());
    out.writeUTF("Lesson 1: The Basics");
    out.writeInt(1);
    writeTopic("Getting Started", false, new String[] {"Objective A"}, new String[][] {
        {"Welcome", "content/page1.htm"},
        {"Moving Through a Course", "content/page2.htm"}});
  }

  public static void main(String[] args) throws IOException {
    String file = (args.length > 0) ? args[0] : "sample/legacy/course.dat";
    DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
    try {
      new SampleCourseWriter(out).writeCourse();
    } finally {
      out.close();
    }
    out = new DataOutputStream(new FileOutputStream(file.replace(".dat", "_508.dat")));
    try {
      new SampleCourseWriter(out).writeCourse508();
    } finally {
      out.close();
    }
  }
}
