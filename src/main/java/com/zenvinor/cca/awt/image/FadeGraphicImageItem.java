package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.awt.image.ImageHolder;
import com.zenvinor.shared.awt.image.StateImage;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Graphics;
import java.awt.MediaTracker;

/**
 * A FadeGraphicItem that loads its own image and keeps it in memory for the fade.
 */
public class FadeGraphicImageItem extends FadeGraphicItem {

  ImageHolder loadedImage = null;
  boolean imageLoaded = false;

  /**
   * imageLoaded is set first, so a failed or interrupted load is not retried. waitForID blocks
   * until loading completes.
   */
  private void loadFadeImage() {

    imageLoaded = true;

    if (sourceImage == null) {
      sourceImage = captureBackground();
    }
    MediaTracker tracker = new MediaTracker(this);
    tracker.addImage(sourceImage, 1);
    try {
      tracker.waitForID(1);
    } catch (InterruptedException ex) {}

    loadedImage = new StateImage(new BackgroundImage(tracker, sourceImage, 1, ""));
  }

  /**
   * Also drops the fade image and the loaded image.
   */
  public void resetVisibility() {
    super.resetVisibility();
    if (super.fadeImage != null)
      super.fadeImage.dispose();
    super.fadeImage = null;
    if (sourceImage != null)
      sourceImage.flush();
    sourceImage = null;

    loadedImage = null;
    imageLoaded = false;
  }

  /**
   * set Visible when false, clear up refs for GC.
   * @param state boolean true or false.
   */
  public void setVisible(boolean state) {
    super.setVisible(state);
    // Image data is dropped only when a fade image exists.
    if (state == false) {
      super.fadeStarted = false;
      super.fadeFinished = false;
      if (super.fadeImage != null) {
        super.fadeImage.dispose();
        super.fadeImage = null;
        if (sourceImage != null)
          sourceImage.flush();
        sourceImage = null;

        loadedImage = null;
        imageLoaded = false;

      }
    }
  }

  /**
   * Loads at most once until reset. fadeImage takes loadedImage even when it is null, and the base
   * class is told only when it is not null.
   */
  public void onImageReady() {

    if ( (super.fadeImage == null) &&
        !imageLoaded &&
        (loadedImage == null) &&
        (imageHolder != null))
      loadFadeImage();

    super.fadeImage = loadedImage;

    if (super.fadeImage != null) {
      super.onImageReady();
    }
  }

  /**
   * Like FadeGraphicItem.paint, this checks animationDisabled and a null fadeImage.
   */
  public void paint(Graphics g) {

    //Fade directly unless animation is disabled.
    if (AppSettings.getInstance().getBoolean("DISABLE_ANIMATION") ||
        super.animationDisabled || (super.fadeImage == null)) {
      super.paint(g);
    } else {
      paintFade(g);
    }
  }

  public void init(CourseItem itemData) {
    super.init(itemData);
    // super.init already built the alpha tables for this count (12 when it is not given).
    super.frameCount = getAttributes().getInt(
        "fadeGraphicItem.numFrames");
    super.frameDelay = getAttributes().getInt(
        "fadeGraphicItem.frameDelay");

  }

  public FadeGraphicImageItem() {
    super();
  }
}
