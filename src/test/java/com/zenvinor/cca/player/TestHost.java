package com.zenvinor.cca.player;

import com.zenvinor.shared.player.AppletHost;

/**
 * The host's part in the CCA tests: the applet's stub and context, with the sample course as its
 * code base.
 */
class TestHost extends AppletHost
{
    CCAPlayer applet;

    TestHost()
    {
        super( "sample/cca/" );
        params.put( "course", "course.xml" );
        params.put( "folder", "lesson1" );
    }

    /** Starts the CCA player in a host window, as the browser would, and waits for its tasks. */
    CCAPlayer startPlayer() throws Exception
    {
        applet = new CCAPlayer();
        start( applet, 1000, 700 );
        return applet;
    }
}
