package com.zenvinor.legacy.awt.tree;

import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.shared.awt.UiState;
import com.zenvinor.shared.awt.image.ImageBase;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The scroll bar of a TreeItem, drawn with images beside the tree's area: the up arrow on top,
 * the track, the down arrow at the bottom and the thumb on the track. A click on an arrow scrolls
 * the tree one row, a click on the track one page; the thumb is dragged. The tree shows the bar
 * while its rows do not all fit. It takes no mouse input while a modal dialog is up
 * (UiState.modalActive).
 * <p>
 * The fields keep the names its subclasses use: a the tree, u_2 the tree's area, l the bar's
 * offset below the area's top; the images g (up arrow), k (down arrow), m (track), e (thumb);
 * their places f, j_2, h, d; b the pixels per row, i the thumb's travel, q the thumb's lowest y,
 * c the thumb's y while it is dragged (t); n and o the up and down arrows held pressed; r laid out.
 */
public class TreeScrollBar extends Component implements MouseListener, MouseMotionListener
{
    protected TreeItem a;
    protected Rectangle u_2;
    protected int l;
    /** Space between the tree's area and the bar. */
    protected int gap;

    protected ImageBase g;
    protected ImageBase k;
    protected ImageBase m;
    protected ImageBase e;

    protected Rectangle f;
    protected Rectangle j_2;
    protected Rectangle h;
    protected Rectangle d;

    protected int b;
    protected int i;
    protected int q;
    protected int c;
    protected boolean t;
    protected boolean n;
    protected boolean o;
    protected boolean r;

    /** Where in the thumb the drag took it. */
    private int grab;

    /**
     * @param owner the tree
     * @param area the tree's area (in the bar's parent)
     * @param gap the space between the area and the bar
     * @param offset how far below the area's top the bar begins
     */
    public TreeScrollBar( TreeItem owner, Rectangle area, int gap, int offset )
    {
        a = owner;
        u_2 = new Rectangle( area );
        this.gap = gap;
        l = offset;
        loadImages( 0 );
        addMouseListener( this );
        addMouseMotionListener( this );
    }

    /** Loads the bar's images of the set (the player's list images 6 to 10) and waits for them. */
    protected void loadImages( int imageSet )
    {
        MediaTracker tracker = ImageLoader.createMediaTracker();
        g = ImageLoader.loadImage( imageSet, 8, tracker );
        k = ImageLoader.loadImage( imageSet, 6, tracker );
        m = ImageLoader.loadImage( imageSet, 7, tracker );
        e = ImageLoader.loadImage( imageSet, 10, tracker );
        ImageLoader.waitForAll( tracker );
    }

    /** Places the parts once the images are loaded: the arrows at the ends, the track stretched between. */
    public void updateLayout()
    {
        if( !( g.isLoaded() && k.isLoaded() && m.isLoaded() && e.isLoaded() ) )
        {
            return;
        }
        setLocation( u_2.x + u_2.width + gap, u_2.y + l );
        f = new Rectangle( 0, 0, g.getWidth(), g.getHeight() );
        int trackHeight = Math.max( 0, u_2.height - l - g.getHeight() - k.getHeight() );
        m.resize( m.getWidth(), trackHeight );
        h = new Rectangle( 0, f.height, m.getWidth(), trackHeight );
        j_2 = new Rectangle( 0, h.y + h.height, k.getWidth(), k.getHeight() );
        i = Math.max( 0, h.height - e.getHeight() );
        q = h.y + i;
        t = false;
        n = false;
        o = false;
        r = true;
        setSize( Math.max( Math.max( f.width, h.width ), j_2.width ), j_2.y + j_2.height );
    }

    public void paint( Graphics graphics )
    {
        if( !r )
        {
            updateLayout();
        }
        g.draw( graphics, f.x, f.y + ( n ? 1 : 0 ) );
        m.draw( graphics, h.x, h.y );
        k.draw( graphics, j_2.x, j_2.y + ( o ? 1 : 0 ) );
        int remaining = getRowCount() - getVisibleRowCount();
        int y = t ? c : h.y + ( a.getTopRow() < remaining ? i * a.getTopRow() / remaining : i );
        d = new Rectangle( h.x, y, e.getWidth(), e.getHeight() );
        e.draw( graphics, d.x, d.y );
    }

    /** The number of rows of the tree. */
    public int getRowCount()
    {
        return a.getRowCount();
    }

    /** Same as getRowCount. */
    public int g()
    {
        return getRowCount();
    }

    /** The number of rows the tree's area shows. */
    public int getVisibleRowCount()
    {
        return a.getVisibleRowCount();
    }

    /** Same as getVisibleRowCount. */
    public int c()
    {
        return getVisibleRowCount();
    }

    /** Scrolls the tree so that the row is its top row. */
    public void scrollTo( int row )
    {
        a.setTopRow( row );
        repaint();
    }

    /** Same as scrollTo. */
    public void a( int row )
    {
        scrollTo( row );
    }

    public void mousePressed( MouseEvent event )
    {
        if( UiState.modalActive || !r )
        {
            return;
        }
        if( d != null && d.contains( event.getPoint() ) )
        {
            t = true;
            c = d.y;
            grab = event.getY() - d.y;
        }
        n = f.contains( event.getPoint() );
        o = j_2.contains( event.getPoint() );
        repaint();
    }

    public void mouseDragged( MouseEvent event )
    {
        if( UiState.modalActive || !t )
        {
            return;
        }
        c = Math.max( h.y, Math.min( q, event.getY() - grab ) );
        int remaining = getRowCount() - getVisibleRowCount();
        a.setTopRow( remaining > 0 && i > 0 ? ( ( c - h.y ) * remaining + i / 2 ) / i : 0 );
        repaint();
    }

    public void mouseReleased( MouseEvent event )
    {
        t = false;
        n = false;
        o = false;
        repaint();
    }

    public void mouseClicked( MouseEvent event )
    {
        if( UiState.modalActive || !r )
        {
            return;
        }
        int top = a.getTopRow();
        if( f.contains( event.getPoint() ) )
        {
            scrollTo( top - 1 );
        }
        else if( j_2.contains( event.getPoint() ) )
        {
            scrollTo( top + 1 );
        }
        else if( h.contains( event.getPoint() ) && d != null && event.getY() < d.y )
        {
            scrollTo( top - getVisibleRowCount() );
        }
        else if( h.contains( event.getPoint() ) && d != null && event.getY() >= d.y + d.height )
        {
            scrollTo( top + getVisibleRowCount() );
        }
    }

    public void mouseEntered( MouseEvent event )
    {
    }

    public void mouseExited( MouseEvent event )
    {
    }

    public void mouseMoved( MouseEvent event )
    {
    }
}
