/*
 * Handles window events for a PlayerDialog: closing the window counts as cancel, and opening it
 * focuses the first button.
 */
package com.zenvinor.shared.awt;

import com.zenvinor.shared.util.UiGlobals;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PlayerDialogWindowListener extends WindowAdapter
{

    public PlayerDialogWindowListener(PlayerDialog playerdialog, PlayerDialog targetDialog)
    {
        owner = playerdialog;
        dialog = targetDialog;
    }

    public void clearDialog()
    {
        dialog = null;
    }

    /**
     * Sets dismissed, a false static result and CANCEL (2), then hides and disposes the dialog,
     * ending a blocked show(); focus returns to the main controller if one exists.
     */
    public void windowClosing(WindowEvent windowevent)
    {
        owner.dismissed = true;
        PlayerDialog.dialogResult = false;
        owner.resultCode = 2;
        dialog.setVisible(false);
        dialog.dispose();
        if(UiGlobals.mainController != null)
            UiGlobals.mainController.restoreFocus();
    }

    public void windowOpened(WindowEvent windowevent)
    {
        if(owner.firstButton != null)
            owner.firstButton.requestFocus();
    }

    private final PlayerDialog owner;
    PlayerDialog dialog;
}
