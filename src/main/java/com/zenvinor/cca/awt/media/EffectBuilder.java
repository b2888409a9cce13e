/*
 * Builds a timed animation for a page image item from two property tables, one for its entrance
 * and one for its exit. createEffect reads durations and tick delays, then makes three endpoints
 * at the item's position: start, key point and end. applyEffects attaches filters or moved
 * locations to an endpoint pair for each effect key, with pairEffects choosing which endpoint gets
 * the initial and which the final filter. The entrance runs from start to key point and the exit
 * from key point to end. Each leg becomes a MediaConnector, and the result is registered with
 * EffectManager under the item's parent page id.
 */
package com.zenvinor.cca.awt.media;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.image.DissolveEffect;
import com.zenvinor.cca.awt.image.FadeEffect;
import com.zenvinor.cca.awt.image.FlashEffect;
import com.zenvinor.cca.awt.image.SpinImageFilter;
import com.zenvinor.cca.awt.image.WipeEffect;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ObjectFactory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

public class EffectBuilder
{
    /**
     * Gives each endpoint its filter. For an entrance (bIn true), the start gets fltr1 and the end
     * gets fltr2. For an exit the two are swapped, so the same pair of filter values runs in
     * reverse.
     */
    private static void pairEffects( boolean bIn, MediaEndpoint endPoint1,
            MediaEndpoint endPoint2, Filter fltr1, Filter fltr2 )
    {
        if ( bIn )
        {
            endPoint1.addFilter( fltr1 );
            endPoint2.addFilter( fltr2 );
        }
        else
        {
            endPoint1.addFilter( fltr2 );
            endPoint2.addFilter( fltr1 );
        }
    }

    /**
     * Joins two endpoints into a connector lasting iDuration. The page id is set before initialize
     * is called.
     */
    private static MediaConnector createTransition( MediaEndpoint trackStart,
            MediaEndpoint trackEnd, int iDuration, String sParentPageId )
    {
        MediaConnector tMediaConnector = new MediaConnector( trackStart,
                trackEnd, null, 0, iDuration );

        tMediaConnector.setPageId( sParentPageId );
        tMediaConnector.initialize();
        return tMediaConnector;
    }

