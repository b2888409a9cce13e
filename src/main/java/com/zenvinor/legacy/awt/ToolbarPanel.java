package com.zenvinor.legacy.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.util.Hashtable;

/**
 * A strip of buttons (016 ContentToolbar extends it): its buttons, kept by key in buttonMap, stand
 * in a row from the left, inside the panel's insets, each at its own size, centred in the strip's
 * height; a hidden button takes no room.
 */
public class ToolbarPanel extends Panel
{
    /** The toolbar's buttons by key. */
    protected Hashtable buttonMap = new Hashtable();

    /** Room between two buttons of the row. */
    protected int gap = 4;

    public ToolbarPanel()
    {
        setLayout( new RowLayout() );
    }

    /** Lays the buttons out in a row, as the class comment says. */
    class RowLayout implements LayoutManager
    {
        public void layoutContainer( Container parent )
        {
            Insets in = getInsets();
            if( in == null )
            {
                in = new Insets( 0, 0, 0, 0 );
            }
            int x = in.left;
            int height = getSize().height - in.top - in.bottom;
            for( int i = 0; i < getComponentCount(); i++ )
            {
                Component c = getComponent( i );
                if( !c.isVisible() )
                {
                    continue;
                }
                Dimension d = c.getSize();
                if( d.width == 0 || d.height == 0 )
                {
                    d = c.getPreferredSize();
                }
                c.setBounds( x, in.top + Math.max( 0, ( height - d.height ) / 2 ), d.width, d.height );
                x += d.width + gap;
            }
        }

        public Dimension preferredLayoutSize( Container parent )
        {
            return getPreferredSize();
        }

        public Dimension minimumLayoutSize( Container parent )
        {
            return new Dimension( 0, 0 );
        }

        public void addLayoutComponent( String name, Component comp )
        {
        }

        public void removeLayoutComponent( Component comp )
        {
        }
    }

    /** The buttons are let go with the toolbar: each frees its key and listeners, and its key accelerator is forgotten. */
    public void removeAll()
    {
        for( int i = 0; i < getComponentCount(); i++ )
        {
            if( getComponent( i ) instanceof ButtonBase )
            {
                ( (ButtonBase)getComponent( i ) ).release();
                ButtonItem.remove( (ButtonBase)getComponent( i ) );
            }
        }
        super.removeAll();
        buttonMap.clear();
    }
}
