/*
 * Exit step run as a ControllerTask: it closes popups and stops autoplay through the
 * PlayerController singleton, then tells the navigator given at construction to exit.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.PlayerNavigator;

public class ExitTask extends ControllerTask
{
    PlayerNavigator   navigator = null;

    public void run()
    {
        PlayerController.getInstance().closePopups();
        // stop autoplay if it is running
        PlayerController.getInstance().stopAutoplay();

        navigator.exit();
    }

    public ExitTask(PlayerNavigator navigator)
    {
        super();
        this.navigator = navigator;
    }

}
