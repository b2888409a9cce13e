/*
 * Builds and keeps the header of the test status page up to date: a badge title, an optional
 * learner name row, the score summary box beside the instructions, and a legend for the
 * answer-later and not-answered icons. init reads the player state, then creates the grid layout,
 * the legend items and the child containers, and adds them row by row. All add methods share one
 * GridBagConstraints object, so each depends on values left by the one before. Later, updateTitles
 * and resetVisibility switch texts and legend parts between test mode and the default mode, and a
 * resize listener drives updateSizes.
 */
package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.sc;
import com.zenvinor.cca.io.course.ContainerConfig;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.io.course.ItemConfig;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.ComponentUtil;
import com.zenvinor.cca.util.NavigationTarget;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DebugConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentListener;
import java.util.Vector;

public class TestStatusHeader extends ContainerAwt {

  private GridBagLayout     gridLayout;
  /**
   * Player state read in init; its test mode flag selects the instruction text and which legend
   * pair is shown.
   */
  private PlayerState         courseInfo  = null;
  // the layout numbers of the styles table, and the shared constraints and children of the add methods
  protected int ccaBorderSize = PlayerContext.getIntProperty("ccaBorderSize", 5);
  protected int ccaScrollbarMargin = PlayerContext.getIntProperty("ccaScrollbarMargin", 15);
  /**
   * Shared by every add method, each of which changes only some fields, so values set by an
   * earlier call carry over to later children.
   */
  protected GridBagConstraints gbConstraint;
  /**
   * Created lazily by createItems or createContainers; every top-level child is appended here as
   * it is added.
   */
  protected Vector childItems;


  private ScoreSummaryPanel   scoreBox;
  private ContainerAwt legendContainer;
  private ContainerAwt badgeContainer;
  private sc learnerNameLabel;
  protected sc badgeItem;
  private sc instruction1Item;
  private sc instruction2Item;
  private ContainerAwt instructionContainer;
  private PageItemAwt answerLaterImage;
  private PageItemAwt notAnsweredImage;
  private sc notAnsweredLabel;
  private sc answerLaterLabel;
  private String instructionText;
  private String instructionAltText;

  /**
   * Holds the test mode as read in init and at each resetVisibility.
   */
  private boolean testModeFlag;
  /**
   * Registered at the end of init and removed in freeAllResources.
   */
  private ComponentListener resizeListener = null;

  /**
   * Copies each container's laid-out width into its attribute width when that width is positive
   * and differs, then invalidates the container so dependent sizes are recomputed. For example, a
   * score box 320 wide with an attribute width of 280 gets 320, while a box not yet laid out
   * (width 0) is skipped. The instruction labels are invalidated too so their text can rewrap at
   * the new width. validate then lays out the header once for all changes.
   */
  public void updateSizes() {

      double dWidth = 0.0;

      if (scoreBox != null) {
          dWidth = scoreBox.getBounds().getSize().getWidth();
          if (dWidth > 0.0 && dWidth != scoreBox.getAttrWidth()) {
              scoreBox.setAttrWidth(dWidth);
              scoreBox.invalidate();
          }
      }

      if (instructionContainer != null) {
          dWidth = instructionContainer.getBounds().getSize().getWidth();
          if (dWidth > 0.0 && dWidth != instructionContainer.getAttrWidth()) {
              instructionContainer.setAttrWidth(dWidth);
              instructionContainer.invalidate();
              if (getInstruction1Item() != null) {
                  getInstruction1Item().invalidate();
              }
              if (getInstruction2Item() != null) {
                  getInstruction2Item().invalidate();
              }
          }
      }

      validate();

  }
  /**
  * Updates the view title and caption for the target description
  *
  */
  public void updateTitles() {

    // Update the titles for the badge
    NavigationTarget ntTarget = getParentPage().getNavigationMgr().getTarget();
    // The badge text item sits inside the badge container built from a config, so it is looked up
    // by id on the parent page the first time it is needed.
    if(badgeItem == null) {
        badgeItem = (sc) getParentPage().getPageItemById("badge_id");

    }

    if(badgeItem != null) {

        String badgeText = null;


        // Test prep overrides the target kind; after that the first matching kind wins, with each
        // pretest checked before its plain kind. When no kind matches, badgeText stays null and is
        // still passed to setText.
        if (DebugConfig.getInstance().isTestPrep())
          {
            badgeText=PlayerContext.getString("M_TSTitleTestPrep");
          }
        else if (ntTarget.isLessonPretest())
            badgeText=PlayerContext.getString("M_TSTitleLessonPretest");
        else
          if (ntTarget.isLesson())
            badgeText=PlayerContext.getString("M_TSTitleLesson");
          else
            if (ntTarget.isTopicPretest())
              badgeText=PlayerContext.getString("M_TSTitleTopicPretest");
            else
              if (ntTarget.isTopic())
                badgeText=PlayerContext.getString("M_TSTitleTopic");
              else
                if (ntTarget.isCoursePretest())
                  badgeText=PlayerContext.getString("M_TSTitleCoursePretest");
                else
                  if (ntTarget.isCourse())
                    badgeText=PlayerContext.getString("M_TSTitleCourse");

                badgeItem.setText(badgeText );

    }


    // In test mode the second instruction shows the alternate text loaded in createContainers;
    // otherwise it shows the default text.
    if (getInstruction2Item() != null) {
        if (courseInfo.isTestMode()) {
            getInstruction2Item().setText(instructionAltText);
        } else {
            getInstruction2Item().setText(instructionText);
        }
    }

    // Relies on scoreBox from createContainers and courseInfo from init, so init must have run
    // first.
    scoreBox.refreshValues();

    doLayout();
  }



