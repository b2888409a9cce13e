package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.cmap.AssessMap;
import com.zenvinor.cca.io.courseinterface.CourseActivity;
import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.cca.io.courseinterface.Section;
import com.zenvinor.cca.player.NavigationState;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.NavigationTarget;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DebugConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

/**
  A class for holding the navigation map on the test summary
 */
public class TestSummaryMap extends AssessMap
{
  /**
    Build the map of question statuses and navigation items
    <div class="method_heading">Pre: </div>
     normal
    <div class="method_heading">Post: </div>
     normal
    <div class="method_heading">Returns: </div>
     void
   */
  public void buildRows()
  {
    int  i = 0;
    CourseInfo                courseInfo     = null;
    Section[]            controlSections = null;
    boolean                   useCourseInfo;

    // When the course data has no sections, only the optional course row and test row are built.
    controlSections = getCourseData().getSections();
    // The course row is off by default and appears only when this debug setting is true.
    useCourseInfo = DebugConfig.getInstance().getBoolean(
        "CCA_DISPLAY_TABULAR_COURSE_SCORES_ON_TEST_SUMMARY",
        false);

    // put in the course row if configured
    if (useCourseInfo)
    {
      courseInfo = getParentPage().getNavigationMgr().getNavigationState().getCourseInfo();
      i = addTopicRow(i, courseInfo);
    }

    // add test item, if available
    if (getCourseData().getTest() != null)
    {
      // The row index threads through every add call; each returns the next free grid row.
      i = addTestRow(i);
    }
    if (controlSections != null)
    {
      for(int s = 0; s < controlSections.length; s++)
      {
        // lastSection is raised before the final section is added, so addRowBorder can tell its
        // last lesson apart from the last lesson of earlier sections.
        if ((s + 1) == controlSections.length)
          lastSection = true;
        i = addSection(i, controlSections[s]);
      }
    }

    // Cleared so a later single-section build from refresh doesn't see a stale true.
    lastSection = false;
  }

  /**
    Add the section row followed by the rows of its lessons.
    <div class="method_heading">Pre: </div>
     <div style="margin-left:40">A valid section is input</div>
    <div class="method_heading">Post: </div>
     <div  style="margin-left:40" >normal<div>
    <div class="method_heading">Returns: </div>
     <div  style="margin-left:40" >The next row number</div>
   */
  private int addSection(int i, Section section)
  {
	CourseActivity[] controlLessons = null;

	// With HIDE_CMAP_LESSONS set, the section header row is left out and the lessons start at row
	// i.
	if (!DebugConfig.getInstance().hasFlag("HIDE_CMAP_LESSONS"))
	{
	   i = addSectionRow(i++, section);
	}
	// Only rows added while inLessons is true get a border row beneath them, so the section row
	// has none.
	inLessons = true;

    controlLessons = section.getLessons();

    // add a row for each lesson
    if (controlLessons != null)
    {
      for(int t = 0; t < controlLessons.length; t++)
      {

        // tell this item if it's the last one for dividers
        if ((t + 1) == controlLessons.length)
          lastLesson = true;

        // With HIDE_CMAP_LESSONS set, lastLesson stays false, so every border keeps its default
        // padding.
        if (  DebugConfig.getInstance().hasFlag("HIDE_CMAP_LESSONS") )
        {
        	lastLesson = false;
        }

        // add the lesson/objective info
        i = addLessonRow(i, section, controlLessons[t]);
      } // end for all lessons
    } // end if lessons != null

	// Both flags are cleared so rows added after this section get no border and normal padding.
	inLessons = false;
        lastLesson = false;

    return i;
  }
  /**
    Gets text string that is an accessible way to access
    all of the contents of the Assessment Summary page.
    <div class="method_heading">Pre: </div>
     normal
    <div class="method_heading">Post: </div>
     normal
    <div class="method_heading">Returns: </div>
     Accessible string
   */
  public String getAccessibleText()
  {
    String s = "";

    for (int i = 0; i < pageItemList.size(); i++)
    {
      // Every element of pageItemList must be an f, or the cast throws. Each text gets a ". "
      // prefix: items "A" and "B" give ". A. B", and an empty list gives "".
      s = s + ". " + ((f) pageItemList.elementAt(i))
        .getAccessibleText();
    }

    return s;
  } // end getAccessibleText
  protected void addRowBorder(int row, GridBagLayout localLayout,
             GridBagConstraints layoutConstraints)
  {
    RowBorder rb = new RowBorder(this, 0, 1, "CourseMapRowBorder");
    layoutConstraints.gridx = 0;
    layoutConstraints.gridy = row;
    layoutConstraints.weightx = 0;
    layoutConstraints.gridwidth = 1;
    layoutConstraints.anchor = GridBagConstraints.WEST;
    layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
    // A fresh Insets object, so the bottom change below only affects this border's constraints.
    layoutConstraints.insets = new Insets(0, 0, 0, 0);

    // The last lesson of a section that is not the final one loses its vertical padding and gets a
    // 4 pixel bottom gap before the next section. The final section's last border keeps its
    // padding.
    if (lastLesson && !lastSection)
    {
      // clear vertical padding
      rb.verticalPadding = 0;
      layoutConstraints.insets.bottom = 4;
    }

    localLayout.setConstraints(rb, layoutConstraints);
    add(rb, layoutConstraints);
  }

