package com.zenvinor.legacy.awt;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;

/**
 * The view of one item of a legacy page (text, graphic, button, box): a lightweight container
 * placed by the page at the rectangle of its layout, holding its own parts (null layout). It
 * paints its background (the fill colour) and, when bordered, a one pixel border in the colour
 * of its border style; the subclasses paint their content over that. Items that hold other
 * items initialize and release them with themselves.
 */
public class ItemBase extends Container
{
    /** Space between the item's edges and its content, across and down. */
    public int paddingX;
    public int paddingY;

    /** Height of one line of the item's text; 0 takes the height of the font. */
    public int lineHeight;

    /** Whether the border is drawn (setBordered). */
    public boolean drawBorder;

    /** Colour key of the border in the styles table, with its default after "||". */
    public String borderStyle = "border.color||#000000";

    /** The background fill; null leaves the item transparent. */
    protected Color fillColor;

    /** The container the item is shown in (its page), set by whoever places it there. */
    public java.awt.Container owner;


    public ItemBase()
    {
        setLayout( null );
    }

    public ItemBase( Rectangle bounds )
    {
        this();
        if( bounds != null )
        {
            setBounds( bounds );
        }
    }

    /** Prepares the item to be shown; an item that holds items prepares them too. */
    public void initialize() throws IOException
    {
        Component[] parts = getComponents();
        for( int i = 0; i < parts.length; i++ )
        {
            if( parts[i] instanceof ItemBase )
            {
                ((ItemBase)parts[i]).initialize();
            }
        }
    }

    /** Whether the learner can select the item with the keyboard (it takes the focus). */
    public void setSelectable( boolean selectable )
    {
        setFocusable( selectable );
    }

    public void setBordered( boolean bordered )
    {
        drawBorder = bordered;
        repaint();
    }

    /** Places the item at x, y of its page (the header box of the end pages sits at 10, 10). */
    public void setOffset( int x, int y )
    {
        setLocation( x, y );
    }

    public void setFillColor( Color color )
    {
        fillColor = color;
        repaint();
    }

    /** Shows the item again with what it holds now. */
    public void refresh()
    {
        repaint();
    }

    /** The descriptor the item was made from (built pages), whose value it shows; null for others. */
    protected com.zenvinor.legacy.io.courseinterface.ItemDescriptor descriptor;

    /** The item shows the value of this descriptor from now on (read with getValueResource). */
    public void bindDescriptor( com.zenvinor.legacy.io.courseinterface.ItemDescriptor descriptor )
    {
        this.descriptor = descriptor;
    }

    /** The value of the item's descriptor (a text); null without one. */
    public com.zenvinor.legacy.io.ValueResource getValueResource()
    {
        return descriptor == null ? null : descriptor.getValueResource();
    }

    /**
     * Shows the navigation state's place (the buttons that move through the course set their
     * enabled state from it); an item that shows nothing of it is repainted.
     */
    public void update( com.zenvinor.legacy.player.NavigationState state )
    {
        repaint();
    }

    /** The colour of a colour key "name||#rrggbb" of the styles table; null when it has none. */
    protected Color styleColor( String key )
    {
        PlayerContext context = PlayerContext.getInstance();
        if( context == null )
        {
            int sep = key.indexOf( "||" );
            return sep < 0 ? null : Color.decode( key.substring( sep + 2 ).trim() );
        }
        return context.getColor( key );
    }

    /** Fills the background with the fill colour and draws the border when there is one. */
    protected void paintBackgroundAndBorder( Graphics g )
    {
        int w = getSize().width;
        int h = getSize().height;
        if( fillColor != null )
        {
            g.setColor( fillColor );
            if( roundedCorners )
            {
                g.fillRoundRect( 0, 0, w, h, arcWidth, arcHeight );
            }
            else
            {
                g.fillRect( 0, 0, w, h );
            }
        }
        if( drawBorder )
        {
            Color border = styleColor( borderStyle );
            g.setColor( border != null ? border : Color.black );
            if( roundedCorners )
            {
                g.drawRoundRect( 0, 0, w - 1, h - 1, arcWidth, arcHeight );
            }
            else
            {
                g.drawRect( 0, 0, w - 1, h - 1 );
            }
        }
    }

