/*
 * Builds and refreshes the two pages shown around topics: an end-of-topic page and a
 * topic-transition page. Each getter builds its page only once, from item descriptors placed in
 * rectangles looked up by initRects. It keeps the page in a static field and returns that same
 * instance on later calls. getTopicTransitionPage also refills the cached page on every call from
 * the current topic in NavigationState: the objectives label, up to two objectives with their
 * bullets, the learning points position, the topic type line and the score line. Each text is
 * built from translated macro keys, stored in a descriptor's value resource, bound to the item and
 * copied into it with setText.
 */
package com.zenvinor.legacy.io;

import com.zenvinor.legacy.awt.ActionItem;
import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.GraphicItem;
import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.LearningPointsPanel;
import com.zenvinor.legacy.awt.NamedPage;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.ScalableItem;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.awt.event.PageActionListener;
import com.zenvinor.legacy.io.courseinterface.InstanceManager;
import com.zenvinor.legacy.io.courseinterface.ItemDescriptor;
import com.zenvinor.legacy.io.courseinterface.ItemGroup;
import com.zenvinor.legacy.io.courseinterface.TopicState;
import com.zenvinor.legacy.player.Hideable;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerAppletContext;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.io.coursestats.ScoreRoundingMgr;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.player.PlayerContextAware;

import java.awt.Component;
import java.io.IOException;

