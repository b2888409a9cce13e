package com.zenvinor.legacy.player;

/**
 * The host of a page under the name that the question pages' data (015 io.course) pass it: the
 * player's controller and navigation state (PlayerHost). of() gives the host as one.
 */
public interface a extends PlayerHost
{
    static a of( final PlayerHost host )
    {
        if( host instanceof a )
        {
            return (a)host;
        }
        return new a()
        {
            public PlayerController getController()
            {
                return host.getController();
            }

            public NavigationState getNavigationState()
            {
                return host.getNavigationState();
            }
        };
    }
}
