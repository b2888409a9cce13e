package com.zenvinor.shared.util;

/**
 * The system the player runs on.
 */
public class SystemConfig
{
    public static final int WINDOWS = 1;
    public static final int UNIX = 2;
    public static final int MAC = 3;

    /** The platform, from the VM's os.name: WINDOWS, MAC, or UNIX for any other system. */
    public static int getPlatform()
    {
        String os = System.getProperty( "os.name", "" ).toLowerCase();
        if( os.startsWith( "windows" ) )
        {
            return WINDOWS;
        }
        if( os.startsWith( "mac" ) )
        {
            return MAC;
        }
        return UNIX;
    }
}
