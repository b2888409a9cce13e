/*
 * Tracks window events for a player dialog so the dialog can be announced and focused. Closing
 * only raises the dialog's closeRequested flag. Activation sets an accessible description on one
 * component and moves focus; the dialog's announceComponent, initialFocusComponent and
 * nextFocusComponent fields decide which components are used. The wait message prefixes the
 * announcement only on the first activation after construction.
 */
package com.zenvinor.shared.awt;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AccessibilityUtil;
import com.zenvinor.shared.util.PlayerState;
import com.zenvinor.shared.util.SettingsStore;

import java.awt.Component;
import java.awt.event.WindowEvent;

class DialogWindowListener extends DialogWindowAdapter
{
    private final PlayerDialog playerDialog;
    /**
     * True from construction until the first activation; while it is set, getWaitMessage returns
     * the wait prefix instead of an empty string.
     */
    private boolean showWaitMessage;

    public void windowClosing(WindowEvent windowEvent)
    {
        playerDialog.closeRequested = true;
    }

    public void windowOpened(WindowEvent windowEvent)
    {
    }

    public void windowActivated(WindowEvent windowEvent)
    {
        if (SettingsStore.getInstance().getBoolean("DEBUG"))
            System.out.println((new StringBuffer()).append("playerdialog-windowActivated reading ").append(PlayerState.readingText).toString());
        Component component = targetComponent;
        // announceComponent is used once and then cleared, so later activations fall back to the
        // inherited targetComponent.
        if (playerDialog.announceComponent != null)
        {
            component = playerDialog.announceComponent;
            playerDialog.announceComponent = null;
        }
        AccessibilityUtil.setAccessibleDescription(component.getAccessibleContext(), (new StringBuffer()).append(getWaitMessage()).append(PlayerState.readingText.trim()).toString(), true);
        showWaitMessage = false;
        if (playerDialog.initialFocusComponent != null && !playerDialog.initialFocusComponent.hasFocus())
            playerDialog.initialFocusComponent.requestFocus();
        // Once the initial component has focus, nextFocusComponent (if set) replaces it, so the
        // next activation focuses that component instead.
        if (playerDialog.nextFocusComponent != null)
            playerDialog.initialFocusComponent = playerDialog.nextFocusComponent;
    }

    public String getWaitMessage()
    {
        String s;
        if (showWaitMessage)
        {
            s = PlayerContext.messages.getString("M_Wait");
            // The wait text is trimmed and followed by a newline and a space, so the reading text
            // starts on its own line.
            return (new StringBuffer()).append(s.trim()).append("\n ").toString();
        } else
        {
            return "";
        }
    }

    public DialogWindowListener(PlayerDialog playerdialog1, PlayerDialog playerdialog2)
    {
        super(playerdialog1, playerdialog2);
        playerDialog = playerdialog1;
        showWaitMessage = true;
    }
}
