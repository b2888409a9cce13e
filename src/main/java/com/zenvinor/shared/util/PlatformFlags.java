package com.zenvinor.shared.util;

/**
 * The Java version that the player runs on, for the layout numbers that differ from one runtime
 * to the next (the padding of the error dialog's text).
 */
public class PlatformFlags
{
    /** The runtime is Java 7 or later. */
    public static final boolean isJava7 = majorVersion() >= 7;

    /** The runtime is Java 5 or later. */
    public static final boolean isJava5 = majorVersion() >= 5;

    /** The runtime's major version: 5 for "1.5", 17 for "17". */
    private static int majorVersion()
    {
        String version = System.getProperty( "java.specification.version", "1.1" );
        return Integer.parseInt( version.startsWith( "1." ) ? version.substring( 2 ) : version );
    }
}
