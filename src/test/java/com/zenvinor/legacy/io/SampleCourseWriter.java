package com.zenvinor.legacy.io;

import com.zenvinor.legacy.io.course.AudioPageItem;
import com.zenvinor.legacy.io.course.CheckItem;
import com.zenvinor.legacy.io.course.ContentPage;
import com.zenvinor.legacy.io.course.ItemState;
import com.zenvinor.legacy.io.course.PageItem;
import com.zenvinor.legacy.io.course.ShortAnswerPage;
import com.zenvinor.legacy.io.course.TextAnswerItem;
import com.zenvinor.legacy.io.course.ob;
import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.io.courseinterface.LessonInfo;
import com.zenvinor.legacy.io.courseinterface.TopicState;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the sample legacy course (sample/legacy/course.dat) in the field order that the readers
 * (CourseFile, CourseInfoFile, CourseInfo, LessonInfo, TopicState, Page, ContentPage, PageItem,
 * TextItem2, ob, CheckItem, AudioPageItem) read it.
 * Run once from the project folder:
 * java -cp target/classes:target/test-classes com.zenvinor.legacy.io.SampleCourseWriter [file]
 */
public class SampleCourseWriter {
  DataOutputStream out;

  SampleCourseWriter(DataOutputStream out) {
    this.out = out;
  }

  void writeStrings(String[] strings) throws IOException {
    out.writeInt(strings.length);
    for (int i = 0; i < strings.length; i++) {
      out.writeUTF(strings[i]);
    }
  }

  // PageItem part: order, text, states (none: -1)
  void writePageItem(String text) throws IOException {
    out.writeInt(0);
    out.writeUTF(text);
    out.writeInt(-1);
  }

  // ob: code, PageItem part, TextItem2 part (style, links), x, y, width, height, popups (CheckItems; 0 = none)
  void writeLinkItem(String text, String[] links, String[] popupTexts) throws IOException {
    out.writeByte(new ob().getTypeCode());
    writePageItem(text);
    out.writeUTF("1");
    writeStrings(links);
    out.writeInt(20);
    out.writeInt(20);
    out.writeInt(560);
    out.writeInt(60);
    out.writeInt(popupTexts.length);
    for (int i = 0; i < popupTexts.length; i++) {
      if (popupTexts[i] == null) {
        out.writeByte(0);
        continue;
      }
      // CheckItem: code, PageItem part, text ("1"), visible
      out.writeByte(new CheckItem().getTypeCode());
      writePageItem(popupTexts[i]);
      out.writeUTF("1");
      out.writeBoolean(true);
    }
  }

  // AudioPageItem: code, PageItem part, the clip's URLFileID (code, version, file name)
  void writeAudioItem(String clipFile) throws IOException {
    out.writeByte(new AudioPageItem().getTypeCode());
    writePageItem("");
    out.writeByte(new URLFileID().getTypeCode());
    out.writeUTF("1");
    out.writeUTF(clipFile);
  }

  // ContentPage: code, then Page (version, title, items), then template, header, footer.
  // The first page holds a hyperlink text: a link to a document and a link with a popup text.
  void writeContentPage(String title, String htmlFile) throws IOException {
    out.writeByte(new ContentPage().getTypeCode());
    out.writeUTF("1");
    out.writeUTF(title);
    if (htmlFile.equals("content/page1.htm")) {
      out.writeInt(1);
      writeLinkItem("Read the |h course guide |p before you start, or see |h a short note |p about this page.",
          new String[] {"guide.htm", ""},
          new String[] {null, "Each page shows one point of the topic. Select Next to move on."});
    } else if (htmlFile.equals("content/page3.htm")) {
      // the summary page is read aloud: an audio item whose clip plays when the page opens
      out.writeInt(1);
      writeAudioItem("content/media/summary.we");
    } else {
      out.writeInt(0);
    }
    out.writeUTF("1");
    out.writeUTF(htmlFile);
    out.writeUTF(htmlFile);
  }

  // TopicState: code, title, type, role play, has a test, score (-1: not taken), objectives, pages
  void writeTopic(String title, boolean hasTest, String[] objectives, String[][] pages) throws IOException {
    out.writeByte(new TopicState().getTypeCode());
    out.writeUTF(title);
    out.writeInt(0);
    out.writeBoolean(false);
    out.writeBoolean(hasTest);
    out.writeDouble(-1);
    writeStrings(objectives);
    out.writeInt(pages.length);
    for (int i = 0; i < pages.length; i++) {
      writeContentPage(pages[i][0], pages[i][1]);
    }
  }

