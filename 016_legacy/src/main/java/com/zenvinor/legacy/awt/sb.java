/*
 * Builds an icon-first button on ButtonBase whose icon strip holds four state frames, with a
 * factory that chooses the concrete class at runtime. create picks a class name from the
 * accessibility and Section 508 settings, then loads it, finds its four-argument constructor and
 * invokes it by reflection. The sizing methods hold the text area to the width left beside the
 * icon and center the text vertically through textOffset.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.image.BitmapImage;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;

public class sb extends ButtonBase
{
  BitmapImage icon = null;

  String text = null;

  public String getText() {
    return this.text; }

  public void setText(String s) {
    this.text = s;
  }

  public void setTextEdit(String newLabel, boolean measure)
  {
    super.setTextEdit(newLabel, measure);
    super.textOffset = 0;
    // The offset and dirty flag are reset to zero after the superclass call, and fitHeight adds to
    // the offset from there.
    super.textDirty = false;

    if ((newLabel == null) || (newLabel.equals("")) || (this.textItem == null))
      return;
    // Text width is the button width less the icon and both paddings: a width of 120, an icon of
    // 24 and padding of 4 give 88.
    int textlen = getSize().width - this.iconWidth - 2 * this.paddingX;
    ((Component)this.textItem).setSize(textlen, ((Component)this.textItem).getSize().height);
    this.textItem.relayout();

    this.textItem.autoSize = false;
  }

  public void setIcon(BitmapImage img)
  {
    super.setIcon(img);

    // A null icon leaves iconWidth at its previous value. Otherwise each of the four frames is a
    // quarter of the image, so 96 pixels give 24.
    if (img == null) return;
    this.iconWidth = (img.getWidth() / 4);
  }

  protected void fitHeight(Font f) {
    if (this.textItem != null) {
      // This needs a parent; its Graphics is used only for measuring and is disposed even if
      // measuring throws. The button grows to fit the text but never shrinks.
      Graphics g = getParent().getGraphics();
      int h;
      try {
        h = this.textItem.measureTextHeight(g, f) + 2 * ((ItemBase) this.textItem).paddingY + super.textOffset;
      } finally {
        if (g != null) g.dispose();
      }

      if (h > getSize().height) {
        setSize(getSize().width, h);
      }
    }

    // Half the spare height is added to the offset to center the text: with bounds of 40 and a
    // measured 30, the offset grows by 5.
    int withouteHeight = measureHeight(f);
    super.textOffset += (getBounds().height - withouteHeight) / 2;
  }

  public static sb create(String iconName, String ident, String alt)
  {
    Object[] params = { iconName, ident, null, alt };
    Object item = null;
    Class itemClass = null;
    Constructor cc = null;
    String cn;
    // The alternate class name is used only when the player is accessible and SECTION_508_MODE is
    // set.
    if ((PlayerContext.getInstance().isAccessible()) && (AppConfig.getInstance().isSet("SECTION_508_MODE")))
    {
      cn = "com.zenvinor.legacy.awt.accessibility.uc";
    }
    else
    {
      cn = "com.zenvinor.legacy.awt.sb";
    }

    // Each stage catches any exception, prints it and lets the later stages run, so any failure
    // ends in a null return.
    try
    {
      itemClass = Class.forName(cn);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println(new StringBuffer().append("ButtonFilteredItemFactory(): Error loading ").append(cn).append(e.toString()).toString());
    }

    try
    {
      cc = itemClass.getConstructor(new Class[] { String.class, String.class, ActionListener.class, String.class });
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println(new StringBuffer().append("ButtonFilteredItemFactory(): Error finding constructor for ").append(cn).append(e.toString()).toString());
    }

    try
    {
      item = (sb) cc.newInstance(params);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println(new StringBuffer().append("ButtonFilteredItemFactory(): Error creating ").append(cn).append(e.toString()).toString());
    }

    return ((sb)item);
  }

  public sb(String description, String text, ActionListener l, String alt)
  {
    super(description, text, l, alt);
    // The text field starts empty whatever text was passed to the superclass, and the button
    // begins icon-only.
    this.text = null;
    super.textOffset = 0;
    super.iconOnly = true;
  }
}
