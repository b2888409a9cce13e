package com.zenvinor.shared.awt.item;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

/**
 * A button of the player's own dialogs (PlayerDialog loads the class by name: the rounded button
 * ButtonItemRound, or the accessible one). Its colours are given as colour keys
 * ("name||#rrggbb") as well, so that it can show the theme's colours in each of its states.
 */
public interface ButtonItem
{
    void setLabel( String label );

    /** Whether activating the button opens a new window (read out by the accessible button). */
    void setIsNewWindowLink( boolean newWindow );

    void setForeground( Color color );

    /** The colour key of the button's text. */
    void setForegroundKey( String key );

    void setBackground( Color color );

    /** The colour key of the button's background. */
    void setBackgroundKey( String key );

    void setFont( Font font );

    void addKeyListener( KeyListener listener );

    void removeKeyListener( KeyListener listener );

    void addMouseListener( MouseListener listener );

    void removeMouseListener( MouseListener listener );

    void addFocusListener( FocusListener listener );

    void requestFocus();
}
