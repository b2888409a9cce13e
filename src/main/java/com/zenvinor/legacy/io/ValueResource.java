package com.zenvinor.legacy.io;

import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.io.IOException;

public class ValueResource extends CourseFile {
  protected String typeName;
  Object value;

  public Object getValue() throws IOException {
    return value;
  }

  /**
   * Sets the value
   * 
   * @param v the value to set
   */
  public void setValue(Object v) {
    value = v;
  }

  public void deserialize(SerializeDataInputStream in) throws IOException {
    super.deserialize(in);

    typeName = in.readString();
    // If the flag is false, value keeps its current content. A value that is present is always
    // read as an Integer.
    if (in.readBoolean()) { // There is a value
      value = new Integer(in.readInt());
    }
  }

  public byte getTypeCode() {
    return 2;
  }

  public ValueResource(Object userValue) {
    super("Dummy");
    value = userValue;
    // fileName is set here too, as the CourseFile(String) constructor sets it.
    fileName = "Dummy";
    typeName = "1";
  }

  public ValueResource() {
    super();
  }

}
