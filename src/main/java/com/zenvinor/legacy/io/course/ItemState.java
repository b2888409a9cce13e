package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeAware;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.io.IOException;

/**
 * One state of a page item, named by its id.
 */
public class ItemState extends SerializeAware {
  public int id;

  public void readFromStream(SerializeDataInputStream in) throws IOException {
    id = in.readInt();
  }

  public byte getTypeCode() {
    return 7;
  }
}
