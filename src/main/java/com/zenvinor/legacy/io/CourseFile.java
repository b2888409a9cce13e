/*
 * Describes a course resource by its file name and builds URLs for it against the course or player
 * base returned by UrlBases. Subclasses supply getValue and may read further fields after calling
 * this deserialize, which fills version and then the file name from a SerializeDataInputStream;
 * load just wraps a raw stream for it.
 */
package com.zenvinor.legacy.io;

import com.zenvinor.legacy.io.courseinterface.ResourceSource;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.legacy.io.serialize.SerializableResource;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

// The CourseFile encapsulates a course file name and resolves it against
// the course or player base URL.
public abstract class CourseFile extends SerializableResource
    implements ResourceSource {
  String fileName;
  /**
   * Defaults to "1" until deserialize replaces it with the stored string.
   */
  protected String version = "1";

  public void load(InputStream stream) throws IOException {
    deserialize(new SerializeDataInputStream(stream));
  }

  abstract public Object getValue() throws IOException;

  public Object getOptionalValue() throws IOException {
    return null;
  }

  public Object getValueForFlag(boolean ignoreable) throws IOException {
    return null;
  }

  public URL getCourseAltUrl() throws IOException {
    URL result = null;
    String fName = getFileName();
    // Inserts "_508" before the first dot, so "intro.swf" becomes "intro_508.swf" and "a.b.c"
    // becomes "a_508.b.c"; a name without a dot gives loc -1, and substring then throws.
    int loc = fName.indexOf(".");
    String end = fName.substring(0, loc) + "_508" + fName.substring(loc);

    try {
      result = new URL(UrlBases.courseBase(), end);
    } catch (MalformedURLException e) {
      throw new IOException("can't open courseBase URL: " + getFileName());
    }

    return result;
  }

  public URL getCourseUrl() throws IOException {
    URL result = null;

    try {
      result = new URL(UrlBases.courseBase(), getFileName());
    } catch (MalformedURLException e) {
      throw new IOException("can't open courseBase URL: " + getFileName());
    }

    return result;
  }

  public URL getPlayerUrl() throws IOException {
    URL result = null;

    try {
      result = new URL(UrlBases.playerBase(), getFileName());
    } catch (MalformedURLException e) {
      throw new IOException("can't open playerBase URL: " + getFileName());
    }

    return result;
  }

  public final String getFileName() {
    return fileName;
  }

  public void deserialize(SerializeDataInputStream in) throws IOException {
    version = in.readString();
    // Lowercased with a fixed English locale so the result does not depend on the default locale;
    // names passed to the constructor are stored as given.
    fileName = in.readString().toLowerCase(Locale.ENGLISH);
  }

  public CourseFile(String name) {
    fileName = name;
  }

  public CourseFile() {
  }
}