  // Question pages. A page item with a state: code, order, text, states (ItemState: code, id)
  void writeStatePageItem(int code, String text, int stateId) throws IOException {
    out.writeByte(code);
    out.writeInt(0);
    out.writeUTF(text);
    out.writeInt(1);
    out.writeByte(new ItemState().getTypeCode());
    out.writeInt(stateId);
  }

  // The page part of a question page: code, version, title, page items: the question (PageItem),
  // then its feedback texts (CheckItem: PageItem part with state 1 (after a right answer) or 2
  // (after a wrong one), text "1", visible false)
  void writeQuestionPart(int code, String title, String question, String right, String wrong) throws IOException {
    out.writeByte(code);
    out.writeUTF("1");
    out.writeUTF(title);
    out.writeInt(3);
    out.writeByte(new PageItem().getTypeCode());
    writePageItem(question);
    writeStatePageItem(new CheckItem().getTypeCode(), right, 1);
    out.writeUTF("1");
    out.writeBoolean(false);
    writeStatePageItem(new CheckItem().getTypeCode(), wrong, 2);
    out.writeUTF("1");
    out.writeBoolean(false);
  }

  // AssessmentItem part: version "2", its page items (written by the caller), then left, top, right, bottom
  void writeAssessmentBounds(int left, int top, int right, int bottom) throws IOException {
    out.writeInt(left);
    out.writeInt(top);
    out.writeInt(right);
    out.writeInt(bottom);
  }

  // ShortAnswerPage: question part, answer items (one TextAnswerItem: version, items (a TextPageItem:
  // the typed field), bounds, mode, the expected text, the field's index), revision
  void writeShortAnswerPage(String title, String question, String answer, String right, String wrong) throws IOException {
    writeQuestionPart(new ShortAnswerPage().getTypeCode(), title, question, right, wrong);
    out.writeInt(1);
    out.writeByte(new TextAnswerItem().getTypeCode());
    out.writeUTF("2");
    out.writeInt(1);
    out.writeByte(8); // TextPageItem: its class sets code 8 in setText only
    writePageItem("");
    out.writeUTF("1");
    out.writeUTF("");
    writeAssessmentBounds(20, 70, 320, 100);
    out.writeUTF("1");
    out.writeUTF(answer);
    out.writeInt(0);
    out.writeUTF("1");
  }

  // MultiChoicePage (24) or ChecklistPage (12): question part, answer items (one MultiChoiceItem
  // (23): version, items (the options: a PageItem each, state 1 on a right one), bounds, kind,
  // multiSelect, choiceCount), kind
  void writeChoicePage(int code, String title, String question, String[] options, boolean[] right,
      boolean multiSelect, String rightFeedback, String wrongFeedback) throws IOException {
    writeQuestionPart(code, title, question, rightFeedback, wrongFeedback);
    out.writeInt(1);
    out.writeByte(23);
    out.writeUTF("2");
    out.writeInt(options.length);
    for (int i = 0; i < options.length; i++) {
      if (right[i]) {
        writeStatePageItem(new PageItem().getTypeCode(), options[i], 1);
      } else {
        out.writeByte(new PageItem().getTypeCode());
        writePageItem(options[i]);
      }
    }
    writeAssessmentBounds(20, 70, 420, 70 + 30 * options.length);
    out.writeUTF("1");
    out.writeBoolean(multiSelect);
    out.writeInt(1);
    out.writeUTF("1");
  }

  // An option select: a ShortAnswerPage whose answer item is a ChoiceAnswerItem (31): version,
  // items (its label, a RangeItem (52): PageItem part, unit, min, max, hint, weight: the row of
  // choices), bounds, prompt, columns (the index of the row)
  void writeOptionSelectPage(String title, String question, String label, String thanks) throws IOException {
    writeQuestionPart(new ShortAnswerPage().getTypeCode(), title, question, thanks, thanks);
    out.writeInt(1);
    out.writeByte(31);
    out.writeUTF("2");
    out.writeInt(2);
    out.writeByte(new PageItem().getTypeCode());
    writePageItem(label);
    out.writeByte(52);
    writePageItem("");
    out.writeUTF("1");
    out.writeInt(1);
    out.writeInt(5);
    out.writeUTF("");
    out.writeInt(0);
    writeAssessmentBounds(20, 70, 160, 130);
    out.writeUTF("1");
    out.writeInt(1);
    out.writeUTF("1");
  }

