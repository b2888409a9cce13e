package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.TextEntryField2;
import com.zenvinor.legacy.io.course.AssessmentItem;

import java.awt.Rectangle;

public class TextAnswerSlot extends ItemContainer
{
  TextEntryField2 textField;
  String expectedText;

  public TextEntryField2 getTextField() {
    return textField;
  }

  public void setLocation(int x, int y) {
    super.setLocation(x, y);
    // The field is moved to the same x and y as the container, so the two stay together.
    textField.setLocation(x, y);
  }

  /**
   * Only the text field is shown or hidden; the container keeps its own visibility.
   */
  public void setVisible(boolean visible) {
    textField.setVisible(visible);
  }

  /** Returns the text field to empty and resets any prior results. */
  void reset() {
    super.reset();
    textField.clear();
  }

  /** Indicates if the text field matches the expectation. */
  boolean isCorrect() {
    // Surrounding whitespace and case are ignored, so " Paris " matches "paris". The expected text
    // is not trimmed, and a null expected text never matches.
    String current = textField.getText().trim();
    return current.equalsIgnoreCase(expectedText);
  }

  /**
   * Creates an text answer slot.
   *
   * @param item the assessment item from the course.
   * @param page the parent page.
   * @param locs the location for the interaction choice.
   * @param expected the text answer expected by this component.
   * @param indx the index of the text field.
   */
  public TextAnswerSlot(AssessmentItem item, AssessPlayerFrame page, Rectangle[] locs,
            String expected, int indx)
  {
    super(item, page, locs);
    
    // The component at indx must be a TextEntryField2.
    textField = (TextEntryField2)getComponent(indx);
    expectedText = expected;
  }
}
