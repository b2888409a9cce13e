/*
 * Builds the topic, lesson and course end-of-playback pages from named item descriptors and wires
 * their continue and exit buttons to the player controller. Each builder first calls
 * initEndPageResources, which fills the static descriptor fields the item array is made from. It
 * then builds the page through newPageBuilder and fixes up the built items by array position.
 * Topic and lesson pages are built once and cached in static fields. The course page is rebuilt on
 * every request while status display is enabled, and getCourseEndPage reports a status to the
 * course stats before each build.
 */
package com.zenvinor.legacy.io;

import com.zenvinor.legacy.awt.ActionItem;
import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.NamedPage;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.event.ContinueActionListener;
import com.zenvinor.legacy.awt.event.PageActionListener;
import com.zenvinor.legacy.io.courseinterface.InstanceManager;
import com.zenvinor.legacy.io.courseinterface.ItemDescriptor;
import com.zenvinor.legacy.io.courseinterface.ItemGroup;
import com.zenvinor.legacy.io.coursestats.CourseStats;
import com.zenvinor.legacy.player.Hideable;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ColorUtil;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;

public class EndOfPlaybackPages extends PageFactory implements Hideable {
  public static final int MODE_SIX = 6;
  public static final int MODE_FIVE = 5;
  public static final int MODE_ONE = 1;
  public static final int MODE_ZERO = 0;

  /**
   * Builds only on the first call; later calls return the cached page and ignore the controller
   * passed in, so listeners stay bound to the first controller.
   */
  public static Page getTopicEndPage(PlayerController controller) {
    if (topicEndPage == null) {
      initEndPageResources();

      // Slot 3 stays null here because only the course page has a status line. The code after the
      // build reads items 1, 5 and 6 by position and casts 5 and 6 to button types, so these slots
      // must keep their contents.
      ItemDescriptor items[] = new ItemDescriptor[8];
      items[0] = createItem(33, true, titleRect, "|y 1 |T"); // topic
      items[1] = createItem(16, true, headerBoxRect, null); // boxes
      items[1].setRectName("HeaderBoxRect");
      // Text is three macro strings joined by spaces: subtitle style, font color, then the message
      // itself.
      items[2] = createItem(0, true, headerRect, PlayerContext.getText("M_8x6SubTitleTextMacro") + " " + PlayerContext.getText("M_8x6FontColorMacro") + " " + PlayerContext.getText("M_TransitTopicEndHeader")); // header
      // With macroPrefix set to "M_8x6" by initEndPageResources, this looks up
      // "M_8x6MainTextMacro".
      items[4] = createItem(0, true, mainTextRect, PlayerContext.getText(macroPrefix + "MainTextMacro") + " " + PlayerContext.getText("M_8x6FontColorMacro") + " " + PlayerContext.getText("M_TransitTopicEnd")); // main
      items[5] = createItem(41, true, continueButton, 12); // continue
      items[6] = createItem(41, true, exitButton, 13); // exit
      items[7] = createItem(24, true, endCourseGraphic, 0); // end course graphic

      ItemGroup groups[] = new ItemGroup[1];
      groups[0] = InstanceManager.createItemGroup();
      groups[0].setType(26);
      groups[0].setStyle(10);

      topicEndPage = newPageBuilder(
          items,
          groups,
          templateName("EndCourse"),
          true,
          false,
          "").build(controller.getPlayerContext());
      
      ((Component) topicEndPage).setName("End of Playback - Topic");
      
      ItemBase[] base = topicEndPage.getItems();

      // Moves the header box to 10,10 after building and makes it selectable.
      base[1].setLocation(10, 10);
      base[1].setSelectable(true);

      ((Component) base[5]).setEnabled(true);
      ((ActionItem) base[5]).addActionListener(new ContinueActionListener(topicEndPage, controller.navigation));
      ((ActionItem) base[5]).setFocusable(true);

      ActionItem exit = ((ActionItem) base[6]);
      ((ButtonBase) exit).setEnabled(true);
      ((ButtonBase) exit).setFocusable(true);
      exit.addActionListener(new PageActionListener(exit, controller));

      ((NamedPage) topicEndPage).setPageName("EndCourse");
    }

    return topicEndPage;
  }

