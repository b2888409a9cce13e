package com.zenvinor.legacy.io.serialize;

import java.io.IOException;

/**
 * An object of the course file. SerializeDataInputStream.readObject() creates it from the type
 * code that precedes it in the stream and calls deserialize(), which reads the object's fields
 * through readFromStream(). Subclasses override readFromStream (or deserialize, the other
 * spelling some classes use) and read their superclass part first.
 */
public abstract class SerializableResource {
  /**
   * The code this object was read with, or the one its class sets (for classes that do not
   * override getTypeCode()).
   */
  public byte typeCode;

  /**
   * Reads this object's fields. The base class has none of its own: its part of the stream is
   * empty.
   */
  public void readFromStream(SerializeDataInputStream in) throws IOException {
  }

  public void deserialize(SerializeDataInputStream in) throws IOException {
    readFromStream(in);
  }

  /**
   * The code that stands for this class in the stream (see SerializeDataInputStream).
   */
  public byte getTypeCode() {
    return typeCode;
  }
}
