package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.FocusHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Follows the keyboard focus in one navigation bar: while the bar is the active one of the
 * navigation bar controller, a component of the bar that takes the focus is reported to the
 * observers (the focus indicator); the focus going elsewhere is reported as null.
 */
public class FocusHandlerAwt extends FocusHandler implements PropertyChangeListener
{
    private NavigationBar navigationBar;
    private NavBarAwt bar;

    public FocusHandlerAwt( NavigationBar navigationBar, NavBarAwt bar )
    {
        this.navigationBar = navigationBar;
        this.bar = bar;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener( "focusOwner", this );
    }

    public void propertyChange( PropertyChangeEvent e )
    {
        Component owner = (Component)e.getNewValue();
        if( owner == null )
        {
            return;
        }
        if( navigationBar.getActiveContainer() == bar && isInBar( owner ) )
        {
            setFocusedComponent( owner );
        }
        else if( getFocusedComponent() != null )
        {
            setFocusedComponent( null );
        }
    }

    private boolean isInBar( Component c )
    {
        for( Container p = c.getParent(); p != null; p = p.getParent() )
        {
            if( p == bar )
            {
                return true;
            }
        }
        return false;
    }

    public void dispose()
    {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener( "focusOwner", this );
        navigationBar = null;
        bar = null;
        super.dispose();
    }
}
