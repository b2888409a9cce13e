package com.zenvinor.cca.player;

import com.zenvinor.cca.util.NavigationTarget;

import java.awt.EventQueue;

/**
 * Posts the loading of the course for the player's navigation state.
 */
class LoadHandler
{
    final PlayerState state;

    LoadHandler( PlayerState state )
    {
        this.state = state;
    }

    void load( NavigationTarget target )
    {
        EventQueue.invokeLater( new CourseLoadTask( this, target ) );
    }
}
