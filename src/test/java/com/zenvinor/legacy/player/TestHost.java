package com.zenvinor.legacy.player;

import com.zenvinor.shared.player.AppletHost;

/**
 * The host's part in the legacy tests: the legacy applet's stub and context, with the sample
 * legacy course as its code base.
 */
public class TestHost extends AppletHost
{
    public PlayerApplet applet;

    public TestHost()
    {
        super( "sample/legacy/" );
        params.put( "course", "course.dat" );
    }

    /** Starts the legacy player in a host window, as the browser would, and waits for its events. */
    public PlayerApplet startPlayer() throws Exception
    {
        applet = new PlayerApplet();
        start( applet, 800, 600 );
        return applet;
    }
}
