package com.zenvinor.legacy.io.courseinterface;

import java.io.IOException;

/**
 * Something of the course that yields a value once it is read (a course file, a value, a file
 * reference).
 */
public interface ResourceSource {
  Object getValue() throws IOException;
}
