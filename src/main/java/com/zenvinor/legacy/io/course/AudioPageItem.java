package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.FileID;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.shared.util.DynamicClassHelper;

import java.io.IOException;
import java.util.Locale;

/**
 * An audio item of a page (type code 14): a page item whose content is the page's sound clip,
 * read from the file that its file id names (a URLFileID, of the course folder). The page shows
 * it as a legacy AudioItem, which plays the clip when the page opens.
 */
public class AudioPageItem extends PageItem {
  protected FileID clipFile;

  /**
   * Stream order: the PageItem part (order, text, states), then the clip's file id (an object:
   * type code 5, version, file name).
   */
  public void readFromStream(SerializeDataInputStream in) throws IOException {
    super.readFromStream(in);
    clipFile = (FileID) in.readObject();
  }

  /** The clip's file name in the course folder; null when the item names none. */
  public String getFileName() {
    return clipFile == null ? null : clipFile.getFileName();
  }

  /**
   * A new player of the shared audio classes (SSAudio) for the clip's bytes, in the format of its
   * file's extension ("WE": the speech codec's frames), halting keeping its place; null when the
   * item names no file, the file can't be read (reported) or the audio classes are not there.
   */
  public Object getContent() {
    if (clipFile == null) {
      return null;
    }
    String name = clipFile.getFileName();
    String format = name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.ENGLISH);
    byte[] data;
    try {
      data = (byte[]) clipFile.getValue();
    } catch (IOException e) {
      System.out.println("cannot read the audio clip " + name + ": " + e);
      return null;
    }
    return DynamicClassHelper.newInstance(new Class[] {byte[].class, String.class, Boolean.class},
        new Object[] {data, format, Boolean.TRUE});
  }

  public AudioPageItem() {
    typeCode = 14;
  }
}
