/*
 * Adds Java accessibility support to a BaseContainer by creating one ContainerAccessible on first
 * request and reusing it after that; release drops it, so the next request builds a fresh one.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.BaseContainer;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class AccessibleContainer extends BaseContainer implements Accessible
{

    public AccessibleContext accessibleContext;

    public void release()
    {
        super.release();
        accessibleContext = null;

    }

    public AccessibleContainer()
    {
    }

    public AccessibleContext getAccessibleContext()
    {
        if ( accessibleContext == null )
            accessibleContext = new ContainerAccessible( AccessibleContainer.this );
        return accessibleContext;
    }

}
