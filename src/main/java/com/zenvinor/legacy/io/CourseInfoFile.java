package com.zenvinor.legacy.io;

import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.io.IOException;

/**
 * The course file: the CourseFile header (version, file name) followed by the course object.
 * getValue() is the course (a CourseInfo).
 */
public class CourseInfoFile extends CourseFile {
  CourseInfo course;

  public Object getValue() throws IOException {
    return course;
  }

  public void deserialize(SerializeDataInputStream in) throws IOException {
    super.deserialize(in);
    course = (CourseInfo) in.readObject();
  }

  public byte getTypeCode() {
    return 10;
  }

  public CourseInfoFile() {
  }
}