  public void resetVisibility()
    {
      super.resetVisibility();

      // The mode is read again here so a switch into or out of test mode after init takes effect.
      testModeFlag = courseInfo.isTestMode();

      // The player decides from the test mode whether the second instruction line is shown.
      if (((CoursePlayer)PlayerContext.getPlayer()).showsInstructions(testModeFlag))
        getInstruction2Item().setVisible(true);
      else
        getInstruction2Item().setVisible(false);

      // The two legend pairs are shown one at a time: test mode shows only the not-answered pair
      // and hides the first instruction; the default mode shows the answer-later pair and the
      // first instruction.
      if (courseInfo.isTestMode())
      {
        // default header
        getInstruction1Item().setVisible(false);
        answerLaterLabel.setVisible(false);
        answerLaterImage.setVisible(false);
        // test mode header.
        notAnsweredLabel.setVisible(true);
        notAnsweredImage.setVisible(true);
      }
      else
      {
        // default header
        getInstruction1Item().setVisible(true);
        answerLaterLabel.setVisible(true);
        answerLaterImage.setVisible(true);
        // test mode header.
        notAnsweredLabel.setVisible(false);
        notAnsweredImage.setVisible(false);
      }
      doLayout();
    }

  /**
   * Looks up the item by id on first use and caches it; while there is no parent page it returns
   * null and tries again on the next call.
   */
  private sc getInstruction2Item() {
      if(instruction2Item==null) {

          if (getParentPage() != null) {

              instruction2Item = (sc) getParentPage().getPageItemById("ts_instr2_id");
          }
      }

      return instruction2Item;

  }
  private sc getInstruction1Item() {
      if(instruction1Item==null) {

          if (getParentPage() != null) {

              instruction1Item = (sc) getParentPage().getPageItemById("ts_instr1_id");
          }
      }

    return instruction1Item;

  }


