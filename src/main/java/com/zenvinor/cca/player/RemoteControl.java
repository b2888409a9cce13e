package com.zenvinor.cca.player;

import com.zenvinor.cca.util.NavigationTarget;

import java.awt.EventQueue;

/**
 * Posts the launch of the loaded course at a target page. Posted after the load, the launch
 * runs once the course is read.
 */
class RemoteControl
{
    void launch( NavigationTarget target )
    {
        EventQueue.invokeLater( new CourseLaunchTask( this, target ) );
    }
}
