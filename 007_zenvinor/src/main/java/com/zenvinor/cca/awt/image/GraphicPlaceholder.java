package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.util.PaintUtil;
import com.zenvinor.shared.awt.PlaceholderPainter;
import com.zenvinor.shared.awt.image.ImageBuffer;
import com.zenvinor.shared.util.DebugConfig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Image item that, with no value, takes no space in a normal run and shows a placeholder box in
 * debug mode.
 */
public class GraphicPlaceholder extends CachedImageItem {

   private PlaceholderPainter placeholder = null;

   protected void paintPlaceholder( Graphics g, int x, int y ) {


      // The base placeholder is painted first. The white fill and placeholder box below go on top
      // of it, and only for an empty value in debug mode.
      super.paintPlaceholder( g, x, y );
         //check for an empty value

         // No need to bring up edit menu for
         // prepopulated empty URL graphics
      if ( ( super.getValue() == null || super.getValue().equals( "" ) ) && DebugConfig.isDebugMode() ) {

         // paint the background white
         if ( g != null ) {
            // The inner size leaves out the margin on both sides and the outline; e.g. width 100,
            // margin 5, outline 2 gives 88.
            int targetWidth = this.getBounds().width - margin * 2 - outlineWidth;
            int targetHeight = this.getBounds().height - margin * 2 - outlineWidth;
            int tmpx = x + margin;
            int tmpy = y + margin;
            PaintUtil.paintRect( g, Color.white, tmpx, tmpy, targetWidth, targetHeight, false, arcWidth, arcHeight );
         }

            // Created once on the first paint, then resized on every paint so it follows bounds
            // changes.
            if ( placeholder == null )
                placeholder = new PlaceholderPainter( this, this.getBounds().width, this.getBounds().height );
            placeholder.resize( this.getBounds().width, this.getBounds().height );
            placeholder.draw( g );
      }
   }

   /**
   *
   * Visible only with a value, or in debug mode with Synergy edit mode on
   */
   public boolean isVisible() {
      boolean lv = super.isVisible();
      if ( lv ) {
         // A hidden base item stays hidden. Otherwise a null value hides it unless debug mode and
         // SynergyEditMode are both on.
         return ( ( super.getValue() != null ) || ( DebugConfig.isDebugMode() && DebugConfig.getInstance().getBoolean( "SynergyEditMode", false ) ) );
      }
      return lv;
   }

   public ImageBuffer getImage() {
      // The buffer is built lazily from bufferSource. With no source, the existing buffer is
      // returned, which may be null.
      if ( !super.bufferCreated && ( super.bufferSource != null ) ) // rebuild the buffer when it has not been created yet
         super.buffer = createBuffer( super.bufferSource );
      return super.buffer;
   }

   public Dimension getPreferredSize() {
      int graphicHeight = 0;
      int graphicWidth = 0;

      // No need to bring up edit menu for
      // prepopulated empty URL graphics
      if ( (super.getValue() == null) || (super.getValue().equals("")) ) {
      //in Synergy edit mode an empty graphic takes the parent's width, else its preferred size is 0
         if ( DebugConfig.isDebugMode() && DebugConfig.getInstance().getBoolean( "SynergyEditMode", false ) ) {
            // In edit mode, an unset height or a missing or zero-width parent falls back to 40, so
            // the empty graphic still has a visible area.
            graphicHeight = attrHeight;
            if ( this.getParent() != null )
               graphicWidth = this.getParent().getBounds().width;
            if (graphicHeight == 0 )
               graphicHeight = 40; //hardcode it to something sensible.
            if (graphicWidth == 0 ) //make a reasonable stand in
               graphicWidth = 40;
         }
         else
            return new Dimension( 0, 0 );

      } else
         return super.getPreferredSize();

       return new Dimension( graphicWidth, graphicHeight);
    }

   public boolean isGraphicPlaceholder() { return true; }


   public void init( CourseItem ci ) {

      super.init( ci );
   } // end - init()
}