  /**
   * Same layout and wiring as the topic page, differing only in the title code and the lesson
   * header and main texts.
   */
  public static Page getLessonEndPage(PlayerController controller) {
    if (lessonEndPage == null) {
      initEndPageResources();
      ItemDescriptor items[] = new ItemDescriptor[8];
      items[0] = createItem(33, true, titleRect, "|y 1 |L"); // lesson
      items[1] = createItem(16, true, headerBoxRect, null); // boxes
      items[1].setRectName("HeaderBoxRect");
      items[2] = createItem(0, true, headerRect, PlayerContext.getText("M_8x6SubTitleTextMacro") + " " + PlayerContext.getText("M_8x6FontColorMacro") + " " + PlayerContext.getText("M_TransitLessonEndHeader")); // header
      items[4] = createItem(0, true, mainTextRect, PlayerContext.getText(macroPrefix + "MainTextMacro") + " " + PlayerContext.getText("M_8x6FontColorMacro") + " " + PlayerContext.getText("M_TransitLessonEnd")); // main
      items[5] = createItem(41, true, continueButton, 12); // continue
      items[6] = createItem(41, true, exitButton, 13); // exit
      items[7] = createItem(24, true, endCourseGraphic, 0); // end course graphic

      ItemGroup groups[] = new ItemGroup[1];
      groups[0] = InstanceManager.createItemGroup();
      groups[0].setType(26);
      groups[0].setStyle(10);

      lessonEndPage = newPageBuilder(
          items,
          groups,
          templateName("EndCourse"),
          true,
          false,
          "").build(controller.getPlayerContext());
      
      ((Component) lessonEndPage).setName("End of Playback - Lesson");
      
      ItemBase[] base = lessonEndPage.getItems();

      base[1].setLocation(10, 10);
      base[1].setSelectable(true);

      ((Component) base[5]).setEnabled(true);
      ((ActionItem) base[5]).addActionListener(new ContinueActionListener(lessonEndPage, controller.navigation));
      ((ActionItem) base[5]).setFocusable(true);

      ActionItem exit = ((ActionItem) base[6]);
      ((ButtonBase) exit).setEnabled(true);
      ((ButtonBase) exit).setFocusable(true);
      exit.addActionListener(new PageActionListener(exit, controller));

      ((NamedPage) lessonEndPage).setPageName("EndCourse");
    }
    return lessonEndPage;
  }

