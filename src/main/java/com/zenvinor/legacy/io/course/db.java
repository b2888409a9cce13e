/*
 * Link entry read as a title string, a caption string and a URLFileID object, in that order,
 * reporting type code 25; LinkSetItem reads arrays of these.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.URLFileID;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.legacy.io.serialize.SerializeAware;

import java.io.IOException;

public class db extends SerializeAware {
  protected String title = new String("1");
  public URLFileID link;
  public String caption;


  public void readFromStream(SerializeDataInputStream in) throws IOException {
    title = in.readString();
    caption = in.readString();
    link = (URLFileID) in.readObject();
  }

  public byte getTypeCode() {
    return 25;
  }

}
