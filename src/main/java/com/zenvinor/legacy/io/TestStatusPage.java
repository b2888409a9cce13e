/*
 * Builds the test status page once, caches it in testStatusPage, and refreshes it on every call to
 * buildTestStatusPage. The first call fills initRectangles' cached rectangles, lays out a 24-slot
 * descriptor array (boxes, instruction and count texts, legend keys, question index, toolbar) and
 * builds the page through createPage. Each call then reads the descriptors and their components
 * back as parallel arrays. It chooses one legend key for the layout, sets text colours, writes the
 * title code, badge text and the three counts, and gives the question list and toolbar their data.
 * The status page flag stays true for the whole call.
 */
package com.zenvinor.legacy.io;

import com.zenvinor.legacy.awt.AssessmentIndexInfo;
import com.zenvinor.legacy.awt.ContainerPanel;
import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.LabelItem;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.awt.assess.AssessmentIndexPageItem;
import com.zenvinor.legacy.io.courseinterface.CourseInstance;
import com.zenvinor.legacy.io.courseinterface.ItemDescriptor;
import com.zenvinor.legacy.io.courseinterface.InstanceManager;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.PlayerListener;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;

import java.awt.Component;
import java.awt.Rectangle;

/**
 * The constants are slot indexes into the 24-entry item array and the matching component array.
 */
