/*
 * Builds a button that moves the player to the next topic, drawn from three four-state image
 * strips: a left cap, a middle sized to the label and a right cap. The no-argument constructor
 * loads the caps, makes itself its own listener and sizes itself. Clicks must pass the checks in
 * actionPerformed before this Runnable is handed to ActionRunner. update enables or disables the
 * button from the navigation state.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.awt.PlaybackState;
import com.zenvinor.shared.awt.UiState;
import com.zenvinor.shared.awt.image.BitmapImage;
import com.zenvinor.shared.io.TextMetrics;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ScreenUtil;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NextTopicButton extends ButtonBase
  implements Runnable, ActionListener
{
  private BitmapImage leftImage = null;

  private BitmapImage rightImage = null;
  private int leftWidth;
  private int rightWidth;
  private int textWidth;
  /**
   * Only the no-argument constructor sets this. The other constructors leave it null, so code
   * using them must assign it before update or run, as TopicTransitionButton does.
   */
  PlayerController controller;

  private void updateSize()
  {
    if (super.textItem == null) return;
    int preferredTextWidth;
    // The label width under the button's font sets the text bounds, padded on both sides, and the
    // button width: text of 80 with caps of 10 and 12 gives 102.
    preferredTextWidth = super.textItem.measureWidth(super.labelText, ScreenUtil.getContext(), TextMetrics.forFont(getFontName()));

    super.textItem.setTextBounds(preferredTextWidth + 2 * ((ItemBase) super.textItem).paddingX, super.textItem.getBounds().height, true);

    setSize(preferredTextWidth + this.leftWidth + this.rightWidth, getBounds().height);

    // The middle strip is rebuilt only when the text width changes, so repeated calls with the
    // same label do no image work.
    if ((super.image == null) || (preferredTextWidth == this.textWidth)) return;
    this.textWidth = preferredTextWidth;
    super.image = new BitmapImage(super.image);
    // the strip holds one frame per button state
    super.image.resize(this.textWidth * 4, super.image.getHeight());
    super.image.setFrameSize(super.image.getHeight(), this.textWidth);
  }

  private void loadImages(String definitionName)
  {
    // The keys are M_<name>_IMAGELEFT and _IMAGERIGHT. A missing key or image leaves that cap's
    // width at zero, and the other parts shift to close the gap.
    String leftImageName = PlayerContext.getString(new StringBuffer().append("M_").append(definitionName).append("_IMAGELEFT").toString());
    if (leftImageName != null)
    {
      this.leftImage = ImageLoader.load(leftImageName);
      if (this.leftImage != null)
      {
        this.leftWidth = (this.leftImage.getWidth() / 4);
        this.leftImage.setFrameSize(getBounds().height, this.leftWidth);
      }
    }

    String rightImageName = PlayerContext.getString(new StringBuffer().append("M_").append(definitionName).append("_IMAGERIGHT").toString());
    if (rightImageName != null)
    {
      this.rightImage = ImageLoader.load(rightImageName);
      if (this.rightImage != null)
      {
        this.rightWidth = (this.rightImage.getWidth() / 4);
        this.rightImage.setFrameSize(getBounds().height, this.rightWidth);
      }
    }
  }

  /**
   * The three parts are drawn side by side at x, x + leftWidth and x + leftWidth + textWidth, each
   * in the current button state.
   */
  protected void paintImages(Graphics g, int x, int y) { if (!(isVisible())) {
      return;
    }
    if (this.leftImage != null) {
      this.leftImage.drawState(g, x, y, this.buttonState);
    }
    if (super.image != null) {
      super.image.drawState(g, x + this.leftWidth, y, this.buttonState);
    }
    if (this.rightImage != null)
      this.rightImage.drawState(g, x + this.leftWidth + this.textWidth, y, this.buttonState);
  }

  public Dimension getPreferredSize()
  {
    // Reports the current bounds so layouts keep the size that updateSize set.
    return new Dimension(getBounds().width, getBounds().height);
  }

  public void release()
  {
    super.release();
    if (this.leftImage != null) {
      this.leftImage.dispose();
      this.leftImage = null;
    }
    if (this.rightImage != null) {
      this.rightImage.dispose();
      this.rightImage = null;
    }
  }

  public void run()
  {
    // Media stops and state is saved before the topic advances; the navigator is refreshed last.
    this.controller.stopMedia();
    this.controller.saveState();
    this.controller.advanceTopic();

    this.controller.navigator.refresh();
  }

  public void actionPerformed(ActionEvent e)
  {
    // In controller mode 100 the button acts only when the refreshed navigation status is 4. In
    // every mode, a disabled button, blocked input or a modal state ignores the click.
    if (PlayerController.getInstance().getMode() == 100) {
      NavigationState.refreshStatus();
      if (NavigationState.getStatus() != 4)
        return;
    }
    if ((!(isEnabled())) || (UiState.inputBlocked) || (UiState.modalActive))
      return;
    ((PlaybackState)ActionRunner.start(this)).play();
  }

  public void update(NavigationState state)
  {
    setVisible(true);

    // The button is disabled when the controller is locked, at the last topic while restricted, or
    // at the last topic once every topic is completed; otherwise it is enabled.
    if (this.controller.locked)
      setEnabled(false);
    else if ((state.getTopicIndex() == state.getLastTopicIndex()) && (this.controller.restricted))
      setEnabled(false);
    else if ((state.getCourse().getTopics().length == state.getCompletedCount()) && (state.getTopicIndex() == state.getLastTopicIndex()))
      setEnabled(false);
    else
      setEnabled(true);
  }

  public NextTopicButton()
  {
    super("AssessmentNextTopicButton", null, "Next Topic Button", true);

    this.rightImage = null;
    this.leftWidth = 0;
    this.rightWidth = 0;
    this.textWidth = 0;

    loadImages("AssessmentNextTopicButton");

    setMnemonic(38, true, true);

    setListener(this);

    this.controller = PlayerController.getInstance();
    // Sizing comes after loadImages so that the cap widths are known.
    updateSize();
  }

  public NextTopicButton(String name, String text)
  {
    super(name, text, null, "Next Topic Button");

    this.rightImage = null;
    this.leftWidth = 0;
    this.rightWidth = 0;
    this.textWidth = 0;
  }

  public NextTopicButton(String name)
  {
    super(name, null, "Next Topic Button", true);

    this.rightImage = null;
    this.leftWidth = 0;
    this.rightWidth = 0;
    this.textWidth = 0;
  }
}
