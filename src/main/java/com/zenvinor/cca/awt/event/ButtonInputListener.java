package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.event.BaseMouseListener;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The mouse and keyboard input of a button: the state follows the mouse (1 over, 2 pressed,
 * 0 normal), and a release inside the button, or Enter or Space while it has the focus, runs its
 * action (a button with action listeners runs them through its action behavior, on the click).
 * The mouse over the button shows its tool tip. A disabled button takes no input, nor does any
 * button while a modal dialog is open, unless it overrides the dialog.
 */
public class ButtonInputListener extends BaseMouseListener
{
    private final ShortcutItemAwt item;
    private boolean overrideModalDialog;

    public ButtonInputListener( ShortcutItemAwt item )
    {
        this.item = item;
    }

    public void setOverrideModalDialog( boolean overrideModalDialog )
    {
        this.overrideModalDialog = overrideModalDialog;
    }

    private boolean takesInput()
    {
        return item.isEnabled() && item.isPressable() && ( !AwtFlags.modalDialogActive || overrideModalDialog );
    }

    private void activate()
    {
        item.buttonClicked();
        // a button given action listeners has its action behavior, which fires them on the click
        if( !item.hasActionBehavior() )
        {
            item.fireActionEvent( new ActionEvent( item, ActionEvent.ACTION_PERFORMED, item.getName() ) );
        }
    }

    public void mouseEntered( MouseEvent e )
    {
        if( takesInput() )
        {
            item.updateButtonState( 1 );
            showToolTip( true );
        }
    }

    public void mouseExited( MouseEvent e )
    {
        if( takesInput() )
        {
            item.updateButtonState( 0 );
        }
        // the tool tip stays while the button has the focus (ShortcutItemAwt shows it then too)
        if( !item.hasFocus() )
        {
            showToolTip( false );
        }
    }

    /** Shows or hides the button's tool tip (its popup item), if it has one. */
    private void showToolTip( boolean show )
    {
        if( item.getPopupItem() != null && item.getPopupItem().isVisible() != show )
        {
            item.getPopupItem().setVisible( show );
        }
    }

    public void mousePressed( MouseEvent e )
    {
        if( takesInput() )
        {
            item.updateButtonState( 2 );
        }
    }

    public void mouseReleased( MouseEvent e )
    {
        if( !takesInput() )
        {
            return;
        }
        if( item.isInside( e.getPoint() ) )
        {
            item.updateButtonState( 1 );
            activate();
        }
        else
        {
            item.updateButtonState( 0 );
        }
    }

    private static boolean isActivationKey( KeyEvent e )
    {
        return e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE;
    }

    /** Enter or Space went down on this button (a key let go after the focus came here acts not). */
    private boolean keyDown;

    public void keyPressed( KeyEvent e )
    {
        if( isActivationKey( e ) && takesInput() )
        {
            keyDown = true;
            item.updateButtonState( 2 );
        }
    }

    public void keyReleased( KeyEvent e )
    {
        if( isActivationKey( e ) && takesInput() && keyDown )
        {
            keyDown = false;
            item.updateButtonState( 0 );
            activate();
            e.consume();
        }
    }
}