  protected int addItemRow(
               int i, Section sect,
               CourseActivity lesson, NavigationTarget target)
  {
    // locals
    // this holds the item we use for the row information
    f  item         = null;
    GridBagConstraints  localLayoutConstraints = getGridBagConstraints();
    GridBagLayout       localLayout            = getGridBagLayout();

    // *** Lesson Item ***

    // setup the layout for the lesson item (position and insets)
    localLayoutConstraints.gridy = i;

    // actually create and register the new lesson item
    item = (f)ComponentFactory.createInstance(
      "com.zenvinor.cca.awt.assess.f");
    // The section and lesson may be null: the topic row passes both as null, the test row has no
    // section, and a section row has no lesson.
    item.bindState(i, sect, lesson, locked, testMode,
             getParentPage(), target);
    // Lesson rows use lessonTopInset and all other rows use topicTopInset. Both are read once in
    // the constructor.
    if (item.isLessonRow())
    {
      localLayoutConstraints.insets.top = lessonTopInset;
    }
    else
    {
      localLayoutConstraints.insets.top = topicTopInset;
    }
    localLayoutConstraints.insets.bottom = bottomInset;
    localLayout.setConstraints(item, localLayoutConstraints);
    add(item, localLayoutConstraints);
    addChildComponent(item);

    boolean debugCorrectPresentation =
      DebugConfig.getInstance().isCorrectPresentation();
    // In correct-presentation mode each row's answered and marked flags are cleared after binding.
    if (debugCorrectPresentation)
    {
      item.setAnswered(false);
      item.setMarked(false);
    }

    // A row inside a section's lesson list takes two grid rows, the item and its border. Example:
    // addSection from row 0 with three lessons puts the section at 0, lessons at 1, 3, 5, borders
    // at 2, 4, 6, and returns 7.
    i++;
    // put a border underneath the lesson/objective row
    if (inLessons)
    {
      // create a border item
      addRowBorder(i, localLayout, localLayoutConstraints);
      i++;
    }

    return i;
  }

  /**
    Add the Topic information
    <div class="method_heading">Pre: </div>
     <div style="margin-left:40">A valid course info object is input</div>
    <div class="method_heading">Post: </div>
     <div style="margin-left:40">Normal</div>
    <div class="method_heading">Returns: </div>
     <div style="margin-left:40">The next row number to use.</div>
   */
  protected int addTopicRow(
       int i, CourseInfo info)
  {
    // info must not be null. The topic row has no section or lesson.
    return addItemRow(i, null, null, info.getTarget());
  }

