package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.BaseItem;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.io.course.PageItem;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;

/** A subclass of text item for handling assessment feedback.
 * It is shown only when its parent page allows feedback to display.
 */
public class FeedbackTextItem extends TextItem
{
  /**
   * Theme colors win over colorKey, and colorKey wins over the inherited key.
   */
  public String getForegroundColorKey() {
    if (PlayerContext.useThemeColors())
      return "textItem.enabledForeground.color";
    if (((BaseItem) this).colorKey != null)
      return ((BaseItem) this).colorKey;
    return super.getForegroundColorKey();
  }

  /**
   * This calls the base setVisible directly and skips the page checks below, so constructors can
   * set the initial state before the item has a parent page.
   */
  protected void applyVisibility(boolean visible) {
    super.setVisible(visible);
  }

  /**
   * Hiding always takes effect. Showing needs a parent that is an AssessPlayerFrame, a page that
   * is not suppressed, and either hidden counts or a page that shows feedback.
   */
  public void setVisible(boolean visible) {
    if (!visible) {
      super.setVisible(visible);
      return;
    }
    
    // get an handle to the parent page
    AssessPlayerFrame page = (AssessPlayerFrame)getParent();
    // show only while the page is not suppressed and lets feedback display
    if (page == null || page.isSuppressed() || (!page.countsHidden && !page.showsFeedback())) return;
    super.setVisible(true);
    AssessLayout.refreshPage(page);
    AssessLayout.layoutPage(page);
  }

  public int getLineCount() {
    return 5;
  }

  public boolean isSelectable() {
    return true;
  }

  public boolean isAlwaysEnabled() {
    return true;
  }

  public String getFeedbackColorKey() {
    // Gives the key only when the context holds a string for it, otherwise null.
    return (PlayerContext.getString("M_AssessmentFeedbackTextColor") != null)
      ? "M_AssessmentFeedbackTextColor" : null;
  }

  public Color getFeedbackColor() {
    return (PlayerContext.getString("M_AssessmentFeedbackTextColor") != null)
      ? PlayerContext.getInstance().getColor("M_AssessmentFeedbackTextColor") : null;
  }

  public FeedbackTextItem() {
  }

  public FeedbackTextItem(Rectangle rec, String text, boolean visible) {
    super(rec, text, visible, true);
    applyVisibility(visible);
  }
  
  public FeedbackTextItem(Rectangle rec, PageItem item, Page page) throws IOException {
    super(rec, item.getText(), item.isVisible(), true);

    // mark the page as containing feedback
    page.setHasFeedback(true);
    
    load(item);

    applyVisibility(item.isVisible());
    
    setMultiline(true);

    ((BaseItem) this).hMargin = 5;
    ((BaseItem) this).vMargin = 5;
  }


}