  // The third topic: one question page of each kind, each with a right and a wrong answer
  void writeQuestionTopic() throws IOException {
    out.writeByte(new TopicState().getTypeCode());
    out.writeUTF("Questions");
    out.writeInt(0);
    out.writeBoolean(false);
    out.writeBoolean(false);
    out.writeDouble(-1);
    writeStrings(new String[] {"Objective D"});
    out.writeInt(4 + 2 + 2 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1);
    writeShortAnswerPage("Short Answer", "Which city is the capital of France?", "Paris",
        "Correct. Paris is the capital of France.", "That is not the answer. Look at a map of France.");
    writeChoicePage(24, "Multiple Choice", "Which button takes you to the next page?",
        new String[] {"Back", "Next", "Exit"}, new boolean[] {false, true, false}, false,
        "Right: Next takes you to the next page.", "Not quite: that button does not take you to the next page.");
    writeChoicePage(12, "Checklist", "Which of these are on the navigation bar? Check all that apply.",
        new String[] {"Back", "Next", "Print"}, new boolean[] {true, true, false}, false,
        "Right: Back and Next are on the navigation bar.", "Not quite: look at the navigation bar again.");
    writeOptionSelectPage("Option Select", "How sure are you of your answers? Pick 1 (not sure) to 5 (sure).",
        "Your choice:", "Thank you for your answer.");
    // J5: a rating page (RatingPage, 33: a MultiChoicePage of one choice) and a rating of statements
    writeChoicePage(33, "Rating", "How much do you agree: \"Next takes you to the next page\"?",
        new String[] {"1 Disagree", "2 Not sure", "3 Agree"}, new boolean[] {false, false, true}, false,
        "Right: Next does take you to the next page.", "Not quite: try Next and see where it takes you.");
    writeRatingMultiPage("Rating Statements", "Rate each statement from 1 (disagree) to 5 (agree).",
        new String[] {"Next goes on.", "Back quits."}, new int[][] {{4, 5}, {1, 2}},
        "Right: you rated both statements well.", "Not quite: one rating is off. Think about what Back and Next do.");
    // J6: a role play (ParallelSummaryPage) with two paths (not the topic's last page: Next there runs the role play)
    writeRolePlayPage();
    // J7: a self-assessment (QuadrantSummaryPage): the chosen option's points pick the feedback
    writeQuadrantPage();
    // J7: an attribute self-assessment (AttributeSummaryPage): the chosen option's points go to its attribute's row
    writeAttributePage();
    // J8: a case study (CaseStudy1Page): the case and two question buttons, each opening its question
    writeCaseStudyPage("Case Study", "Case: Ann starts the course, reads a page and wants to go on. Answer both questions.");
    // J8: a parallel-pages group (bb) whose page is a second case study
    writeCaseStudyGroup();
    // J10: a reflective question (the learner types) and its item page (the answer, read-only, with title)
    writeReflectivePages();
    // J9: a scored single-path summary (SinglePathSummaryPage, view ScoredQuestionPage)
    writeScoredSummaryPage();
    // J3: a matching page (two statements, the answers Back and Next)
    writeMatchingPage();
    // J4: a sequence page (three steps to put in order)
    writeSequencePage();
  }

  // CaseStudy1Page (11): question part (the case; feedback 1: every question right, 2: not all),
  // the question buttons (QuestionButtonItem (30): version "2", items (the button's text), bounds,
  // revision, the button's index among the items), kind "1" (no sub pages), the questions (bc[])
  void writeCaseStudyPage(String title, String caseText) throws IOException {
    writeQuestionPart(11, title, caseText,
        "Well done: you answered every question of the case right.", "Some answers of the case need another look.");
    String[] buttons = {"Question 1", "Question 2"};
    out.writeInt(buttons.length);
    for (int i = 0; i < buttons.length; i++) {
      out.writeByte(30);
      out.writeUTF("2");
      out.writeInt(1);
      out.writeByte(new PageItem().getTypeCode());
      writePageItem(buttons[i]);
      writeAssessmentBounds(20 + 220 * i, 80, 220 + 220 * i, 110);
      out.writeUTF("1");
      out.writeInt(0);
    }
    out.writeUTF("1");
    out.writeInt(2);
    writeChoicePage(24, "Case Question 1", "Which button does Ann select to go on?",
        new String[] {"Back", "Next"}, new boolean[] {false, true}, false,
        "Right: Next takes Ann on.", "Not quite: Back takes Ann to the page before.");
    writeChoicePage(24, "Case Question 2", "Where does Ann find the page number?",
        new String[] {"On the navigation bar", "In the page's title"}, new boolean[] {true, false}, false,
        "Right: the navigation bar shows the page number.", "Not quite: look at the navigation bar.");
  }

