package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.courseinterface.CourseLoader;
import com.zenvinor.legacy.io.serialize.SerializeAware;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.legacy.player.PlayerHost;

import java.io.IOException;

/**
 * The data of one page of the course, read from the course file. Each kind of page builds the
 * page that shows it with createPage().
 */
public abstract class Page extends SerializeAware implements CourseLoader {
  protected String version = new String("1");
  protected String title;
  protected PageItem[] items;

  public abstract com.zenvinor.legacy.awt.Page createPage(PlayerHost inHost);

  public String getTitle() {
    return title;
  }

  public PageItem[] getItems() {
    return items;
  }

  /** A sub page of the page before it (a case study's pages), and whether it offers Next. */
  protected boolean subPage;
  protected boolean showNext = true;

  public void setSubPage(boolean subPage) {
    this.subPage = subPage;
  }

  public boolean isSubPage() {
    return subPage;
  }

  public void setShowNext(boolean showNext) {
    this.showNext = showNext;
  }

  public boolean isShowNext() {
    return showNext;
  }

  /** A page of a parallel-pages group (015 ParallelPagesPage): its place in the group and the group's title. */
  public boolean grouped;
  public boolean caseStudyPage;
  public boolean firstInGroup;
  public boolean lastInGroup;
  public String groupTitle;

  /** What follows the page (null: nothing); a summary page keeps its question's and puts it back. */
  protected com.zenvinor.shared.io.courseinterface.CourseListener courseListener;

  public com.zenvinor.shared.io.courseinterface.CourseListener getCourseListener() {
    return courseListener;
  }

  public void setCourseListener(com.zenvinor.shared.io.courseinterface.CourseListener listener) {
    courseListener = listener;
  }

  /** Same as setCourseListener. */
  public void setListener(com.zenvinor.shared.io.courseinterface.CourseListener listener) {
    setCourseListener(listener);
  }

  /**
   * Stream order: version, title, items. Subclasses read their own fields after these.
   */
  public void readFromStream(SerializeDataInputStream in) throws IOException {
    version = in.readString();
    title = in.readString();
    items = (PageItem[]) in.readArray("com.zenvinor.legacy.io.course.PageItem");
  }
}
