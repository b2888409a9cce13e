/*
 * Image item drawn centred horizontally within the attribute width and offset down by the
 * attribute y. Preferred and minimum size match: attribute width by image height plus y, or zero
 * height when no image loads.
 */
package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.image.BackgroundImage;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class CenteredImageAwt extends ImageItem
{


  public void paint( Graphics g )
  {

    if( ensureImage() != null )
    {
      int xPos = (int) ( (PageItemAwt) this ).getAttrWidth();
      // For example, width 300 and an image 100 wide give an x offset of 100. An image wider than
      // the attribute width gives a negative offset.
      int halfWidth = ( xPos - loadedImage.getWidth() ) / 2;
      paintImage( g, 0, 0, halfWidth, ( (PageItemAwt) this ).getAttrY() );
    }
  }

  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }

  public Dimension getPreferredSize()
  {
    int height = 0;
    if( ensureImage() != null )
    {
      height = loadedImage.getHeight() +
              ( (PageItemAwt) this ).getAttrY();
    }
    return new Dimension( (int) ( (PageItemAwt) this ).getAttrWidth(), height );
  }

  public void setImage( BackgroundImage newImage )
  {
    loadedImage = newImage;
    if( loadedImage != null )
    {
      ( (Component) this ).setSize( loadedImage.getWidth(), loadedImage.getHeight() );
    }
  }

}
