package com.zenvinor.shared.awt;

import java.awt.Component;
import java.util.Observable;

/**
 * Follows the keyboard focus within a part of the window and tells its observers (a focus
 * indicator) which component has it: the component, or null when the focus left.
 */
public abstract class FocusHandler extends Observable
{
    private Component focused;

    /** The component that has the focus, or null. */
    public Component getFocusedComponent()
    {
        return focused;
    }

    protected void setFocusedComponent( Component component )
    {
        focused = component;
        setChanged();
        notifyObservers( component );
    }

    /** Stops following the focus. */
    /** The focus goes to c (its observers are told); null takes the focus off every component. */
    public void setFocus( Component c )
    {
        if( c == null )
        {
            java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
        }
        else
        {
            c.requestFocus();
        }
        setFocusedComponent( c );
    }

    public void dispose()
    {
        focused = null;
        deleteObservers();
    }
}
