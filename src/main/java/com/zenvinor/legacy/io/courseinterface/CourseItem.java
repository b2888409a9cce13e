package com.zenvinor.legacy.io.courseinterface;

import com.zenvinor.legacy.player.PlayerHost;

/**
 * A node of the course data that a page of the player is built from.
 */
public interface CourseItem {
  /**
   * Builds the page that shows this item.
   */
  com.zenvinor.legacy.awt.Page createPage(PlayerHost inHost);

  /** The item's children (its subpage links); null: it has none. */
  default Object[] getChildren() {
    return null;
  }

  /** The item is shown as a sub page of the page before it (a case study's pages); items without the flag ignore it. */
  default void setSubPage(boolean subPage) {
  }

  /** Whether the item's page offers Next (the last of a case study's sub pages does not). */
  default void setShowNext(boolean showNext) {
  }
}