public class TransitionPagesE3 extends PageFactory
  implements Hideable, PlayerContextAware
{
  /**
   * STATE_6_ALT and STATE_5_ALT repeat the values of STATE_6 and STATE_5, so the two names can't
   * be told apart by value.
   */
  public static final int STATE_17 = 17;
  public static final int STATE_16 = 16;
  public static final int STATE_15 = 15;
  public static final int STATE_14 = 14;
  public static final int STATE_13 = 13;
  public static final int STATE_12 = 12;
  public static final int STATE_11 = 11;
  public static final int STATE_10 = 10;
  public static final int STATE_9 = 9;
  public static final int STATE_8 = 8;
  public static final int STATE_7 = 7;
  public static final int STATE_6 = 6;
  public static final int STATE_5 = 5;
  public static final int STATE_6_ALT = 6;
  public static final int STATE_5_ALT = 5;
  public static final int STATE_4 = 4;
  public static final int STATE_3 = 3;
  public static final int STATE_2 = 2;
  public static final int STATE_1 = 1;
  public static final int STATE_0 = 0;

  /**
   * The page is built on the first call only, so the controller given then is the one that the
   * action item's listener keeps; later calls return the cached page and don't use their
   * controller.
   */
  public static Page getEndTopicPage(PlayerController controller)
  {
    if (endTopicPage == null)
    {
      // Must run before the descriptors are made, because createItem reads the rectangle fields
      // that initRects fills.
      initRects();
      // Slots 3 and 5 stay null; the casts below treat items[1] and items[6] as the items built
      // from descriptors 1 and 6.
      ItemDescriptor[] descriptors = new ItemDescriptor[8];
      descriptors[0] = createItem(33, true, titleRect, "|y 1 |T");
      descriptors[1] = createItem(16, true, headerBoxRect, null);
      descriptors[1].setRectName("HeaderBoxRect");
      descriptors[2] = createItem(0, true, headerRect, new StringBuffer().append(PlayerContext.translate("M_8x6SubTitleTextMacro")).append(" ").append(PlayerContext.translate("M_8x6FontColorMacro")).append(" ").append(PlayerContext.translate("M_TransitTopicEndHeader")).toString());
      descriptors[4] = createItem(0, true, mainTextRect, new StringBuffer().append(PlayerContext.translate(new StringBuffer().append(macroPrefix).append("MainTextMacro").toString())).append(" ").append(PlayerContext.translate("M_8x6FontColorMacro")).append(" ").append(PlayerContext.translate("M_TransitTopicEnd")).toString());
      descriptors[6] = createItem(41, true, endTopicGraphicRect, 13);
      descriptors[7] = createItem(24, true, endCourseGraphicRect, 0);
      ItemGroup[] groups = new ItemGroup[1];
      groups[0] = InstanceManager.createGroup();
      groups[0].setTypeCode(26);
      groups[0].setStyle(10);
      endTopicPage = createPage(descriptors, groups, pageKey("EndE3Topic"), true, false, "").build(controller.getCourse());
      ((Component)endTopicPage).setName("End of Playback - Topic");
      ItemBase[] items = endTopicPage.getItems();
      ((ScalableItem)items[1]).setOffset(10, 10);
      ((ScalableItem)items[1]).setBordered(true);
      // The graphic item from descriptor 6 becomes the page's clickable action: it is enabled,
      // highlighted and wired to a PageActionListener.
      ActionItem actionItem = (ActionItem)items[6];
      ((ButtonBase)actionItem).setEnabled(true);
      ((ButtonBase)actionItem).setHighlighted(true);
      actionItem.setListener(new PageActionListener(actionItem, controller));
      ((NamedPage)endTopicPage).setPageName("EndCourse");
    }
    return endTopicPage;
  }

  /**
   * The label strings are built on every call, even when the page is cached, because the refill
   * below uses them.
   */
  public static Page getTopicTransitionPage(PlayerController controller)
  {
    String testNotTakenText = new StringBuffer().append(PlayerContext.translate("M_8x6MainTextMacro")).append(" ").append(PlayerContext.translate("M_8x6FontColorMacro")).append(" ").append(PlayerContext.translate("M_TopicTransitTestNotTaken")).toString();
    String testTakenText = new StringBuffer().append(PlayerContext.translate("M_8x6MainTextMacro")).append(" ").append(PlayerContext.translate("M_8x6FontColorMacro")).append(" ").append(PlayerContext.translate("M_TopicTransitTestTaken")).toString();
    String objectivesPluralLabel = new StringBuffer().append(PlayerContext.translate("M_8x6SubTitleTextMacro")).append(" ").append(PlayerContext.translate("M_8x6FontColorMacro")).append(" ").append(PlayerContext.translate("M_TopicTransitObjectives1plural")).toString();
    String objectivesSingularLabel = new StringBuffer().append(PlayerContext.translate("M_8x6SubTitleTextMacro")).append(" ").append(PlayerContext.translate("M_8x6FontColorMacro")).append(" ").append(PlayerContext.translate("M_TopicTransitObjectives1singular")).toString();
    String emptyText = "";
    String objectiveText = "";
    String learningPointsLabel = new StringBuffer().append(PlayerContext.translate("M_8x6SubTitleTextMacro")).append(" ").append(PlayerContext.translate("M_8x6FontColorMacro")).append(" ").append(PlayerContext.translate("M_TopicLPTitle")).toString();
    String topicTypeLabel = new StringBuffer().append(PlayerContext.translate("M_8x6SubTitleTextMacro")).append(" ").append(PlayerContext.translate("M_8x6FontColorMacro")).append(" ").append(PlayerContext.translate("M_TopicTransitTopicType")).toString();
    if (topicTransitionPage == null)
    {
      initRects();
      // Index layout: 8 and 9 hold objective text, 12 and 13 their bullets, and 10, 11, 14 and 15
      // stay null. The refill code depends on this, for example items[8 + k] with bullet items[12
      // + k].
      ItemDescriptor[] descriptors = new ItemDescriptor[18];
      descriptors[0] = createItem(33, true, titleRect, "|y 1 |L");
      descriptors[1] = createItem(16, true, headerBoxRect, null);
      descriptors[1].setRectName("HeaderBoxRect");
      descriptors[2] = createItem(0, true, headerRect, new StringBuffer().append(PlayerContext.translate("M_8x6SubTitleTextMacro")).append(" ").append(PlayerContext.translate("M_8x6FontColorMacro")).append(" |T").toString());
      descriptors[3] = createItem(0, true, topicTypeRect, topicTypeLabel);
      descriptors[4] = createItem(0, true, topicScoreRect, testNotTakenText);
      descriptors[5] = createItem(0, true, lpLabelRect, learningPointsLabel);
      descriptors[6] = createItem(37, true, learningPointsContainer, null);
      descriptors[7] = createItem(0, true, objLabelRect, objectivesPluralLabel);
      descriptors[12] = createItem(24, true, graphicRectObj1, 2);
      descriptors[13] = createItem(24, true, graphicRectObj2, 2);
      descriptors[8] = createItem(0, true, textRectObj1, emptyText);
      descriptors[9] = createItem(0, true, textRectObj2, emptyText);
      descriptors[16] = createItem(24, true, topicTransGraphicRect, 1);
      descriptors[17] = createItem(40, true, skipTopicRect, 0);
      ItemGroup[] groups = new ItemGroup[1];
      groups[0] = InstanceManager.createGroup();
      groups[0].setTypeCode(26);
      groups[0].setStyle(14);
      topicTransitionPage = createPage(descriptors, groups, pageKey("StartTopic"), true, true, "").build(controller.getCourse());
      ((Component)topicTransitionPage).setName("Topic Transition");
    }
    // From here on, the cached page is refilled on every call from the current topic.
    ItemDescriptor[] descriptors = topicTransitionPage.getLayout().getDescriptors();
    NavigationState navigationState = NavigationState.getInstance();
    TopicState topic = navigationState.getCurrentTopic();
    ItemBase[] items = topicTransitionPage.getItems();
    // A null or empty objectives array is handled below; the topic itself is dereferenced without
    // a check.
    String[] objectives = topic.getObjectives();
    items[1].setOffset(10, 10);
    items[1].setBordered(true);
    ButtonBase skipButton = (ButtonBase)items[17];
    skipButton.setHighlighted(true);
    ((ItemBase)skipButton).update(PlayerController.getInstance().playbackState.getPosition());
    // Without objectives the learning points move up into the objectives area
    if (objectives == null || objectives.length < 1)
    {
      ((Component)items[5]).setLocation(objLabelRect.x, objLabelRect.y);
      ((Component)items[6]).setLocation(textRectObj1.x, textRectObj1.y);
    }
    else
    {
      ((Component)items[5]).setLocation(lpLabelRect.x, lpLabelRect.y);
      ((Component)items[6]).setLocation(learningPointsContainer.x, learningPointsContainer.y);
    }
    ((LearningPointsPanel)items[6]).showLearningPoints(navigationState.getCurrentTopic(), 6);
    // Label choice: a null or empty array gives "", one objective the singular label, two or more
    // the plural label.
    String objectivesLabel = "";
    if (objectives != null && objectives.length > 0)
      if (objectives.length > 1)
        objectivesLabel = objectivesPluralLabel;
      else
        objectivesLabel = objectivesSingularLabel;
    // Each refresh follows the same order: set the value resource, bind the descriptor, then read
    // the value back into setText. An IOException is only printed, and the item keeps its earlier
    // text.
    descriptors[7].setValueResource(new ValueResource(objectivesLabel));
    items[7].bindDescriptor(descriptors[7]);
    try
    {
      TextItem objectivesItem = (TextItem)items[7];
      String labelText = (String)((ItemBase)objectivesItem).getValueResource().getValue();
      if (labelText != null)
        objectivesItem.setText(labelText);
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
    // Two matches the two text slots (8, 9) and the two bullets (12, 13).
    int maxObjectives = 2;
    // Clear both objective slots before filling them
    for (int k = 0; k < maxObjectives; k++)
    {
      descriptors[(8 + k)].setValueResource(new ValueResource(emptyText));
      items[(8 + k)].bindDescriptor(descriptors[(8 + k)]);
      try
      {
        ((TextItem)items[(8 + k)]).setText((String)items[(8 + k)].getValueResource().getValue());
        // Every bullet first goes to graphicX, keeping its y; only slots filled below move their
        // bullet to graphicRectObj1.x.
        Component bullet = (GraphicItem)items[(12 + k)];
        int y = bullet.getLocation().y;
        bullet.setLocation(graphicX, y);
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
    }
    int objectiveCount = 0;
    // A null entry takes no slot but moves the bullet at the current count, if any, to graphicX. Non-null
    // entries past the second are logged and dropped, yet still counted. For {"A", null, "B",
    // "C"}, A fills slot 0, B fills slot 1, and C is logged as objective 3.
    if (objectives != null)
    {
      // objectiveCount, not k, picks the slot, so null entries leave no gaps among the shown
      // objectives.
      for (int k = 0; k < objectives.length; k++)
      {
        String objective = objectives[k];
        if (objective == null)
        {
          if (objectiveCount < maxObjectives)
          {
            Component bullet = (GraphicItem)items[(12 + objectiveCount)];
            int y = bullet.getLocation().y;
            bullet.setLocation(graphicX, y);
          }
        }
        else
        {
          if (objectiveCount < maxObjectives)
          {
            // The objective is shown with the main text and font colour macros in front of it.
            objectiveText = new StringBuffer().append(PlayerContext.translate("M_8x6MainTextMacro")).append(" ").append(PlayerContext.translate("M_8x6FontColorMacro")).append(" ").append(objective).toString();
            descriptors[(8 + objectiveCount)].setValueResource(new ValueResource(objectiveText));
            items[(8 + objectiveCount)].bindDescriptor(descriptors[(8 + objectiveCount)]);
            try
            {
              TextItem objectiveItem = (TextItem)items[(8 + objectiveCount)];
              objectiveItem.setText((String)((ItemBase)objectiveItem).getValueResource().getValue());
              Component bullet = (GraphicItem)items[(12 + objectiveCount)];
              int y = bullet.getLocation().y;
              bullet.setLocation(graphicRectObj1.x, y);
            }
            catch (IOException ex)
            {
              ex.printStackTrace();
            }
          }
          else
          {
            // objectiveCount + 1 gives the dropped objective's 1-based position among the non-null
            // entries.
            System.out.println(new StringBuffer().append("TransitionPagesE3.getTOPIC_START(): maximum number of objectives: ").append(maxObjectives).append("; dropping objective ").append(objectiveCount + 1).toString());
            System.out.println(new StringBuffer().append("TransitionPagesE3.getTOPIC_START():   objective: ").append(objective).toString());
          }
          objectiveText = new StringBuffer().append(objectiveText).append(objective).append(" |n ").toString();
          objectiveCount++;
        }
      }
    }
    // The default branch covers every value the named cases don't, so "uninitialized" is always
    // replaced.
    String topicType = "uninitialized";
    switch (topic.getType())
    {
    case 0:
    case 1:
    case 2:
    case 3:
    case 4:
    case 10:
    case 11:
    case 12:
    case 13:
    case 14:
    case 15:
    case 16:
    case 17:
    case 18:
    case 19:
      // Only codes 0 to 4 and 10 to 19 get a name from PlayerAppletContext.getTypeName; 5 to 9 and
      // any other code give "unknown".
      topicType = PlayerAppletContext.getTypeName(topic.getType());
      break;
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    default:
      topicType = "unknown";
    }
    // For an RP topic, the translated M_TopicTypeRP text is appended after the type name.
    if (topic.isRP())
    {
      topicType = new StringBuffer().append(topicType).append(" ").append(PlayerContext.translate("M_TopicTypeRP")).toString();
    }
    // The line is the label, the main text macro, " |b " and then the type.
    descriptors[3].setValueResource(new ValueResource(new StringBuffer().append(topicTypeLabel).append(" ").append(PlayerContext.translate("M_8x6MainTextMacro")).append(" |b ").append(topicType).toString()));
    items[3].bindDescriptor(descriptors[3]);
    try
    {
      ((TextItem)items[3]).setText((String)items[3].getValueResource().getValue());
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
    // Without a score the line is set to "", so it shows nothing. With a score, -1.0 selects the
    // not-taken text; any other value shows the taken text, then the score from
    // roundAndFormatScore(score, 5) followed by "%".
    if (topic.hasScore())
    {
      double score = topic.getScore();
      String scoreText = ScoreRoundingMgr.roundAndFormatScore(score, 5);
      // A score of -1 means the test was not taken
      if (score != -1.0D)
        descriptors[4].setValueResource(new ValueResource(new StringBuffer().append(testTakenText).append(" ").append(PlayerContext.translate("M_8x6SubTitleTextMacro")).append(" ").append(scoreText).append("%").toString()));
      else
        descriptors[4].setValueResource(new ValueResource(new StringBuffer().append(PlayerContext.translate("M_8x6MainTextMacro")).append(" ").append(testNotTakenText).toString()));
    }
    else
    {
      descriptors[4].setValueResource(new ValueResource(""));
    }
    items[4].bindDescriptor(descriptors[4]);
    try
    {
      ((TextItem)items[4]).setText((String)items[4].getValueResource().getValue());
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
    ((NamedPage)topicTransitionPage).setPageName("TopicTrans");
    return topicTransitionPage;
  }

  /**
   * Each rectangle is looked up only while its field is null, so repeated calls keep the first
   * values and do no further lookups. Some use rect and others PlayerContext.getRect directly.
   */
  private static void initRects()
  {
    if (macroPrefix == null)
      macroPrefix = "M_8x6";
    if (titleRect == null)
      titleRect = rect("TitleRect");
    if (headerBoxRect == null)
      headerBoxRect = rect("HeaderBoxRect");
    if (headerRect == null)
      headerRect = rect("HeaderRect");
    if (backColorBoxRect == null)
      backColorBoxRect = rect("BackColorBox");
    if (endCourseGraphicRect == null)
    {
      // initGraphics runs only on the call that first fills endCourseGraphicRect.
      endCourseGraphicRect = rect("EndCourseGraphic");
      initGraphics();
    }
    if (mainTextRect == null)
      mainTextRect = rect("MainTextRect");
    if (topicTypeRect == null)
      topicTypeRect = PlayerContext.getInstance().getRect("TopicTypeRect");
    if (topicScoreRect == null)
      topicScoreRect = PlayerContext.getInstance().getRect("TopicScoreRect");
    if (objLabelRect == null)
      objLabelRect = PlayerContext.getInstance().getRect("ObjLabelRect");
    if (textRectObj1 == null)
      textRectObj1 = PlayerContext.getInstance().getRect("TextRectTObj1");
    if (textRectObj2 == null)
      textRectObj2 = PlayerContext.getInstance().getRect("TextRectTObj2");
    if (lpLabelRect == null)
      lpLabelRect = PlayerContext.getInstance().getRect("LPLabelRect");
    if (learningPointsContainer == null)
      learningPointsContainer = PlayerContext.getInstance().getRect("LearningPointsContainer");
    if (graphicRectObj1 == null)
      graphicRectObj1 = PlayerContext.getInstance().getRect("GraphicRectTObj1");
    if (graphicRectObj2 == null)
      graphicRectObj2 = PlayerContext.getInstance().getRect("GraphicRectTObj2");
    if (topicTransGraphicRect == null)
      topicTransGraphicRect = PlayerContext.getInstance().getRect("TopicTransGraphicRect");
    if (skipTopicRect == null)
      skipTopicRect = rect("SkipTopicRectT1");
  }
}
