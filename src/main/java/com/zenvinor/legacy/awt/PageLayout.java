package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.ItemDescriptor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * The layout of a page that the player builds from item descriptors (PageFactory): each item
 * keeps the rectangle its descriptor gave it, or the place the page moved it to, as without a
 * layout manager. The layout keeps the descriptors the items were made from, by the items'
 * places, so that the page can give its items new values (the transition page's texts).
 */
public class PageLayout implements LayoutManager
{
    private final ItemDescriptor[] descriptors;
    /** The layout manager of a page laid out by one of AWT's (a panel such as 004's assessment index), else null. */
    private final LayoutManager manager;

    public PageLayout( ItemDescriptor[] descriptors )
    {
        this.descriptors = descriptors;
        this.manager = null;
    }

    /** The layout of a page that lays its items out with the given manager: no descriptors, the manager places them. */
    public PageLayout( LayoutManager manager )
    {
        this.descriptors = null;
        this.manager = manager;
    }

    public ItemDescriptor[] getDescriptors()
    {
        return descriptors;
    }

    /** Same as getDescriptors. */
    public ItemDescriptor[] getItems()
    {
        return descriptors;
    }

    /** The items are placed by their rectangles, not by name: nothing is kept of them here. */
    public void addLayoutComponent( String name, Component comp )
    {
        if( manager != null )
        {
            manager.addLayoutComponent( name, comp );
        }
    }

    public void removeLayoutComponent( Component comp )
    {
        if( manager != null )
        {
            manager.removeLayoutComponent( comp );
        }
    }

    /** The size that holds every item where it is. */
    public Dimension preferredLayoutSize( Container parent )
    {
        if( manager != null )
        {
            return manager.preferredLayoutSize( parent );
        }
        Rectangle all = new Rectangle();
        Component[] parts = parent.getComponents();
        for( int i = 0; i < parts.length; i++ )
        {
            all = all.union( parts[i].getBounds() );
        }
        return new Dimension( all.x + all.width, all.y + all.height );
    }

    public Dimension minimumLayoutSize( Container parent )
    {
        return manager != null ? manager.minimumLayoutSize( parent ) : preferredLayoutSize( parent );
    }

    /** The items stay at their places (their rectangles, or where the page moved them); a manager lays them out. */
    public void layoutContainer( Container parent )
    {
        if( manager != null )
        {
            manager.layoutContainer( parent );
        }
    }
}
