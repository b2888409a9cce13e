package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;

/**
 * The vertical scrollbar of the player's scrollable items: an arrow button at each end and a
 * thumb in the track between them. The value runs from the minimum to the maximum, both
 * included (the maximum is how far the content reaches below the view). Clicking an arrow moves
 * the value by the unit increment, clicking the track by the block increment, and the thumb can
 * be dragged. Each change of the value is sent to the adjustment listeners.
 */
public class Scrollbar extends PageItemAwt implements Adjustable
{
    /** The colours of the track, thumb and arrows, shared by all scrollbars (styles table). */
    private static Color trackColor;
    private static Color thumbColor;
    private static Color arrowColor;

    private int value;
    private int visibleAmount = 1;
    private int minimum;
    private int maximum;
    private int unitIncrement = 1;
    private int blockIncrement = 10;
    /** The height the scrollbar was laid out for by init(). */
    private int height;
    private AdjustmentListener adjustmentListener;
    /** While the thumb is dragged: the mouse's distance from the thumb's top; else -1. */
    private int dragOffset = -1;

    public Scrollbar()
    {
        enableEvents( AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK );
    }

    /** Drops the shared colours, when the player shuts down. */
    public static void freeResources()
    {
        trackColor = null;
        thumbColor = null;
        arrowColor = null;
    }

    public void init( CourseInterface data )
    {
        super.init( data );
        // the scroll container makes the bar from an empty request, which has no item.enabled
        setEnabled( true );
        init();
    }

    /** Lays the scrollbar out for its current height. */
    public void init()
    {
        height = getBounds().height;
    }

    /** The height the scrollbar was last laid out for (see init()). */
    public int getHeight()
    {
        return height;
    }

    /** Whether the rows y to y + h lie in the view of the given height at the current value. */
    public boolean isVisibleY( int y, int h, int viewHeight )
    {
        return y >= value && y + h <= value + viewHeight;
    }

    /** The width of the bar (styles table Scrollbar.width). */
    public int getScrollbarWidth()
    {
        return barWidth();
    }

