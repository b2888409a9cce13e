/*
 * Shows feedback as a hidden, non-sticky graphic popup. showAt hides it, refreshes it, moves it to
 * the given point and shows it again, while dismiss only hides it.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.Hideable;
import com.zenvinor.legacy.player.Interactive;
import com.zenvinor.shared.awt.image.ImageBase;
import com.zenvinor.shared.io.courseinterface.CourseItem;

import java.awt.Rectangle;

public class FeedbackPopup extends GraphicItem
  implements Interactive, CourseItem, Hideable
{
  public boolean isSticky()
  {
    return false;
  }

  public void dismiss() {
    setVisible(false);
  }

  void showAt(int x, int y) {
    setVisible(false);
    refresh();
    setLocation(x, y);
    setVisible(true);
  }

  public FeedbackPopup(Rectangle bounds, ImageBase image)
  {
    super(bounds, image, true);
    this.keepOpen = true;
  }
}
