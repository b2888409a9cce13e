/*
 * Forwards AWT keyboard and mouse input to whichever handler the InputDispatcher reports as
 * active. It looks the handler up again on each event, so switching handlers takes effect on the
 * next event. Key presses and mouse press, release, move and drag go straight to the handler.
 * Click, enter and exit are first cast to MouseEventAdapter. Key typed and key released are
 * dropped.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.InputDispatcher;
import com.zenvinor.shared.awt.event.MouseEventAdapter;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class PlayerInputListener implements KeyListener, MouseMotionListener, MouseListener
{
    /**
     * Dispatcher queried on every event; it must be set, because each forwarding method
     * dereferences it.
     */
    InputDispatcher owner;

    public void keyTyped( KeyEvent event )
    {

    }

    public void keyPressed( KeyEvent event )
    {
        owner.getActiveHandler().keyPressed( event );

    }

    public void keyReleased( KeyEvent event )
    {

    }

    /**
     * When clicks, enters or exits arrive, the active handler must be a MouseEventAdapter, or the
     * cast throws ClassCastException.
     */
    public void mouseClicked( MouseEvent event )
    {
        ((MouseEventAdapter)owner.getActiveHandler()).mouseClicked( event );
    }

    public void mouseExited( MouseEvent event )
    {
        ((MouseEventAdapter)owner.getActiveHandler()).mouseExited( event );
    }

    public void mousePressed( MouseEvent event )
    {
        owner.getActiveHandler().mousePressed( event );
    }

    public void mouseReleased( MouseEvent event )
    {
        owner.getActiveHandler().mouseReleased( event );
    }

    public void mouseEntered( MouseEvent event )
    {
        ((MouseEventAdapter)owner.getActiveHandler()).mouseEntered( event );
    }

    public void mouseMoved( MouseEvent event )
    {
        owner.getActiveHandler().mouseMoved( event );
    }

    public void mouseDragged( MouseEvent event )
    {
        owner.getActiveHandler().mouseDragged( event );
    }

    public PlayerInputListener( InputDispatcher owner )
    {
        super();
        this.owner = owner;
    }

}
