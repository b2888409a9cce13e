package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.io.course.QuadrantSummaryPage;
import com.zenvinor.legacy.io.course.QuestionBase;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.player.PlayerContext;

public class SelfAssessmentSummaryPage extends ScoredQuestionPage
{
  private int score;
  
  /**
   * This page is never locked.
   */
  public boolean isLocked() {
    return false;
  }

  /**
   * Always returns 0 since this interaction has no percentage score.
   */
  protected double getPercentScore() {
    return 0;
  }

  /**
   * Only the score is cleared. The base resetCounts is not called, so lastIndex is not reset here.
   */
  protected void resetCounts() {
    score = 0;
  }
  
  protected void relayoutSummary() {}
      
  public void beginSummary() {        
    resetItems();

    // construct the quiz results message
    StringBuffer scoreBuilder = new StringBuffer();
    PlayerContext context = PlayerContext.getInstance();
    scoreBuilder.append(context.resources.getString("M_SelfAssessmentScore")).append(" |n |n ");

    StringBuffer summaryStr = new StringBuffer(scoreBuilder.toString());
    
    // determine the feedback and completion status
    QuadrantSummaryPage qsPage = (QuadrantSummaryPage)pageData;
    // The accumulated score picks both the quadrant label and the points passed to setResult.
    summaryStr.append(qsPage.getQuadrantLabel(score));
    int status = qsPage.getQuadrantPoints(score);

    // replace the summary text
    if (itemIndex != -1)
      ((TextItem)pageItems[itemIndex]).setDisplayText(summaryStr.toString());

    setResult(status);
  }

  protected void submitAssessment() {
    // The active page's summary is built before the shared submit steps run. Review mode skips it.
    if (!reviewMode)
      activePage.beginSummary();
    super.submitAssessment();
  }
  
  /**
   * Resets and shows the active page and hides this one.
   */
  protected void advanceOrSubmit() {
    activePage.resetCounts();
    activePage.setVisible(true);
    setVisible(false);
  }
  
  /**
   * Hides the buttons of this page and passes the flag on to the
   * loaded page.
   */
  public void applyScoreMode(boolean notifyComplete) {
    showButtons = false;

    // Both the active and the complete state take the same flag.
    loadedPage.setActive(notifyComplete);

    loadedPage.setComplete(notifyComplete);
  }

  /**
   * Steps add up until resetCounts sets the score back to 0.
   */
  public void onSectionChanged(int stepSize) {
    score += stepSize;
  }

  /** Creates a self-assessment page instance.
   * @param host the player host.
   * @param page the question from the course.
   */
  public SelfAssessmentSummaryPage(PlayerHost host, QuestionBase page) {
    super(host, page);
  }
}