  /**
   * Places the legend container on the current row across both columns, then fills it with its own
   * grid. The list header at column 0 takes all spare width, and the answer-later label and image
   * and the not-answered label and image follow in columns 1 to 4. Both pairs are always added;
   * resetVisibility decides which one is visible.
   */
  private void addLegend() {

      gbConstraint.gridx = 0;
      gbConstraint.weightx = 1.0;
      gbConstraint.gridwidth = 2;
      gbConstraint.fill = GridBagConstraints.HORIZONTAL;
      gbConstraint.insets = new Insets(0, 0, ccaBorderSize, 0);
      gridLayout.setConstraints(legendContainer, gbConstraint);
      childItems.addElement(legendContainer);
      add(legendContainer, gbConstraint);

      GridBagLayout gridLegend = new GridBagLayout();
      GridBagConstraints gbLegend = getGridBagConstraints();
      legendContainer.setLayout(gridLegend);

      // Add header text
      ItemConfig iwList = ComponentUtil.createItem("text_item", "", "ts_lh_id",
                                                 "textstyle_ts_legend");
      iwList.setAttribute("value", PlayerContext.getString("M_TSListHeader"));
      PageItemAwt pw = (PageItemAwt) ComponentFactory.create(iwList);

      gbLegend.gridx      = 0;
      gbLegend.gridy      = 0;
      gbLegend.gridwidth  = 1;
      gbLegend.weightx    = 1.0;
      gbLegend.weighty    = 1.0;
      gbLegend.insets     = new Insets( 0 ,0 , 0, 0 );
      gbLegend.anchor = GridBagConstraints.WEST;
      gbLegend.fill = GridBagConstraints.HORIZONTAL;
      gridLegend.setConstraints(pw, gbLegend);
      legendContainer.addChildComponent(pw);
      legendContainer.add(pw, gbLegend);

      // Add first item (Answer later image and label)


      gbLegend.weightx    = 0;
      // A weightx of 0 keeps the legend entries at their preferred width, so the header text's
      // spare width pushes them to the right.
      gbLegend.gridx++;

      gbLegend.anchor = GridBagConstraints.EAST;
      gbLegend.fill = GridBagConstraints.HORIZONTAL;
      gbLegend.insets = new Insets( 0, 0, 0, 5 );
      gridLegend.setConstraints(answerLaterLabel, gbLegend);
      legendContainer.addChildComponent(answerLaterLabel);
      legendContainer.add(answerLaterLabel,gbLegend);


      gbLegend.gridx++;
      gbLegend.insets     = new Insets( 0 ,0 , 0, 0 );
      gbLegend.fill = GridBagConstraints.NONE;
      gridLegend.setConstraints(answerLaterImage, gbLegend);
      legendContainer.addChildComponent(answerLaterImage);
      legendContainer.add(answerLaterImage, gbLegend);

      gbLegend.gridx++;

      gbLegend.fill = GridBagConstraints.HORIZONTAL;
      gbLegend.insets = new Insets( 0, 0, 0, 5 );
      gridLegend.setConstraints(notAnsweredLabel, gbConstraint);
      legendContainer.addChildComponent(notAnsweredLabel);
      legendContainer.add(notAnsweredLabel, gbLegend);

      gbLegend.gridx++;

      gbLegend.insets = new Insets( 0, 0, 0, 5);
      gbLegend.fill = GridBagConstraints.NONE;
      gridLegend.setConstraints(notAnsweredImage, gbLegend);
      legendContainer.addChildComponent(notAnsweredImage);
      legendContainer.add(notAnsweredImage,gbLegend);




    }

  /**
   * Puts the instructions in column 1 of the row the score box occupies, with gridwidth 1
   * inherited from addScoreBox and a left margin of ccaScrollbarMargin. gridy is advanced only
   * here, so the legend gets its own row.
   */
  private void addInstructionContainer() {


      gbConstraint.gridx = 1;
      gbConstraint.weightx = 1.0;
      gbConstraint.insets = new Insets(0, ccaScrollbarMargin, ccaBorderSize, 0);
      gridLayout.setConstraints(instructionContainer, gbConstraint);
      childItems.addElement(instructionContainer);
      add(instructionContainer, gbConstraint);
      gbConstraint.gridy++;


  }

  /**
   * Takes column 0 of the current row at its preferred width; gridy is not advanced, so the
   * instructions share this row.
   */
  private void addScoreBox() {


     gbConstraint.gridx = 0;
     gbConstraint.gridwidth = 1;
     gbConstraint.weightx = 0.0;
     gbConstraint.insets = new Insets(0, 0, ccaBorderSize, 0);
     gbConstraint.anchor = GridBagConstraints.NORTHWEST;
     gridLayout.setConstraints(scoreBox, gbConstraint);
     childItems.addElement(scoreBox);
     add(scoreBox, gbConstraint);

 }

