package com.zenvinor.shared.util;

/**
 * The operating system the player runs on, as a platform code: 1 Windows, 2 Linux and other
 * Unix systems, 3 Mac OS (whose page wrapper takes its own background colour).
 */
public class PlatformUtil
{
    public static final int WINDOWS = 1;
    public static final int UNIX = 2;
    public static final int MAC = 3;

    /** The VM is a Java 1.1 runtime, whose URL connections are not asked for their content type first (audio items). */
    public static final boolean legacyRuntime = System.getProperty( "java.version", "" ).startsWith( "1.1" );

    /** The course is played from local files (the applet's code base is a file: URL), not from a server. */
    public static boolean offline = false;

    public static int getPlatform()
    {
        String os = System.getProperty( "os.name", "" ).toLowerCase();
        if( os.indexOf( "mac" ) != -1 )
        {
            return MAC;
        }
        if( os.indexOf( "windows" ) != -1 )
        {
            return WINDOWS;
        }
        return UNIX;
    }
}