public class TestStatusPage extends TransitionPages
                            implements PlayerListener {
   /**
    * The builder also fills slots by bare number rather than by these names. For example, 19 holds
    * the title, 2 the question list, 1 the toolbar and 20 a legend key.
    */
   public final static int LINE_TWO_RECT       = 23;
   public final static int LINE_ONE_RECT       = 22;
   public final static int LIST_HEADER_RECT_1   = 16;
   public final static int TS_INSTRUCT2_RECT   = 19;
   public final static int TS_NAME_RECT        = 6;
   public final static int PAGE_BADGE_LABEL    = 7;
   public final static int TS_INSTRUCT_RECT    = 8;
   public final static int TS_LEGEND1_KEY_RECT = 9;
   public final static int TS_LEGEND1_RECT     = 17;
   public final static int TS_LEGEND2_KEY_RECT     = 21;
   public final static int TS_LIST_HEADER_RECT = 20;
   public final static int TS_STAT_BOX_RECT    = 10;
   public final static int TS_STAT_RECT_1      = 11;
   public final static int TS_STAT_RECT_2      = 12;
   public final static int TS_STAT_RECT_3      = 13;
   public final static int TS_STAT_VAL_RECT_1  = 14;
   public final static int TS_STAT_VAL_RECT_2  = 15;
   public final static int TS_STAT_VAL_RECT_3  = 5;
   public final static int TS_STAT_BOX_LABEL   = 4;
   public final static int TS_QUESTIONS_RECT   = 3;
   public final static int TS_STAT_BOX_SHADOW_RECT = 2;
   public final static int TITLE_RECT          = 1;
   public final static int BACK_COLOR_BOX      = 0;

   /**
    * Builds the page once and caches it in testStatusPage. Every call then refreshes the title,
    * counts, legend key and question list.
    */
   public static Page buildTestStatusPage(final PlayerController pc) {
      String testNameTitleString;
      String learnerNameString        = "";
      String learnerNameTopLineString = " ";

      // These three translated macros start every text built below. They are translated again on
      // every call, even when the page already exists.
      String labelFontColor =  PlayerContext.translate("M_8x6FontColorMacro");
      String mainTextMacro  =  PlayerContext.translate("M_8x6MainTextMacro");
      String subTitleTextMacro = PlayerContext.translate("M_8x6SubTitleTextMacro");

      String instruct1;
      String instruct2;

      String statString1;
      String statString2;
      String statString3;

      String statString1BR;
      String statString2BR;
      String statString3BR;

      String listHeader1BR;
      String listHeaderBR;

      // The flag is set for the whole build and cleared just before returning.
      TransitionPages.setStatusPageFlag(true);
      // Debug output only. Nothing else depends on the DEBUG flag here.
      if (AppConfig.getInstance().isFlagSet("DEBUG"))
        System.out.println("debug - STATUS PAGE FLAG SET TO TRUE");

      testNameTitleString = "";

      // With names hidden, the name line holds only the macro and a single space.
      if (AppConfig.showLearnerName() == true) {
         // With names shown, the line reads the translated label, two spaces, then the learner's
         // name. That line then follows the main text macro and one space.
         learnerNameTopLineString = PlayerContext.translate("M_LearnerNameLabel") + "  "
                                    + PlayerContext.getInstance().getLearnerName();
       }
      learnerNameString = mainTextMacro + " " + learnerNameTopLineString;


      // Each instruction text has the form main macro, space, font colour macro, space, translated
      // instruction.
      instruct1 = mainTextMacro + " " + labelFontColor + " ";
      instruct1 += PlayerContext.translate("M_TSInstruct1");

      instruct2 = mainTextMacro + " " + labelFontColor + " ";
      instruct2 += PlayerContext.translate("M_TSInstruct2");

      statString1 = subTitleTextMacro + " " + labelFontColor + " ";
      // statString1 carries the font colour macro twice: subtitle macro, colour, colour, then the
      // total questions text. The other two labels carry it once.
      statString1 += labelFontColor + " ";
      statString1 += PlayerContext.translate("M_TSTotalQuestions");

      statString2 = subTitleTextMacro + " " + labelFontColor + " ";
      statString2 += PlayerContext.translate("M_TSTotalQuestionsAnswered");

      statString3 = subTitleTextMacro + " " + labelFontColor + " ";
      statString3 += PlayerContext.translate("M_TSTotalQuestionsCorrect");

      // The legend line is built as subtitle macro, the list header macro, "|>", the translated
      // answer-later button label, then " = ".
      listHeader1BR = subTitleTextMacro+" ";
      listHeader1BR+= PlayerContext.translate("M_TextMacroListHeader");
      listHeader1BR += " |> ";
      listHeader1BR += PlayerContext.translate("M_AssessmentAnswerLaterButton");
      listHeader1BR += " = ";

      listHeaderBR = subTitleTextMacro + " ";
      listHeaderBR += PlayerContext.translate("M_TextMacroListHeader");
      listHeaderBR += " ";
      listHeaderBR += PlayerContext.translate("M_TSListHeader");


      // The value strings are empty at creation. Every call fills in the real counts further down.
      statString1BR = statString2BR = statString3BR = "";

      // The page is built only on the first call. The learner name, instruction and header strings
      // computed above take effect only then, and later calls leave those items unchanged.
      if (testStatusPage == null) {
         CourseInstance[] iArr;
         ItemDescriptor[] itemArray;

         // Must run before any descriptor below, because each createItem call reads one of the
         // rectangle fields that initRectangles fills.
         initRectangles();
         if (AppConfig.getInstance().isFlagSet("DEBUG"))
            System.out.println("TransitionPagesB.getTEST_STATUS(): creating page");


         // 24 slots. Any slot not assigned below stays null.
         itemArray = new ItemDescriptor[24];

         // Slot 0 is the page's background box, style "TestStatus".
         itemArray[BACK_COLOR_BOX] = createItem(16,
                        true, backColorBox, null);
         itemArray[BACK_COLOR_BOX].setStyleName("TestStatus");

         // Slot 19 is the title item (type 33), created without text. The page type switch further
         // down sets its content on every call.
         itemArray[19] = createItem(33,
              true, titleRect, null);

         // The badge (type 11) starts empty. Later every call sets it to the translated title
         // chosen by page type.
         itemArray[PAGE_BADGE_LABEL] = createItem(11,
              true, pageBadgeLabel, null);

         itemArray[TS_NAME_RECT] = createItem(0,
              true, tsNameRect, learnerNameString);



         itemArray[TS_INSTRUCT_RECT] = createItem(0,
              true, tsInstructRect, instruct1);
         // Slot 9 holds the second instruction. Its component gets the instruction colours later,
         // the same as slot 8.
         itemArray[9] = createItem(0,
              true, tsInstruct2Rect, instruct2);

         // Slot 4 is the count box (type 16). Both layout branches below round its corners.
         itemArray[TS_STAT_BOX_LABEL] = createItem(16,
              true, tsStatBoxRect, null);
         itemArray[TS_STAT_BOX_LABEL].setStyleName("TSStatBoxRect");

         // The count rows pair a label with a value slot: 10 with 11, 12 with 13, 14 with 15. Each
         // value text starts empty here, and every call replaces it.
         itemArray[10] = createItem(0,
              true, tsStatRect1, statString1);

         itemArray[11] = createItem(0,
              true, tsStatValRect1, statString1BR);


         // Slots 22 and 23 are thin boxes styled "TestStatusScoreLine", placed by tsLineOneRect
         // and tsLineTwoRect.
         itemArray[LINE_ONE_RECT] = createItem(16,
              true, tsLineOneRect, null);
         itemArray[LINE_ONE_RECT].setStyleName("TestStatusScoreLine");

         itemArray[TS_STAT_RECT_2] = createItem(0,
              true, tsStatRect2, statString2);

         itemArray[13] = createItem(0,
              true, tsStatValRect2, statString2BR);

         itemArray[LINE_TWO_RECT] = createItem(16,
              true, tsLineTwoRect, null);
         itemArray[LINE_TWO_RECT].setStyleName("TestStatusScoreLine");

         itemArray[14] = createItem(0,
              true, tsStatRect3, statString3);

         itemArray[15] = createItem(0,
              true, tsStatValRect3, statString3BR);

         // Slot 5 is the count box's shadow (type 9). It is created invisible, at the rectangle
         // initRectangles derives from tsStatBoxRect.
         itemArray[TS_STAT_VAL_RECT_3] = createItem(9,
              false, tsStatBoxShadowRect, null);

         // Slot 2 is the question index (type 38). Later each call casts its component to
         // AssessmentIndexPageItem and hands it the questions.
         itemArray[2] = createItem(38,
              true, tsQuestionsRect, null);

         // Slot 1 is the toolbar (type 39). Its component is cast to ContainerPanel below to
         // receive the index info.
         itemArray[TITLE_RECT] = createItem(39,
                        true, assessmentToolbar, null);



            // When the legend is hidden, the legend and list header slots are never created.
            if(!AppConfig.getInstance().isLegendHidden()) {

               // With the legend shown, slots 16, 17, 21, 20 and 3 are filled. Otherwise all five
               // stay null.
               itemArray[LIST_HEADER_RECT_1] = createItem(16,
                 true, tsListHeaderRect1, null);
               itemArray[LIST_HEADER_RECT_1].setStyleName("TSListHeaderRect1");

               itemArray[TS_LEGEND1_RECT] = createItem(0,
                 true, tsLegend1Rect, listHeader1BR);

            // Slots 21 and 20 are graphic items numbered 3 and 4, both at tsLegend1KeyRect. The
            // layout check below leaves only one of them on the page.
            itemArray[TS_LEGEND2_KEY_RECT] = createItem(24,
            true, tsLegend1KeyRect, new Integer(3));

            itemArray[20] = createItem(24,
            true, tsLegend1KeyRect, new Integer(4));

               itemArray[3] = createItem(0,
              true, tsListHeaderRect, listHeaderBR);

            }

         // The group array is a single fresh instance, with page type 26 and badge type 7.
         iArr = new CourseInstance[1];
         iArr[0] = InstanceManager.createInstance();
         iArr[0].setPageType(26);
         iArr[0].setBadgeType(7);

         // Built against the controller's display. It is then named and marked neither navigable
         // nor printable.
         testStatusPage =
           createPage(itemArray, iArr, null, true, true, "").build(pc.getDisplay());

         // The cached page is named once. The flags below stop it from being navigated to or
         // printed.
         testStatusPage.setName("Test Status");

         testStatusPage.getOptions().setNavigable(false);
         testStatusPage.getOptions().setPrintable(false);

         }


      // Read back on every call. The code below treats items and components as parallel arrays
      // with the same slot indexes.
      ItemDescriptor[] itemArray = testStatusPage.getDefinition().getItems();
      // The code assumes that winArray[i] is the component built from itemArray[i]. Every cast
      // below depends on that pairing.
      ItemBase[] winArray = testStatusPage.getItemComponents();

      NavigationState navState = NavigationState.getInstance();
      // Read fresh on every call, so the title and counts follow the current test, not the one
      // from when the page was built.
      int        pageType = navState.getPageType();
      // courseId holds the question count, lessonId the answered count and topicId the correct
      // count.
      int        courseId = navState.getQuestionCount();
      int        lessonId = navState.getAnsweredCount();
      int        topicId  = navState.getCorrectCount();

      AssessmentIndexPageItem aiPage;


      // show one answer key legend, hide the other
      if (PlayerContext.isAlternateLayout() == false) {
        // Classic layout: slot 20 is added and slot 21 is removed. If the legend is hidden, both
        // are null and nothing is added or removed.
        if (winArray[20] != null) {
          testStatusPage.add(winArray[20]);

          testStatusPage.remove((Component)winArray[TS_LEGEND2_KEY_RECT]);
        }

        // The count box gets a 10 by 10 corner arc in both branches. The list header box gets it
        // only when the legend exists.
        winArray[TS_STAT_BOX_LABEL].setCornerArc(10, 10);
        winArray[TS_STAT_BOX_LABEL].setRoundedCorners(true);

        if (winArray[LIST_HEADER_RECT_1] != null) {
          winArray[LIST_HEADER_RECT_1].setCornerArc(10, 10);
          winArray[LIST_HEADER_RECT_1].setRoundedCorners(true);
        }
      } else {
        // Alternate layout: the reverse of the classic case, so slot 21 is shown and slot 20
        // removed.
        if (winArray[TS_LEGEND2_KEY_RECT] != null) {
          testStatusPage.add(winArray[TS_LEGEND2_KEY_RECT]);

          testStatusPage.remove((Component)winArray[20]);
        }

        winArray[TS_STAT_BOX_LABEL].setCornerArc(10, 10);
        winArray[TS_STAT_BOX_LABEL].setRoundedCorners(true);

        if (winArray[LIST_HEADER_RECT_1] != null) {
          winArray[LIST_HEADER_RECT_1].setCornerArc(10, 10);
          winArray[LIST_HEADER_RECT_1].setRoundedCorners(true);
        }
      }

      // The colour key is stored on both the item and its text. The foreground is also set at once
      // from the key's current colour.
      winArray[TS_NAME_RECT].setColorKey("M_TextLearnerNameFG");
      ((TextItem)winArray[TS_NAME_RECT]).setTextColorKey("M_TextLearnerNameFG");

      ((TextItem)winArray[TS_NAME_RECT]).setForeground(PlayerContext.getInstance().getColor("M_TextLearnerNameFG"));



      // The first instruction uses the instruction colour key, the same way the learner name uses
      // its own.
      winArray[TS_INSTRUCT_RECT].setColorKey("M_TextInstructionsFG");
      ((TextItem)winArray[TS_INSTRUCT_RECT]).setTextColorKey("M_TextInstructionsFG");
      ((TextItem)winArray[TS_INSTRUCT_RECT]).setForeground(PlayerContext.getInstance().getColor("M_TextInstructionsFG"));

      // The second instruction, in slot 9, uses the same colour key as the first.
      winArray[9].setColorKey("M_TextInstructionsFG");
      ((TextItem)winArray[9]).setTextColorKey("M_TextInstructionsFG");
      ((TextItem)winArray[9]).setForeground(PlayerContext.getInstance().getColor("M_TextInstructionsFG"));



      // The page type picks both the title key and the slot 19 content. Types 22 and 23 share the
      // topic title, and any other value falls back to the lesson title.
      switch (pageType) {
        // For example, pageType 20 gives the translated M_TSTitleLessonPretest as the badge text
        // and "|y 1 |L" as the title code. Type 21 uses the same code with a different title key.
        case 18:
            testNameTitleString = PlayerContext.translate("M_TSTitleCoursePretest");
            itemArray[19].setContent(new StatusText("|y 1 |C"));
            break;
        case 19:
            testNameTitleString = PlayerContext.translate("M_TSTitleCourse");
            itemArray[19].setContent(new StatusText("|y 1 |C"));
            break;
        case 20:
            testNameTitleString = PlayerContext.translate("M_TSTitleLessonPretest");
            itemArray[19].setContent(new StatusText("|y 1 |L"));
            break;
        case 21:
            testNameTitleString = PlayerContext.translate("M_TSTitleLesson");
            itemArray[19].setContent(new StatusText("|y 1 |L"));
            break;
        case 22:
        case 23:
            testNameTitleString = PlayerContext.translate("M_TSTitleTopic");
            itemArray[19].setContent(new StatusText("|y 1 |T"));
            break;
        default:
            testNameTitleString = PlayerContext.translate("M_TSTitleLesson");
            itemArray[19].setContent(new StatusText("|y 1 |L"));

      }

      // The component is rebound to the updated descriptor. Its text is then read back from the
      // descriptor's new StatusText content.
      winArray[19].setItem(itemArray[19]);
      // An IOException here is only printed, and the remaining updates still run.
      try {
        ((TextItem)winArray[19]).setText((String)winArray[19].getItem().getContent());
      } catch (java.io.IOException ioe) {
         // Only printed, so a failed text read leaves the title at its old text while the rest of
         // the page still updates.
         ioe.printStackTrace();
      }


      ((LabelItem)winArray[PAGE_BADGE_LABEL]).setText(testNameTitleString);

      // One buffer is reused for all three counts, and each count resets it to the same prefix
      // first.
      String tmpStatString;

      tmpStatString = subTitleTextMacro + " " + labelFontColor + " ";
      tmpStatString +="|> ";
      // A negative count shows the M_ItemNoAssessment text instead of a number, while zero shows
      // "0". The same rule applies to all three counts.
      if (courseId >= 0) {
        // For example, 12 questions gives subtitle macro, space, colour macro, space, "|> 12".
        tmpStatString += courseId;
      } else {
        tmpStatString = tmpStatString + PlayerContext.translate("M_ItemNoAssessment");
      }

      // Each count uses the same three steps: a new StatusText on the value slot's descriptor,
      // rebinding the component, then setting its text from that content.
      itemArray[11].setContent(new StatusText(tmpStatString));
      winArray[11].setItem(itemArray[11]);
      try {
        ((TextItem)winArray[11]).setText((String)winArray[11].getItem().getContent());
      } catch (java.io.IOException ioe) {
         ioe.printStackTrace();
      }

      tmpStatString = subTitleTextMacro + " " + labelFontColor + " ";
      tmpStatString +="|> ";
      // The answered count goes to slot 13, with the same negative-count rule.
      if (lessonId >= 0) {
        tmpStatString += lessonId;
      } else {
        tmpStatString = tmpStatString + PlayerContext.translate("M_ItemNoAssessment");
      }

      itemArray[13].setContent(new StatusText(tmpStatString));
      winArray[13].setItem(itemArray[13]);
      try {
        ((TextItem)winArray[13]).setText((String)winArray[13].getItem().getContent());
      } catch (java.io.IOException ioe) {
         ioe.printStackTrace();
      }

      tmpStatString = subTitleTextMacro + " " + labelFontColor + " ";
      tmpStatString +="|> ";
      // The correct count goes to slot 15, with the same negative-count rule.
      if (topicId >= 0) {
        tmpStatString += topicId;
      } else {
        tmpStatString = tmpStatString + PlayerContext.translate("M_ItemNoAssessment");
      }

      itemArray[15].setContent(new StatusText(tmpStatString));
      winArray[15].setItem(itemArray[15]);
      try {
        ((TextItem)winArray[15]).setText((String)winArray[15].getItem().getContent());
      } catch (java.io.IOException ioe) {
         ioe.printStackTrace();
      }





      // The cast needs slot 2 to hold the type 38 item created on the first call.
      aiPage = (AssessmentIndexPageItem)winArray[2];
      // The question list receives the question count alongside the questions.
      aiPage.setPages(navState.testState.getQuestions(), courseId);

      // A fresh index info is built on every call, with answers and navigation turned off.
      AssessmentIndexInfo aii = PlayerController.getInstance().getAssessmentManager().createIndexInfo();
      // The index info follows the current test. It is rebuilt each time, so no earlier call's
      // settings carry over.
      aii.setCurrentTest(navState.getCurrentTest());
      aii.setShowAnswers(false);
      aii.setShowNavigation(false);

      ((ContainerPanel)winArray[TITLE_RECT]).setIndexInfo(aii);






      // The flag is reset only after every update above has finished. The IOExceptions from
      // setText are caught earlier, so they do not skip this step.
      TransitionPages.setStatusPageFlag(false);
      if (AppConfig.getInstance().isFlagSet("DEBUG"))
        System.out.println("debug - STATUS PAGE FLAG RESET TO FALSE");


      // Every call returns the same cached page object, refreshed in place.
      return testStatusPage;
   }

   /**
    * Each rectangle is looked up once and cached. Repeated calls only fill in ones still null.
    */
   private static void initRectangles() {

       // The stored rectangles are shared static fields. A rectangle already set, by this method
       // or elsewhere, is kept and not looked up again.
       if (backColorBox == null)
           backColorBox = findRectangle("BackColorBox");

       if (titleRect == null)
           titleRect = findRectangle("TitleRect");

       if (assessmentToolbar == null)
          assessmentToolbar = findRectangle("AssessmentToolbar");

       if (pageBadgeLabel == null)
           pageBadgeLabel = findRectangle("PageBadgeLabel");

       if (tsNameRect == null)
           tsNameRect = findRectangle("TSNameRect");

       if (tsInstructRect == null)
           tsInstructRect = findRectangle("TSInstructRect");

       if (tsLegend1Rect == null)
           tsLegend1Rect = findRectangle("TSLegend1Rect");

       if (tsLegend1KeyRect == null)
           tsLegend1KeyRect = findRectangle("TSLegend1KeyRect");

       if (tsInstruct2Rect == null)
           tsInstruct2Rect = findRectangle("TSInstruct2Rect");

       if (tsStatBoxRect == null)
           tsStatBoxRect = findRectangle("TSStatBoxRect");

       // Derived, not looked up, so it needs tsStatBoxRect already set just above. It is shifted 1
       // right and 2 down and made 1 shorter: (100, 50, 200, 80) becomes (101, 52, 200, 79).
       if (tsStatBoxShadowRect == null)
          tsStatBoxShadowRect = new Rectangle(tsStatBoxRect.x + 1,
                 tsStatBoxRect.y + 2, tsStatBoxRect.width,
                 tsStatBoxRect.height - 1);

       // The remaining lookups fill the count rows and the dividing lines, one name for each
       // field.
       if (tsStatRect1 == null)
           tsStatRect1 = findRectangle("TSStatRect1");

       if (tsStatValRect1 == null)
           tsStatValRect1 = findRectangle("TSStatValRect1");

       if (tsLineOneRect == null)
           tsLineOneRect = findRectangle("TSLineOneRect");

       if (tsStatRect2 == null)
           tsStatRect2 = findRectangle("TSStatRect2");

       if (tsStatValRect2 == null)
           tsStatValRect2 = findRectangle("TSStatValRect2");

       if (tsLineTwoRect == null)
           tsLineTwoRect = findRectangle("TSLineTwoRect");

       if (tsStatRect3 == null)
           tsStatRect3 = findRectangle("TSStatRect3");

       if (tsStatValRect3 == null)
           tsStatValRect3 = findRectangle("TSStatValRect3");

       // The list header rectangles are looked up even when the legend is hidden, although no
       // descriptor then uses them.
       if (tsListHeaderRect1 == null)
           tsListHeaderRect1 = findRectangle("TSListHeaderRect1");

       if (tsListHeaderRect == null)
           tsListHeaderRect = findRectangle("TSListHeaderRect");

       if (tsQuestionsRect == null)
           tsQuestionsRect = findRectangle("TSQuestionsRect");
   }

}
