package com.zenvinor.shared.awt.event;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * An adapter for the mouse, mouse motion and keys of an item at once: the events are ignored
 * unless a subclass takes them.
 */
public abstract class InputAdapter implements MouseListener, MouseMotionListener, KeyListener
{
    public void mouseClicked( MouseEvent e ) { }
    public void mousePressed( MouseEvent e ) { }
    public void mouseReleased( MouseEvent e ) { }
    public void mouseEntered( MouseEvent e ) { }
    public void mouseExited( MouseEvent e ) { }
    public void mouseDragged( MouseEvent e ) { }
    public void mouseMoved( MouseEvent e ) { }
    public void keyTyped( KeyEvent e ) { }
    public void keyPressed( KeyEvent e ) { }
    public void keyReleased( KeyEvent e ) { }
}
