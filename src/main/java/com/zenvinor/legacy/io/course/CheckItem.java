/*
 * Page item read as the base item fields followed by a text string and a visibility flag; a new
 * item starts visible with text "1" until readFromStream overwrites both.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.io.IOException;

public class CheckItem extends PageItem {
  protected String text;
  public boolean visible;

  public void readFromStream(SerializeDataInputStream in) throws IOException {
    super.readFromStream(in);

    this.text = in.readString();
    this.visible = in.readBoolean();
  }

  public boolean isVisible() {
    return visible;
  }

  public byte getTypeCode() {
    return 29;
  }

  public CheckItem() {
    this.visible = true;
    this.text = new String("1");
  }
}