  /**
   * Adds a row only when the learner name is shown; it inherits gridx 0, gridwidth 2, weightx 1.0
   * and fill BOTH from addBadge.
   */
  private void addLearnerName() {
      if (DebugConfig.isLearnerNameShown()) {

          gbConstraint.insets = new Insets(0, 0, ccaBorderSize, 0);

          gbConstraint.anchor = GridBagConstraints.NORTHWEST;
          gridLayout.setConstraints(learnerNameLabel, gbConstraint);
          childItems.addElement(learnerNameLabel);
          add(learnerNameLabel);
          gbConstraint.gridy++;
      }
   }


  /**
   * Starts the grid at row 0 with the badge across both columns, then moves to the next row.
   */
  private void addBadge() {

    gbConstraint.gridx = 0;
    gbConstraint.gridy = 0;
    gbConstraint.weightx = 1.0;
    gbConstraint.gridwidth = 2;
    gbConstraint.insets = new Insets(0, 0, ccaBorderSize, 0);
    gbConstraint.anchor = GridBagConstraints.NORTH;
    gbConstraint.fill = GridBagConstraints.BOTH;
    gridLayout.setConstraints(badgeContainer, gbConstraint);
    childItems.addElement(badgeContainer);
    add(badgeContainer, gbConstraint);
    gbConstraint.gridy++;
  }

  /**
   * Removes the resize listener first, so no later resize calls updateSizes while the fields are
   * being cleared.
   */
  public void freeAllResources() {
    if (resizeListener != null) {
        removeComponentListener(resizeListener);
        resizeListener = null;
    }
    super.freeAllResources();

    gridLayout = null;
    courseInfo = null;
    badgeItem = null;
    scoreBox = null;
    instructionContainer = null;
    instruction1Item = null;
    instruction2Item = null;
    instructionText = null;
    instructionAltText = null;
    answerLaterImage = null;
    notAnsweredImage = null;
    answerLaterLabel = null;
    notAnsweredLabel = null;

  }

    /**
     * Builds the learner name label and the legend labels and images; addLearnerName and addLegend
     * place them later, so this must run before layoutAll.
     */
    protected void createItems (CourseItem[] theItems) {

      // vector for all the child items of the container
      if (childItems == null)
         childItems = new Vector();

      learnerNameLabel = (sc) ComponentFactory.createByClass("com.zenvinor.cca.awt.item.sc", "LearnerNameLabel");
      // A single space is used when the learner name is hidden.
      String learnerName = " ";

      DebugConfig.getInstance();
      if (DebugConfig.isLearnerNameShown())
          learnerName = PlayerContext.getString("M_LearnerNameLabel") + " " + PlayerContext.getPlayer().getLearnerName();
      learnerNameLabel.setText(learnerName);

      ItemConfig iwAnswerLater =   ComponentUtil.createItem("text_item", "", "ts_al_id",
                                                 "textstyle_ts_legend");
      // Each legend label ends in " = " because its icon follows it; both labels use the same
      // tooltip text.
      iwAnswerLater.setAttribute("value", PlayerContext.getString("M_AssessmentAnswerLaterButton") +" = ");
      iwAnswerLater.setAttribute("alttextValue", PlayerContext.getString("M_TSQuestionSkippedTooltip"));
      answerLaterLabel = (sc) ComponentFactory.create(iwAnswerLater);


      ItemConfig iwNotAnswered =   ComponentUtil.createItem("text_item", "", "ts_na_id",
                                                 "textstyle_ts_legend");
      iwNotAnswered.setAttribute("value", PlayerContext.getString("M_TSNotAnswered") +" = " );
      PlayerContext.getPlayer();
      iwNotAnswered.setAttribute("alttextValue", PlayerContext.getString("M_TSQuestionSkippedTooltip"));
      notAnsweredLabel = (sc) ComponentFactory.create(iwNotAnswered);

      // The classic layout uses a different answer-later image resource from the other layout.
      if (PlayerContext.isClassicLayout())
          answerLaterImage = TestStatusResources.createItem("testStatusPage.answerLaterImage", "graphic_item");
      else
          answerLaterImage = TestStatusResources.createItem("testStatusPage.answerLaterImageHdr", "graphic_item");

      notAnsweredImage = TestStatusResources.createItem("testStatusPage.notAnsweredImage", "graphic_item");

    }