  // bb (57): page part (version, title, no items), question buttons (none: -1), revision, the
  // group's pages (Page[]: one case study)
  void writeCaseStudyGroup() throws IOException {
    out.writeByte(57);
    out.writeUTF("1");
    out.writeUTF("Case Study Group");
    out.writeInt(0);
    out.writeInt(-1);
    out.writeUTF("1");
    out.writeInt(1);
    writeCaseStudyPage("Grouped Case", "Case: Ben opens a course and looks for the next page. Answer both questions.");
  }

  // SequencePage (36): the matching page's layout: page part (the question, the items to order
  // (TextPageItem (8) with the item's id as its state, revision, text), the two feedback texts), the
  // steps (i (26), a MatchingItem: version "2", items (the step's number, its slot, its mark), bounds,
  // kind, the id of the item that belongs there, the slot's index, the mark's index), revision
  void writeSequencePage() throws IOException {
    String[] steps = {"Read the page", "Select Next", "Read the next page"};
    out.writeByte(36);
    out.writeUTF("1");
    out.writeUTF("Sequence");
    out.writeInt(3 + steps.length);
    out.writeByte(new PageItem().getTypeCode());
    writePageItem("Put the steps in order: press a number's box, then the step that comes there.");
    for (int i = 0; i < steps.length; i++) {
      writeStatePageItem(8, steps[i], i + 1);
      out.writeUTF("1");
      out.writeUTF(steps[i]);
    }
    writeStatePageItem(new CheckItem().getTypeCode(), "Right: read, select Next, then read the next page.", 1);
    out.writeUTF("1");
    out.writeBoolean(false);
    writeStatePageItem(new CheckItem().getTypeCode(), "Not quite: what do you do before you select Next?", 2);
    out.writeUTF("1");
    out.writeBoolean(false);
    out.writeInt(steps.length);
    for (int i = 0; i < steps.length; i++) {
      out.writeByte(26);
      out.writeUTF("2");
      out.writeInt(3);
      out.writeByte(new PageItem().getTypeCode());
      writePageItem(String.valueOf(i + 1));
      out.writeByte(new PageItem().getTypeCode());
      writePageItem("");
      out.writeByte(new PageItem().getTypeCode());
      writePageItem("30");
      writeAssessmentBounds(20 + 200 * i, 200, 200 + 200 * i, 290);
      out.writeUTF("1");
      out.writeInt(i + 1);
      out.writeInt(1);
      out.writeInt(2);
    }
    out.writeUTF("1");
  }

  // MatchingPage (22): page part (the question, the answers to match (TextPageItem (8): PageItem part
  // with the answer's id as its state, revision, text), the two feedback texts), the MatchingItems
  // (21): version "2", items (the statement, its slot, its feedback mark: the image number 30 (wrong),
  // 31 (right)), bounds, kind, the right answer's id, the slot's index, the mark's index), kind
  void writeMatchingPage() throws IOException {
    String[] answers = {"Back", "Next"};
    String[] statements = {"Goes to the page before", "Goes to the next page"};
    out.writeByte(22);
    out.writeUTF("1");
    out.writeUTF("Matching");
    out.writeInt(3 + answers.length);
    out.writeByte(new PageItem().getTypeCode());
    writePageItem("Match each statement with its button: press a statement's box, then a button name.");
    for (int i = 0; i < answers.length; i++) {
      writeStatePageItem(8, answers[i], i + 1);
      out.writeUTF("1");
      out.writeUTF(answers[i]);
    }
    writeStatePageItem(new CheckItem().getTypeCode(), "Right: Back goes to the page before, Next to the next page.", 1);
    out.writeUTF("1");
    out.writeBoolean(false);
    writeStatePageItem(new CheckItem().getTypeCode(), "Not quite: look at the navigation bar again.", 2);
    out.writeUTF("1");
    out.writeBoolean(false);
    out.writeInt(statements.length);
    for (int i = 0; i < statements.length; i++) {
      out.writeByte(21);
      out.writeUTF("2");
      out.writeInt(3);
      out.writeByte(new PageItem().getTypeCode());
      writePageItem(statements[i]);
      out.writeByte(new PageItem().getTypeCode());
      writePageItem("");
      out.writeByte(new PageItem().getTypeCode());
      writePageItem("30");
      writeAssessmentBounds(20 + 300 * i, 160, 300 + 300 * i, 250);
      out.writeUTF("1");
      out.writeInt(i + 1);
      out.writeInt(1);
      out.writeInt(2);
    }
    out.writeUTF("1");
  }

