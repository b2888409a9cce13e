package com.zenvinor.legacy.io.course;

/**
 * The data of a question page as its view reads it (legacy.awt.assess.AssessPlayerFrame): the
 * page's own items (title, question text, feedback: Page.getItems()) and its answer items.
 */
public abstract class CourseData extends Page {

  /** The page's answer items (null: none). */
  public abstract AssessmentItem[] getAssessmentItems();

  /** How many tries the learner has at the question (0: the player's default). */
  public int getAttempts() {
    return 0;
  }
}
