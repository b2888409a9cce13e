/*
 * Mouse listener for a dialog button. Hovering sets the button's state to 1 and shows the hand
 * cursor, leaving resets the state to 0, and both repaint. A click hides the current player
 * dialog, if one exists, pauses 300 ms and then closes the player.
 */
package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.item.DialogItemAwt;
import com.zenvinor.cca.awt.item.ButtonItemAwt;
import com.zenvinor.shared.awt.PlayerDialog;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonListener extends MouseAdapter
{

    public void mouseExited(MouseEvent e)
    {
        ((DialogItemAwt)button).setState(0);
        ((Component)button).repaint();
    }

    public void mouseEntered(MouseEvent e)
    {
        ((DialogItemAwt)button).setState(1);
        button.setCursor(Cursor.getPredefinedCursor(12));
        ((Component)button).repaint();
    }

    public void mouseClicked(MouseEvent e)
    {
        PlayerDialog dialog = PlayerDialog.getInstance();
        if(dialog != null)
        {
            dialog.hideDialog();
            try
            {
                // Pauses between hiding the dialog and closing the player. An interrupt just ends
                // the pause early, and the close still happens.
                Thread.sleep(300L);
            }
            catch(InterruptedException ignored) { }
        }
        PlayerContext.getInstance().closePlayer();
    }

    public ButtonListener(CoursePlayer playerContext, ButtonItemAwt button)
    {
        this.playerContext = playerContext;
        this.button = button;
    }

    /**
     * Leaves button null, so the public field has to be assigned before hover events reach
     * mouseEntered or mouseExited.
     */
    public ButtonListener(CoursePlayer playerContext)
    {
        this.playerContext = playerContext;
    }

    private final CoursePlayer playerContext;
    public ButtonItemAwt button;
}