    /**
     * Walks every key of effectHash and returns true once any key other than "none", "delay" or
     * "duration" has been seen. A null table adds nothing and returns false. Keys the code does
     * not recognise still make the result true but attach nothing. The caller passes a fresh Point
     * as ptOrigLoc, because the fly branch overwrites it.
     */
    private static boolean applyEffects( Hashtable effectHash,
            MediaEndpoint trackStart, MediaEndpoint trackEnd,
            f aniEffect, Dimension dimPageSize,
            Point ptOrigLoc, Dimension dimOrig )
    {
        boolean bEffect = false;

        // Apply all of the effects stored with the element.
        if ( effectHash != null )
        {
            String sKey, sType = "";
            Object effectProps;
            for ( Enumeration keys = effectHash.keys(); keys
                    .hasMoreElements(); )
            {
                sKey = ( String ) keys.nextElement();

                // If we are forcing no effect, then don't build one!
                if ( sKey.equalsIgnoreCase( "none" ) )
                {
                    // Hashtable enumeration order is not defined. Stopping here returns the flag
                    // as it stands, and effects already handled before "none" keep their filters.
                    return bEffect;
                }
                else if ( sKey.equalsIgnoreCase( "delay" )
                        || sKey.equalsIgnoreCase( "duration" ) )
                {
                    // These keys hold timing values read by createEffect, not effects, so they
                    // neither set bEffect nor build filters.
                    continue;
                }
                bEffect = true;
                effectProps = effectHash.get( sKey );

                // Default to an entrance effect
                boolean bIn = true;
                String sDirection = "";

                // Default interval, used if none is given with the effect
                int iInterval = 6;

                // Properties are read only when the value is itself a Hashtable. Both capitalised
                // and lower-case keys are tried for type and direction.
                if ( effectProps instanceof Hashtable )
                {
                    sType = ( String ) ( ( Hashtable ) effectProps )
                            .get( "Type" );
                    if ( sType == null )
                    {
                        sType = ( String ) ( ( Hashtable ) effectProps )
                                .get( "type" );
                    }
                    if ( sType != null )
                    {
                        // Anything other than "in" is an exit effect
                        bIn = sType.equalsIgnoreCase( "in" );
                    }
                    sDirection = ( String ) ( ( Hashtable ) effectProps )
                            .get( "Direction" );
                    if ( sDirection == null )
                    {
                        sDirection = ( String ) ( ( Hashtable ) effectProps )
                                .get( "direction" );
                    }
                    try
                    {
                        // If "interval" is absent, parseInt receives null and throws. The empty
                        // catch then leaves the default of 6, and the same happens for non-numeric
                        // text.
                        iInterval = Integer
                                .parseInt( ( String ) ( ( Hashtable ) effectProps )
                                        .get( "interval" ) );
                    }
                    catch ( Exception e )
                    {
                    }
                }

                if ( sKey.equalsIgnoreCase( "flash" ) )
                {
                    // The same flash filter is used at both endpoints.
                    FlashEffect flTrackEndEventFilter, flTrackStartEventFilter;

                    // The filter is sized from the preferred size of the f instance. Because both
                    // endpoints receive this one object, bIn matters only inside the filter, and
                    // pairEffects is always called with true.
                    flTrackStartEventFilter = new FlashEffect( bIn, 0,
                            iInterval, aniEffect.getPreferredSize(),
                            aniEffect.getPreferredSize().width,
                            aniEffect.getPreferredSize().height );
                    flTrackEndEventFilter = flTrackStartEventFilter;
                    pairEffects( true, trackStart, trackEnd,
                            flTrackStartEventFilter, flTrackEndEventFilter );
                }
                else if ( sKey.equalsIgnoreCase( "fade" ) )
                {
                    // For an entrance, the start endpoint gets FadeEffect(0.0) and the key point
                    // gets FadeEffect(100.0). For an exit, the key point gets 0.0 and the end gets
                    // 100.0.
                    pairEffects( bIn, trackStart, trackEnd, new FadeEffect(
                            0.0D ), new FadeEffect( 100.0D ) );
                }
                else if ( sKey.equalsIgnoreCase( "dissolve" ) )
                {
                    pairEffects( bIn, trackStart, trackEnd,
                            new DissolveEffect( 0.0D ), new DissolveEffect(
                                    100.0D ) );
                }
                else if ( sKey.equalsIgnoreCase( "fly" ) )
                {
                    // Choose the starting point based upon the direction.
                    if ( sDirection.equalsIgnoreCase( "n" ) )
                    {
                        // dimPageSize holds half the page size, so the item is placed at least a
                        // half page beyond the top edge. For example, with a 600-high page and an
                        // 80-high item, y becomes -300 - 80 = -380.
                        ptOrigLoc.y = -dimPageSize.height - dimOrig.height;
                    }
                    else if ( sDirection.equalsIgnoreCase( "s" ) )
                    {
                        // With the same numbers, y becomes 300 + 80 = 380, below the item's usual
                        // position.
                        ptOrigLoc.y = dimPageSize.height + dimOrig.height;
                    }
                    else if ( sDirection.equalsIgnoreCase( "e" ) )
                    {
                        ptOrigLoc.x = dimPageSize.width;
                    }
                    else
                    {
                        // Any direction other than n, s or e, including the empty default, starts
                        // the item to the west. With an 800-wide page and a 120-wide item, x is
                        // -400 - 120 = -520.
                        ptOrigLoc.x = -dimPageSize.width - dimOrig.width;
                    }
                    // Only the location of the off-page endpoint changes. The other endpoint keeps
                    // the item's own position, so entrances fly in from the chosen side and exits
                    // fly out to it.
                    if ( bIn )
                    {
                        trackStart.setLocation( ptOrigLoc );
                    }
                    else
                    {
                        trackEnd.setLocation( ptOrigLoc );
                    }
                }
                else if ( sKey.equalsIgnoreCase( "wipe" ) )
                {
                    // Without a direction no wipe filters are attached, although bEffect has
                    // already been set to true.
                    if ( sDirection != null )
                    {
                        pairEffects( bIn, trackStart, trackEnd, new WipeEffect(
                                0.0D, sDirection, dimOrig.width, dimOrig.height ),
                                new WipeEffect( 100.0D, sDirection,
                                        dimOrig.width, dimOrig.height ) );

                        if ( bIn )
                        {
                            // establish the clip that will be used to clip the image
                            // once it has been drawn; it begins empty
                            Rectangle clipRect = new Rectangle( 0, 0, 0, 0 );
                            // Only entrances start with an empty clip. The item then stays hidden
                            // until the wipe opens the clip.
                            aniEffect.setClip( clipRect );
                        }
                    }
                }
                else if ( sKey.equalsIgnoreCase( "spin" ) )
                {
                    // Rotation is about the item's own centre; a 120 by 80 item turns about (60,
                    // 40). The angle runs from 0 to -360 degrees, reversed for exits.
                    Point ptCenterOfRotation = new Point( dimOrig.width / 2,
                            dimOrig.height / 2 );
                    pairEffects( bIn, trackStart, trackEnd,
                            new SpinImageFilter( 0.0D, ptCenterOfRotation ),
                            new SpinImageFilter( -360.0D, ptCenterOfRotation ) );
                }
            }
        }
        return bEffect;
    }

