package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.LineItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.sc;
import com.zenvinor.cca.io.course.CourseItem;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.ComponentUtil;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

/**
  Displays the score and the number of questions answered out of the total number
  of questions displayed.
 */
public class ScoreSummaryPanel extends ContainerAwt
{
  /**
   * Must run after addAnsweredRow, because gridy continues from the row that method left.
   */
  private void addCorrectRow( boolean visible)
  {
    layoutConstraints.gridx = 0;
    layoutConstraints.gridy ++;
    layoutConstraints.gridwidth = 1;
    layoutConstraints.weighty = 0.0;              // weight
    layoutConstraints.insets = zeroInsets;
    layoutConstraints.fill = GridBagConstraints.NONE;
    layoutConstraints.anchor = GridBagConstraints.NORTHWEST;

    layout.setConstraints(correctLabelItem, layoutConstraints);
    // setHidden and setVisible are kept in step; updateVisibility changes both together later.
    correctLabelItem.setHidden(!visible);
    correctLabelItem.setVisible(visible);
    pageItemList.addElement(correctLabelItem);
    add(correctLabelItem, layoutConstraints);

    // correct value field
    layoutConstraints.gridx=1;        // col
    layoutConstraints.anchor = GridBagConstraints.NORTHEAST;
    layout.setConstraints(correctValueItem, layoutConstraints);
    correctValueItem.setVisible(visible);
    pageItemList.addElement(correctValueItem);
    add(correctValueItem, layoutConstraints);

    // line item
    layoutConstraints.gridx=0;
    layoutConstraints.gridy++;        // row
    layoutConstraints.gridwidth = 2;          // horizontal spacer
    layoutConstraints.fill = GridBagConstraints.HORIZONTAL; // fill
    layoutConstraints.anchor = GridBagConstraints.NORTHWEST;     // anchor

    layoutConstraints.insets = lineInsets;
    // This last line row takes nearly all spare height at 0.99, against 0.01 for the answered
    // line. Because the lines anchor north, spare space shows below them.
    layoutConstraints.weighty = 0.99;              // weight

    // This separator is kept in a field, unlike the others, so updateVisibility can hide it along
    // with the correct row.
    separatorLine = (LineItemAwt) ComponentFactory.createItem
      (com.zenvinor.cca.util.ComponentUtil.createItemSource("line_item",
                                              "dummy",
                                              "li_1",
                                              "itemstyle_horizontal_line2"));

    layout.setConstraints(separatorLine, layoutConstraints);
    add(separatorLine, layoutConstraints);
  }

  /**
   * Must follow addTotalRow, because gridy continues from the row that method left.
   */
  private void addAnsweredRow()
  {
    // answered label item
    layoutConstraints.gridx=0;
    layoutConstraints.gridy++;        // row
    layoutConstraints.gridwidth = 1;          // horizontal spacer
    layoutConstraints.weighty = 0.0;              // weight
    layoutConstraints.fill = GridBagConstraints.NONE;
    layoutConstraints.anchor = GridBagConstraints.NORTHWEST;
    layoutConstraints.insets = zeroInsets;

    layout.setConstraints(answeredLabelItem, layoutConstraints);
    pageItemList.addElement(answeredLabelItem);
    add(answeredLabelItem, layoutConstraints);

    // total answered
    layoutConstraints.gridx=1;        // col
    layoutConstraints.anchor = GridBagConstraints.NORTHEAST;
    layout.setConstraints(answeredValueItem, layoutConstraints);
    pageItemList.addElement(answeredValueItem);
    add(answeredValueItem, layoutConstraints);

    // line item
    layoutConstraints.gridx=0;        // col
    layoutConstraints.gridy++;        // row
    layoutConstraints.gridwidth = 2;          // horizontal spacer
    layoutConstraints.weighty = 0.01;              // weight
    layoutConstraints.anchor = GridBagConstraints.NORTHWEST;     // anchor
    layoutConstraints.fill = GridBagConstraints.HORIZONTAL; // fill
    layoutConstraints.insets = lineInsets;

    LineItemAwt separator =
      (LineItemAwt)com.zenvinor.cca.awt.ComponentFactory.createItem
        (com.zenvinor.cca.util.ComponentUtil.createItemSource("line_item",
                                                "dummy",
                                                "li_1",
                                                "itemstyle_horizontal_line2"));

    layout.setConstraints(separator, layoutConstraints);
    add(separator, layoutConstraints);
  }

