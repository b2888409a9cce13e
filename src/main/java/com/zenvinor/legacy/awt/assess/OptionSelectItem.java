package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.KeyNavigationBar;
import com.zenvinor.legacy.awt.event.SelectionListener;
import com.zenvinor.legacy.io.course.AssessmentItem;
import com.zenvinor.shared.io.LogEntry;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DebugLog;
import com.zenvinor.shared.util.FeatureFlags;

import java.awt.Rectangle;

public class OptionSelectItem extends ItemContainer implements SelectionListener
{
  private KeyNavigationBar choice;
  private static String noSelectionLabel;
  private static String[] itemLabels;

  /**
   * The labels are read once, when the class loads, and each gets a leading space so it stays
   * apart from the item text appended before it.
   */
  static
  {
    PlayerContext context = PlayerContext.getInstance();
    noSelectionLabel = " " + context.getString("M_NoSelection");
    itemLabels = new String[] {
      " " + context.getString("M_Item1"),
      " " + context.getString("M_Item2"),
      " " + context.getString("M_Item3"),
      " " + context.getString("M_Item4"),
      " " + context.getString("M_Item5")
    };
  }
  
  public void dispose() {
    // After dispose, reset would throw a NullPointerException because choice is null.
    choice = null;
  }

  public void updateAnswer(boolean selected, int index) {
    // update the item's status text
    if (itemText != null && FeatureFlags.getInstance().isEnabled()) {
      StringBuffer buffer = new StringBuffer(itemText);
          
      if (selected)
        buffer.append(itemLabels[index]);
      else
        buffer.append(noSelectionLabel);
              
      setStatusText(buffer.toString(), false);
        
      // log the selection when logging is enabled
      PlayerContext context = PlayerContext.getInstance();
      if (context.isLoggingEnabled())
        DebugLog.log(LogEntry.of(buffer.toString()));
    }
  }

  void reset() {
    super.reset();
    choice.reset();
  }

  /** Creates an assessment item.
   * @param item an assessment item from the course.
   * @param page the frame containing this item.
   * @param locs the locations for the item.
   * @param indx the index of the selection component.
   */
  public OptionSelectItem(AssessmentItem item, AssessPlayerFrame page, Rectangle[] locs, int indx) {
    super(item, page, locs);
  
    // The component at indx must be a KeyNavigationBar, or the cast throws ClassCastException.
    choice = (KeyNavigationBar)getComponent(indx);

    // register to receive selection events
    choice.setListener(this);

    addFocusTracking(choice);
  }
}
