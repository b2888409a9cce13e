package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.HeaderPanel;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.io.course.QuestionBase;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.io.courseinterface.CourseListener;

/**
 * A summary page that keeps a running score and compares it with a
 * threshold derived from the page's points.
 */
public class ScoredQuestionPage extends AssessmentSummaryPage
{
  /** The percent required to pass this interaction. */
  protected int passScore;
  protected int lastIndex;
  
  /**
   * Submits the assessment and shows its summary.
   */
  protected void submitAssessment() {
    // The flags are set and the header updated before any items are hidden or the result is set.
    finishing = true;
    submitting = true;
    HeaderPanel.getInstance().update(this);
    setPhase(34);
    // Hides the last two page items, so the page must hold at least two items.
    pageItems[pageItems.length - 1].setVisible(false);
    pageItems[pageItems.length - 2].setVisible(false);
    setResult(35);
    if (!reviewMode)
      beginSummary();
    else {
      // itemIndex is -1 only while resetDisplay runs, then it is restored.
      int save = itemIndex;
      itemIndex = -1;
      resetDisplay();
      itemIndex = save;
      // Modes other than 0 and 3 leave review mode. Modes 0 and 3 stay in review with state 1.
      if (mode != 0 && mode != 3) {
        setReviewMode(false);
      } else 
        state = 1;
      resetItems();
      relayoutSummary();
    }
      
    getFrame().resetItems();
      
    pageData.setListener((CourseListener) null);

    prepareRedraw();
    setModified(true);
    repaint();
  }
  
  protected int appendCountSummary(int[] counts, int y) {
    // reveal the counts only when complete, locked or in review
    if (complete || isLocked() || reviewMode) {
      // tabulate the correct and incorrect responses
      StringBuffer buffer;
      
      // A score of 0 leaves the summary text as it is, but the counts are still marked as shown.
      if (((QuestionBase)pageData).getScore() != 0) {
        buffer = new StringBuffer();
  
        // parse the summary text to place the counts at its " x " markers
        if (summaryText == null)
          summaryText = ((TextItem)pageItems[counts[3]]).getText();
  
        // summaryText needs two " x " markers, or indexOf returns -1 and substring throws.
        // Example: "You answered x of x questions" with 3 correct and score 5 gives "You answered
        // 3 of 5 questions."
        int xIndex = summaryText.indexOf(" x ", 0);
        int sIndex = xIndex + 3;
        buffer.append(summaryText.substring(0, xIndex) + " ");
        buffer.append(activePage.getCorrectCount());
    
        xIndex = summaryText.indexOf(" x ", sIndex);
        buffer.append(" " + summaryText.substring(sIndex, xIndex) + " ");
        buffer.append(((QuestionBase)pageData).getScore());
        buffer.append(" " + summaryText.substring(xIndex + 3) + ".");
        
        ((TextItem)pageItems[counts[3]]).setDisplayText(buffer.toString());
        y = placeTextItem(y, (TextItem)pageItems[counts[3]]);
      }

      countsHidden = false;
    } else {
      // do not reveal the counts
      countsHidden = true;
    }
    return y;
  }

  protected void resetCounts() {
    super.resetCounts();
    // The running value starts again from passScore.
    lastIndex = passScore;
  }
  
  public boolean isLocked() {
    if (status != 0) {
      // A status of 0 never locks. Example: status 6 and passScore 9 lock when lastIndex is 6 or
      // less. When status equals passScore, only a lastIndex below status locks.
      if (status != passScore && lastIndex <= status)
        return true;
      if (lastIndex < status)
        return true;
    }
    return false;
  }
  
  /**
   * Records an assessment question outcome and lowers the running score
   * for skipped and incorrect answers.
   */
  public void recordOutcome(int id, int status, int attempts, int points) {
    super.recordOutcome(id, status, attempts, points);

    // A skipped answer lowers the running value by 3 and a wrong one by 1. Correct and other
    // outcomes leave it unchanged.
    if (status == AssessmentSummaryPage.OUTCOME_SKIPPED)
      lastIndex -= 3;
    else if (status == AssessmentSummaryPage.OUTCOME_WRONG)
      lastIndex--;
    else if (status == AssessmentSummaryPage.OUTCOME_CORRECT)
      lastIndex -= 0;
  }

  /**
   * Sets the status threshold as a percentage of the page's points.
   */
  public void setPassPercent(int percent) {
    // Integer division truncates. Example: 50 percent of 7 points gives 3.
    status = percent * ((QuestionBase)pageData).getPoints() / 100;
  }

  /**
   * Returns 1 when the page state is 1 and the counts are hidden, else 0.
   * @return the interaction status value.
   */
  public int getStatus() {
    if (state == 1 && countsHidden)
      return 1;
              
    return 0;
  }
  
  /** Creates a scored question page.
   * @param host the player host.
   * @param page the question from the course.
   */
  public ScoredQuestionPage(PlayerHost host, QuestionBase page) {
    super(host, page);
    // passScore is three times the score, and that same value is passed on as the percent.
    // Example: a score of 4 gives passScore 12 and status = 12 * points / 100.
    passScore = page.getScore()* 3;

    setPassPercent(passScore);
  }
}
