package com.zenvinor.cca.io.xml;

import java.util.Hashtable;

/**
 * The item and container styles of the course, read from its XML: style name (for example
 * "itemstyle_graphic_tl") to the Hashtable of that style's attributes. release() drops them when
 * the player shuts down.
 */
public class XmlStyles
{
    public static Hashtable styles = new Hashtable();

    public static void release()
    {
        styles.clear();
    }
}
