/*
 * Runs frame-by-frame image animation for a graphic item, gated by the DISABLE_ANIMATION setting.
 * Animations that start are recorded in a table shared by all instances, so onFinish can stop
 * every one at once and onNext can start over with an empty table. Showing the item loads a frame
 * but leaves animating off, and cycleFrame turns it on or advances it. paint and imageUpdate only
 * act while animating is true.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.image.ImageBase;
import com.zenvinor.shared.util.AppConfig;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class AnimatedItem extends GraphicItem
  implements PlaybackListener
{
  boolean animating = false;
  /**
   * Entries are keyed and valued by the item itself, so registering twice keeps one entry;
   * onFinish synchronizes on this table.
   */
  static Hashtable running = new Hashtable(13);

  public void onFinish() {
    synchronized (running) {
      // Stops every registered animation and empties the table, then waits 250 ms while still
      // holding the lock.
      if (running.size() == 0) {
        return;
      }
      Enumeration e = running.elements();
      while (e.hasMoreElements()) {
        ((AnimatedItem)e.nextElement()).stopAnimation();
      }
      running.clear();
      try {
        Thread.sleep(250L);
      }
      catch (InterruptedException ignored)
      {
      }
    }
  }

  private void unregister()
  {
    running.remove(this);
  }

  protected void register() {
    running.put(this, this);
  }

  protected void loadFrame() {
    try {
      // On an IOException the previous image stays in place.
      this.image = ((ImageBase)this.imageSource.nextImage());
    }
    catch (IOException ignored)
    {
    }
  }

  public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
  {
    // Returning false tells the image producer that no more updates are wanted. A halted player
    // also clears the flag, so paint stops drawing.
    if (AppConfig.getInstance().isHalted()) {
      this.animating = false;
      return false;
    }

    if (!(this.animating)) {
      return false;
    }
    return super.imageUpdate(img, infoflags, x, y, width, height);
  }

  protected void stopAnimation()
  {
    if (this.image != null) {
      this.image.flush();
    }
    this.image = null;
    this.animating = false;
  }

  protected void startAnimation() {
    if (AppConfig.getInstance().isSet("DISABLE_ANIMATION"))
    {
      return;
    }
    this.animating = true;
    register();
    repaint();
  }

  public void cycleFrame() {
    if (AppConfig.getInstance().isSet("DISABLE_ANIMATION")) {
      return;
    }
    // The first call only starts the animation. Later calls flush the current frame, if any, load
    // the next one and restart.
    if (!(this.animating))
      startAnimation();
    else {
      this.animating = false;
      if (this.image != null) {
        this.image.flush();
      }
      loadFrame();
      startAnimation();
    }
  }

  protected ImageObserver getObserver()
  {
    return this;
  }

  public void paint(Graphics g)
  {
    if ((this.animating) && (this.image != null)) {
      ImageObserver io = getObserver();
      this.image.draw(g, 0, 0, io);
    }
  }

  public void setVisible(boolean visible)
  {
    super.setVisible(visible);

    if (AppConfig.getInstance().isSet("DISABLE_ANIMATION")) {
      return;
    }
    // Becoming visible preloads a frame without drawing it; hiding removes the item from the
    // shared table and drops its image.
    if (visible) {
      this.animating = false;
      loadFrame();
    }
    else {
      unregister();
      stopAnimation();
    }
  }

  public void initialize()
    throws IOException
  {
    if (AppConfig.getInstance().isSet("DISABLE_ANIMATION")) {
      return;
    }
    // No superclass initialize runs here; the item is only marked as needing a load.
    this.needsLoad = true;
    this.animating = false;
  }

  private void installListener() {
    addTask(new AnimationRefresher(this));
  }

  public void onNext()
  {
    // Replaces the shared table rather than clearing it, without stopping the animations it held.
    running = new Hashtable(13);
  }

  public AnimatedItem() throws IOException
  {
    // With animation disabled, no refresher task is installed.
    if (AppConfig.getInstance().isSet("DISABLE_ANIMATION"))
    {
      return;
    }
    installListener();
  }
}
