package com.zenvinor.cca.io.xml;

/**
 * An object of the course whose state is written to and read back from the course XML (the name
 * that 002 AnswerItem and RolePlayPage give XmlSerializable).
 */
public interface XmlPersistable extends XmlSerializable
{
}
