package com.zenvinor.legacy.player;

/**
 * What every page gets when it is made from its course data (io.course.Page.createPage): the
 * player's controller and navigation state. The controller is the host it passes.
 */
public interface PlayerHost
{
    PlayerController getController();

    NavigationState getNavigationState();
}
