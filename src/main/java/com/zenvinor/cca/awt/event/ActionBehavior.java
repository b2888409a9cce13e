package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.UiLockTask;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.AwtFlags;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Listens to the mouse and keys of an item and fires the item's action event when the user does
 * what the fire condition asks: 0 left click (or Enter / space on the focused item), 1 right
 * click, 2 double click, 3 a drag of the item that ends inside its parent container, 4 a drop
 * (the mouse released while a container is being dragged). With the UI lock on, the listeners run
 * as a UI lock task, so the user cannot act again until they are done. While a modal dialog shows,
 * nothing fires unless the item overrides it.
 */
public class ActionBehavior implements MouseListener, MouseMotionListener, KeyListener
{
    private PageItemAwt item;
    private int fireCondition;
    private boolean lockUI = false;
    private boolean overrideModalDialog = false;
    private ContainerAwt parentContainer;
    private boolean dragging = false;

    private ActionBehavior( PageItemAwt item, int fireCondition )
    {
        this.item = item;
        this.fireCondition = fireCondition;
    }

    /** Makes the behavior of an item and starts it listening to the item. */
    public static ActionBehavior create( PageItemAwt item, int fireCondition )
    {
        ActionBehavior behavior = new ActionBehavior( item, fireCondition );
        item.addMouseListener( behavior );
        item.addMouseMotionListener( behavior );
        item.addKeyListener( behavior );
        return behavior;
    }

    public void setFireCondition( int fireCondition )
    {
        this.fireCondition = fireCondition;
    }

    public void setLockUI( boolean lockUI )
    {
        this.lockUI = lockUI;
    }

    public void setOverrideModalDialog( boolean overrideModalDialog )
    {
        this.overrideModalDialog = overrideModalDialog;
    }

    public void setParentContainer( ContainerAwt parentContainer )
    {
        this.parentContainer = parentContainer;
    }

    public void dispose()
    {
        item = null;
        parentContainer = null;
    }

    protected void fire()
    {
        fire( null );
    }

    /** Fires the action; for a click, with the click (a link or a hotspot acts only for a click on its outline). */
    protected void fire( MouseEvent click )
    {
        if( item == null || !item.isEnabled() || ( AwtFlags.modalDialogActive && !overrideModalDialog ) )
        {
            return;
        }
        final PageItemAwt source = item;
        final ActionEvent event = click == null ? new ActionEvent( source, ActionEvent.ACTION_PERFORMED, source.getID() )
            : new HotspotActionEvent( source, click, source.getID() );
        if( lockUI )
        {
            UiLockTask.lockUiSafe( new Runnable()
            {
                public void run()
                {
                    source.fireActionEvent( event );
                }
            }, false ).execute();
        }
        else
        {
            source.fireActionEvent( event );
        }
    }

    public void mouseClicked( MouseEvent e )
    {
        boolean right = e.isMetaDown();
        if( ( fireCondition == 0 && !right && e.getClickCount() == 1 )
                || ( fireCondition == 1 && right )
                || ( fireCondition == 2 && !right && e.getClickCount() == 2 ) )
        {
            fire( e );
        }
    }

    public void mouseDragged( MouseEvent e )
    {
        dragging = true;
    }

    public void mouseReleased( MouseEvent e )
    {
        if( fireCondition == 3 && dragging )
        {
            Point p = e.getPoint();
            if( parentContainer == null || parentContainer.contains(
                    javax.swing.SwingUtilities.convertPoint( e.getComponent(), p, parentContainer ) ) )
            {
                fire();
            }
        }
        else if( fireCondition == 4 && DragListener.dragInProgress )
        {
            fire();
        }
        dragging = false;
    }

    public void keyPressed( KeyEvent e )
    {
        if( fireCondition == 0
                && ( e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE ) )
        {
            fire();
        }
    }

    public void mousePressed( MouseEvent e )
    {
    }

    public void mouseEntered( MouseEvent e )
    {
    }

    public void mouseExited( MouseEvent e )
    {
    }

    public void mouseMoved( MouseEvent e )
    {
    }

    public void keyReleased( KeyEvent e )
    {
    }

    public void keyTyped( KeyEvent e )
    {
    }
}
