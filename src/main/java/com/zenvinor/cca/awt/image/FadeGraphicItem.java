/*
 * Cross-fades from fadeImage to the item's own image over frameCount frames. init builds the
 * fromAlpha and toAlpha tables. The first paintFade registers the item with a FadeTask held in a
 * static field and shared by every instance, and that task's thread calls stepFrame to repaint and
 * advance frameIndex until the fade finishes. Hiding, resetVisibility and setFadeFinished rewind
 * the state so a later paint fades again. releaseFadeTask halts the shared task for all instances.
 */
package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.util.ImageTransform;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.FadeTarget;
import com.zenvinor.shared.awt.FadeTask;
import com.zenvinor.shared.awt.image.ImageHolder;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.CaretController;

import java.awt.Graphics;
import java.util.Enumeration;

public class FadeGraphicItem extends FadeGraphicBase
    implements FadeListener, FadeTarget {
  /**
   * One entry per frame on a 0 to 100 scale; paintFrame reads them at frameIndex, which must stay
   * below frameCount there.
   */
  private float[] fromAlpha;
  private float[] toAlpha;
  protected int frameCount;
  protected int frameIndex;
  protected int frameDelay = 50;
  protected boolean fadeFinished = false;
  protected boolean fadeStarted;

  //image reference
  protected ImageHolder fadeImage;

  /**
   * One task and one thread serve every fade item; fadeTask points at it only after startFade.
   */
  protected static FadeTask sharedFadeTask = null;
  protected FadeTask fadeTask;

  private static int DEFAULT_FRAMES = 12;

  /**
   * The thread's interval comes from the frameDelay of whichever item starts it first.
   */
  public void startFadeTask() {
    if (sharedFadeTask == null) {
      sharedFadeTask = new FadeTask();
      fadeThread = FadeTask.startThread(frameDelay,
                                                "__FADE_IMAGE_TASK", 5,
                                                sharedFadeTask);
    }
  }


  /**
   * Disposing the shared task ends fading for every instance until startFade creates a new one.
   */
  public void releaseFadeTask() {
    if (sharedFadeTask != null) {
      sharedFadeTask.halt();
      sharedFadeTask.dispose();
      sharedFadeTask = null;
      fadeThread = null;
    }
    if (fadeTask != null) {
      fadeTask.halt();
      fadeTask.dispose();
      fadeTask = null;
    }
  }

  /**
   * Resets every target of the shared fade task and releases the task.
   */
  public void stopAnimation() {
    FadeTarget item;
    // Expects every target to be a FadeGraphicItem, since each is cast to rewind its frame.
    if (sharedFadeTask != null) {
      Enumeration iter = sharedFadeTask.getTargets().elements();
      while (iter.hasMoreElements()) {
        item = (FadeTarget) iter.nextElement();
        if (item != null) {
          item.setFadeStarted(false);
          item.setFadeFinished(false);
          ((FadeGraphicItem) item).resetFrame();
        }
      }
      sharedFadeTask.clearTargets();
      CaretController.release(sharedFadeTask);
    }
  }


  public void pauseFade() {
    if (sharedFadeTask != null)
      sharedFadeTask.pause();
  }

  public void onImageReady() {}

  public void setVisible(boolean visible) {
    if (!visible) {
      fadeStarted = false;
      fadeFinished = false;
    }
    super.setVisible(visible);
  }

  public void resetFrame() {
    frameIndex = 0;
  }

  /**
   * Returns false once the fade is done. With 12 frames, calls 1 to 12 paint frames 0 to 11, and
   * the 12th also bumps frameIndex from 12 to 13. The 13th call then clears fadeStarted, rewinds
   * through setFadeFinished and repaints. While animation is suspended the index stays put and the
   * call keeps returning true.
   */
  public boolean stepFrame() {
    boolean r = true;

    if (!AnimationFlags.suspended) {
      if (frameIndex < frameCount) {
        ( (PageItemAwt) this).clippedPaint();
        frameIndex++;
      }
    }

    if (frameIndex == frameCount)
      frameIndex++;
    else if (frameIndex > frameCount) {
      fadeStarted = false;
      setFadeFinished(true);
      ( (PageItemAwt) this).clippedPaint();      
      r = false;
    }

    return r;
  }



  /**
   * fadeStarted makes repeated paints register once. The task resumes only when idle and
   * unfinished, and then takes this item's frameDelay as its interval.
   */
  public void startFade() {
    if (!fadeStarted) {
      if (sharedFadeTask == null) {
        startFadeTask();
      }
      fadeStarted = true;
      fadeTask = sharedFadeTask;
      if (fadeTask != null) {
        fadeTask.addTarget(this);
        if (!fadeFinished && fadeTask.isIdle()) {
          fadeTask.setInterval(frameDelay);
          fadeTask.resume();
        }
      }
    }
  }


  public void resetVisibility() {
    super.resetVisibility();
    resetFrame();
    fadeStarted = false;
    pendingReset = false;
    fadeFinished = false;
    if (imageHolder != null)
      imageHolder.reset();
    if (sourceImage != null)
      sourceImage.flush();
    sourceImage = null;
  }

  /**
   * Nothing started yet paints the current frame and starts the fade, and a running fade paints
   * its frame. Anything else, whether finished, out of frames or suspended, paints the plain
   * image.
   */
  protected void paintFade(Graphics g) {
    if (!isAnimationEnabled()) {
      return;
    }
    if (!AnimationFlags.suspended) {
      if (fadeFinished == false && fadeStarted == false) {
        paintFrame(g);
        startFade();
      } else if (fadeStarted && fadeFinished == false && frameIndex < frameCount) {
        paintFrame(g);
      } else {
        super.paint(g);
      }
    } else {
      super.paint(g);
    }
  }

  /**
   * Works on a copy of g so the alpha settings stay local; the old image is drawn with fromAlpha,
   * then the new one over it with toAlpha.
   */
  private void paintFrame(Graphics g) {
    g = g.create();

    Graphics fromGraphics = ImageTransform.withAlpha(g, fromAlpha[frameIndex]);
    fromGraphics.drawImage(fadeImage.getImage(), 0, 0, null);

    Graphics toGraphics = ImageTransform.withAlpha(fromGraphics,
        toAlpha[frameIndex]);
    toGraphics.drawImage(imageHolder.getImage(), 0, 0, null);
    toGraphics.dispose();
    fromGraphics.dispose();
    g.dispose();
  }

  public void paint(Graphics g) {

    if ( (fadeImage == null) || (animationDisabled)) {
      super.paint(g);
    } else {
      if (isAnimationEnabled()) {
        paintFade(g);
      } else {
        super.paint(g);
      }

    }
  }

  private boolean isAnimationEnabled() {
    //Don't fade if animation is disabled
    if (AppSettings.getInstance().getBoolean("DISABLE_ANIMATION")) {
      return false;
    }
    return true;
  }

  /**
   * setFadeFinished
   *
   * @param b boolean
   */
  public void setFadeFinished(boolean b) {
    // Finishing rewinds frameIndex to 0, so paintFade then takes its plain-image branch.
    fadeFinished = b;
    if (b == true)
      resetFrame();
  }

  public void setFadeStarted(boolean b) {
    fadeStarted = b;
  }

  public boolean isFadeStarted() {
    return fadeStarted;
  }

  public void freeAllResources() {
    super.freeAllResources();
    resetFrame();
    releaseFadeTask();
  }

  /**
   * Drops only the reference to the shared task and leaves the task running; freeAllResources
   * releases it.
   */
  public void freePageResources() {
    super.freePageResources();
    resetFrame();
    if (fadeImage != null)
      fadeImage.dispose();
    fadeImage = null;
    fadeTask = null;
  }

  public void setFadeImage(ImageHolder img) {
    fadeImage = img;
  }

  public boolean isFadeImage() {
    return true;
  }

  public void init(CourseItem itemData) {
    super.init(itemData);
    // Sized for the item's own frame count, or 12 when it gives none.
    int numFrames = getAttributes().getInt("fadeGraphicItem.numFrames");
    frameCount = numFrames > 0 ? numFrames : FadeGraphicItem.DEFAULT_FRAMES;
    int fromAmt = 100;
    int toAmt = 0;
    fromAlpha = new float[frameCount];
    toAlpha = new float[frameCount];
    for (int x = 0; x < frameCount - 1; x++) {
      fromAlpha[x] = fromAmt;
      toAlpha[x] = toAmt;
      fromAmt = 100 - (100 / frameCount * (x + 1));
      toAmt = (100 / frameCount * (x + 1));
    }
    fromAlpha[frameCount - 1] = 0;
    toAlpha[frameCount - 1] = 100;
  }

  public boolean isFadeFinished() {
    return fadeFinished;
  }

  public void flushReference() {
    super.flushReference();
    if (fadeImage != null) {
      fadeImage.dispose();
      fadeImage = null;
    }
  }

  protected boolean pendingReset = false;
  /**
   * When true, paint skips the fade and draws the plain image.
   */
  public boolean animationDisabled = false;

  public FadeGraphicItem() {
    super();
  }

  /**
   * Thread of the shared task, set and cleared together with sharedFadeTask.
   */
  protected static Thread fadeThread = null;
}
