/*
 * A list row built on ButtonItem that draws an optional bullet image or number column before a
 * label, configured from course item attributes. init reads the "category" attribute and the
 * listItem.* style keys. It loads bullet images for any category other than "standard" and
 * "numbered", and creates the number column through showNumber for "tryit" and "numbered". Layout
 * is lazy: getPreferredSize calls updateLayout, which narrows the label by the bullet or number
 * column and caches the row height until setLabel or toggleFontSize clears layoutDone. paint lays
 * out bullet, number and label left to right with the same column widths that isInside adds up for
 * hit testing.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.event.ItemInputListener;
import com.zenvinor.cca.io.course.CourseItemData;
import com.zenvinor.cca.io.course.AttributeMap;
import com.zenvinor.cca.io.courseinterface.ItemDefinition;
import com.zenvinor.cca.util.ItemBuilder;
import com.zenvinor.shared.awt.image.ImageHandle;
import com.zenvinor.shared.awt.image.SizedImage;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.player.PlayerListener;
import com.zenvinor.shared.util.ColorHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

public class ListItem extends ButtonItem implements ListItemContract, PlayerListener {
   /**
    * Small bullet drawn while the row is not selected, except in the "tryit" category; when set it
    * also narrows the label in updateItemWidths.
    */
   protected ImageHandle bulletImage = null;
   /**
    * One quarter of the loaded bullet image width, so a 64-pixel-wide image gives 16. When a
    * selected image loads too, its quartered width overwrites this one.
    */
   protected int bulletWidth = 0;
   /**
    * Set once updateLayout has computed height; setLabel and toggleFontSize clear it so the next
    * getPreferredSize measures again.
    */
   protected boolean layoutDone = false;
   /**
    * Cached preferred height: label text height plus 2*insetY, raised to the bullet height plus
    * 2*insetY if that is taller, or the label image height when one is loaded.
    */
   protected int height = 0;
   /**
    * Drawn instead of bulletImage while the row is selected; loaded from the large-arrow key for
    * "showme" and "tryit", otherwise from the selected-image key.
    */
   protected ImageHandle largeBulletImage = null;
   /**
    * Chooses the decoration: "standard" has none, "numbered" only a number, "tryit" a number plus
    * a bullet shown only when selected, and any other value bullet images.
    */
   protected String category = "standard";
   protected NumberTextItem numberItem;
   /**
    * Last value given to setNumber; the number text item only shows it once it exists.
    */
   int number = 1;
   /**
    * Fixed width of the number column, measured as the pixel width of "8." in the item font.
    */
   protected int numberWidth = 0;
   /**
    * Extra gap after the number column in paint, read from listItem.numOffset; isInside does not
    * count it.
    */
   protected int numberOffset = 0;
   protected Font textFont = null;
   /**
    * Colour property name from listItem.foreground.dimmed, applied by setDimmed.
    */
   private String dimmedColorName;

   private static final String defaultType="listItem";

   protected String getTypeName() {
      return defaultType;
   }

   public String getDimmedColorProp() {
      return dimmedColorName;
   }

   public void setDimmedColorProp(String colorProp) {
      dimmedColorName=colorProp;
   }

   public String getDimmedColorName() {
      return dimmedColorName;
   }

   /**
    * Passes the enabled state to the label and number sub-items so both render the same way, then
    * repaints.
    */
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      if(super.labelItem!=null){
         super.labelItem.setEnabled(enabled);
      }
      if(numberItem!=null){
         numberItem.setEnabled(enabled);
      }
      this.clippedPaint();
   }

   /**
    * Does nothing until a label item exists. Dimming moves the label and number to the dimmed
    * colour and button state 3; undimming restores the default foreground and state 0.
    */
   public void setDimmed(boolean dimmed) {
      if ((super.labelItem==null))
         return;
      this.dimmed=dimmed;
      if (dimmed) {
         super.labelItem.setForegroundColorPropName(getDimmedColorName());
         if ((numberItem!=null)) {
            numberItem.setForegroundColorPropName(getDimmedColorName());
         }
         this.setButtonState(3);
      } else {
         super.labelItem.setForegroundColorPropName
         (this.getDefaultForegroundPropName());
         if ((numberItem!=null)) {
            numberItem.setForegroundColorPropName(this.getDefaultForegroundPropName());
         }
         this.setButtonState(0);
      }
   }

   public String getText() {
      return super.label;
   }

   /**
    * The first call builds the NumberTextItem from a clone of this row's attribute map, forced
    * visible, with zero insetX, a width of numberWidth and the given value. Later calls only
    * update the value.
    */
   protected void showNumber(int value) {
      if (numberItem==null) {
         CourseItemData itemData = new CourseItemData();
         AttributeMap attributemap = (AttributeMap)super.attributes.clone();
         attributemap.setAttribute("visible", "true");
         numberWidth = this.getFontMetrics(this.getItemFont()).stringWidth("8.");
         // On Linux the number column is one pixel wider than the measured "8.".
         if (System.getProperty("os.name").equalsIgnoreCase("Linux"))
            numberWidth++;
         attributemap.setStyleAttribute("textItem.insetX", "0");
         attributemap.setStyleAttribute("width", String.valueOf(numberWidth));
         attributemap.setAttribute("value", Integer.toString(value));
         itemData.setAttributes(attributemap);
         numberItem = new NumberTextItem();
         numberItem.init(itemData);
         if (super.labelItem!=null) {
            // The number text uses the label's disabled colour as its dimmed colour.
            numberItem.setDimmedColorProp(super.labelItem.getDisabledColorPropName());
         }
         // The number column gets the NUMBER text style no matter what the row attributes say.
         numberItem.setTextStyle(TextStyles.NUMBER);
      } else
         numberItem.setValue(Integer.toString(value));
   }

   /**
    * Keeps the current font's name and size but forces style 0, which is Font.PLAIN in AWT.
    */
   public Font getItemFont() {
      return TextPainter.getFont(super.currentFont.getName(), 0, super.currentFont.getSize());
   }

   public NumberTextItem getNumberItem() {
      return numberItem;
   }

   public int getNumber() {
      return this.number;
   }

   /**
    * The value gets numberPrefix before the number and the label text does not. For example, 3
    * gives label text "3.". With no number item only the field changes.
    */
   public void setNumber(int number) {
      this.number = number;
      if (numberItem!=null) {
         numberItem
         .setValue((new StringBuffer()).append
         (super.numberPrefix).append(number).append(".").toString());
         numberItem
         .setLabelText(String.valueOf((new StringBuffer())
         .append(number).append(".").toString()));
         numberItem.setFont(super.currentFont);
      }
   }

   /**
    * Unlike freePageResources, this disposes both bullet images before dropping them.
    */
   public void freeAllResources() {
      super.freeAllResources();
      category = null;
      if (numberItem!=null) {
         numberItem.freePageResources();
      }
      numberItem = null;
      if (largeBulletImage!=null) {
         largeBulletImage.dispose();
      }
      largeBulletImage = null;
      if (bulletImage!=null) {
         bulletImage.dispose();
      }
      bulletImage = null;
   }

   /**
    * Drops references without disposing the images and also clears textFont; category becomes
    * null, so init must run again before paint or isInside use it.
    */
   public void freePageResources() {
      super.freePageResources();
      category = null;
      if (numberItem!=null) {
         numberItem.freePageResources();
      }
      numberItem = null;
      textFont = null;
      bulletImage = null;
      largeBulletImage = null;
   }
   
   /**
    * The minimum equals the preferred size, so layout managers keep the full row height.
    */
   public Dimension getMinimumSize() {
      return this.getPreferredSize();
   }
   
   /**
    * With a label image its height is used directly; otherwise updateLayout may recompute the
    * cached height. Width is always getAvailableWidth.
    */
   public Dimension getPreferredSize() {
      if (super.labelImage==null) {
         this.updateLayout();
      } else {
         height = ((SizedImage)super.labelImage).getHeight();
      }
      return new Dimension(this.getAvailableWidth(), height);
   }

   /**
    * A layoutWidth of 0 means unset, and the width falls back to the parent width less its left
    * and right insets. For example, a 400-pixel parent with insets of 10 and 10 gives 380. With no
    * parent the result is 0.
    */
   public int getAvailableWidth() {
      if (this.layoutWidth==0.0) {
            if (this.getParent()!=null&&this.getParent().getInsets()!=null) return this.getParentWidth()-this.getParent().getInsets().left-this.getParent().getInsets().right;
         return 0;
      } else
         return (int) this.layoutWidth;
   }
   
   private void updateItemWidths() {
      //HAS SIDE EFFECTS ON ITEM WIDTHS
      if (super.labelItem!=null) {
         // For example, with 380 available, insetX 5, bulletWidth 16 and textOffset 4, the label
         // gets 380 - 10 - 20 = 350.
         super.labelItem.layoutWidth=(this.getAvailableWidth()-2*this.insetX);
         //numbered list item, e.g. used in TryIt
         if (numberItem!=null){
            super.labelItem.layoutWidth-=numberWidth+super.textOffset;
         }
         //bulleted list item
         if (bulletImage!=null){
            super.labelItem.layoutWidth-=bulletWidth+super.textOffset;
         }
      }
   }
   
   protected void updateLayout() {
      // On narrow or wide page styles the relayout flag is set on every call, so the height is
      // recomputed each time.
      if (ItemBuilder.findPage((Component)this)!=null && ((ItemBuilder.findPage((Component)this)).isNarrowPageStyle() || (ItemBuilder.findPage((Component)this)).isWidePageStyle())) {
         if (!this.relayoutNeeded) {
            this.relayoutNeeded = true;
         }
      }
      // Measures only with a label item, and then either the first time a positive width is known
      // or when a relayout is requested. Otherwise the previous height, initially 0, is returned.
      if (super.labelItem!=null&&(!layoutDone&&(this.getAvailableWidth()>0)||this.relayoutNeeded)) {
         this.updateItemWidths();
         height = super.labelItem.getTextHeight()+2*this.insetY;
         if (bulletImage!=null) {
            height = Math.max(height, ((SizedImage)bulletImage).getHeight()+2*this.insetY);
         }
         this.relayoutNeeded = false;
         layoutDone = true;
      }
   }

   /**
    * A new label text may wrap differently, so the cached height is invalidated.
    */
   public void setLabel(String label, boolean flag) {
      super.setLabel(label, flag);
      layoutDone = false;
   }

   /**
    * Tests only the horizontal position: true when point.x lies from insetX to the right edge of
    * the label. The y value is ignored, and a null point gives false.
    */
   public boolean isInside(Point point) {
      boolean inside = false;
      int x2 = this.insetX;
      // The bullet column counts for every category except "standard" and "numbered", even when no
      // bullet image loaded.
      if (!category.equals("standard")
            && !category.equals("numbered"))
         x2+=bulletWidth+super.textOffset;
      // The number column counts only for "tryit" and "numbered" rows that have a number item.
      if (category.equals("tryit")
            || category.equals("numbered"))
         if (numberItem!=null)
            x2+=numberWidth;
      int x1 = this.insetX;
      // A label image's width takes precedence over the measured text width.
      if (super.labelImage!=null)
         x2+=((SizedImage)super.labelImage).getWidth();
      else if (super.labelItem!=null)
         x2+=super.labelItem.getTextWidth(super.labelItem.getFont(), this, super.labelItem.getDisplayText());
      if (point!=null
            && point.x>=x1
            && point.x<=x2)
         inside = true;
      return inside;
   }
   
   /**
    * Only rows with click-on behaviour get an input listener; the others are left out of focus
    * traversal.
    */
   protected void setupClickBehavior() {
      if (hasClickOnBehavior()) {
         super.inputListener = new ItemInputListener(this);
         this.addInputListener(super.inputListener);
      } else {
         setFocusTraversable(false);
      }
   }
   
   public void ensureHaveActionBehavior() {
      super.ensureHaveActionBehavior();
      if (!hasClickOnBehavior()) {
         setFocusTraversable(false);
      }
   }

   /**
    * Attributes are read only when both the definition and its attribute map are non-null;
    * otherwise only the superclass init has run.
    */
   public void init(ItemDefinition definition) {
      super.init(definition);
      if (definition!=null) {
         super.attributes = definition.getAttributes();
         if (super.attributes!=null) {
            category = super.attributes
                  .getString(
                        "category");
            // A missing category falls back to "standard", so the null checks that follow always
            // pass.
            if (category==null)
               category = "standard";
            if (category!=null
                  && !category.equals("standard")
                  && !category.equals("numbered")) {
               String imageFile = super.attributes
                     .getString(
                           "listItem.bulletImagefile");
               if (imageFile!=null)
                  bulletImage = this.loadImage(imageFile, super.attributes);
               if (bulletImage!=null) {
                  // The bullet width is a quarter of the image width, and the image is resized
                  // with its own height and that quarter width.
                  bulletWidth = ((SizedImage)bulletImage)
                        .getWidth()/4;
                  bulletImage.resize(
                        (((SizedImage)bulletImage)
                              .getHeight()),
                        bulletWidth);
               }
               // "showme" and "tryit" take the large-arrow image for the selected state; other
               // bullet categories take the selected-image file.
               if (category!=null
                     && (category
                           .equals("showme")
                     || category
                           .equals("tryit")))
                  imageFile = super.attributes
                        .getString(
                              "listItem.bulletLargeArrowImagefile");
               else
                  imageFile = super.attributes
                        .getString(
                              "listItem.bulletSelectedImagefile");
               if (imageFile!=null)
                  largeBulletImage = this.loadImage(imageFile, super.attributes);
               if (largeBulletImage!=null) {
                  bulletWidth = ((SizedImage)largeBulletImage)
                        .getWidth()/4;
                  largeBulletImage.resize(((SizedImage)
                        largeBulletImage).getHeight(),
                        bulletWidth);
               }
            }
            String listFile = super.attributes.getPath("listItem.file");
            if (listFile!=null)
               super.labelImage = this.loadImage(listFile, super.attributes);
            // Insets, text offset and number offset come from listItem.* keys and feed
            // updateItemWidths, isInside and paint.
            this.insetX = super.attributes
                  .getInt("listItem.insetX");
            this.insetY = super.attributes
                  .getInt("listItem.insetY");
            super.textOffset = super.attributes
                  .getInt("listItem.textOffset");
            numberOffset = super.attributes
                  .getInt("listItem.numOffset");
            dimmedColorName = super.attributes.getColorName
                  ("listItem.foreground.dimmed");
            super.labelFont = super.attributes.getFont("listItem.font");
            super.rolloverFont = super.attributes
                  .getFont
                  ("listItem.rolloverFont");
            super.clickonFont = super.attributes
                  .getFont
                  ("listItem.clickonFont");
            super.defaultFont = super.attributes.getFont
                  ("listItem.font");
            // The initial enabled state comes from item.enabled, which also sets the label and any
            // number item.
            this.setEnabled(super.attributes
                  .getBoolean("item.enabled"));
            super.underlined = false;
            if (super.labelItem!=null)
               super.labelItem.setTextColor(
                     this.getDefaultTextColor());
            this.setCurrentForegroundPropName(this.getDefaultForegroundPropName());
            this.setButtonState(0);
            super.clickonFont = null;
            // Applies the label font with underlining switched off just above.
            this.applyFont(super.labelFont, super.underlined);
            // Numbered rows start at 1; setNumber later replaces the value.
            if (category.equals("tryit")
                  || category.equals("numbered")) {
               this.showNumber(1);
            }
         }
      }
   }

   /**
    * Paints both number and label items: y is raised by the descent of the current font before the
    * item paints itself. A null item draws nothing.
    */
   protected void paintNumberItem
   (Graphics graphics, int x, int y, NumberTextItem textItem) 
   {
      if (textItem!=null){
         textItem.paint(graphics, x, y-textItem.getFontMetrics(super.currentFont).getDescent());
      }
   }
   
   public boolean isInCaptionContainer() {
      return this.getParentCaptionContainer() != null;
   }
   
   /**
    * The label toggles its own size first. Each font variant that is set is then rebuilt at the
    * label's new size, keeping its name and style. The number item toggles as well, numberWidth is
    * measured again and layoutDone is cleared so the height is recomputed.
    */
   public void toggleFontSize() {
      if (super.labelItem!=null) {
         super.labelItem.setInCaptionContainer(this.isInCaptionContainer());
         super.labelItem.toggleFontSize();
         if (super.labelFont!=null) {
            super.labelFont=TextPainter.getFont(super.labelFont.getName(), super.labelFont.getStyle(), super.labelItem.getFont().getSize());
         }
         if (super.rolloverFont!=null) {
            super.rolloverFont=TextPainter.getFont(super.rolloverFont.getName(), super.rolloverFont.getStyle(), super.labelItem.getFont().getSize());
         }
         if (super.clickonFont!=null) {
            super.clickonFont=TextPainter.getFont(super.clickonFont.getName(), super.clickonFont.getStyle(), super.labelItem.getFont().getSize());
         }
         if (super.defaultFont!=null) {
            super.defaultFont=TextPainter.getFont(super.defaultFont.getName(), super.defaultFont.getStyle(), super.labelItem.getFont().getSize());
         }
         this.setFont(super.labelItem.getFont());
         applyFont(super.labelItem.getFont(), super.underlined);
      }
      if (numberItem!=null) {
         numberItem.setInCaptionContainer(this.isInCaptionContainer());
         numberItem.toggleFontSize();
         // The width is measured in this row's item font, not the number item's font.
         int i = this.getFontMetrics(this.getItemFont()).stringWidth("8.");
         numberWidth = i;
         layoutDone = false;
         numberItem.setAttrWidth(i);
      }
   }
   
   public void paint(Graphics graphics, int x, int y) {
      if (this.isVisible()) {
         int curX = x;
         int curY = y;
         // Bullet images are shifted down by the label's text descent; the number and label use
         // the unshifted y.
         if (super.labelItem!=null && super.currentFont!=null ) curY += getTextDescent();
         // Bullet categories always reserve bulletWidth plus textOffset, even when no image is
         // drawn, so text stays aligned between selected and unselected rows.
         if (!category.equals("standard") && !category.equals("numbered")) {
            if (isSelected()) {
               if (largeBulletImage!=null) {
                  drawImage(graphics, curX, curY, largeBulletImage);
               }
            } else {
               // Unselected "tryit" rows show no bullet; only the selected image appears for them.
               if (!category.equals("tryit") 
                     && bulletImage!=null) {
                  drawImage(graphics,curX,curY, bulletImage);
               }
            }
            curX+=bulletWidth+super.textOffset;
         }
         if (numberItem!=null) {
            // The number paints on its own copy of the graphics context, which is disposed
            // afterwards, so changes made on it do not reach the label painting.
            Graphics numberGraphics = graphics.create();
            this.paintNumberItem(numberGraphics, curX, y, numberItem);
            curX+=numberWidth+numberOffset;
            numberGraphics.dispose();
         }
         // A label image replaces the text label and is drawn at the unshifted y.
         if (this.labelImage!=null) {
            graphics.drawImage(((SizedImage)this.labelImage).getImage(), curX,
                  y, null, this);
         } else {
            this.paintNumberItem(graphics, curX, y, super.labelItem);
         }
      }
   }

   /**
    * Nonzero only when the label reports hasDescentOffset; then it is the descent of the current
    * font.
    */
   protected int getTextDescent() {
      return (super.labelItem!=null && super.currentFont!=null && super.labelItem.hasDescentOffset()) ? ((Component)super.labelItem).getFontMetrics(super.currentFont).getDescent() : 0;
   }

   /**
    * Does nothing if the state is unchanged. The number turns blue while the row has focus and
    * takes the default colour otherwise, then follows the selection.
    */
   public void setSelected(boolean selected) {
      if (selected!=isSelected()) {
         super.setSelected(selected);
         if (numberItem!=null) {
            if (this.hasFocus()) {
               numberItem
               .setTextColor(ColorHelper.toColorString(Color.blue));
            } else {
               numberItem
               .setTextColor
               (this.getDefaultTextColor());
            }
            if (selected)
               numberItem.select();
            else
               numberItem.deselect();
         }
      }
   }

   /**
    * The row is deselected before the superclass resets visibility.
    */
   public void resetVisibility() {
      this.setSelected(false);
      super.resetVisibility();
   }

   public void resetState() {
      this.setSelected(false);
   }

   /**
    * Only states 0 (default colour) and 1 (blue) recolour the number; other states such as 3 from
    * setDimmed leave it unchanged.
    */
   public void setButtonState(int state) {
      if (numberItem!=null) {
         switch(state){
         case 0:
            numberItem.setTextColor
            (this.getDefaultTextColor());
            break;
         case 1:
            numberItem
            .setTextColor(ColorHelper.toColorString(Color.blue));
            break;
         }
      }
      super.setButtonState(state);
   }

   /**
    * Only hidden rows count as buildable.
    */
   public boolean isBuildable() {
      return !this.isVisible();
   }
   
   /**
    * The one-argument paint starts at the insets, so content sits insetX and insetY from the
    * corner.
    */
   public void paint(Graphics graphics) {
      paint(graphics, this.insetX, this.insetY);
   }

   /**
    * Without a layout manager the row gets absolute bounds from its attribute position and
    * preferred size and is inserted at index 0, the top of AWT's z-order; otherwise the constraint
    * goes to the layout.
    */
   public void addToParent(Container container, Object constraint) {
      if (container.getLayout()==null) {
         this.setBounds((int)this.getAttrX(), (int)this.getAttrY(),
               (int)this.getPreferredSize().width,
               (int)this.getPreferredSize().height);
         container.add(this, 0);
      } else
         container.add(this, constraint);
   }
}