  /**
   * Resets gridy to 0, so it must run first. With the later increments the rows become: total 0,
   * line 1, answered 2, line 3, correct 4, line 5.
   */
  private void addTotalRow()
  {
    // create total label item
    CourseItem totalLabelItemSource =
      ComponentUtil.createItemSource("text_item", "", "total_ques_label_id",
                       "textstyle_ts_scorebox");

    totalLabelItemSource.setAttribute("value",
      PlayerContext.getInstance().getText(
          "M_TSTotalQuestions"));

    PageItemAwt totalLabelItem =
      (PageItemAwt)ComponentFactory.createItem(totalLabelItemSource);

    // label item
    layoutConstraints.gridx=0;        // col
    layoutConstraints.gridy=0;        // row
    layoutConstraints.weighty = 0.0;              // weight
    // weightx 1.0 stays in the shared constraints for every later cell, because nothing resets it.
    layoutConstraints.weightx = 1.0;              // weight
    layoutConstraints.gridwidth = 1;          // horizontal spacer
    layoutConstraints.gridheight = 1;         // vertical spacer
    layoutConstraints.insets = zeroInsets;
    layoutConstraints.anchor = GridBagConstraints.NORTHWEST;     // anchor
    layoutConstraints.fill = GridBagConstraints.NONE;

    layout.setConstraints(totalLabelItem, layoutConstraints);
    pageItemList.addElement(totalLabelItem);
    add(totalLabelItem, layoutConstraints);

    // value item
    layoutConstraints.gridx=1;        // col
    layoutConstraints.anchor = GridBagConstraints.NORTHEAST;
    layout.setConstraints(totalValueItem, layoutConstraints);
    pageItemList.addElement(totalValueItem);
    add(totalValueItem, layoutConstraints);

    // line item
    layoutConstraints.gridx=0;        // col
    layoutConstraints.gridy++;        // row
    layoutConstraints.gridwidth = 2;          // horizontal spacer
    layoutConstraints.fill = GridBagConstraints.HORIZONTAL; // fill
    layoutConstraints.anchor = GridBagConstraints.NORTHWEST;     // anchor
    layoutConstraints.insets = lineInsets;

    LineItemAwt separator =
      (LineItemAwt)com.zenvinor.cca.awt.ComponentFactory.createItem
        (com.zenvinor.cca.util.ComponentUtil.createItemSource("line_item",
                                                "dummy",
                                                "li_1",
                                                "itemstyle_horizontal_line2"));

    layout.setConstraints(separator, layoutConstraints);
    add(separator, layoutConstraints);
  }

  /**
    Layout a sorted vector of page items.
    <div class="design_heading">Pre: </div>
     vector of page items in a list.
    <div class="design_heading">Design: </div>
     places the score summary panel on screen.
    <div class="method_heading">Returns: </div>
     void
   */
  protected void layoutItems( Vector pageItems)
  {
    // locals

    // calculate once
    lineInsets = new Insets(0, 0, super.padY, 0);
    zeroInsets = new Insets(0, 0, 0, 0);

    addTotalRow();
    addAnsweredRow();

    // attempt to display correct if it should be displayed.
    addCorrectRow(scoreVisible);
  }

  /**
    Initializes the layout mechanism for the display engine.
    <div class="method_heading">Parameter: </div>
     mode the current mode.
    <div class="method_heading">Returns: </div>
     void
   */
  protected void initLayout( String mode)
  {
    // One constraints object is reused and changed for every add. GridBagLayout copies the
    // constraints it is given, so earlier components keep their own values.
    layout = new GridBagLayout();
    layoutConstraints = new GridBagConstraints();
    setLayout(layout);
  }