    public void paint( Graphics g )
    {
        paintBackgroundAndBorder( g );
        super.paint( g );
    }

    public void update( Graphics g )
    {
        paint( g );
    }

    /**
     * Drops what the item refers to outside itself (its mouse, key and focus listeners), when its
     * page goes.
     */
    public void clearReferences()
    {
        MouseListener[] mouse = getMouseListeners();
        for( int i = 0; i < mouse.length; i++ )
        {
            removeMouseListener( mouse[i] );
        }
        MouseMotionListener[] motion = getMouseMotionListeners();
        for( int i = 0; i < motion.length; i++ )
        {
            removeMouseMotionListener( motion[i] );
        }
        KeyListener[] keys = getKeyListeners();
        for( int i = 0; i < keys.length; i++ )
        {
            removeKeyListener( keys[i] );
        }
        FocusListener[] focus = getFocusListeners();
        for( int i = 0; i < focus.length; i++ )
        {
            removeFocusListener( focus[i] );
        }
    }

    /** The page data of the item that the item views of the course's pages are made from (its content); null for others. */
    protected com.zenvinor.legacy.io.courseinterface.CourseItemInterface itemData;

    /** The panel of the page's item views that the item is shown in (Page.createItems). */
    protected ItemContainer parentContainer;

    public void setItemData( com.zenvinor.legacy.io.courseinterface.CourseItemInterface data )
    {
        itemData = data;
    }

    public com.zenvinor.legacy.io.courseinterface.CourseItemInterface getItemData()
    {
        return itemData;
    }

    /** Frees the item's sound when its page goes; an item without sound has none to free. */
    public void releaseAudio()
    {
    }

    /** Frees the item and the items it holds; it is not shown again. */
    public void release()
    {
        Component[] parts = getComponents();
        for( int i = 0; i < parts.length; i++ )
        {
            if( parts[i] instanceof ItemBase )
            {
                ((ItemBase)parts[i]).release();
            }
        }
        removeAll();
    }

    // The members of the test summary's items (004 assess/AssessmentSummaryPanel).

    /** The item is placed by its panel at the styles table's rectangle of its name (ContentPanel). */
    public boolean managed;

    /** The item is among those the Tab key reaches. */
    public boolean acceptsFocus;

    /** The page the item is on (set when its page is built): an item that shows views beside itself adds them there. */
    public java.awt.Container panel;

    /** Same as release: the item goes with its page. */
    public void dispose()
    {
        release();
    }

    /** Same as bindDescriptor / the descriptor bound (004 TestStatusPage). */
    public void setItem( com.zenvinor.legacy.io.courseinterface.ItemDescriptor descriptor )
    {
        bindDescriptor( descriptor );
    }

    public com.zenvinor.legacy.io.courseinterface.ItemDescriptor getItem()
    {
        return descriptor;
    }

    /** The item's colour is the one of the key (strings or styles table); a key without a colour leaves it. */
    public void setColorKey( String key )
    {
        Color c = styleColor( key );
        if( c != null )
        {
            setForeground( c );
        }
    }

    /** The size of the rounded corners (setRoundedCorners) of the item's background and border. */
    protected int arcWidth;
    protected int arcHeight;
    protected boolean roundedCorners;

    public void setCornerArc( int width, int height )
    {
        arcWidth = width;
        arcHeight = height;
    }

    public void setRoundedCorners( boolean rounded )
    {
        roundedCorners = rounded;
        repaint();
    }

    /** The item keeps the size it is given: its layout does not size it (the question index's items and rules). */
    public boolean fixedSize;

    /** Frees the items the item holds and the item itself (release); it is not shown again. */
    public void disposeItems()
    {
        release();
    }

    /** What a screen reader reads for the item. */
    public String accessibleDescription;

    public void setDescription( String description )
    {
        accessibleDescription = description;
    }

    /** The hint shown while the mouse is over the item (buttons show it in a tip window). */
    public void setToolTip( String tip )
    {
        accessibleDescription = accessibleDescription == null ? tip : accessibleDescription;
    }

    /** Frees the item (release); it is not shown again. */
    public void destroy()
    {
        release();
    }
}