  void writeInts(int[] values) throws IOException {
    out.writeInt(values.length);
    for (int i = 0; i < values.length; i++) {
      out.writeInt(values[i]);
    }
  }

  // A branching page (RolePlayBranchPage 46, RolePlaySingleBranchPage 48; MultiChoiceBase): code, page part
  // (version, title, items: the text), answer items (none, or one MultiChoiceItem (23): its options, a
  // right one with state 1), layout "1", randomize, seed, rows, branch pages (one per option), columns,
  // maxSelect, minSelect
  void writeBranchPage(int code, String title, String text, String[] options, int right, Runnable[] branches)
      throws IOException {
    out.writeByte(code);
    out.writeUTF("1");
    out.writeUTF(title);
    out.writeInt(1);
    out.writeByte(new PageItem().getTypeCode());
    writePageItem(text);
    if (options == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      out.writeByte(23);
      out.writeUTF("2");
      out.writeInt(options.length);
      for (int i = 0; i < options.length; i++) {
        if (i == right) {
          writeStatePageItem(new PageItem().getTypeCode(), options[i], 1);
        } else {
          out.writeByte(new PageItem().getTypeCode());
          writePageItem(options[i]);
        }
      }
      writeAssessmentBounds(20, 110, 620, 110 + 30 * options.length);
      out.writeUTF("1");
      out.writeBoolean(false);
      out.writeInt(1);
    }
    out.writeUTF("1");
    out.writeBoolean(false);
    out.writeInt(0);
    out.writeInt(1);
    out.writeInt(branches == null ? 0 : branches.length);
    for (int i = 0; branches != null && i < branches.length; i++) {
      branches[i].run();
    }
    out.writeInt(1);
    out.writeInt(1);
    out.writeInt(0);
  }

