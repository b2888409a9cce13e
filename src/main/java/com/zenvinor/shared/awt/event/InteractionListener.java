package com.zenvinor.shared.awt.event;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Listens to all of a button's user input: its mouse, mouse motion and key events (and its focus
 * events too when it is a FocusListener as well).
 */
public interface InteractionListener extends MouseListener, MouseMotionListener, KeyListener
{
}