  /**
   * When status is enabled, the condition is true on every call, so the page is rebuilt and the
   * status text reflects the current completion state; otherwise it is built once.
   */
  public static void buildCourseEndPage(PlayerController controller) {
    if ((courseEndPage == null) || AppSettings.isStatusEnabled()) {
      initEndPageResources();
      if (AppSettings.isStatusEnabled()) {
        // Refreshes the context before isCourseComplete is read below, so the status comes from
        // current data.
        PlayerContext.instance().refresh();
      }

      // Stays empty when status is disabled, so the status item then carries only the two macros.
      String statusString = new String("");

      if (AppSettings.isStatusEnabled()) {
        String coursePrefix = PlayerContext.getText("M_EndCourseStatus");

        if (PlayerContext.instance().isCourseComplete()) {
          statusString = coursePrefix + " " + PlayerContext.getText("M_EndCourseCompleteStatus");
        } else {
          statusString = coursePrefix + " " + PlayerContext.getText("M_EndCourseIncompleteStatus");
        }
      }

      ItemDescriptor items[] = new ItemDescriptor[8];
      items[0] = createItem(33, true, titleRect, "|y 1 |C"); // course
      items[1] = createItem(16, true, headerBoxRect, null); // boxes
      items[1].setRectName("HeaderBoxRect");
      items[2] = createItem(0, true, headerRect, PlayerContext.getText("M_8x6SubTitleTextMacro") + " " + PlayerContext.getText("M_8x6FontColorMacro") + " " + PlayerContext.getText("M_TransitCongratulate")); // header
      items[3] = createItem(0, true, headerStatusRect, PlayerContext.getText(macroPrefix + "MainTextMacro") + " " + PlayerContext.getText("M_8x6FontColorMacro") + " " + statusString); // status
      // Uses item type 31 rather than 0 and ends with a hex color string from ColorUtil after two
      // spaces.
      items[4] = createItem(31, true, mainTextRect, PlayerContext.getText(macroPrefix + "MainTextMacro") + " " + PlayerContext.getText("M_8x6FontColorMacro") + " " + " " + ColorUtil.getHexColor()); // main
      items[5] = createItem(41, true, continueButton, 12); // continue
      items[6] = createItem(41, true, exitButton, 13); // exit
      items[7] = createItem(24, true, endCourseGraphic, 0); // end course graphic

      ItemGroup groups[] = new ItemGroup[1];
      groups[0] = InstanceManager.createItemGroup();
      groups[0].setType(26);
      // Group style 2 here, where topic and lesson pages use 10.
      groups[0].setStyle(2);

      courseEndPage = newPageBuilder(
          items,
          groups,
          templateName("EndCourse"),
          false,
          false,
          "").build(controller.getPlayerContext());
      
      ((Component) courseEndPage).setName("End of Playback - Course");
      
      ItemBase[] base = courseEndPage.getItems();

      base[1].setLocation(10, 10);
      base[1].setSelectable(true);

      ((Component) base[5]).setEnabled(true);
      ((ActionItem) base[5]).addActionListener(new ContinueActionListener(courseEndPage, controller.navigation));
      ((ActionItem) base[5]).setFocusable(true);
      ((ActionItem) base[5]).setDefault(true);

      ActionItem exit = ((ActionItem) base[6]);
      ((ButtonBase) exit).setEnabled(true);
      ((ButtonBase) exit).setFocusable(true);
      ((ButtonBase) exit).setDefault(true);
      exit.addActionListener(new PageActionListener(exit, controller));

      ((NamedPage) courseEndPage).setPageName("EndCourse");
    }
  }

  public static Page getCourseEndPage(PlayerController controller) {
    CourseStats stats = (CourseStats) PlayerContext.instance().getStats();

    // Status 3 is reported on every call, including calls where the page is not rebuilt.
    stats.reportStatus(3, null);

    buildCourseEndPage(controller);

    return courseEndPage;
  }

  /**
   * Each descriptor is looked up only while its field is still null, so a successful lookup
   * happens once per field for the life of the class.
   */
  private static void initEndPageResources() {
    if (macroPrefix == null) {
      macroPrefix = "M_8x6";
    }

    if (titleRect == null) {
      titleRect = findItemDescriptor("TitleRect");
    }
    if (headerBoxRect == null) {
      headerBoxRect = findItemDescriptor("HeaderBoxRect");
    }
    if (headerRect == null) {
      headerRect = findItemDescriptor("HeaderRect");
    }
    if (headerStatusRect == null) {
      headerStatusRect = findItemDescriptor("HeaderStatusRect");
    }
    if (endCourseGraphic == null) {
      endCourseGraphic = findItemDescriptor("EndCourseGraphic");
    }
    if (mainTextRect == null) {
      mainTextRect = findItemDescriptor("MainTextRect");
    }
    if (continueButton == null) {
      continueButton = findItemDescriptor("EndCourseContinueButton");
    }
    if (backColorBox == null) {
      backColorBox = findItemDescriptor("BackColorBox");
    }
    if (exitButton == null) {
      exitButton = findItemDescriptor("EndCourseExitButton");
      // Tied to exitButton being null, so templates are initialized on the first call and again
      // later only if that lookup returned null.
      initTemplates();
    }
  }

}
