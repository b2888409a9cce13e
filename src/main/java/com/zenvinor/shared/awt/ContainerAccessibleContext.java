/*
 * Extends the component context so that a container reports its Accessible components as its
 * children, in component order, and skips the others. The count and the lookup walk the same
 * filter, so the two agree.
 */
package com.zenvinor.shared.awt;

import java.awt.Component;
import java.awt.Container;

import javax.accessibility.Accessible;

/**
 * The accessible context of a player container (as Container.AccessibleAWTContainer): its
 * accessible children are the container's components that are Accessible, in their order.
 */
public class ContainerAccessibleContext extends ComponentAccessibleContext
{
    public ContainerAccessibleContext( Container container )
    {
        super( container );
    }

    public int getAccessibleChildrenCount()
    {
        int count = 0;
        Container container = (Container)component;
        for( int i = 0; i < container.getComponentCount(); i++ )
        {
            if( container.getComponent( i ) instanceof Accessible )
            {
                count++;
            }
        }
        return count;
    }

    public Accessible getAccessibleChild( int index )
    {
        Container container = (Container)component;
        for( int i = 0; i < container.getComponentCount(); i++ )
        {
            Component c = container.getComponent( i );
            // index counts down only on Accessible components: for children [A, non-Accessible x,
            // B], index 1 returns B. An index out of range returns null.
            if( c instanceof Accessible && index-- == 0 )
            {
                return (Accessible)c;
            }
        }
        return null;
    }
}
