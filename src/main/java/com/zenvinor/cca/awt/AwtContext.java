package com.zenvinor.cca.awt;

/**
 * The CCA player's AWT-side context: one per running player, made on first use by
 * getInstance(). release() drops it when the player shuts down, so that the next player makes
 * its own.
 */
public class AwtContext
{
    private static AwtContext instance;

    public static synchronized AwtContext getInstance()
    {
        if( instance == null )
        {
            instance = new AwtContext();
        }
        return instance;
    }

    public static synchronized void release()
    {
        instance = null;
    }
}
