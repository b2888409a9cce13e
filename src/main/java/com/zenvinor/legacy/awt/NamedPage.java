package com.zenvinor.legacy.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * A page that the player builds itself from a layout (the end and transition pages) rather than
 * from the course: it shows its items at their places over its template's background, framed or
 * not. Its page name (EndCourse, TopicTrans) is the name the accessibility tools read for it.
 */
public class NamedPage extends Page
{
    private final boolean framed;
    private final boolean focusItems;

    /**
     * @param items the page's items by their place in the layout (null places stay empty)
     * @param background the template's background colour
     * @param framed whether a frame is drawn round the page
     * @param focusItems whether the page's first item that takes the focus gets it when the page
     *        is shown (else the page takes it, and enter presses its default button)
     * @param description what the page is for, as told to the learner ("" for none)
     */
    public NamedPage( ItemBase[] items, Color background, boolean framed, boolean focusItems, String description )
    {
        this.items = items;
        this.framed = framed;
        this.focusItems = focusItems;
        setBackground( background );
        enableEvents( java.awt.AWTEvent.KEY_EVENT_MASK );
        for( int i = 0; i < items.length; i++ )
        {
            if( items[i] != null )
            {
                items[i].owner = this;
                add( items[i] );
            }
        }
        if( description != null && description.length() > 0 )
        {
            getAccessibleContext().setAccessibleDescription( description );
        }
    }

    /** A page that sets up its items itself when it is laid out (layoutItems), within its content bounds. */
    public NamedPage()
    {
        this( new ItemBase[0], null, false, false, "" );
    }

    /** The controller of the player the page is shown in; set when the page sets up its items. */
    protected com.zenvinor.legacy.player.PlayerController controller;

    /** The part of the page its items are laid out in (setContentBounds). */
    protected java.awt.Rectangle contentBounds;

    public void setPageName( String name )
    {
        getAccessibleContext().setAccessibleName( name );
    }

    public String getPageName()
    {
        return getAccessibleContext().getAccessibleName();
    }

    /** The part of the page its items are laid out in. */
    public void setContentBounds( java.awt.Rectangle bounds )
    {
        setInnerBounds( bounds );
    }

    public void setInnerBounds( java.awt.Rectangle bounds )
    {
        contentBounds = bounds;
    }

    /** Sets up the page's items (initialize) and lays them out. */
    public void layoutItems()
    {
        initialize();
        validate();
    }

    /** Prepares the page's items to be shown. */
    public void initialize()
    {
        for( int i = 0; i < items.length; i++ )
        {
            try
            {
                if( items[i] != null )
                {
                    items[i].initialize();
                }
            }
            catch( java.io.IOException e )
            {
                System.out.println( "NamedPage: item " + i + " cannot be set up: " + e );
            }
        }
    }

    /** The page is used again: its items go (the next layoutItems sets them up afresh). */
    public void reset()
    {
        clearItems();
    }

    public void clearItems()
    {
        removeAll();
        items = new ItemBase[0];
    }

    /** The page is taken down: its items are released and go. */
    public void destroy()
    {
        for( int i = 0; i < items.length; i++ )
        {
            if( items[i] != null )
            {
                items[i].release();
            }
        }
        clearItems();
    }

    /** The page is released: taken down as by destroy(). */
    public void release()
    {
        destroy();
    }

    /** The page's background is the colour of the styles key (which may carry a default after "||"). */
    public void setBackgroundKey( String key )
    {
        setBackground( com.zenvinor.shared.player.PlayerContext.getInstance().getColor( key ) );
    }

    public void onActivate()
    {
        if( focusItems )
        {
            for( int i = 0; i < items.length; i++ )
            {
                if( items[i] != null && items[i].isVisible() && items[i].isFocusable() && items[i].isEnabled() )
                {
                    items[i].requestFocus();
                    return;
                }
            }
        }
        super.onActivate();
    }

    public void paint( Graphics g )
    {
        super.paint( g );
        paintDivider( g );
    }

    /** Draws the lines over the page: its frame, when it is framed. */
    public void paintDivider( Graphics g )
    {
        if( framed )
        {
            g.setColor( Color.gray );
            g.drawRect( 0, 0, getSize().width - 1, getSize().height - 1 );
        }
    }

    /** Enter pressed on the page presses its default button. */
    protected void processKeyEvent( java.awt.event.KeyEvent e )
    {
        if( e.getID() == java.awt.event.KeyEvent.KEY_PRESSED && e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER )
        {
            Component[] parts = getComponents();
            for( int i = 0; i < parts.length; i++ )
            {
                if( parts[i] instanceof ButtonBase && ( (ButtonBase)parts[i] ).isDefault() )
                {
                    ( (ButtonBase)parts[i] ).fireAction();
                    e.consume();
                    return;
                }
            }
        }
        super.processKeyEvent( e );
    }
}
