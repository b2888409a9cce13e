package com.zenvinor.cca.awt.media;

import com.zenvinor.cca.awt.image.FadeEffect;
import com.zenvinor.cca.awt.image.ScaleFilter;
import com.zenvinor.cca.awt.image.SpinImageFilter;
import com.zenvinor.shared.awt.image.BackgroundImage;

import java.awt.Component;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A point of an animation's track (a stage): where the image stands there, in the animation's
 * stage coordinates, and the filters it is drawn with (its opacity, scale and turn). A
 * MediaConnector moves the image from one endpoint to the next.
 */
public class MediaEndpoint
{
    private Point location;
    private BackgroundImage image;
    private Component pageHost;
    private Object pageContext;
    private final Vector filters = new Vector();
    /** The stage's id in the page file ("stage1" ...). */
    private String name;

    public MediaEndpoint()
    {
        this( 0, 0 );
    }

    public MediaEndpoint( int x, int y )
    {
        location = new Point( x, y );
    }

    /** The image the animation moves. */
    public void setImageSource( BackgroundImage image )
    {
        this.image = image;
    }

    /** Same as setImageSource. */
    public void setImageHolder( BackgroundImage image )
    {
        setImageSource( image );
    }

    public BackgroundImage getImageSource()
    {
        return image;
    }

    /** The component the frames' images are made for (the animation item). */
    public void setPageHost( Component pageHost )
    {
        this.pageHost = pageHost;
    }

    public Component getPageHost()
    {
        return pageHost;
    }

    /** The player the animation runs in. */
    public void setPageContext( Object pageContext )
    {
        this.pageContext = pageContext;
    }

    public Object getPageContext()
    {
        return pageContext;
    }

    /**
     * The stage as the page file gives it: "x" and "y" (the place), "alpha" (opacity in percent),
     * "scale" (a factor) and "spin" (a turn in degrees, about the image's centre).
     */
    public void setStageData( Hashtable stage )
    {
        name = (String)stage.get( "id" );
        location = new Point( number( stage, "x", 0 ), number( stage, "y", 0 ) );
        int width = image == null ? 0 : image.getWidth();
        int height = image == null ? 0 : image.getHeight();
        if( stage.get( "alpha" ) != null )
        {
            addFilter( new FadeEffect( number( stage, "alpha", 100 ) ) );
        }
        if( stage.get( "scale" ) != null )
        {
            double factor = Double.parseDouble( ( (String)stage.get( "scale" ) ).trim() );
            addFilter( new ScaleFilter( factor, (int)Math.max( 1, width * factor ), (int)Math.max( 1, height * factor ) ) );
        }
        if( stage.get( "spin" ) != null )
        {
            addFilter( new SpinImageFilter( number( stage, "spin", 0 ), new Point( width / 2, height / 2 ) ) );
        }
    }

    private static int number( Hashtable table, String name, int defaultValue )
    {
        Object value = table.get( name );
        return value == null || value.toString().trim().length() == 0 ? defaultValue
            : (int)Math.round( Double.parseDouble( value.toString().trim() ) );
    }

    public Point getLocation()
    {
        return location;
    }

    public void setLocation( Point location )
    {
        this.location = new Point( location );
    }

    /** Adds a filter; one of the same name that the endpoint has already is replaced. */
    public void addFilter( Filter filter )
    {
        Filter old = getFilter( filter.getName() );
        if( old != null )
        {
            filters.removeElement( old );
        }
        filters.addElement( filter );
    }

    /** The endpoint's filter of that name, or null. */
    public Filter getFilter( String name )
    {
        for( Enumeration e = filters.elements(); e.hasMoreElements(); )
        {
            Filter filter = (Filter)e.nextElement();
            if( filter.getName().equalsIgnoreCase( name ) )
            {
                return filter;
            }
        }
        return null;
    }

    public Enumeration getFilters()
    {
        return filters.elements();
    }

    /** The stage's id, by which a skill try page finds the place of its step's item. */
    public String getName()
    {
        return name;
    }
}
