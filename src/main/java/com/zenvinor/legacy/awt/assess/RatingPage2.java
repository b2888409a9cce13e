package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.ActionItem;
import com.zenvinor.legacy.io.course.CourseData;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class RatingPage2 extends AssessPlayerFrame implements RatingGroup
{
  Vector items = new Vector();
  
  /**
   * Showing the page clears every rating item's selection, so each visit starts with nothing
   * chosen. Hiding leaves selections as they are.
   */
  public void setVisible(boolean visible) {
    if (visible)
      for (int i=0; i<items.size(); i++)
        ((ActionItem)items.elementAt(i)).setSelected(false);
      
    super.setVisible(visible);
  }

  /**
   * Keeps at most one rating selected by deselecting every item except the given one. Items are
   * compared with equals.
   */
  public void hideOtherSelected(ActionItem item) {
    for (int i=0; i<items.size(); i++) {
      ActionItem aitem = (ActionItem)items.elementAt(i);
      if (aitem.equals(item))
        continue;
          
      if (aitem.isSelected())
        aitem.setSelected(false);
    }
  }

  public void release() {
    super.release();
    items.removeAllElements();
    // After release the list is null, so setVisible or hideOtherSelected would throw a
    // NullPointerException if called again.
    items = null;
  }

  public boolean isAnswerRequired() {
    return false;
  }

  protected String getScreenHint() {
    PlayerContext context = PlayerContext.getInstance();
    return context.getString("M_RatingPageScreenHint");
  }

  /**
  *  Finds the item container that the specified item is on the same line with.
  */
  private ItemContainer findAlignedItem(Component item) {
    Rectangle rec = item.getBounds();
          
    // allow up to a 10 point variance in alignment
    int yBeginning = rec.y - 10;
    // The window runs from 10 above the item's top to its bottom edge. Example: an item at y=100
    // with height 20 matches a container whose top is in 90..120. The first match in array order
    // wins.
    int yEnd = rec.y + rec.height;
          
    // find out which item we are aligned with
    for (int i=0; i<containers.length; i++) {
      Point loc = containers[i].getLocation();
      if (loc.y >= yBeginning && loc.y <= yEnd)
        return containers[i];
    }
    
    return null;
  }

  /** Registers the item with the container on the same line. */
  private void alignItem(Component item) {
    ItemContainer ic = findAlignedItem(item);
    if (ic != null)
      ic.addFocusTracking(item);
  }

  public RatingPage2(PlayerHost host, CourseData page) {
    super(host, page);

    // collect the rating items
    for (int i=0; i<pageItems.length; i++) {
      if (pageItems[i] instanceof ActionItem) {
        items.addElement(pageItems[i]);
        // register to receive selection events
        ((ActionItem)pageItems[i]).setListener(this);

        // Items with no container on their line get no focus tracking.
        alignItem(pageItems[i]);
      }
    }
  }
}
