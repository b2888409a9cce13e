/*
 * Flips the toggle that fired the event and then sends the toolbar prefix plus this listener's
 * command name; while input is blocked it does nothing.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.UiState;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleButtonListener
    implements ActionListener
{

    ToggleButtonListener(ContentToolbar dr, String s)
    {
        toolbar = dr;
        buttonName = s;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        if(UiState.inputBlocked)
            return;
        ((ToggleItem)actionevent.getSource()).toggle();
        // The name sent is the command name that ContentToolbar gave when creating the toggle.
        PlayerContext.getInstance().sendCommand((new StringBuffer()).append(ContentToolbar.getPrefixOf(toolbar)).append(buttonName).toString());
    }

    private final ContentToolbar toolbar;
    private final String buttonName;
}
