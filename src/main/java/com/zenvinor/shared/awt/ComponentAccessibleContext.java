/*
 * Gives a player component an accessible context whose answers are read from the component at each
 * call, so nothing goes stale. The state set is rebuilt from five checks on the component. The
 * parent is the one set through setAccessibleParent if any, else the component's AWT parent when
 * that is Accessible. The index counts only Accessible siblings, so it agrees with how the
 * container subclass numbers its children. A plain component reports no children.
 */
package com.zenvinor.shared.awt;

import java.awt.Component;
import java.awt.Container;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;

/**
 * The accessible context of a player component (what Component.AccessibleAWTComponent gives an
 * AWT component, usable outside java.awt): the name and description that are set, the role,
 * the states (enabled, visible, showing, focusable, focused) and the place among the parent's
 * accessible children, all read from the component.
 */
public class ComponentAccessibleContext extends AccessibleContext
{
    protected final Component component;

    public ComponentAccessibleContext( Component component )
    {
        this.component = component;
    }

    public AccessibleRole getAccessibleRole()
    {
        return AccessibleRole.AWT_COMPONENT;
    }

    public AccessibleStateSet getAccessibleStateSet()
    {
        // A new set on each call: it reflects the component as it is now.
        AccessibleStateSet states = new AccessibleStateSet();
        if( component.isEnabled() )
        {
            states.add( AccessibleState.ENABLED );
        }
        if( component.isVisible() )
        {
            states.add( AccessibleState.VISIBLE );
        }
        if( component.isShowing() )
        {
            states.add( AccessibleState.SHOWING );
        }
        if( component.isFocusable() )
        {
            states.add( AccessibleState.FOCUSABLE );
        }
        if( component.hasFocus() )
        {
            states.add( AccessibleState.FOCUSED );
        }
        return states;
    }

    public Accessible getAccessibleParent()
    {
        // The parent set through AccessibleContext.setAccessibleParent takes precedence over the
        // AWT parent.
        if( accessibleParent != null )
        {
            return accessibleParent;
        }
        Container parent = component.getParent();
        return parent instanceof Accessible ? (Accessible)parent : null;
    }

    public int getAccessibleIndexInParent()
    {
        Container parent = component.getParent();
        if( parent == null )
        {
            return -1;
        }
        // Only Accessible siblings before this one are counted: for siblings [Accessible A,
        // non-Accessible B, this], the result is 1.
        int index = 0;
        for( int i = 0; i < parent.getComponentCount(); i++ )
        {
            Component c = parent.getComponent( i );
            if( c == component )
            {
                return index;
            }
            if( c instanceof Accessible )
            {
                index++;
            }
        }
        // Reached only when the parent does not list this component among its children.
        return -1;
    }

    public int getAccessibleChildrenCount()
    {
        return 0;
    }

    public Accessible getAccessibleChild( int i )
    {
        return null;
    }

    public Locale getLocale()
    {
        return component.getLocale();
    }
}
