/*
 * Draws a next-topic button as one left icon plus text over the painted background, instead of the
 * three-part strip. It uses the parent's name-and-text constructor, which loads no caps and does
 * no sizing. So it loads its own icon and sizes itself in initialize, after the superclass has
 * initialized.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.awt.image.BitmapImage;
import com.zenvinor.shared.io.TextMetrics;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ScreenUtil;

import java.awt.Component;
import java.awt.Graphics;
import java.io.IOException;

public class TopicTransitionButton extends NextTopicButton
{
  private BitmapImage leftIcon = null;
  private int width;

  public String getForegroundKey()
  {
    // Rollover style uses a fixed foreground key; otherwise the parent's key applies.
    if (PlayerContext.isRolloverStyle()) {
      return "resizablebuttonItem.foreground.rollover";
    }
    return super.getForegroundKey();
  }

  public void release()
  {
    super.release();
    if (this.leftIcon != null) {
      this.leftIcon.dispose();
      this.leftIcon = null;
    }
  }

  private void updateSize() { if (super.textItem == null) return;
    // Button width is the icon width plus padding on both sides plus the label width: 20, 8 and 70
    // give 98.
    int preferredTextWidth = super.textItem.measureWidth(((ButtonBase)this).labelText, ScreenUtil.getContext(), TextMetrics.forFont(getFontName()));
    int borderWidth = 2 * ((ItemBase) super.textItem).paddingX;

    ((Component)this).setSize(this.width + borderWidth + preferredTextWidth, ((Component)this).getSize().height);

    super.textItem.setTextBounds(preferredTextWidth + borderWidth, ((Component)super.textItem).getSize().height, true);
  }

  private void loadLeftIcon(String definitionName)
  {
    String leftImageName = PlayerContext.getString(new StringBuffer().append("M_").append(definitionName).append("_IMAGELEFT").toString());
    if (leftImageName != null)
    {
      this.leftIcon = ImageLoader.load(leftImageName);
      if (this.leftIcon != null)
      {
        // The icon holds four state frames, so its width is a quarter of the image.
        this.width = (this.leftIcon.getWidth() / 4);
        this.leftIcon.setFrameSize(((Component)this).getBounds().height, this.width);
      }
    }
  }

  public void paintFrame(Graphics g, int x, int y) { if (!(((Component)this).isVisible())) {
      return;
    }
    paintBackgroundAndBorder(g);

    if (this.leftIcon != null) {
      this.leftIcon.drawState(g, x, y, this.buttonState);
    }
    if (super.textItem != null) {
      super.textItem.setState(super.textState);
      // Text starts after both the icon width kept by the superclass and this icon's width, and is
      // offset down by the vertical padding.
      super.textItem.drawAt(g, x + super.iconWidth + this.width, y + this.paddingY);
    }
  }

  protected void paintImages(Graphics g, int x, int y)
  {
    // Only the left icon is drawn here, and without it nothing is drawn.
    if ((!(((Component)this).isVisible())) || (this.leftIcon == null)) {
      return;
    }
    if (this.leftIcon != null)
      this.leftIcon.drawState(g, x, y, this.buttonState);
  }

  public void initialize() throws IOException {
    super.initialize();
    updateSize();
  }

  public TopicTransitionButton()
  {
    // The label comes from the M_AssessmentNextTopicButton string. The controller is set here
    // because the parent constructor used leaves it null.
    super("TopicTransNextTopicButton", PlayerContext.getString("M_AssessmentNextTopicButton"));
    this.width = 0;
    setIcon((BitmapImage)null);
    loadLeftIcon("TopicTransNextTopicButton");

    setMnemonic(38, true, true);

    setListener(this);
    super.controller = PlayerController.getInstance();
  }
}
