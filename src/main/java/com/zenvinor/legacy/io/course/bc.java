package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.legacy.player.a;

/**
 * Base of the question pages' data: the page part (version, title, page items), then the answer
 * items that each kind reads into items. The player makes a page's view with createPage(host);
 * each kind builds its own in toAWTObject or asAWTObject.
 */
public abstract class bc extends CourseData implements PageFactory {
  protected AssessmentItem[] items;
  /** The pages shown after the page's own (a case study's sub pages; null: none). */
  protected Page[] subPages;

  public bc() {
  }

  /** The data from an authoring tool's list of values: the page reads none of its own from it. */
  public bc(java.util.Vector values) {
  }

  public AssessmentItem[] getAssessmentItems() {
    return items;
  }

  public com.zenvinor.legacy.awt.Page createPage(PlayerHost inHost) {
    return toAWTObject(a.of(inHost));
  }

  /** The view for a host; userInput is for the kinds whose view takes it (MultiChoiceBase). */
  public com.zenvinor.legacy.awt.Page createPage(PlayerHost inHost, boolean userInput) {
    return createPage(inHost);
  }

  /** The score carried through the page (a role play's branch pages each take the one before): a page adds none. */
  public int getScore(int currscore) {
    return currscore;
  }

  /** The page count carried through the page and the pages after it: the page's own is added. */
  public int applyToPages(int count) {
    return count + 1;
  }

  /** A checklist's answer items each take several choices (its options are checked or not). */
  protected void prepareItems() {
    for (int i = 0; items != null && i < items.length; i++) {
      if (items[i] instanceof MultiChoiceItem) {
        ((MultiChoiceItem) items[i]).multiSelect = true;
      }
    }
  }

  /** The kinds that build their view in asAWTObject go there. */
  public com.zenvinor.legacy.awt.Page toAWTObject(a player) {
    return asAWTObject(player);
  }

  /** Overridden by the kinds that build their view here (the others override toAWTObject). */
  public com.zenvinor.legacy.awt.Page asAWTObject(a player) {
    return null;
  }
}
