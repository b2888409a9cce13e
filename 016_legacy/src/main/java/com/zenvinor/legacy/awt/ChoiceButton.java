/*
 * Makes a numbered choice button that is paired with a hidden feedback popup. initialize reads the
 * button's index from its image source and picks images and accessible text by whether the
 * container is an AssessmentItem. It then creates the popup, adds it to the same container and
 * wires mouse and key handlers that show it, so input can only show feedback after initialize has
 * run. release frees the popup along with the button.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.assess.AssessmentItem;
import com.zenvinor.legacy.awt.event.ItemMouseHandler;
import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.legacy.player.Interactive;
import com.zenvinor.shared.io.courseinterface.CourseItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.IOException;

public class ChoiceButton extends ButtonItem
  implements Interactive, CourseItem
{
  protected String label;

  protected String caption;
  private FeedbackPopup feedback;
  private int index;

  static void dispatchKey(ChoiceButton button, KeyEvent e)
  {
    button.handleKey(e);
  }

  private void handleKey(KeyEvent e)
  {
    // Only keys that KeyDispatcher accepts as triggers show this button's popup; any other key is
    // ignored.
    if (KeyDispatcher.isTriggerKey(e))
      KeyDispatcher.getInstance().showFeedback(this, this.feedback);
  }

  public void release()
  {
    super.release();
    // The popup is released once and the field is cleared, so a second release call skips it.
    if (this.feedback != null) {
      this.feedback.release();
      this.feedback = null;
    }
    this.caption = null;
  }

  public String getLabel() {
    return this.label;
  }

  public String getCaption() {
    return this.caption;
  }
  public void setCaption(String caption) {
    this.caption = caption;
  }
  public int getIndex() {
    return this.index;
  }

  public boolean isSelectable()
  {
    return true;
  }

  public boolean isNavigable() {
    return true;
  }

  public void initialize() throws IOException {
    super.initialize();
    // The image source's value must be an Integer; it is the zero-based index behind the image
    // number, the caption and the label.
    this.index = ((Integer)this.imageSource.getValue()).intValue();
    this.description = String.valueOf(this.index);

    int image;
    if (this.container instanceof AssessmentItem) {
      // Assessment items use image 39 + index and a caption of the localized sequence word plus
      // index + 1, so index 2 gives the word followed by 3.
      image = 39 + this.index;

      this.caption = new StringBuffer().append(PlayerContext.getInstance().getString("M_Sequence")).append(" ").append(Integer.toString(this.index + 1)).toString();

      if (AppConfig.getInstance().isScreenReaderMode())
        announce(this.caption);
    }
    else
    {
      // Other containers use image 34 + index. In screen reader mode only, the label is built from
      // the localized choice word and a letter, so index 0 gives A and index 2 gives C.
      image = 34 + this.index;

      if (AppConfig.getInstance().isScreenReaderMode()) {
        this.label = new StringBuffer().append(PlayerContext.getInstance().getString("M_Choice")).append(" ").append((char)(65 + this.index)).toString();

        announce(this.label);
      }
    }

    setImages(ImageLoader.loadStates(2, image));

    // Two states are loaded, and slots 2 and 3 reuse the images of slots 1 and 0.
    this.images[2] = this.images[1];
    this.images[3] = this.images[0];

    // The popup starts with the button's bounds and first image. It joins the same container,
    // which must be a ContainerPanel, and stays hidden until input shows it.
    this.feedback = new FeedbackPopup(getBounds(), this.images[0]);
    this.feedback.setBackgroundKey(new StringBuffer().append("FeedbackItemBG||").append(ColorUtil.format(Color.white)).toString());

    ((ContainerPanel)this.container).add(this.feedback);
    this.feedback.setVisible(false);

    ItemMouseHandler h = new ItemMouseHandler(this, this.feedback);
    addMouseMotionListener(h);
    addMouseListener(h);

    addKeyListener(new KeyHandler(this));
  }
}
