package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.io.course.CourseData;
import com.zenvinor.legacy.player.PlayerHost;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

/**
 * AssessmentPage adds accessibility support to {@link AssessmentPageBase}.
 */
public class AssessmentPage extends AssessmentPageBase implements Accessible {

   AccessibleContext accessibleContext = null;

   /**
    * Creates the accessible context on first use.
    */
   public AccessibleContext getAccessibleContext() {

      // The context is created lazily and kept until dispose clears it. A later call then builds a
      // new one.
      if (accessibleContext == null) {
         accessibleContext = new AssessmentAccessibleContext(this);
      }
      return accessibleContext;

   }

   /**
    * Refreshes the state and redisplays the page.
    */
   public void refreshState() {
      // The state is refreshed before the display is redrawn from it.
      super.refreshState();
      ((AssessmentContent) this).refreshDisplay();
   }

   /**
    * Redisplays the page whenever it is shown.
    */
   public void setVisible(boolean visible) {
      super.setVisible(visible);
      // Only showing redraws. Hiding leaves the display as it is.
      if (visible) {
         ((AssessmentContent) this).refreshDisplay();
      }
   }

   /**
    * Class Constructor.
    * <p>
    * @param theController the host that will manage this Page
    * @param courseData the course data that applies to the current course.
    *
    **/
   public AssessmentPage(PlayerHost theController, CourseData courseData) {

      super(theController, courseData);
   }

   public void dispose() {
      super.dispose();
      accessibleContext = null;
   }
}
