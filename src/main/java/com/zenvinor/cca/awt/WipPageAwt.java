package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.sc;
import com.zenvinor.shared.awt.FocusManager;
import com.zenvinor.shared.awt.FocusRegistry;
import com.zenvinor.shared.awt.WorkInProgressIndicator;
import com.zenvinor.shared.awt.item.BaseItem;
import com.zenvinor.shared.awt.item.IndicatorItem;
import com.zenvinor.shared.player.PlayerContext;

/**
* Work-in-progress indicator with a loading tool tip.
*/
public class WipPageAwt
  extends WorkInProgressIndicator
{
  protected WipPageAwt(FocusRegistry focusRegistry, FocusManager focusManager)
  {
    super(focusRegistry,focusManager);
    String name = "Wip";
    setTaskName(name);

    // The tool tip is built after super() and shifted 3 from its created vertical offset.
    pendingIndicator = (IndicatorItem) ComponentFactory.createItem("com.zenvinor.cca.awt.item.sc", name + "ToolTip");
    ((sc)pendingIndicator).setText(PlayerContext.getText("M_Loading"));
    ((sc)pendingIndicator).setOffsetY(((sc)pendingIndicator).getOffsetY()+3);
  }

  /**
   * The image is created only while disableAnimation is false; otherwise the current image is left as
   * it is.
   */
  public void setTaskName(String taskName)
  {
    if(!disableAnimation)
    {
      wipItem = (DisplayItem)ComponentFactory.createItem("com.zenvinor.cca.awt.image.c", taskName);
      ((BaseItem)wipItem).setActive(true);
    }
  }

}
