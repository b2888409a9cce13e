package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.AnswerOption;
import com.zenvinor.legacy.awt.AnswerSlot;
import com.zenvinor.legacy.awt.ScoreTracker;
import com.zenvinor.legacy.io.course.CourseData;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.player.PlayerContext;

public class MatchingPage extends AssessPlayerFrame
{
  public boolean complete = false;

  /** Indicates that a selection was made and display should be updated. */
  void applyMatch(MatchingChoice choice, AnswerOption selected) {
    // format the matched item text
    String answer = "";
    // Example: prefix "A" and text "Red" give "A Red". Without a prefix only the text is shown.
    if (selected.getPrefix() != null)
      answer = selected.getPrefix() + " ";
    answer = answer + selected.getText();
        
    choice.setSelectedAnswer(answer);

    // clear this answer from the other choices if answers are unique
    if (hasUniqueAnswers()) {
      // check all choices against the answer
      for (int i=0; i < containers.length; i++) {
        // skip this choice
        if (containers[i] == choice)
          continue;

        ((MatchingChoice)containers[i]).checkAnswer(selected);
      }
    }
  }

  /** Assigns an answer to a matching choice. */
  public void assignMatch(AnswerSlot slot, MatchingChoice choice, AnswerOption selected) {
    // The slot takes the answer before the display text is rebuilt.
    slot.setAnswer(selected);
    applyMatch(choice, selected);
  }
    
  /**
   * Enables all the student choices on the page.
   */
  protected void enableChoices() {
    // Answer options are enabled before the base class enables its own choices.
    for (int i=0; i<pageItems.length; i++) {
      if (pageItems[i] instanceof AnswerOption)
        pageItems[i].setEnabled(true);
    }
    super.enableChoices();
  }

  /**
   * Disables all the student choices on the page.
   */
  protected void setChoicesEnabled(boolean lock) {
    for (int i=0; i<pageItems.length; i++) {
      if (pageItems[i] instanceof AnswerOption)
        pageItems[i].setEnabled(false);
    }
    super.setChoicesEnabled(lock);
  }

  protected boolean isRetryable() {
    return true;
  }

  /**
   * True only when the number of answer options equals the number of containers. Example: 4
   * options and 4 choices give true. A null containers array always gives false.
   */
  protected boolean isAllChoiceItems() {
    int count = 0;
    
    // determine the number of student choices
    if (pageItems != null) {
      for (int i=0; i < pageItems.length; i++) {
        if (pageItems[i] instanceof AnswerOption)
          count++;
      }
    }

    if (containers != null)
      return (count == containers.length);
    
    return false;
  }

  public void notifyMatchChanged() {
    ScoreTracker.getInstance().refresh();
  }
  
  protected String getScreenHint() {
    PlayerContext context = PlayerContext.getInstance();
    return context.getString("M_MatchingPageScreenHint");
  }

  public MatchingPage(PlayerHost host, CourseData page) {
    super(host, page);
    AssessLayout.setupMatching(this);
  }
}
