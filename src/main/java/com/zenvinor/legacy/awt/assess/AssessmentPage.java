package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.io.course.CourseData;
import com.zenvinor.legacy.player.PlayerHost;

public class AssessmentPage extends AssessPlayerFrame
{
  /**
   * Resets the attempt when the page state is 1, then exits.
   */
  public void onExit() {
    // The attempt is reset only in state 1, and before the base exit runs.
    if (state == 1)
      resetAttempt();
    
    super.onExit();
  }

  /** Resets the items when the page is hidden. */
  public void setVisible(boolean status) {
    super.setVisible(status);
    // Only hiding resets the items, and only once containers exist.
    if (status == false && containers != null)
      resetItems();
  }
  
  public AssessmentPage(PlayerHost host, CourseData page) {
    super(host, page);
    AssessLayout.layoutPage(this);
  }
}