  /**
    Add the lesson information
    <div class="method_heading">Pre: </div>
     <div style="margin-left:40">A valid section and its lesson are input</div>
    <div class="method_heading">Post: </div>
     <div style="margin-left:40">Normal</div>
    <div class="method_heading">Returns: </div>
     <div style="margin-left:40">The next row number to use.</div>
   */
  protected int addLessonRow(
       int i, Section sect,
           CourseActivity lesson)
  {
    return addItemRow(i, sect, lesson, lesson.getTarget());
  }

  /**
    Add the section row.
    <div class="method_heading">Pre: </div>
     <div style="margin-left:40">A valid section is input</div>
    <div class="method_heading">Post: </div>
     <div  style="margin-left:40" >normal<div>
    <div class="method_heading">Returns: </div>
     <div  style="margin-left:40" >The next row number</div>
   */
  protected int addSectionRow(
       int i, Section section)
  {
    return addItemRow(i, section, null, section.getTarget());
  }

  /**
    Add the test information
    <div class="method_heading">Pre: </div>
     <div style="margin-left:40">A valid row number is input</div>
    <div class="method_heading">Post: </div>
     <div style="margin-left:40">normal</div>
    <div class="method_heading">Returns: </div>
     <div style="margin-left:40">The next row number to use.</div>
   */
  private int addTestRow( int rowNumber)
  {
    CourseActivity lesson = getCourseData().getTest();
    // getTest() must not be null here; buildRows checks this before calling.
    return addItemRow(rowNumber, null, lesson, lesson.getTarget());
  }
  /**
    Refreshes the component and map.
    <div class="method_heading">Pre: </div>
     normal
    <div class="method_heading">Post: </div>
     normal
    <div class="method_heading">Returns: </div>
     void
   */
  public void refresh()
  {
    invalidate();
    // Old items are cleared first; every rebuild below starts again at row 0.
    clearPageItems();

    Section currentSection;
    PlayerState        navMgr;
    NavigationState    navState;
    NavigationTarget   target;
    boolean                isLesson       = false;
    boolean                isSection      = false;
    boolean                isReview       = false;
    boolean                isCMComplete   = false;

    // get the navigation state
    navMgr = getParentPage().getNavigationMgr();
    navState = navMgr.getNavigationState();
    target = navMgr.getLessonState().getTarget();

    // testMode and locked must be set before any rows are built, because addItemRow passes them to
    // each item.
    testMode = (navState.getMode() == 'T');
    locked = navMgr.getLessonState().isLocked();

    // get the properties
    isSection = target.isSection();
    isCMComplete = target.isCMComplete();
    isLesson = target.isLesson();
    isReview = target.isReview();

    // A section or CM-complete target shows just that section, a lesson or review target shows one
    // lesson row, and any other target shows the full map. The single lesson row is added with
    // inLessons false, so it gets no border.
    if (isSection || isCMComplete)
    {
      // navState.getSection() must return a Section, or the cast throws.
      currentSection = (Section)navState.getSection();

      addSection(0, currentSection);
    }
    else
    {
      if (isLesson || isReview)
      {
        currentSection = (Section)navState.getSection();

        // this is just a lesson
        addLessonRow(0, currentSection, navState.getLesson());
      }
      else
      {
        // not a section, cm complete, lesson or review target, so
        // build the rows of all sections
        buildRows();
      }
    }

    super.refresh();
  }
  // read the row insets
  public TestSummaryMap()
  {
    super();
    // The insets are read once here; later changes in PlayerContext do not reach an existing map.
    lessonTopInset = PlayerContext.getInt("M_8x6CCATestSummaryLesson_TOPINSET");
    topicTopInset = PlayerContext.getInt("M_8x6CCATestSummaryTopic_TOPINSET");
    bottomInset = PlayerContext.getInt("M_8x6CCATestSummary_BOTTOMINSET");
  }
  /**
    Returns the page items of the map.
   */
  public Vector getPageItems()
  {
    return super.getPageItems();
  }
  private int bottomInset;
  private int topicTopInset;    //Inset for top Topic
  private int lessonTopInset;    //Inset for top Lesson and Section
  private boolean lastLesson = false;
  private boolean inLessons = false;
  private boolean lastSection = false;

  boolean        testMode;
  boolean        locked;
}
