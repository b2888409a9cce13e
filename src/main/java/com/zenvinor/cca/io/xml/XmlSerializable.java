package com.zenvinor.cca.io.xml;

/**
 * An object of the course whose state is written to and read back from the course XML.
 */
public interface XmlSerializable
{
}
