/*
 * Consumes a link set record in a fixed order: a string, a db array, a URLFileID object and a
 * second db array. The order must match the stream, or every later read shifts.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.URLFileID;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.legacy.io.serialize.SerializeAware;

import java.io.IOException;

public class LinkSetItem extends SerializeAware {

  // the values are read only to move past them in the stream
  public void readFromStream(SerializeDataInputStream in) throws IOException {
    in.readString();
    db[] links = (db[]) in.readArray("com.zenvinor.legacy.io.course.db");
    URLFileID defaultLink = (URLFileID) in.readObject();
    db[] _media = (db[]) in.readArray("com.zenvinor.legacy.io.course.db");
  }


  public byte getTypeCode() {
    return 34;
  }
}
