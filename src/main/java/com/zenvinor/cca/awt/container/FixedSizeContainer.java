/*
 * Reports the size last set as its preferred size, holds at most one child sized to match, and is
 * skipped by focus traversal.
 */
package com.zenvinor.cca.awt.container;

import java.awt.Component;
import java.awt.Dimension;

public class FixedSizeContainer extends ContainerAwt 
{
    private Dimension size;

    public FixedSizeContainer()
    {
        super();
        size = new Dimension(0,0);
	}
    
	public boolean isFocusTraversable()
	{
		return false;
	}

    public int getPreferredHeight()
    {
        return size.height;
    }

    public int getPreferredWidth()
    {
        return size.width;
    }

    public Dimension getPreferredSize()
    {
        // Returns the stored Dimension itself, so a caller that changes it changes the reported
        // size.
        return size;
    }
    
    /**
     * Replaces any existing child, so only the newest component is kept.
     */
    public Component add( Component c)
    {
    	if (getComponentCount() > 0 )
    	{
    		this.removeAll();
    	}
    	return super.add(c);
    }
    
    
    public void setSize(int w, int h)
    {
        super.setSize(w,h);
        size.height = h;
        size.width = w;
        if (getComponentCount() > 0)
        {
            getComponent(0).setSize(w,h);
        }
    }
}