  void writeBranch(int code, String title, String text, String[] options, int right, Runnable[] branches) {
    try {
      writeBranchPage(code, title, text, options, right, branches);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  // A self-assessment summary page's head (the quadrant's and the attribute's): its page part (the intro text,
  // which the result replaces: item 0, and two more), answer items (none), mode, then its question page (a
  // branch page of code branch: one text, each option's state id is its points), timeLimit, attempts, score
  // and d (no choice labels)
  void writeSelfAssessmentHead(int code, int branch, String title, String[] texts, String question, String[] options,
      int[] points) throws IOException {
    out.writeByte(code);
    out.writeUTF("1");
    out.writeUTF(title);
    out.writeInt(texts.length);
    for (int i = 0; i < texts.length; i++) {
      out.writeByte(new PageItem().getTypeCode());
      writePageItem(texts[i]);
    }
    out.writeInt(-1);
    out.writeUTF("1");
    out.writeByte(branch);
    out.writeUTF("1");
    out.writeUTF(title);
    out.writeInt(1);
    out.writeByte(new PageItem().getTypeCode());
    writePageItem(question);
    out.writeInt(1);
    out.writeByte(23);
    out.writeUTF("2");
    out.writeInt(options.length);
    for (int i = 0; i < options.length; i++) {
      writeStatePageItem(new PageItem().getTypeCode(), options[i], points[i]);
    }
    writeAssessmentBounds(20, 110, 620, 110 + 30 * options.length);
    out.writeUTF("1");
    out.writeBoolean(false);
    out.writeInt(1);
    out.writeUTF("1");
    out.writeBoolean(false);
    out.writeInt(0);
    out.writeInt(1);
    out.writeInt(0);
    out.writeInt(1);
    out.writeInt(1);
    out.writeInt(0);
    out.writeInt(0);
    out.writeInt(0);
    out.writeInt(0);
    out.writeInt(-1);
    out.writeUTF("1");
  }

  // QuadrantSummaryPage (50): page part (the intro text, which the result replaces: item 0, and two more),
  // answer items (none), mode, the question (a QuadrantBranchPage (51): each option's state id is its
  // points), timeLimit (0: the result's item), attempts (0: the item shown at the start), score; d: choice
  // labels (none); revision, the ranges (RangeItem (52): PageItem part, unit, min, max, hint (the feedback),
  // weight)
  void writeQuadrantPage() throws IOException {
    writeSelfAssessmentHead(50, 51, "Self Assessment", new String[] {"Self-assessment: how do you deal with an upset customer? Select Next to begin.",
        "Select Next to go on.", "Thank you for your answer."}, "When a customer is upset, I ...",
        new String[] {"stay calm and listen.", "sometimes get tense.", "get upset too."}, new int[] {1, 3, 5});
    String[][] ranges = {{"0", "2", "You stay calm with upset customers: keep listening first."},
        {"3", "5", "Upset customers unsettle you: try the role play again and practise listening first."}};
    out.writeInt(ranges.length);
    for (int i = 0; i < ranges.length; i++) {
      out.writeByte(52);
      writePageItem("");
      out.writeUTF("1");
      out.writeInt(Integer.parseInt(ranges[i][0]));
      out.writeInt(Integer.parseInt(ranges[i][1]));
      out.writeUTF(ranges[i][2]);
      out.writeInt(i + 1);
    }
  }

  // AttributeSummaryPage (54): page part (the intro, which the result replaces: item 0, and two more), answer
  // items (none), mode, the question (an AttributeBranchPage (53), as the quadrant's), timeLimit (0: the result's
  // item), attempts (0), score; d: choice labels (none); MultiPathSummaryPage: kind, names (the attributes,
  // one row each: the row is the choice group's place on the question), scores, targets, jumps, weights,
  // labels, index; kind
  void writeAttributePage() throws IOException {
    writeSelfAssessmentHead(54, 53, "Attribute Assessment", new String[] {"Attribute self-assessment: how patient are you with customers? Select Next to begin.",
        "Select Next to go on.", "Thank you for your answer."}, "When a customer asks the same question twice, I ...",
        new String[] {"answer again, kindly.", "answer, a little short.", "say I already answered."}, new int[] {5, 3, 1});
    writeStrings(new String[] {"Patience"});
    writeInts(new int[] {});
    writeInts(new int[] {0});
    writeInts(new int[] {});
    writeInts(new int[] {});
    writeStrings(new String[] {"Patience"});
    out.writeInt(0);
    out.writeUTF("1");
  }

  // ParallelSummaryPage (55): page part (version, title, items: the summary's texts), answer items (none),
  // mode, the question (a RolePlayBranchPage), timeLimit (-1: no item), attempts (the index of the item
  // shown at the start), score; d: the choice labels (right, wrong, skipped); MultiPathSummaryPage: kind,
  // names, scores (the rows' items), targets (title, choices summary), jumps (headers right, wrong, all,
  // the count text), weights (the rows' marks), labels, index (100: the pass score in percent); kind,
  // branch indexes (the pages of each path)
  // SinglePathSummaryPage (49): as the role play's ParallelSummaryPage, with its revision after the d part
  // (choice labels) and nothing after the MultiPathSummaryPage part; one path of two steps
  void writeScoredSummaryPage() throws IOException {
    String[] texts = {"Scored Role Play: A Billing Question", "Your choices", "You handled these steps well:",
        "These steps need work:", "The steps of the role play:", "You answered x of x steps",
        "Step 1: Listening", "Step 2: Answering", "*", "*",
        "A customer asks why the bill is higher this month. Select Next to begin.",
        "Select Next to go on."};
    out.writeByte(49);
    out.writeUTF("1");
    out.writeUTF("Scored Role Play");
    out.writeInt(texts.length);
    for (int i = 0; i < texts.length; i++) {
      out.writeByte(new PageItem().getTypeCode());
      writePageItem(texts[i]);
    }
    out.writeInt(-1);
    out.writeUTF("1");
    writeBranchPage(46, "Listening", "The customer says: \"My bill went up and nobody told me.\" What do you do?",
        new String[] {"Ask which charge is new and listen.", "Say that prices go up every year."}, 0,
        new Runnable[] {
          () -> writeBranch(48, "Answering", "The new charge is a late fee. What do you say?",
              new String[] {"Explain the fee and offer to waive it once.", "Tell the customer to pay on time."}, 0,
              new Runnable[] {() -> writeBranch(48, "Done", "The customer is satisfied.", null, -1, null)}),
          () -> writeBranch(48, "Call ended", "The customer hangs up.", null, -1, null)});
    out.writeInt(-1);
    out.writeInt(10);
    out.writeInt(3);
    writeStrings(new String[] {"steps handled well", "steps that need work", "steps skipped"});
    out.writeUTF("1");
    out.writeUTF("1");
    writeStrings(new String[] {"Listening", "Answering"});
    writeInts(new int[] {6, 7});
    writeInts(new int[] {0, 1});
    writeInts(new int[] {2, 3, 4, 5});
    writeInts(new int[] {8, 9});
    writeStrings(new String[] {"Listening", "Answering"});
    out.writeInt(100);
  }

  void writeRolePlayPage() throws IOException {
    String[] texts = {"Role Play: An Upset Customer", "Your choices", "You handled these steps well:",
        "These steps need work:", "The steps of the role play:", "You answered x of x steps.",
        "    Step 1: Greeting the customer", "    Step 2: Finding the problem", "*", "*",
        "A customer calls about a late order and is upset. Select Next to begin the role play.",
        "Select Next to go on."};
    out.writeByte(55);
    out.writeUTF("1");
    out.writeUTF("Role Play");
    out.writeInt(texts.length);
    for (int i = 0; i < texts.length; i++) {
      out.writeByte(new PageItem().getTypeCode());
      writePageItem(texts[i]);
    }
    out.writeInt(-1); // no answer items (QuestionButtonItem[] null)
    out.writeUTF("1");
    writeBranchPage(46, "Greeting", "The customer says: \"My order is late again!\" What do you say?",
        new String[] {"I am sorry to hear that. Let me look into it for you.", "Please calm down."}, 0,
        new Runnable[] {
          () -> writeBranch(48, "Finding the problem", "The customer explains: the order was due last week. What do you do?",
              new String[] {"Look up the order and give a new delivery date.", "Say that orders are not your department."}, 0,
              new Runnable[] {() -> writeBranch(48, "Well done", "The customer thanks you for your help. The call ends well.",
                  null, -1, null)}),
          () -> writeBranch(48, "The customer is angrier", "The customer says: \"Don't tell me to calm down!\" What do you do?",
              new String[] {"Apologise and ask what went wrong.", "Put the customer on hold."}, 0,
              new Runnable[] {() -> writeBranch(48, "Call ended", "The customer hangs up.", null, -1, null)})});
    out.writeInt(-1);
    out.writeInt(10);
    out.writeInt(3);
    writeStrings(new String[] {"steps handled well", "steps that need work", "steps skipped"});
    out.writeUTF("1");
    writeStrings(new String[] {"Greeting", "Finding the problem"});
    writeInts(new int[] {6, 7});
    writeInts(new int[] {0, 1});
    writeInts(new int[] {2, 3, 4, 5});
    writeInts(new int[] {8, 9});
    writeStrings(new String[] {"Greeting", "Finding the problem"});
    out.writeInt(100);
    out.writeUTF("1");
    writeInts(new int[] {3, 3});
  }

  // The LinkedPage part of a reflective page: code, version, title, items (a prompt PageItem, a
  // TextPageItem: the field, then the given PageItems), then type, key, itemIndex (1), pageIndex (0)
  void writeLinkedPage(int code, String title, String prompt, String[] more, boolean[] fields) throws IOException {
    out.writeByte(code);
    out.writeUTF("1");
    out.writeUTF(title);
    out.writeInt(2 + more.length);
    out.writeByte(new PageItem().getTypeCode());
    writePageItem(prompt);
    out.writeByte(8);
    writePageItem("");
    out.writeUTF("1");
    out.writeUTF("");
    for (int i = 0; i < more.length; i++) {
      out.writeByte(fields[i] ? 8 : new PageItem().getTypeCode());
      writePageItem(more[i]);
      if (fields[i]) {
        out.writeUTF("1");
        out.writeUTF("");
      }
    }
    out.writeUTF("1");
    out.writeUTF("reflect1");
    out.writeInt(1);
    out.writeInt(0);
  }

  // ReflectivePage1 (58): the LinkedPage part. ReflectivePage2 (59): the LinkedPage part (its items 2-4:
  // the title field (named by its text), the author, the code), revision, label, selected, right, left
  void writeReflectivePages() throws IOException {
    writeLinkedPage(58, "Reflection", "What will you do differently after this course?", new String[0], new boolean[0]);
    writeLinkedPage(59, "Your Reflection", "Your reflection, as you wrote it:",
        new String[] {"My action plan", "Author: the learner", "Code: R-1"}, new boolean[] {true, false, false});
    out.writeUTF("1");
    out.writeUTF("My action plan");
    out.writeInt(2);
    out.writeInt(3);
    out.writeInt(4);
  }

  // RatingMultiPage (32): question part, answer items (one r (35) per statement: version, items (the
  // statement, a RangeItem (52): PageItem part, unit, min, max (the right ratings), hint, weight),
  // bounds), revision
  void writeRatingMultiPage(String title, String question, String[] statements, int[][] ranges, String right,
      String wrong) throws IOException {
    writeQuestionPart(32, title, question, right, wrong);
    out.writeInt(statements.length);
    for (int i = 0; i < statements.length; i++) {
      out.writeByte(35);
      out.writeUTF("2");
      out.writeInt(2);
      out.writeByte(new PageItem().getTypeCode());
      writePageItem(statements[i]);
      out.writeByte(52);
      writePageItem("");
      out.writeUTF("1");
      out.writeInt(ranges[i][0]);
      out.writeInt(ranges[i][1]);
      out.writeUTF("");
      out.writeInt(1);
      // the scale's width is its five steps (28 each)
      writeAssessmentBounds(20, 70 + 70 * i, 160, 130 + 70 * i);
    }
    out.writeUTF("1");
  }

  void writeCourse() throws IOException {
    // CourseFile header: version, file name
    out.writeUTF("1");
    out.writeUTF("course.dat");

    // CourseInfo: code, version, title, bookmark id, lessons
    out.writeByte(new CourseInfo().getTypeCode());
    out.writeUTF("1");
    out.writeUTF("Sample Legacy Course");
    out.writeUTF("SAMPLE-LEGACY-001");
    out.writeInt(1);

    // LessonInfo: code, title, topics
    out.writeByte(new LessonInfo().getTypeCode());
    out.writeUTF("Lesson 1: The Basics");
    out.writeInt(5);

    writeTopic("Getting Started", false, new String[] {"Objective A"}, new String[][] {
        {"Welcome", "content/page1.htm"},
        {"Moving Through a Course", "content/page2.htm"}});
    // the second topic has a test (not taken yet) and two objectives: its transition page shows them
    writeTopic("Finishing Up", true, new String[] {"Objective B", "Objective C"}, new String[][] {
        {"Summary", "content/page3.htm"}});
    writeQuestionTopic();
    writeTestTopic();
  }

  // J11/J12: a topic test (type 23, has a test): two questions; the player shows the test summary in
  // front of them (Take Test), records the score in the topic and shows the results. A topic of one
  // page follows it (Next on the test's last question finishes the test).
  void writeTestTopic() throws IOException {
    out.writeByte(new TopicState().getTypeCode());
    out.writeUTF("Topic Test");
    out.writeInt(23);
    out.writeBoolean(false);
    out.writeBoolean(true);
    out.writeDouble(-1);
    writeStrings(new String[] {"Objective E"});
    out.writeInt(2);
    writeShortAnswerPage("Test Question 1", "Which city is the capital of Italy?", "Rome",
        "Correct. Rome is the capital of Italy.", "That is not the answer.");
    writeChoicePage(24, "Test Question 2", "Which button takes you back a page?",
        new String[] {"Back", "Next", "Exit"}, new boolean[] {true, false, false}, false,
        "Right: Back takes you back a page.", "Not quite.");
    writeTopic("Wrap-Up", false, new String[] {"Objective F"}, new String[][] {
        {"After the Test", "content/page2.htm"}});
  }

  /** The course's "_508" file (course_508.dat), read in Section 508 mode: one topic of two pages. */
  void writeCourse508() throws IOException {
    out.writeUTF("1");
    out.writeUTF("course_508.dat");
    out.writeByte(new CourseInfo().getTypeCode());
    out.writeUTF("1");
    out.writeUTF("Sample Legacy Course (accessible)");
    out.writeUTF("SAMPLE-LEGACY-001");
    out.writeInt(1);
    out.writeByte(new LessonInfo().getTypeCode());
    out.writeUTF("Lesson 1: The Basics");
    out.writeInt(2);
    writeTopic("Getting Started", false, new String[] {"Objective A"}, new String[][] {
        {"Welcome", "content/page1.htm"},
        {"Moving Through a Course", "content/page2.htm"}});
    // a question topic: the short answer's entry field is the accessible text area (018 TextAreaAccessible)
    out.writeByte(new TopicState().getTypeCode());
    out.writeUTF("Questions");
    out.writeInt(0);
    out.writeBoolean(false);
    out.writeBoolean(false);
    out.writeDouble(-1);
    writeStrings(new String[] {"Objective D"});
    out.writeInt(1);
    writeShortAnswerPage("Short Answer", "Which city is the capital of France?", "Paris",
        "Correct. Paris is the capital of France.", "That is not the answer. Look at a map of France.");
  }

  public static void main(String[] args) throws IOException {
    String file = (args.length > 0) ? args[0] : "sample/legacy/course.dat";
    DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
    try {
      new SampleCourseWriter(out).writeCourse();
    } finally {
      out.close();
    }
    out = new DataOutputStream(new FileOutputStream(file.replace(".dat", "_508.dat")));
    try {
      new SampleCourseWriter(out).writeCourse508();
    } finally {
      out.close();
    }
  }
}
