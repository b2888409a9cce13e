package com.zenvinor.legacy.io.serialize;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;

/**
 * Reads a course file. Strings are in writeUTF form, ints and booleans as DataOutputStream
 * writes them. An object is one type code byte (0 for null) followed by its fields; an array is
 * an int count (-1 for null) followed by that many objects (or strings).
 */
public class SerializeDataInputStream extends DataInputStream {

  /**
   * The class of each type code; a code with no class here is not a course file object.
   */
  private static final String[] classNames = new String[128];

  private static void register(int code, String className) {
    classNames[code] = className;
  }

  static {
    register(1, "com.zenvinor.legacy.io.courseinterface.CourseInfo");
    register(2, "com.zenvinor.legacy.io.ValueResource");
    register(3, "com.zenvinor.legacy.io.courseinterface.LessonInfo");
    register(4, "com.zenvinor.legacy.io.courseinterface.TopicState");
    register(5, "com.zenvinor.legacy.io.URLFileID");
    register(7, "com.zenvinor.legacy.io.course.ItemState");
    register(8, "com.zenvinor.legacy.io.course.TextPageItem");
    register(9, "com.zenvinor.legacy.io.course.PageItem");
    register(10, "com.zenvinor.legacy.io.CourseInfoFile");
    register(11, "com.zenvinor.legacy.io.course.CaseStudy1Page");
    register(12, "com.zenvinor.legacy.io.course.ChecklistPage");
    register(13, "com.zenvinor.legacy.io.course.ob");
    register(14, "com.zenvinor.legacy.io.course.AudioPageItem");
    register(21, "com.zenvinor.legacy.io.course.MatchingItem");
    register(22, "com.zenvinor.legacy.io.course.MatchingPage");
    register(23, "com.zenvinor.legacy.io.course.MultiChoiceItem");
    register(24, "com.zenvinor.legacy.io.course.MultiChoicePage");
    register(25, "com.zenvinor.legacy.io.course.db");
    register(26, "com.zenvinor.legacy.io.course.i");
    register(29, "com.zenvinor.legacy.io.course.CheckItem");
    register(30, "com.zenvinor.legacy.io.course.QuestionButtonItem");
    register(31, "com.zenvinor.legacy.io.course.ChoiceAnswerItem");
    register(32, "com.zenvinor.legacy.io.course.RatingMultiPage");
    register(33, "com.zenvinor.legacy.io.course.RatingPage");
    register(34, "com.zenvinor.legacy.io.course.LinkSetItem");
    register(35, "com.zenvinor.legacy.io.course.r");
    register(36, "com.zenvinor.legacy.io.course.SequencePage");
    register(37, "com.zenvinor.legacy.io.course.TextAnswerItem");
    register(38, "com.zenvinor.legacy.io.course.ShortAnswerPage");
    register(46, "com.zenvinor.legacy.io.course.RolePlayBranchPage");
    register(48, "com.zenvinor.legacy.io.course.RolePlaySingleBranchPage");
    register(49, "com.zenvinor.legacy.io.course.SinglePathSummaryPage");
    register(50, "com.zenvinor.legacy.io.course.QuadrantSummaryPage");
    register(51, "com.zenvinor.legacy.io.course.QuadrantBranchPage");
    register(52, "com.zenvinor.legacy.io.course.RangeItem");
    register(53, "com.zenvinor.legacy.io.course.AttributeBranchPage");
    register(54, "com.zenvinor.legacy.io.course.AttributeSummaryPage");
    register(55, "com.zenvinor.legacy.io.course.ParallelSummaryPage");
    register(56, "com.zenvinor.legacy.io.course.TextItem2");
    register(57, "com.zenvinor.legacy.io.course.bb");
    register(58, "com.zenvinor.legacy.io.course.ReflectivePage1");
    register(59, "com.zenvinor.legacy.io.course.ReflectivePage2");
    register(60, "com.zenvinor.legacy.io.course.BooleanPageItem");
    register(64, "com.zenvinor.legacy.io.course.ContentPage");
    // a page class whose first-commit code gives no type code of its own
    register(65, "com.zenvinor.legacy.io.course.MultiPathSummaryPage");
  }

  public SerializeDataInputStream(InputStream in) {
    super(in);
  }

  public String readString() throws IOException {
    return readUTF();
  }

  public String[] readStringArray() throws IOException {
    int count = readInt();
    if (count < 0) {
      return null;
    }
    String[] result = new String[count];
    for (int i = 0; i < count; i++) {
      result[i] = readString();
    }
    return result;
  }

  /** An int array: its length (-1: null), then the ints. */
  public int[] readIntArray() throws IOException {
    int count = readInt();
    if (count < 0) {
      return null;
    }
    int[] result = new int[count];
    for (int i = 0; i < count; i++) {
      result[i] = readInt();
    }
    return result;
  }

  /**
   * Reads one object: its type code, then its fields. Returns null for code 0.
   */
  public Object readObject() throws IOException {
    int code = readUnsignedByte();
    if (code == 0) {
      return null;
    }
    String className = (code < classNames.length) ? classNames[code] : null;
    if (className == null) {
      throw new IOException("unknown type code " + code);
    }
    SerializableResource result;
    try {
      result = (SerializableResource) Class.forName(className).newInstance();
    } catch (Exception e) {
      throw new IOException("can't create " + className + " for type code " + code + ": " + e);
    }
    result.typeCode = (byte) code;
    result.deserialize(this);
    return result;
  }

  /** Same as readArray. */
  public Object[] readObjectArray(String className) throws IOException {
    return readArray(className);
  }

  /**
   * Reads an array of objects into an array of the named class (the callers cast it to that
   * array type).
   */
  public Object[] readArray(String className) throws IOException {
    int count = readInt();
    if (count < 0) {
      return null;
    }
    Object[] result;
    try {
      result = (Object[]) Array.newInstance(Class.forName(className), count);
    } catch (ClassNotFoundException e) {
      throw new IOException("unknown array class " + className);
    }
    for (int i = 0; i < count; i++) {
      result[i] = readObject();
    }
    return result;
  }
}
