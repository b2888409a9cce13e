package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.container.ContainerAwt;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Lets the user move a draggable container: with the mouse, by dragging it, or with the arrow
 * keys while it has the focus. While a drag runs, dragInProgress is set (containers then leave
 * the cursor alone).
 */
public class DragListener implements MouseListener, MouseMotionListener, KeyListener
{
    /** Pixels an arrow key moves the container. */
    private static final int KEY_STEP = 5;

    public static boolean dragInProgress = false;

    /** The container that is being dragged (or was last dragged). */
    private static ContainerAwt dragged;

    /** Where the dragged container stands; an empty rectangle when none has been dragged. */
    public static java.awt.Rectangle getDragBounds()
    {
        ContainerAwt current = dragged;
        return current == null ? new java.awt.Rectangle() : current.getBounds();
    }

    private ContainerAwt container;

    /** Where in the container the mouse took hold of it, or null when no drag runs. */
    private Point grip;

    public DragListener( ContainerAwt container )
    {
        this.container = container;
    }

    public void mousePressed( MouseEvent e )
    {
        grip = e.getPoint();
    }

    public void mouseDragged( MouseEvent e )
    {
        if( grip != null )
        {
            dragInProgress = true;
            dragged = container;
            Point location = container.getLocation();
            container.setLocation( location.x + e.getX() - grip.x, location.y + e.getY() - grip.y );
            container.getParent().repaint();
        }
    }

    public void mouseReleased( MouseEvent e )
    {
        grip = null;
        dragInProgress = false;
    }

    public void keyPressed( KeyEvent e )
    {
        Point location = container.getLocation();
        switch( e.getKeyCode() )
        {
        case KeyEvent.VK_LEFT:
            container.setLocation( location.x - KEY_STEP, location.y );
            break;
        case KeyEvent.VK_RIGHT:
            container.setLocation( location.x + KEY_STEP, location.y );
            break;
        case KeyEvent.VK_UP:
            container.setLocation( location.x, location.y - KEY_STEP );
            break;
        case KeyEvent.VK_DOWN:
            container.setLocation( location.x, location.y + KEY_STEP );
            break;
        default:
            return;
        }
        container.getParent().repaint();
    }

    public void mouseClicked( MouseEvent e )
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
