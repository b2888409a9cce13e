package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.event.ItemActionEvent;
import com.zenvinor.shared.awt.image.ItemImage;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * An item drawn from its image (imageHolder, sized to the item by its subclass) with what it
 * draws over it: a press of the mouse on it gives it the focus and tells its action listeners
 * (an ItemActionEvent with the press, so that they know where it was); its hint shows in the
 * host's status line while the mouse is on it.
 */
public class PaintableItem extends ItemBase
{
    /** The item's image, drawn under the rest; null: none. */
    protected ItemImage imageHolder;

    private ActionListener actionListener;

    private String hint;

    public PaintableItem()
    {
        enableEvents( AWTEvent.MOUSE_EVENT_MASK );
    }

    public void addActionListener( ActionListener listener )
    {
        actionListener = AWTEventMulticaster.add( actionListener, listener );
    }

    public void removeActionListener( ActionListener listener )
    {
        actionListener = AWTEventMulticaster.remove( actionListener, listener );
    }

    public void setHint( String hint )
    {
        this.hint = hint;
    }

    protected void processMouseEvent( MouseEvent e )
    {
        if( e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled() )
        {
            requestFocus();
            if( actionListener != null )
            {
                actionListener.actionPerformed( new ItemActionEvent( this, e ) );
            }
        }
        else if( hint != null && PlayerContext.getInstance() != null && ( e.getID() == MouseEvent.MOUSE_ENTERED || e.getID() == MouseEvent.MOUSE_EXITED ) )
        {
            PlayerContext.getInstance().showStatus( e.getID() == MouseEvent.MOUSE_ENTERED ? hint : "" );
        }
        super.processMouseEvent( e );
    }

    public void paint( Graphics g )
    {
        if( imageHolder != null )
        {
            imageHolder.draw( g, 0, 0 );
        }
        super.paint( g );
    }

    /** The item is taken down: its image is let go and it tells no one any more. */
    public void cleanup()
    {
        if( imageHolder != null )
        {
            imageHolder.dispose();
            imageHolder = null;
        }
        actionListener = null;
    }
}
