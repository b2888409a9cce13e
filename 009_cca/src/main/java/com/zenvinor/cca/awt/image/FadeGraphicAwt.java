/*
 * Animated image whose frames come from one raw image that is loaded on demand and dropped when
 * the graphic is hidden or reset. startAnimation loads the image once and wraps it as the frame
 * source, and only then starts the inherited animation. Frame count and delay come from item
 * properties in init. paint falls back to the inherited static painting when the DISABLE_ANIMATION
 * setting is present.
 */
package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.ItemDefinition;
import com.zenvinor.shared.awt.image.SizedImage;
import com.zenvinor.shared.util.Settings;

import java.awt.Graphics;
import java.awt.MediaTracker;

public class FadeGraphicAwt extends AnimatedGraphicAwt
{

  /**
   * Set when a load starts, so that later startAnimation calls do not begin another load. It is
   * cleared only when the resources are dropped.
   */
  boolean loading = false;
  SizedImage frames = null;

  private void loadFrames()
  {
    loading = true;
    if( rawImage == null )
    {
      rawImage = fetchImage();
    }
    MediaTracker tracker = new MediaTracker( this );
    tracker.addImage( rawImage, 1 );
    try
    {
      // Blocks the calling thread until the image has loaded. An interrupt is swallowed, and the
      // frames are then built from whatever has loaded.
      tracker.waitForID( 1 );
    }
    catch( InterruptedException e )
    {
    }
    frames = new SizedImage( rawImage, "" );
  }

  public void resetVisibility()
  {
    super.resetVisibility();
    if( currentFrames != null )
    {
      currentFrames.clear();
    }
    currentFrames = null;

    if( rawImage != null )
    {
      rawImage.flush();
    }
    rawImage = null;
    frames = null;
    loading = false;
  }

  public void setVisible( boolean flag )
  {
    super.setVisible( flag );
    if( !flag )
    {
      animating = false;
      started = false;
      // Resources are released only when a frame set was in use. Hiding a graphic that never
      // started leaves rawImage as it is.
      if( currentFrames != null )
      {
        currentFrames.clear();
        currentFrames = null;
        if( rawImage != null )
        {
          rawImage.flush();
        }
        rawImage = null;
        frames = null;
        loading = false;
      }
    }
  }

  public void startAnimation()
  {
    if( currentFrames == null && !loading && frames == null && ( image != null ) )
    {
      loadFrames();
    }
    // If no load took place, for example because image is null, frames stays null and the
    // animation is not started.
    currentFrames = frames;
    if( currentFrames != null )
    {
      super.startAnimation();
    }
  }

  public void paint( Graphics g )
  {
    if( !Settings.getInstance().isSet( "DISABLE_ANIMATION" ) )
    {
      paintFrame( g );
    }
    else
    {
      super.paint( g );
    }
  }

  public void init( ItemDefinition item )
  {
    super.init( item );
    frameCount = ( (PageItemAwt) this ).props.getInt( "fadeGraphicItem.numFrames" );
    frameDelay = ( (PageItemAwt) this ).props.getInt( "fadeGraphicItem.frameDelay" );
  }

}