    /**
     * Builds the badge, score, instruction and legend containers from configs created in code. The
     * badge text starts as a placeholder that updateTitles replaces.
     */
    protected void createContainers ( CourseInterface[] theItems) {

      // vector for all the child items of the container
      if (childItems == null)
         childItems = new Vector();


      ContainerConfig icBadgeContainer = ComponentUtil.createContainer("badge_container", "containerstyle_badge",  "top_container");
      icBadgeContainer.setAttribute("topicPath", "");
      ItemConfig iwBadge=ComponentUtil.createItem("text_item", "", "badge_id","textstyle_badge");
      iwBadge.setAttribute("value", "Badge");
      icBadgeContainer.setChildren(new ItemConfig[]{ iwBadge});
      badgeContainer = (ContainerAwt) ComponentFactory.create(icBadgeContainer);


      // score container
      ContainerConfig icScoreContainer= ComponentUtil.createContainer("cont_teststatus_score", "containerstyle_teststatus_scorebox",
         "teststatus_score_container");

      scoreBox = (ScoreSummaryPanel)ComponentFactory.create ( icScoreContainer);


      // instruction container
      ContainerConfig icInstructContainer = ComponentUtil.createContainer("cont_teststatus_instruct", "containerstyle_teststatus_instruct", "text_item_container");

      // label 1
      ItemConfig iwLabel1 = ComponentUtil.createItem("text_item", "",
                                            "ts_instr1_id", "textstyle_body_inst");
      iwLabel1.setAttribute("value", PlayerContext.getString("M_TSInstruct1"));

      // label 2
      ItemConfig iwLabel2 = ComponentUtil.createItem("text_item", "",
                                            "ts_instr2_id", "textstyle_body_inst");



        // Both instruction texts are kept so updateTitles can switch the second label between them
        // by test mode; the label starts with the default text.
        instructionText = PlayerContext.getString("M_TSInstruct2");
        instructionAltText = PlayerContext.getString("M_TSInstruct2B");


      iwLabel2.setAttribute("value", instructionText);

      // add the items to the container descriptor
      icInstructContainer.setChildren(new ItemConfig[] { iwLabel1, iwLabel2 });
      icInstructContainer.setAttribute("topicPath", "");
      instructionContainer = (ContainerAwt)ComponentFactory.create ( icInstructContainer);

      //legend container
      ContainerConfig icLegendContainer = ComponentUtil.createContainer("legend_container",
                                                    "containerstyle_teststatus_legend",
                                                    "text_item_container");
      legendContainer = (ContainerAwt) ComponentFactory.create(icLegendContainer);



    }

   /**
    * The call order sets the rows. With the learner name shown, the badge takes row 0, the name
    * row 1, the score box and instructions row 2, and the legend row 3. Without the name,
    * everything after the badge moves up one row.
    */
   protected void layoutAll (Vector theItems) {

       addBadge();
       addLearnerName();
       addScoreBox();
       addInstructionContainer();
       addLegend();


   }



  /**
   * Creates the layout and the shared constraints object, so it must run before any add method.
   */
  protected void initLayout(String  theTopicPath) {


    gridLayout=new GridBagLayout();

    gbConstraint = this.getGridBagConstraints();
    gbConstraint.gridheight = 1;
    setLayout(gridLayout);
  }

  /**
   * Order matters: courseInfo is read first, the layout and constraints exist before anything is
   * added, and the legend items and containers are created before layoutAll places them. The
   * resize listener is registered last, once the children exist.
   */
  public void init ( com.zenvinor.cca.io.courseinterface.ContainerData theCourseInterface) {

    courseInfo = ((CoursePlayer)PlayerContext.getPlayer()).getPlayerState();
    testModeFlag = courseInfo.isTestMode();

    super.init(theCourseInterface);
    initLayout(null);
    createItems(null);
    createContainers(null);
    layoutAll(childItems);

     resizeListener = new IndexResizeListener(this);
     addComponentListener(resizeListener);

  }
}