  /**
    Free resources used during execution of instance.
    <div class="method_heading">Pre: </div>
     nothing
    <div class="method_heading">Post: </div>
     nothing
    <div class="method_heading">Returns: </div>
     nothing
   */
  public void freeAllResources()
  {
    // free container resources
    super.freeAllResources();
    // refreshValues and updateVisibility dereference lessonState, so they must not run after this.
    layoutConstraints = null;
    layout = null;

    // all local resource
    totalText = null;
    answeredText = null;
    correctText = null;
    answeredLabelText = null;
    answeredBText = null;

    correctLabelItem = null;
    correctValueItem = null;

    separatorLine = null;

    answeredLabelItem = null;
    answeredValueItem = null;

    totalValueItem = null;

    lessonState = null;

  }

  /**
   * init and createItems must run first, since lessonState and the label texts come from them. A
   * negative count means no data and shows the M_ItemNoAssessment text. Example: qCount 12 gives
   * "|> 12".
   */
  public void refreshValues()
  {
    // get all the values
    int qCount = lessonState.getQuestionCount();
    int qAnsCount = lessonState.getAnsweredCount(
        false);
    int qCorCount = lessonState.getCorrectCount();

    // refresh according to what is allowed to show
    updateVisibility();

    // +++++++++++++++++  total questions FIELD +++++++++++++++++++
    totalText = "|> ";

    // total questions
    if (qCount >= 0)
      totalText += qCount;
    else // no data available.
      totalText += PlayerContext.getInstance().getText("M_ItemNoAssessment");

    totalValueItem.setLabel(totalText);

    // +++++++++++++++++  answered questions FIELD +++++++++++++++++++
    answeredText = "|> ";

    // answered questions
    if (qAnsCount >= 0)
      answeredText += qAnsCount;
    else // no data available.
      answeredText += PlayerContext.getInstance()
                                      .getText("M_ItemNoAssessment");

    answeredValueItem.setLabel(answeredText);

    // +++++++++++++++++  correct questions FIELD +++++++++++++++++++
    if (((CoursePlayer)PlayerContext.getInstance())
          .isScoreVisible(questionsAnswered)) {
       // questionsAnswered holds the value updateVisibility has just read. While the score is
       // hidden, the correct value label keeps its previous text.
       correctText = "|> ";
       // correct questions
       if (qCorCount >= 0)
         correctText += qCorCount;
       else // no data available
         correctText += PlayerContext.getInstance()
                                         .getText("M_ItemNoAssessment");
       correctValueItem.setLabel(correctText);
    }

    // answered questions label.
    if (lessonState.isQuestionsAnswered())
    {
      // The label switches between the two answered texts loaded in createItems, depending on
      // whether any questions are answered.
      answeredLabelItem.setLabel(answeredBText);
    }
    else
    {
      answeredLabelItem.setLabel(answeredLabelText);
    }

  }

  /**
    Shows or hides the correct statistic based on the lesson state.
    <div class="method_heading">Returns: </div>
     void
   */
  protected void updateVisibility()
  {

    // get the questions answered state from the lessonState
    questionsAnswered = lessonState.isQuestionsAnswered();
    // Visibility is worked out again on each call. scoreVisible from init only drives the first
    // layout.
    boolean correctVisible = ((CoursePlayer)PlayerContext.getInstance())
      .isScoreVisible(questionsAnswered);

    // The null checks allow a call before createItems or after freeAllResources.
    if (correctLabelItem != null)
    {
      correctLabelItem.setHidden(!correctVisible);
      correctLabelItem.setVisible(correctVisible);
    }

    if (correctValueItem != null)
      correctValueItem.setVisible(correctVisible);

    if (separatorLine != null)
       separatorLine.setVisible(correctVisible);

  }

  /**
    Reset the visibility of this panel.
   */
  public void resetVisibility()
  {
    super.resetVisibility();
    // The correct row visibility is applied again after the container reset, so the score rule
    // still decides it.
    updateVisibility();
  }

