/*
 * Paints its animation only while AnimationFlags.suspended is false, calling start() on the first
 * such paint if started is still false; the constructor pre-sets started unless DISABLE_ANIMATION
 * is enabled.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.util.AppConfig;

import java.awt.Graphics;
import java.io.IOException;

public class PlayAnimatedItem extends AnimatedItemBase {
  
  public PlayAnimatedItem() throws IOException  {
    if (!AppConfig.getInstance().isEnabled("DISABLE_ANIMATION")) {
      started = true;
    }
  }
  
  public void paint(Graphics g) {
    if (!AnimationFlags.suspended) {
      if (!super.started) {
        start();
      }
      super.started = true;
      super.paint(g);
    }
  }
  
  public void reload() throws IOException {
    super.reload();
  }
}
