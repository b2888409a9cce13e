package com.zenvinor.cca.awt.media;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A track of an animation: moves the image from its start endpoint to its end endpoint over its
 * duration (in ticks, EffectManager.getTickLength), along a straight line or, with a curve point,
 * along the curve that it pulls the line toward. The image's filters (opacity, scale, turn, wipe
 * ...) move from the start's values to the end's. The track is cut into frames of
 * EffectManager.getFrameDuration; acceleration (-100 to 100) makes the movement start slow
 * (above 0) or end slow (below 0). The frames' images are made as they are shown.
 */
public class MediaConnector
{
    /** A track's duration when the page file gives none, in ticks. */
    private static final int DEFAULT_DURATION = 2;

    private MediaEndpoint start;
    private MediaEndpoint end;
    private Point curvePoint;
    private int acceleration;
    private int duration;
    private String pageId;

    private final Vector frames = new Vector();
    /** The next frame that advance() shows. */
    private int current;
    /** The image that the frames are made from, taken when the frames are computed. */
    private Image source;

    public MediaConnector( MediaEndpoint start, MediaEndpoint end )
    {
        this( start, end, null, 0, DEFAULT_DURATION );
    }

    public MediaConnector( MediaEndpoint start, MediaEndpoint end, Point curvePoint, int acceleration, int duration )
    {
        this.start = start;
        this.end = end;
        this.curvePoint = curvePoint;
        this.acceleration = acceleration;
        this.duration = duration;
    }

    public void setPageId( String pageId )
    {
        this.pageId = pageId;
    }

    public String getPageId()
    {
        return pageId;
    }

    public void setCurvePoint( Point curvePoint )
    {
        this.curvePoint = curvePoint;
    }

    public void setDuration( int duration )
    {
        this.duration = duration;
    }

    public void setAcceleration( int acceleration )
    {
        this.acceleration = Math.max( -100, Math.min( 100, acceleration ) );
    }

    /** The track runs from start to end (their places may have moved): its frames are cut again. */
    public void setEndpoints( MediaEndpoint start, MediaEndpoint end )
    {
        this.start = start;
        this.end = end;
        computeFrames();
    }

    /** Same as computeFrames. */
    public void initialize()
    {
        computeFrames();
    }

    /** Cuts the track into its frames: a frame for each frame duration, and one at each end. */
    public void computeFrames()
    {
        release();
        if( start.getImageSource() != null )
        {
            source = start.getImageSource().getImage();
        }
        long length = (long)Math.max( 0, duration ) * EffectManager.getTickLength();
        int steps = (int)Math.max( 1, length / EffectManager.getFrameDuration() );
        for( int i = 0; i <= steps; i++ )
        {
            frames.addElement( makeFrame( ease( (double)i / steps ) ) );
        }
        current = 0;
    }

    /** How far along the track the image is at time t (0 to 1), with the acceleration. */
    private double ease( double t )
    {
        double a = acceleration / 100.0;
        if( a > 0 )
        {
            return t + a * ( t * t - t );
        }
        if( a < 0 )
        {
            return t - a * ( ( 1 - ( 1 - t ) * ( 1 - t ) ) - t );
        }
        return t;
    }

    private Sprite makeFrame( double progress )
    {
        Point a = start.getLocation();
        Point b = end.getLocation();
        double x;
        double y;
        if( curvePoint != null )
        {
            // the quadratic curve from a to b that the curve point pulls toward itself
            double u = 1 - progress;
            x = u * u * a.x + 2 * u * progress * curvePoint.x + progress * progress * b.x;
            y = u * u * a.y + 2 * u * progress * curvePoint.y + progress * progress * b.y;
        }
        else
        {
            x = a.x + ( b.x - a.x ) * progress;
            y = a.y + ( b.y - a.y ) * progress;
        }
        Sprite sprite = new Sprite( new Point( (int)Math.round( x ), (int)Math.round( y ) ) );
        for( Enumeration e = start.getFilters(); e.hasMoreElements(); )
        {
            Filter from = (Filter)e.nextElement();
            Filter to = end.getFilter( from.getName() );
            sprite.applyFilter( to == null ? from : from.interpolate( progress, to ) );
        }
        for( Enumeration e = end.getFilters(); e.hasMoreElements(); )
        {
            Filter to = (Filter)e.nextElement();
            if( start.getFilter( to.getName() ) == null )
            {
                sprite.applyFilter( to );
            }
        }
        return sprite;
    }

    /** Gives the frame its image: the source through the frame's image filters. */
    private SpriteFrame withImage( SpriteFrame frame )
    {
        if( frame.getImage() == null && source != null )
        {
            ImageProducer producer = source.getSource();
            boolean filtered = false;
            for( Enumeration e = frame.getFilters(); e.hasMoreElements(); )
            {
                Object filter = e.nextElement();
                if( filter instanceof ImageFilter )
                {
                    producer = new FilteredImageSource( producer, (ImageFilter)filter );
                    filtered = true;
                }
            }
            Image image = filtered ? Toolkit.getDefaultToolkit().createImage( producer ) : source;
            // a flushed source and a filtered copy are read again before the frame takes their size
            if( filtered || image.getWidth( null ) < 0 )
            {
                Component host = start.getPageHost() != null ? start.getPageHost() : new Canvas();
                MediaTracker tracker = new MediaTracker( host );
                tracker.addImage( image, 0 );
                try
                {
                    tracker.waitForID( 0 );
                }
                catch( InterruptedException ex )
                {
                    Thread.currentThread().interrupt();
                }
            }
            frame.setImage( image, filtered );
        }
        return frame;
    }

    public Vector getFrames()
    {
        return frames;
    }

    /** The first frame (first true) or the last, with its image. */
    public SpriteFrame getFrame( boolean first )
    {
        if( frames.isEmpty() )
        {
            return null;
        }
        return withImage( (SpriteFrame)( first ? frames.firstElement() : frames.lastElement() ) );
    }

    /** Where the first frame (first true) or the last stands. */
    public Point getPosition( boolean first )
    {
        SpriteFrame frame = getFrame( first );
        return frame == null ? null : frame.getPosition();
    }

    /** The next frame of the track, with its image; null once the track has played. */
    public SpriteFrame advance()
    {
        if( isFinished() )
        {
            return null;
        }
        return withImage( (SpriteFrame)frames.elementAt( current++ ) );
    }

    public boolean isFinished()
    {
        return current >= frames.size();
    }

    /** Back to the first frame; the frames' images are made again as they are shown. */
    public void reset()
    {
        current = 0;
        for( Enumeration e = frames.elements(); e.hasMoreElements(); )
        {
            ( (SpriteFrame)e.nextElement() ).reset();
        }
    }

    /** Drops the frames. */
    public void release()
    {
        for( Enumeration e = frames.elements(); e.hasMoreElements(); )
        {
            ( (SpriteFrame)e.nextElement() ).dispose();
        }
        frames.removeAllElements();
        current = 0;
    }

    /** The endpoint the track starts at (a skill try page moves it to its step's item). */
    public MediaEndpoint getStart()
    {
        return start;
    }

    public MediaEndpoint getEnd()
    {
        return end;
    }
}