  /**
    Create the items on the page (specific by design spec)
    <div class="design_heading">Pre: </div>
     vector of page items in a list.
    <div class="design_heading">Design: </div>
     place the score summary panel on screen.
    <div class="method_heading">Returns: </div>
     void
   */
  protected void createItems( CourseItem[] items)
  {
    // pageItemList is created here only if no list exists yet.
    if (pageItemList == null)
      pageItemList = new Vector();

    // create total value item
    CourseItem totalValueLabelItemSource =
      ComponentUtil.createItemSource("text_item", "", "total_ques_val_id",
                       "textstyle_ts_scorebox");

    // get label data

    totalValueLabelItemSource.setAttribute("value", totalText);

    // The value items start with the current text, "" after construction, and get real counts from
    // refreshValues.
    totalValueItem =
      (sc)ComponentFactory.createItem(totalValueLabelItemSource);

    // create answered label item
    CourseItem ansQuesSource =
      ComponentUtil.createItemSource("text_item", "",
                       "total_ques_ans_label_id",
                       "textstyle_ts_scorebox");

    // get label data from properties
    answeredLabelText = PlayerContext.getInstance()
      .getText("M_TSTotalQuestionsAnswered");
    // Both answered label variants are read once here; refreshValues switches between them.
    answeredBText = PlayerContext.getInstance()
      .getText("M_TSTotalQuestionsAnsweredB");
    ansQuesSource.setAttribute("value", answeredLabelText);

    answeredLabelItem =
      (sc)ComponentFactory.createItem(ansQuesSource);

    // attempt to create answered value field
    CourseItem ansQuesValSource = ComponentUtil.createItemSource
      ("text_item", "", "total_ques_ans_val_id",
       "textstyle_ts_scorebox");

    // set the initial text
    ansQuesValSource.setAttribute("value", answeredText);

    answeredValueItem = (sc)
      ComponentFactory.createItem(ansQuesValSource);

    // attempt to create correct questions label field
    CourseItem corQuesSource = ComponentUtil.createItemSource
      ("text_item", "", "total_correct_ques_id",
       "textstyle_ts_scorebox");

    // get label data from properties
    corQuesSource.setAttribute("value", PlayerContext.getInstance()
      .getText("M_TSTotalQuestionsCorrect"));

    correctLabelItem =
      (sc)ComponentFactory.createItem(corQuesSource);

    // attempt to create correct value field
    CourseItem corQuesValSource = ComponentUtil.createItemSource
      ("text_item", "", "total_correct_ques_val_id",
       "textstyle_ts_scorebox");

    // set initial text
    corQuesValSource.setAttribute("value", correctText);
    correctValueItem =
      (sc)ComponentFactory.createItem(corQuesValSource);

  }

  /**
    Reads the lesson state and the score visibility, then lets the
    container build its items.
    <div class="method_heading">Parameter: </div>
     <b>courseInterface</b> the container's course data.
    <div class="method_heading">Returns: </div>
     void
   */
  public void init( ContainerData courseInterface)
  {
    // PlayerContext.getInstance() must be a CoursePlayer. lessonState holds the Course returned by
    // getLessonState.
    lessonState = ((CoursePlayer)PlayerContext.getInstance())
      .getNavigationMgr().getLessonState();
    questionsAnswered = lessonState.isQuestionsAnswered();

    // lessonState and scoreVisible are set before super.init so they already hold values when the
    // items are built and laid out.
    scoreVisible = ((CoursePlayer)PlayerContext.getInstance())
      .isScoreVisible(questionsAnswered);

    // let super do the item contruction
    super.init(courseInterface);
    // then the panel's own rows: its layout, its items, laid out
    initLayout(null);
    createItems(null);
    layoutItems(pageItemList);

  }

  // construct the single score summary element
  public ScoreSummaryPanel()
  {
    answeredText = "";
    correctText = "";
    // The correct row counts as visible until init reads the real setting.
    scoreVisible = true;
    lessonState = null;

  }

  private com.zenvinor.cca.player.NavigationState lessonState = null;
  private Vector pageItemList;

  private String totalText = "";
  private String correctText = "";
  private String answeredText = "";
  private String answeredLabelText;
  private String answeredBText;

  private boolean questionsAnswered;
  private boolean scoreVisible;

  //  separator line
  private LineItemAwt separatorLine;

  private sc correctLabelItem;
  private sc correctValueItem;
  private sc answeredLabelItem;
  private sc answeredValueItem;
  private sc totalValueItem;

  private GridBagLayout layout;
  private GridBagConstraints layoutConstraints;
  private Insets lineInsets;
  private Insets zeroInsets;

}
