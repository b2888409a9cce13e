/*
 * Page item that reads a unit string, minimum and maximum bounds, a hint and a weight after the
 * base fields, and tests values against those bounds.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.io.IOException;

public class RangeItem extends PageItem {
  int weight;
  String hint;
  int maxValue;
  int minValue;
  protected String unit = "1";

  public void readFromStream(SerializeDataInputStream in) throws IOException {
    super.readFromStream(in);
    unit = in.readString();
    minValue = in.readInt();
    maxValue = in.readInt();
    hint = in.readString();
    weight = in.readInt();
  }

  public int getWeight() {
    return weight;
  }

  /**
   * Both bounds are inclusive: with min 1 and max 5, inputs 1 and 5 give true and 6 gives false.
   */
  public boolean isInRange(int x) {
    if (x >= minValue && x <= maxValue)
      return true;
    else
      return false;
  }

  public byte getTypeCode() {
    return 52;
  }

}
