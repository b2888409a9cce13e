package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.awt.image.ImageBuffer;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.shared.io.ImageLoader;

import java.awt.Dimension;

public class ImageItem extends ButtonItemAwt {

   /**
    * Explicit attributes win. If either dimension is still zero, both are replaced by one image
    * frame, so a set width is dropped when no height is known.
    */
   public Dimension getPreferredSize() {
      int tw = 0;
      int th = 0;

      // if you have width and height then use that
      if ( attrWidth != 0.0 ) {
         tw = (int) attrWidth;
      }

      if ( attrHeight != 0 ) {
         th = attrHeight;
      }

      // check the text height
      if ( super.textItem != null ) {
         // The height is at least the text height plus padding above and below, plus the spacing.
         th = Math.max( th, super.textItem.getTextHeight() + 2*super.textItem.verticalPadding + super.spacing );
      }

      // if either the width or the height is zero then fall back to the image size
      if ( ( tw == 0 ) || ( th == 0 ) ) {

         if ( super.image != null ) {
            // The image is a strip of four frames side by side, so a 200-pixel-wide image gives a
            // 50-pixel frame.
            tw = ( (ImageBuffer) super.image).getWidth() / 4; //width
            th = ((ImageBuffer) super.image).getHeight(); //height
         }
      }

      return new Dimension( tw, th );
   }

   public void loadImage(String imageURL) {
      // A null or empty URL leaves the current image and imageWidth unchanged.
      if ( imageURL == null || imageURL.length() == 0 )
         return;

      super.image = ImageLoader.load( imageURL, true );

      // image loaded
      if ( super.image != null ) {
         // each of the four frames is a quarter of the image width
         super.image.setFrameSize( this.getBounds().height, ( (ImageBuffer) super.image).getWidth() / 4 );

         // update the image width field
         super.imageWidth = ( (ImageBuffer) super.image).getWidth() / 4;
      }
   }

   public void loadImage( String url, boolean isHREF ) {
      super.loadImage( url, isHREF );
      super.spacing = 1;
      super.wordWrap = false;

      if ( super.textItem != null ) {
         int tempWidth = (int) attrWidth;
         // The text gets the width left after the image frame and padding on both sides; e.g. 200
         // - (50 + 2*4) = 142.
         tempWidth -= ( super.imageWidth + horizontalPadding * 2 );
         super.textItem.setAttrWidth( tempWidth );
      }

   }

   public void init(CourseItem ci){
      super.init(ci);
      // Sized before imageWidth is set here; getPreferredSize reads the image directly, not
      // imageWidth.
      setSize( getPreferredSize() );
      if ( super.image != null ) {
        super.imageWidth = ( (ImageBuffer) super.image).getWidth() / 4;
      }
   }
}
