package com.zenvinor.shared.awt;

import com.zenvinor.shared.awt.item.ButtonItem;
import com.zenvinor.shared.util.AwtUtil;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * One button of a PlayerDialog: a click on it, or Enter or the space bar while it has the focus,
 * performs its action on the dialog (ACTION_TRUE or ACTION_FALSE), which sets the result and
 * hides the dialog.
 */
class PlayerDialogButtonListener extends MouseAdapter implements KeyListener
{
    private final PlayerDialog dialog;
    private final int action;

    PlayerDialogButtonListener( PlayerDialog dialog, int action, ButtonItem button )
    {
        this.dialog = dialog;
        this.action = action;
    }

    public void mouseClicked( MouseEvent e )
    {
        dialog.performAction( action );
    }

    public void keyPressed( KeyEvent e )
    {
        if( AwtUtil.isActivationKey( e ) )
        {
            dialog.performAction( action );
        }
    }

    public void keyReleased( KeyEvent e )
    {
    }

    public void keyTyped( KeyEvent e )
    {
    }
}
