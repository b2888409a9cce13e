package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.event.AnswerListener;
import com.zenvinor.legacy.awt.AnswerOption;
import com.zenvinor.legacy.awt.AnswerSlot;
import com.zenvinor.legacy.awt.BaseItem;
import com.zenvinor.legacy.awt.ButtonItem;
import com.zenvinor.legacy.awt.ImageButtonItem;
import com.zenvinor.legacy.awt.ItemComponent;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.PaintableItem;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.awt.ToggleItem;
import com.zenvinor.legacy.awt.event.AssessFocusListener;
import com.zenvinor.legacy.io.course.MatchingItem;
import com.zenvinor.shared.util.ColorUtil;
import com.zenvinor.shared.util.FeatureFlags;

import java.awt.Component;
import java.awt.Rectangle;

public class MatchingChoice extends ItemContainer implements AnswerListener
{
  ImageButtonItem feedbackView;
  int index;
  AnswerSlot choice;
  MatchingPage matchingPage;
  String expectedAnswer;
  String selectedAnswer;

  public String getSelectedAnswer() {
    return selectedAnswer;
  }
  
  public String getExpectedAnswer() {
    return expectedAnswer;
  }

  public int getChoiceId() {
    return choice.getAnswerId();
  }
  
  public int getIndex() {
    return index;
  }

  /** Attaches an assessment focus listener to the specified component. */
  void addFocusTracking(Component item) {
    // Overrides the container's tracking. Nothing is attached unless the feature flag is on and
    // focusTarget is set.
    if (!FeatureFlags.getInstance().isEnabled())
      return;
          
    // handle focus events
    if (focusTarget != null)
      item.addFocusListener(new AssessFocusListener((BaseItem)focusTarget, page));
  }

  /**
   * Attaches a special hover listener to the provided items.
   */  
  protected void attachHoverListeners(ButtonItem ancestor) {
    for (int i=0; i<getComponentCount(); i++) {
      Component comp = getComponent(i);
          
      // Only text and toggle components that have hover, on an interactive page, get the listener.
      // Their own hover is then turned off.
      if (!(comp instanceof TextItem) && !(comp instanceof ToggleItem))
        continue;
      
      // The page must be a Page for this cast.
      if (!((Page)page).isInteractive())
        continue;

      if (!((BaseItem)comp).hasHover())
        continue;

      // attach proper mouse listeners to the container and its components
      comp.addMouseListener(new ButtonHoverListener(this, ancestor));
      ((BaseItem)comp).setHover(false);
    }
  }
  
  public void releaseReferences() {
    super.releaseReferences();
    matchingPage = null;
    feedbackView = null;
  }

  /** Releases the choice and the references of this item. */
  public void dispose() {
    super.dispose();
    // The null check means the slot is cleaned up at most once, even if dispose is called again.
    if (choice != null)
      choice.cleanup();
    choice = null;
    matchingPage = null;
    feedbackView = null;
  }

  /** Indicates that a selection was made and display should be updated. */
  public void select(AnswerOption selected) {
    // The selection goes through the page, so with unique answers it is also cleared from the
    // other choices.
    matchingPage.assignMatch(choice, this, selected);
  }
  
  public void activate() {
    choice.activate();
  }
  
  public void deactivate() {
    choice.deactivate();
  }

  void checkAnswer(AnswerOption selection) {
    // Clears only when this slot holds the same option id as the new selection, so choosing an
    // option elsewhere removes it from here.
    if (choice.getAnswerId() == selection.getId()) {
      selectedAnswer = null;
      choice.clearSelection();

      // redraw the choice
      AssessLayout.updateItem(this, false);
      refresh();
    }
  }
  
  void setExpectedAnswer(String answer) {
    expectedAnswer = answer;
  }

  void setSelectedAnswer(String answer) {
    selectedAnswer = answer;

    // redraw the choice
    AssessLayout.updateItem(this, false);
  }

  void setSelectedState(boolean state) {
    // show whether the answer matches the slot
    if (state)
      feedbackView.setSelected(isCorrect());
    super.setSelectedState(state);

    // redraw the choice
    AssessLayout.updateItem(this, false);
  }

  void reset() {
    super.reset();
    selectedAnswer = null;
    choice.clearSelection();
  
    // redraw the choice
    AssessLayout.updateItem(this, true);
  }
  
  /** Returns true if the choice matches the answer slot associated
   * with this label.
   */
  boolean isCorrect() {
    // Correct when the slot's answer id equals the ansIndx given at construction. Example: index 2
    // matches only answer id 2.
    return (index == choice.getAnswerId());
  }

  /** Sets the label text for the choice. */
  public void setLabel(String aText) {
    ((ButtonItem)choice).label = aText;
  }

  /**
   * Creates an matching component.
   *
   * @param item the matching item from the course.
   * @param page the parent page.
   * @param locs the location for the interaction choice.
   */
  public MatchingChoice(MatchingItem item, AssessPlayerFrame page, Rectangle[] locs,
            int indx_0, int ansIndx, int feedIndx)
  {
    super(item, page, locs);
    
    matchingPage = (MatchingPage)page;
    // The page must be a MatchingPage, and indx_0 and feedIndx must point to an AnswerSlot and an
    // ImageButtonItem.
    choice = (AnswerSlot)getComponent(indx_0);
    index = ansIndx;
    feedbackView = (ImageButtonItem)getComponent(feedIndx);

    // track focus of the choice
    addFocusTracking(choice);

    // Leaving the whole choice also resets the slot's button state, not just leaving its child
    // components.
    addMouseListener(new ButtonHoverListener(this, choice));

    ColorUtil.applyColors(this, false);

    // This runs after the slot is set, because every listener it attaches refers to that slot.
    attachHoverListeners(choice);
  }
}
