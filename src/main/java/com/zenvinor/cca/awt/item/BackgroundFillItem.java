/*
 * A page item that only paints a filled background over its whole size, either square or with
 * rounded corners. Its preferred size is its attribute height by its attribute width, or by the
 * parent's inner width when the attribute width is 0.
 */
package com.zenvinor.cca.awt.item;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class BackgroundFillItem extends PageItemAwt {
   protected boolean rounded=false;

   protected void fillBackground(Graphics graphics, int x, int y, int width, int height) {
      if (graphics != null) {
         if (rounded) {
            // Fills from the origin over the component's full size, with a corner arc width and
            // height of 20 pixels.
            graphics.fillRoundRect(0, 0, this.getSize().width, this.getSize().height, 20, 20);
         } else {
            graphics.fillRect(0, 0, this.getSize().width, this.getSize().height);
         }
      }
   }

   public void paint(Graphics graphics) {
      this.paintBackground(graphics, 0, 0);
   }

   public int getCachedHeight() {
      return this.attrHeight;
   }

   public int getContentWidth() {
      // without an explicit width the item fills the parent's inner width
      return this.attrWidth==0.0 && this.getParent()!=null? this.getParentWidth()-this.getParent().getInsets().left-this.getParent().getInsets().right: (int)this.attrWidth;
   }

   public Dimension getPreferredSize() {
      return new Dimension(this.getContentWidth(), this.getCachedHeight());
   }

   public void setRounded(boolean rounded){
      this.rounded=rounded;
   }

   /**
    * The no-argument constructor runs first to enable background painting, then the colour
    * property is set.
    */
   public BackgroundFillItem(String backgroundColorPropName) {
      this();
      this.setBackgroundColorPropName(backgroundColorPropName);
   }

   public BackgroundFillItem() {
      this.setPaintBackground(true);
      super.bgFill=1;
   }
}
