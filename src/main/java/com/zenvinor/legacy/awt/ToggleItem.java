/*
 * Makes a two-state action item that swaps between an on and an off image strip. The constructor
 * loads both strips from M_<description>_IMAGEON and _IMAGEOFF and starts untoggled. setToggled
 * picks the strip and redraws only if the displayed image changed, and setWidth rebuilds both
 * strips for a new width.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.shared.awt.image.BitmapImage;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.event.ActionListener;

public class ToggleItem extends ActionItem
  implements Toggleable
{
  private boolean sized = false;
  private boolean toggled = false;
  protected BitmapImage offImage;
  protected BitmapImage onImage;

  public void setWidth(int newWidth)
  {
    // The method skips only when the width is unchanged and a width was already set once. Without
    // a text item, only the component is resized.
    if ((getSize().width == newWidth) && (this.sized))
      return;
    this.sized = true;
    setSize(newWidth, getSize().height);
    if (super.textItem != null)
      ((Component)super.textItem).setSize(newWidth, ((Component)super.textItem).getSize().height);
    if (super.textItem == null)
      return;
    this.onImage = new BitmapImage(this.onImage);
    // Each strip becomes four frames of the new width, so 60 gives 240. selectImage then points
    // the item at the new strip.
    this.onImage.resize(newWidth * 4, getSize().height);
    this.onImage.setFrameSize(getSize().height, newWidth);
    this.offImage = new BitmapImage(this.offImage);
    this.offImage.resize(newWidth * 4, getSize().height);
    this.offImage.setFrameSize(getSize().height, newWidth);

    selectImage(isToggled());
  }

  public boolean isToggled()
  {
    return this.toggled;
  }

  public void toggle()
  {
    setToggled(!(this.toggled));
  }

  protected void redraw() {
    refresh();
  }

  public void selectImage(boolean b) {
    if (b) {
      super.image = this.onImage;
    }
    else
      super.image = this.offImage;
  }

  public void setToggled(boolean value) {
    this.toggled = value;

    BitmapImage tgOld = super.image;
    selectImage(this.toggled);

    // There is no redraw when the displayed image is the same object, for example when both strips
    // are null.
    if (tgOld == super.image)
      return;
    redraw();
  }

  public void setOnImage(BitmapImage img)
  {
    // Unlike setOffImage, this also makes the on strip current; frames take the current bounds
    // width.
    super.image = img;

    this.onImage = img;
    if (this.onImage == null)
      return;
    this.onImage.setFrameSize(img.getHeight(), getBounds().width);
  }

  public void setOffImage(BitmapImage img)
  {
    this.offImage = img;
    if (this.offImage == null)
      return;
    this.offImage.setFrameSize(img.getHeight(), getBounds().width);
  }

  public ToggleItem(String description, ActionListener l, String alt)
  {
    super(description, l, alt);

    String imgName = new StringBuffer().append("M_").append(description).append("_IMAGEON").toString();
    setOnImage(ImageLoader.load(PlayerContext.getInstance().getString(imgName)));

    imgName = new StringBuffer().append("M_").append(description).append("_IMAGEOFF").toString();
    setOffImage(ImageLoader.load(PlayerContext.getInstance().getString(imgName)));

    // Shows the off strip, since setOnImage had made the on strip current.
    setToggled(false);
  }
}
