/*
 * Represents one row on the test status page (the course summary, a topic or a lesson) as a
 * summary button from SummaryButtonFactory. bindState is the main entry point: it binds the row to
 * a source page and target, then sets the grayed, locked, enabled and marked state and picks a
 * skipped or not-answered icon. The display item is cast to ButtonItemAwt or PageItemAwt
 * throughout, so createDisplayItem must have run before any state setter is called.
 */
package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.cmap.MapItemInterface;
import com.zenvinor.cca.awt.item.ButtonItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.SummaryButtonFactory;
import com.zenvinor.cca.io.courseinterface.CourseActivity;
import com.zenvinor.cca.io.courseinterface.CourseNode;
import com.zenvinor.cca.util.NavigationTarget;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DebugConfig;

/**
* TestStatusItem shows the status of one assessment entry on the test status page
*/
public class TestStatusItemPage extends MapItemInterface {



  public void updateEnabled(int reason) {

    // Only a reason of 4 enables; any other value disables both the navigation button, when one
    // exists, and the item itself.
    boolean bNewEnabled=(reason == 4);

    if(navigationButton!=null && hasNavigationButton())
      ((ButtonItemAwt)navigationButton).setEnabled(bNewEnabled);

    setItemEnabled(bNewEnabled);
  }

  protected void createDisplayItem()  {

    String strTitle;
    String strClass;
    // The course summary is checked first, then the topic; with no topic the lesson supplies the
    // title, so lesson must be non-null in that case.
    if (isCourseSummary()) {
        strTitle=PlayerContext.t("M_HeaderOverallScoresLabel");
        strClass="CCATestSummaryCourse";
    }
    else {
      if (topic != null) {
        strTitle=topic.getTitle();
        strClass="CCATestSummaryTopic";
      } else {
        strTitle=lesson.getTitle();
        strClass="CCATestSummaryLesson";
      }
    }

    displayItem=SummaryButtonFactory.create(strTitle, strClass, this, parentContainer);

  }
  /**
   * The button is laid out before the icons and labels.
   */
  protected void layoutItem() {
    super.layoutItem();
    layoutButton();
    layoutIcons();
    layoutLabels();
  }

  public String getAccessibleText() {
    return ((PageItemAwt) displayItem).getAccessibleText();
  }

  public boolean isChecked() {
    return ((ButtonItemAwt)displayItem).isMarked();
  }
  public void setMarked(boolean mark) {
     ((ButtonItemAwt)displayItem).setMarked(mark);
    }
  public void setAnswered(boolean complete) {
    ((ButtonItemAwt)displayItem).setAnswered(complete);
  }

  public boolean isEditable() {
    return true;
  }
  public boolean allowsNavigation() {
    return false;
  }

  public boolean isOptional() {
    return false;
  }
  public void refresh() {

    super.refresh();

    refreshDisplay();

  }

  /**
  * Update the display state of the MapItem
  */
  public void bindState(int script, CourseNode theTarget, CourseActivity activityState,  boolean answered, boolean bEnabled, PageAwt theSourcePage, NavigationTarget targetType) {

    super.bind(theSourcePage, targetType);
    setNode(theTarget);
    setActivity(activityState);

    // The summary row ignores theTarget and uses the node of the navigation manager's current
    // target.
    if(isCourseSummary())
      setNode(navigationMgr.getCurrentTarget().getNode());

    boolean parentInactive=isParentInactive();

    // With an inactive parent the gray state comes from theTarget, which must then be non-null;
    // otherwise it comes from the activity, and a null activity leaves it unchanged.
    if(parentInactive)
      setGrayed(!theTarget.isActive());
    else if(activityState!=null)
      setGrayed(!activityState.isAvailable());

    setLocked(parentInactive||isCourseSummary());

    if(parentInactive || isCourseSummary()) {

        ((ButtonItemAwt)displayItem).setEnabled(false);
    }
    else {

      // A null activity leaves the button's enabled and marked state as it was; an enabled button
      // is also marked.
      if(activityState != null)
      {
        ((ButtonItemAwt)displayItem).setEnabled(bEnabled);
        if(bEnabled)
          ((ButtonItemAwt)displayItem).setMarked(true);
      }

    }

    // This if has no braces, so it governs the whole if/else below: with a current target type of
    // 83 no icon is shown. Otherwise the skipped icon needs an enabled, unanswered, non-summary
    // row under an active parent, outside review and with marking on. Any other unanswered row
    // gets the not-answered icon unless test prep is set.
    if(getNavigationMgr().getCurrentTarget().getType()!=83)
    if(!isCourseSummary() && !parentInactive && !answered && (bEnabled) && !getNavigationMgr().getCourse().isReviewing() && DebugConfig.isMarkingEnabled())
      showSkippedIcon();
    else if (!answered && !DebugConfig.getInstance().isTestPrep())
      showNotAnsweredIcon();
  }

  /**
    * Constructor for the TestStatusItemPage object
    */
   public TestStatusItemPage() {

     super();

   }

}
