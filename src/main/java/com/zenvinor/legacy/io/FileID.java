package com.zenvinor.legacy.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A course file object that names another file of the course (its version and file name are read
 * as for any CourseFile). Its value is what read() yields; loadContents() reads the named file
 * from the course folder.
 */
public abstract class FileID extends CourseFile {

  public abstract byte getType();

  public abstract Object read() throws IOException;

  public byte getTypeCode() {
    return getType();
  }

  public Object getValue() throws IOException {
    return read();
  }

  /**
   * Returns the bytes of the named file, read from the course base URL.
   */
  protected Object loadContents() throws IOException {
    InputStream in = getCourseUrl().openStream();
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int count;
      while ((count = in.read(buffer)) > 0) {
        out.write(buffer, 0, count);
      }
      return out.toByteArray();
    } finally {
      in.close();
    }
  }

  public FileID() {
  }
}