    /**
     * Returns null only for a null element. The element must also be an ImageItem and a Component
     * with a parent and a ContainerAwt parent page, because it is cast to each of these.
     */
    public static f createEffect( PageItemAwt pgiElement,
            Hashtable frontHash, Hashtable exitHash )
    {
        if ( pgiElement == null ) { return null; }

        f aniEffect = null;
        try
        {
        	aniEffect = ( f ) Class.forName( "com.zenvinor.cca.awt.media.f" ).newInstance();
        }
        catch ( Exception ex )
        {
        }
        aniEffect.setGraphic( ( ImageItem ) pgiElement );

        boolean bEffect = false;

        // Both transitions default to 2 when the tables give no parsable "duration".
        int iInTransDuration = 2;
        int iOutTransDuration = 2;

        // Check for transitional times, indicating the duration for which an
        // item is
        // in transition in or out.
        try
        {
            if ( frontHash != null )
            {
                if ( frontHash.get( "duration" ) != null ) { iInTransDuration = Integer
                        .parseInt( ( String ) frontHash.get( "duration" ) ); }
            }
        }
        catch ( Exception e )
        {
            if ( AppSettings.getInstance().getBoolean( "DEBUG" ) )
                System.out
                        .println( "Unable to parse duration from effect hash, defaulting to 12" );
        }

        try
        {
            if ( exitHash != null )
            {
                if ( exitHash.get( "duration" ) != null ) { iOutTransDuration = Integer
                        .parseInt( ( String ) exitHash.get( "duration" ) ); }
            }
        }
        catch ( Exception e )
        {
            if ( AppSettings.getInstance().getBoolean( "DEBUG" ) )
                System.out
                        .println( "Unable to parse duration from effect hash, defaulting to 12" );
        }

        // Check for a delay attribute - The delay attribute is the number of
        // "ticks"
        // before the start of an event.
        try
        {
            // A null frontHash throws here and is caught, so no delay is set. A value such as "3"
            // becomes 3 times EffectManager.getTickLength().
            String sDelay = ( String ) frontHash.get( "delay" );
            if ( sDelay != null )
            {
                aniEffect
                        .setDelay( Integer.parseInt( sDelay )
                                * EffectManager.getTickLength() );
            }
        }
        catch ( Exception e )
        {
            if ( AppSettings.getInstance().getBoolean( "DEBUG" ) )
                System.out
                        .println( "Unable to parse delay from effect hash, defaulting to 0" );
        }

        // Parse the delay for the exit effect, in "ticks" as well.
        try
        {
            // Same conversion as the entrance delay, but stored through setReverseDelay for the
            // exit leg.
            String sDelay = ( String ) exitHash.get( "delay" );
            if ( sDelay != null )
            {
                aniEffect
                        .setReverseDelay( Integer.parseInt( sDelay )
                                * EffectManager.getTickLength() );
            }
        }
        catch ( Exception e )
        {
            if ( AppSettings.getInstance().getBoolean( "DEBUG" ) )
                System.out
                        .println( "Unable to parse delay from effect hash, defaulting to 0" );
        }

        // Create the track endpoints
        MediaEndpoint trackStart = new MediaEndpoint( pgiElement.getAttrX(),
                pgiElement.getAttrY() );
        // The key point is shared. It ends the entrance leg and begins the exit leg, so both
        // applyEffects calls may attach filters to it.
        MediaEndpoint trackKeyPoint = new MediaEndpoint( pgiElement.getAttrX(),
                pgiElement.getAttrY() );
        MediaEndpoint trackEnd = new MediaEndpoint( pgiElement.getAttrX(),
                pgiElement.getAttrY() );
        BackgroundImage holder = ( ( ImageItem ) pgiElement ).getImageHolder();
        trackStart.setImageHolder( holder );
        trackKeyPoint.setImageHolder( holder );
        trackEnd.setImageHolder( holder );

        // Half the parent's width and half the parent page's height
        Dimension dimPageSize = ( ( Component ) pgiElement ).getParent( ).getPreferredSize( );
        // Width is half the parent's preferred width, but height is half the parent page's
        // attribute height. The fly branch uses these halves to place items off-page.
        dimPageSize.width /= 2;
        dimPageSize.height = ( ( ContainerAwt ) pgiElement.getParentPage( ) ).getAttrHeight( ) / 2;

        // The entrance result is discarded. The entrance track is always added whatever it
        // returns.
        applyEffects( frontHash, trackStart, trackKeyPoint, aniEffect,
                dimPageSize, new Point( pgiElement.getAttrX(), pgiElement
                        .getAttrY() ), pgiElement.getPreferredSize() );
        // Only the exit table decides bEffect, which controls whether the exit track is added.
        bEffect = applyEffects( exitHash, trackKeyPoint, trackEnd, aniEffect,
                dimPageSize, new Point( pgiElement.getAttrX(), pgiElement
                        .getAttrY() ), pgiElement.getPreferredSize() );

        String sPageID = ( String ) ( ( ImageItem ) pgiElement )
                .getAttributes().getValue( "parentPageId" );
        MediaConnector trackIn = createTransition( trackStart, trackKeyPoint,
                iInTransDuration, sPageID );
        MediaConnector trackOut = createTransition( trackKeyPoint, trackEnd,
                iOutTransDuration, sPageID );

        aniEffect.addTrack( trackIn );
        if ( bEffect )
        {
            aniEffect.addTrack( trackOut );
        }
        // Make sure the shared object factory exists, then register the
        // effect with its page.
        if ( f.objectFactory == null )
            f.objectFactory = new ObjectFactory();
        // Registration uses the same page id string that was given to both connectors.
        EffectManager.getInstance().register( aniEffect, sPageID );
        // The holder is released only after it has been stored on all three endpoints.
        if ( holder != null )
            holder.release();
		return aniEffect;
	}
}
