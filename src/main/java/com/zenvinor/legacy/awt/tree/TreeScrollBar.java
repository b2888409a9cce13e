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
 * Its subclasses read and set its fields: the tree's area, the bar's offset below the area's top,
 * the images and their places, the pixels per row (which only a subclass sets), the thumb's travel
 * and lowest y, the thumb's y while it is dragged, the arrows held pressed, and whether it is laid
 * out.
 */
public class TreeScrollBar extends Component implements MouseListener, MouseMotionListener
{
    protected TreeItem tree;
    protected Rectangle area;
    protected int offset;
    /** Space between the tree's area and the bar. */
    protected int gap;

    protected ImageBase upArrow;
    protected ImageBase downArrow;
    protected ImageBase track;
    protected ImageBase thumb;

    protected Rectangle upArrowBounds;
    protected Rectangle downArrowBounds;
    protected Rectangle trackBounds;
    protected Rectangle thumbBounds;

    protected int pixelsPerRow;
    protected int thumbTravel;
    protected int thumbBottom;
    protected int dragY;
    protected boolean dragging;
    protected boolean upPressed;
    protected boolean downPressed;
    protected boolean laidOut;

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
        tree = owner;
        this.area = new Rectangle( area );
        this.gap = gap;
        this.offset = offset;
        loadImages( 0 );
        addMouseListener( this );
        addMouseMotionListener( this );
    }

    /** Loads the bar's images of the set (the player's list images 6 to 10) and waits for them. */
    protected void loadImages( int imageSet )
    {
        MediaTracker tracker = ImageLoader.createMediaTracker();
        upArrow = ImageLoader.loadImage( imageSet, 8, tracker );
        downArrow = ImageLoader.loadImage( imageSet, 6, tracker );
        track = ImageLoader.loadImage( imageSet, 7, tracker );
        thumb = ImageLoader.loadImage( imageSet, 10, tracker );
        ImageLoader.waitForAll( tracker );
    }

    /** Places the parts once the images are loaded: the arrows at the ends, the track stretched between. */
    public void updateLayout()
    {
        if( !( upArrow.isLoaded() && downArrow.isLoaded() && track.isLoaded() && thumb.isLoaded() ) )
        {
            return;
        }
        setLocation( area.x + area.width + gap, area.y + offset );
        upArrowBounds = new Rectangle( 0, 0, upArrow.getWidth(), upArrow.getHeight() );
        int trackHeight = Math.max( 0, area.height - offset - upArrow.getHeight() - downArrow.getHeight() );
        track.resize( track.getWidth(), trackHeight );
        trackBounds = new Rectangle( 0, upArrowBounds.height, track.getWidth(), trackHeight );
        downArrowBounds = new Rectangle( 0, trackBounds.y + trackBounds.height, downArrow.getWidth(), downArrow.getHeight() );
        thumbTravel = Math.max( 0, trackBounds.height - thumb.getHeight() );
        thumbBottom = trackBounds.y + thumbTravel;
        dragging = false;
        upPressed = false;
        downPressed = false;
        laidOut = true;
        setSize( Math.max( Math.max( upArrowBounds.width, trackBounds.width ), downArrowBounds.width ), downArrowBounds.y + downArrowBounds.height );
    }

    public void paint( Graphics graphics )
    {
        if( !laidOut )
        {
            updateLayout();
        }
        upArrow.draw( graphics, upArrowBounds.x, upArrowBounds.y + ( upPressed ? 1 : 0 ) );
        track.draw( graphics, trackBounds.x, trackBounds.y );
        downArrow.draw( graphics, downArrowBounds.x, downArrowBounds.y + ( downPressed ? 1 : 0 ) );
        int remaining = getRowCount() - getVisibleRowCount();
        int y = dragging ? dragY : trackBounds.y + ( tree.getTopRow() < remaining ? thumbTravel * tree.getTopRow() / remaining : thumbTravel );
        thumbBounds = new Rectangle( trackBounds.x, y, thumb.getWidth(), thumb.getHeight() );
        thumb.draw( graphics, thumbBounds.x, thumbBounds.y );
    }

    /** The number of rows of the tree. */
    public int getRowCount()
    {
        return tree.getRowCount();
    }

    /** The number of rows the tree's area shows. */
    public int getVisibleRowCount()
    {
        return tree.getVisibleRowCount();
    }

    /** Scrolls the tree so that the row is its top row. */
    public void scrollTo( int row )
    {
        tree.setTopRow( row );
        repaint();
    }

    public void mousePressed( MouseEvent event )
    {
        if( UiState.modalActive || !laidOut )
        {
            return;
        }
        if( thumbBounds != null && thumbBounds.contains( event.getPoint() ) )
        {
            dragging = true;
            dragY = thumbBounds.y;
            grab = event.getY() - thumbBounds.y;
        }
        upPressed = upArrowBounds.contains( event.getPoint() );
        downPressed = downArrowBounds.contains( event.getPoint() );
        repaint();
    }

    public void mouseDragged( MouseEvent event )
    {
        if( UiState.modalActive || !dragging )
        {
            return;
        }
        dragY = Math.max( trackBounds.y, Math.min( thumbBottom, event.getY() - grab ) );
        int remaining = getRowCount() - getVisibleRowCount();
        tree.setTopRow( remaining > 0 && thumbTravel > 0 ? ( ( dragY - trackBounds.y ) * remaining + thumbTravel / 2 ) / thumbTravel : 0 );
        repaint();
    }

    public void mouseReleased( MouseEvent event )
    {
        dragging = false;
        upPressed = false;
        downPressed = false;
        repaint();
    }

    public void mouseClicked( MouseEvent event )
    {
        if( UiState.modalActive || !laidOut )
        {
            return;
        }
        int top = tree.getTopRow();
        if( upArrowBounds.contains( event.getPoint() ) )
        {
            scrollTo( top - 1 );
        }
        else if( downArrowBounds.contains( event.getPoint() ) )
        {
            scrollTo( top + 1 );
        }
        else if( trackBounds.contains( event.getPoint() ) && thumbBounds != null && event.getY() < thumbBounds.y )
        {
            scrollTo( top - getVisibleRowCount() );
        }
        else if( trackBounds.contains( event.getPoint() ) && thumbBounds != null && event.getY() >= thumbBounds.y + thumbBounds.height )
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