    public Dimension getPreferredSize()
    {
        return new Dimension( barWidth(), getBounds().height );
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    private int barWidth()
    {
        int w = PlayerContext.getInt( "Scrollbar.width" );
        return w > 0 ? w : 16;
    }

    public int getOrientation()
    {
        return Adjustable.VERTICAL;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue( int v )
    {
        setValues( v, visibleAmount, minimum, maximum );
    }

    public int getMinimum()
    {
        return minimum;
    }

    public void setMinimum( int min )
    {
        setValues( value, visibleAmount, min, maximum );
    }

    public int getMaximum()
    {
        return maximum;
    }

    public void setMaximum( int max )
    {
        setValues( value, visibleAmount, minimum, max );
    }

    public int getVisibleAmount()
    {
        return visibleAmount;
    }

    public void setVisibleAmount( int amount )
    {
        setValues( value, amount, minimum, maximum );
    }

    public int getUnitIncrement()
    {
        return unitIncrement;
    }

    public void setUnitIncrement( int u )
    {
        unitIncrement = u;
    }

    public int getBlockIncrement()
    {
        return blockIncrement;
    }

    public void setBlockIncrement( int b )
    {
        blockIncrement = b;
    }

    /**
     * Sets the range and the value, kept within minimum to maximum. A changed value goes to the
     * listeners, so the scrolled item follows.
     */
    public void setValues( int newValue, int visible, int min, int max )
    {
        if( max < min )
        {
            max = min;
        }
        minimum = min;
        maximum = max;
        visibleAmount = visible;
        int old = value;
        value = Math.max( min, Math.min( newValue, max ) );
        if( value != old )
        {
            fireAdjustment( AdjustmentEvent.TRACK );
        }
    }

    public synchronized void addAdjustmentListener( AdjustmentListener l )
    {
        adjustmentListener = AWTEventMulticaster.add( adjustmentListener, l );
    }

    public synchronized void removeAdjustmentListener( AdjustmentListener l )
    {
        adjustmentListener = AWTEventMulticaster.remove( adjustmentListener, l );
    }

    private void fireAdjustment( int type )
    {
        AdjustmentListener l = adjustmentListener;
        if( l != null )
        {
            l.adjustmentValueChanged( new AdjustmentEvent( this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, value ) );
        }
    }

    /** Moves the value by delta and repaints. */
    private void scrollBy( int delta, int type )
    {
        int old = value;
        value = Math.max( minimum, Math.min( value + delta, maximum ) );
        if( value != old )
        {
            fireAdjustment( type );
            clippedPaint();
        }
    }

    // The geometry of the bar, from its current size: arrows of barWidth at each end.

    private int trackLength()
    {
        return Math.max( 0, getBounds().height - 2 * getBounds().width );
    }

    private int thumbLength()
    {
        int track = trackLength();
        int range = maximum - minimum;
        int h = getBounds().height;
        int len = range <= 0 ? track : (int)( (long)track * h / ( range + h ) );
        return Math.min( track, Math.max( getBounds().width, len ) );
    }

    private int thumbTop()
    {
        int range = maximum - minimum;
        int free = trackLength() - thumbLength();
        int offset = range <= 0 ? 0 : (int)( (long)free * ( value - minimum ) / range );
        return getBounds().width + offset;
    }

    protected void processMouseEvent( MouseEvent e )
    {
        if( e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled() )
        {
            int y = e.getY();
            int w = getBounds().width;
            int top = thumbTop();
            if( y < w )
            {
                scrollBy( -unitIncrement, AdjustmentEvent.UNIT_DECREMENT );
            }
            else if( y >= getBounds().height - w )
            {
                scrollBy( unitIncrement, AdjustmentEvent.UNIT_INCREMENT );
            }
            else if( y < top )
            {
                scrollBy( -blockIncrement, AdjustmentEvent.BLOCK_DECREMENT );
            }
            else if( y >= top + thumbLength() )
            {
                scrollBy( blockIncrement, AdjustmentEvent.BLOCK_INCREMENT );
            }
            else
            {
                dragOffset = y - top;
            }
        }
        else if( e.getID() == MouseEvent.MOUSE_RELEASED )
        {
            dragOffset = -1;
        }
        super.processMouseEvent( e );
    }

    protected void processMouseMotionEvent( MouseEvent e )
    {
        if( e.getID() == MouseEvent.MOUSE_DRAGGED && dragOffset >= 0 )
        {
            int free = trackLength() - thumbLength();
            if( free > 0 )
            {
                int offset = e.getY() - dragOffset - getBounds().width;
                int target = minimum + (int)( (long)offset * ( maximum - minimum ) / free );
                scrollBy( target - value, AdjustmentEvent.TRACK );
            }
        }
        super.processMouseMotionEvent( e );
    }

    private static Color color( String name, Color current )
    {
        if( current != null || PlayerContext.getCurrent() == null )
        {
            return current;
        }
        return PlayerContext.getCurrent().getColor( name );
    }

    public void paint( Graphics g, int x, int y )
    {
        super.paint( g, x, y );
        trackColor = color( "Scrollbar.trackColor||#e0e0e0", trackColor );
        thumbColor = color( "Scrollbar.thumbColor||#a0a0a0", thumbColor );
        arrowColor = color( "Scrollbar.arrowColor||#404040", arrowColor );
        int w = getBounds().width;
        int h = getBounds().height;
        g.setColor( trackColor != null ? trackColor : Color.lightGray );
        g.fillRect( x, y, w, h );

        g.setColor( arrowColor != null ? arrowColor : Color.darkGray );
        g.drawRect( x, y, w - 1, w - 1 );
        g.drawRect( x, y + h - w, w - 1, w - 1 );
        int m = w / 4;
        g.fillPolygon( new int[] { x + m, x + w - m, x + w / 2 }, new int[] { y + w - m, y + w - m, y + m }, 3 );
        g.fillPolygon( new int[] { x + m, x + w - m, x + w / 2 },
                new int[] { y + h - w + m, y + h - w + m, y + h - m }, 3 );

        if( maximum > minimum )
        {
            g.setColor( thumbColor != null ? thumbColor : Color.gray );
            g.fillRect( x + 1, y + thumbTop(), w - 2, thumbLength() );
        }
    }

    public void paint( Graphics g )
    {
        paint( g, 0, 0 );
    }

    public void freePageResources()
    {
        super.freePageResources();
        adjustmentListener = null;
        dragOffset = -1;
    }

    /** Hides the scrollbar with its arrows and thumb (when the item it scrolls is hidden). */
    public void hideItems()
    {
        setVisible( false );
    }

    /** Marks the scrollbar changed: it is laid out for its height again and drawn again. */
    public void markChanged()
    {
        init();
        repaint();
    }
}
