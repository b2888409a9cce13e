/*
 * Handles clicks on ContentToolbar buttons. It stops and clears navigation audio, calls playFor
 * with the current navigation state and 1, and then runs the command. Names starting with "Uae" go
 * through a ToolbarCommand started by ActionRunner and played as a PlaybackState, and every other
 * name goes through the toolbar's runCommand. Static accessors give package code the toolbar and
 * the button name.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.PlaybackState;
import com.zenvinor.shared.awt.AudioPlayer;
import com.zenvinor.legacy.io.coursestats.CourseStats;
import com.zenvinor.shared.player.SessionTimer;
import com.zenvinor.shared.util.AppConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarButtonListener
    implements ActionListener
{

    ToolbarButtonListener(ContentToolbar dr, String s)
    {
        toolbar = dr;
        buttonName = s;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // Clicks are ignored while the player is busy (AwtFlags.uiLocked).
        if(AwtFlags.uiLocked)
            return;
        // The start button zeroes the session timer and the course start time before its command
        // runs.
        if(buttonName.equalsIgnoreCase("UaeStartButton"))
        {
            SessionTimer.getInstance().reset();
            CourseStats.startTime = 0L;
        }
        // Audio is stopped and cleared before every command, whichever button was pressed.
        NavigationAudioController.stopAll();
        NavigationAudioController.getInstance().setClip(null);
        NavigationAudioController.getInstance().playFor(NavigationState.getInstance(), 1);
        // This prefix check is case-sensitive, while the start check is not, so "uaestartbutton"
        // resets the timer but goes through runCommand.
        if(buttonName.startsWith("Uae"))
        {
            PlaybackState actionhandler = (PlaybackState)ActionRunner.start(new ToolbarCommand(this), false);
            actionhandler.play();
        } else
        {
            toolbar.runCommand(buttonName);
        }
        // After its command, the task button also toggles audio pause, but only when navigation
        // audio is enabled.
        if(buttonName.equals("TaskButton") && NavigationAudioController.isAudioEnabled())
            ((AudioPlayer)NavigationAudioController.getInstance()).togglePause();
        // Under remote navigation with page focus enabled, focus returns to the current page's
        // first item, except in mode 3 or when the page has no focus cycle.
        if(AppConfig.getInstance().isRemoteNavigation() && AppConfig.getInstance().isPageFocusEnabled() && NavigationState.getInstance().getCurrentPage() != null && NavigationState.getInstance().getCurrentPage().hasFocusCycle() && NavigationState.getMode() != 3)
            NavigationState.getInstance().getCurrentPage().focusFirstItem();
    }

    private final ContentToolbar toolbar;
    private final String buttonName;

    static ContentToolbar getToolbar(ToolbarButtonListener toolbarbuttonlistener)
    {
        return toolbarbuttonlistener.toolbar;
    }

    static String getButtonName(ToolbarButtonListener toolbarbuttonlistener)
    {
        return toolbarbuttonlistener.buttonName;
    }
}
