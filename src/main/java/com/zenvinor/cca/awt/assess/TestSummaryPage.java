/*
 * Builds and refreshes an assessment summary page. The page has a north region with a badge title,
 * a center column, and an east column with header buttons. The center column holds the learner
 * name, optional test-prep mode selection, elapsed time and instruction text. The east column
 * shows either the course score or a completion status, above take-test and retake buttons. A
 * south footer holds scrollable text and a toolbar with skip and go-to-end buttons. loadItems
 * builds the north region, lets the superclass load its items, then builds the footer, appending
 * regions to regionContainers in that order. updateDisplay reads the page type into pageState, and
 * next, setNavButtons, setToolbarButtons and getFirstItemFocus branch on that stored value, so
 * they see the type from the last refresh.
 */
package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.ScrollableContainerAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.item.sc;
import com.zenvinor.cca.awt.item.me;
import com.zenvinor.cca.awt.AssessmentToolbar;
import com.zenvinor.cca.io.course.CourseItem;
import com.zenvinor.cca.io.course.ItemConfig;
import com.zenvinor.cca.io.coursestats.CourseStats;
import com.zenvinor.cca.player.NavigationState;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DebugConfig;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentListener;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

/**
 * Fields are declared both here and after the constructor; the later group holds the built
 * children and the configuration flags that init fills.
 */
public class TestSummaryPage extends com.zenvinor.cca.awt.cmap.CmapPageBase {
    /**
     * Instruction strings are resolved once in the constructor. updateDisplay chooses among them
     * and concatenates them into instructionText according to page type and test-prep settings.
     */
    private final String retakeFailedLabel;	
	private final String retakeLabel;	
	private final String topicRetakeLabel;
	private final String topicReviewLabel;
	private final String startTestLabel;
	
	/**
	 * Registered on instructionText by buildNorthCenter. freeAllResources removes it before
	 * releasing the text.
	 */
	private ComponentListener resizeListener;
	protected sc instructionText;
	protected sc elapsedTimeText;
    protected ContainerAwt modeSelectionContainer;
    ContainerAwt chooseModeContainer;
    protected com.zenvinor.cca.awt.image.e statusIcon;
    /**
     * These images are static, so all instances share them. loadStatusImages fills them lazily,
     * and freeAllResources on any instance nulls them; updateDisplay reloads them before use when
     * completion notification is on.
     */
    protected static com.zenvinor.shared.awt.image.BackgroundImage completeImage;
    protected static com.zenvinor.shared.awt.image.BackgroundImage startedImage;
    
    public boolean isTestSummaryPage()
    {
        return true;
    }

    /**
     * Calls the superclass first, then releases and nulls each built child. The null checks let a
     * second call pass over children already released.
     */
    public void freeAllResources()
    {
        super.freeAllResources();
        // Clearing the cache makes the next getCourse fetch the navigation state again.
        course = null;
        if(courseScoreLabel != null)
        {
            courseScoreLabel.freeAllResources();
            courseScoreLabel = null;
        }
        if(badgeText != null)
        {
            badgeText.freeAllResources();
            badgeText = null;
        }
        if(courseScoreText != null)
        {
            courseScoreText.freeAllResources();
            courseScoreText = null;
        }
        if(footerText != null)
        {
            footerText.freeAllResources();
            footerText = null;
        }
        if(completionStatusButton != null)
        {
            completionStatusButton.freeAllResources();
            completionStatusButton = null;
        }
        if(takeTestButton != null)
        {
            takeTestButton.freeAllResources();
            takeTestButton = null;
        }
        if(retakeButton != null)
        {
            retakeButton.freeAllResources();
            retakeButton = null;
        }
        if(skipTestButton != null)
        {
            skipTestButton.freeAllResources();
            skipTestButton = null;
        }
        if(gotoEndButton != null)
        {
            gotoEndButton.freeAllResources();
            gotoEndButton = null;
        }
        if(extraContainer != null)
        {
            extraContainer.freeAllResources();
            extraContainer = null;
        }
        if(toolbarContainer != null)
        {
            toolbarContainer.freeAllResources();
            toolbarContainer = null;
        }
        if(footerScroll != null)
        {
            footerScroll.freeAllResources();
            footerScroll = null;
        }
        if(northContainer != null)
        {
            northContainer.freeAllResources();
            northContainer = null;
        }
        if(northCenterContainer != null)
        {
            northCenterContainer.freeAllResources();
            northCenterContainer = null;
        }
        if(chooseModeContainer != null)
        {
            chooseModeContainer.freeAllResources();
            chooseModeContainer = null;
        }
        if(modeSelectionContainer != null)
        {
            modeSelectionContainer.freeAllResources();
            modeSelectionContainer = null;
        }
        if(elapsedTimeText != null)
        {
            elapsedTimeText.freeAllResources();
            elapsedTimeText = null;
        }
        if(instructionText != null)
        {
            // The listener is detached before the text is released so the component no longer
            // calls back into this page.
            if(resizeListener != null)
            {
                ((Component)instructionText).removeComponentListener(resizeListener);
                resizeListener = null;
            }
            instructionText.freeAllResources();
            instructionText = null;
        }
        // Because the images are static, this also empties them for other live pages until
        // loadStatusImages runs again.
        completeImage = null;
        startedImage = null;
        statusIcon = null;
    }

    /**
     * Fetches the navigation state on first use and caches it in course. Later calls return the
     * cached object until freeAllResources clears it.
     */
    protected NavigationState getCourse()
    {
        if(course == null)
            course = getNavigationMgr().getNavigationState();
        return course;
    }

    /**
     * Lays out a two-column grid. Row 0 holds either the score label and value, or the completion
     * button and status icon, or stays empty when neither flag is set. The next two rows hold the
     * take-test and retake buttons spanning both columns.
     */
    private ContainerAwt buildScoreContainer()
    {
        ContainerAwt container = (ContainerAwt)ComponentFactory.createComponent(com.zenvinor.cca.util.ComponentUtil.createContainerConfig("score_container", "containerstyle_testsummary_score", "text_item_container"));
        GridBagConstraints constraints = getGridBagConstraints();
        GridBagLayout gblayout = new GridBagLayout();
        container.setLayout(gblayout);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weighty = 1.0D;
        constraints.weightx = 1.0D;
        // In GridBagConstraints, anchor 12 is NORTHEAST and fill 0 is NONE, so the first row hugs
        // the top-right of its cell.
        constraints.anchor = 12;
        constraints.fill = 0;
        // Uses the container's own padding as left and bottom insets for the first row only; these
        // insets are reset before the button rows.
        constraints.insets = new Insets(0, container.getPadX(), container.getPadY(), 0);
        // showCourseScore takes precedence: the completion status is built only when the score is
        // hidden and completionNotification is set. init reads both flags from configuration.
        if(showCourseScore)
        {
            buildCourseScoreLabel();
            gblayout.setConstraints(courseScoreLabel, constraints);
            container.add(courseScoreLabel, constraints);
            container.addChildComponent(courseScoreLabel);
            // GridBagLayout.setConstraints stores a clone, so the shared constraints object can be
            // moved to column 1 without affecting the label. With weightx 0 on the value, column 0
            // takes any extra width.
            constraints.gridx++;
            constraints.weightx = 0.0D;
            courseScoreText = (sc)ComponentFactory.createComponent(com.zenvinor.cca.util.ComponentUtil.newItemConfig("text_item", "", "score_id", "textstyle_course_score"));
            // Starts empty; updateDisplay writes the formatted best score.
            courseScoreText.setText("");
            gblayout.setConstraints(courseScoreText, constraints);
            container.add(courseScoreText, constraints);
            container.addChildComponent(courseScoreText);
            // Later rows get no extra vertical space. If neither branch runs, weighty stays 1.0
            // and the button rows share the extra height.
            constraints.weighty = 0.0D;
        } 
        else
        if(completionNotification)
        {
            completionStatusButton = (me)ItemFactory.createButton("com.zenvinor.cca.awt.item.me", "CompletionStatusButton", 80, true, true, false);
            completionStatusButton.setBordered(false);
            completionStatusButton.setListener(new CompletionStatusListener(this));
            gblayout.setConstraints(completionStatusButton, constraints);
            container.add(completionStatusButton, constraints);
            container.addChildComponent(completionStatusButton);
            constraints.gridx++;
            constraints.weightx = 0.0D;
            statusIcon = (com.zenvinor.cca.awt.image.e) ComponentFactory.createNamedComponent("com.zenvinor.cca.awt.image.e", "StatusIconHeader");
            // Sizes the icon to the completion image when that image is already loaded; otherwise
            // the icon keeps its default width.
            if(completeImage != null)
                statusIcon.setAttrWidth(completeImage.getWidth());
            gblayout.setConstraints(statusIcon, constraints);
            container.add(statusIcon, constraints);
            container.addChildComponent(statusIcon);
            constraints.weighty = 0.0D;
        }
        // Returns to column 0 on the next row. With gridwidth 2 and anchor 14 (SOUTHEAST), each
        // button spans both columns and sits at the bottom-right.
        constraints.gridx = 0;
        constraints.gridy++;
        constraints.anchor = 14;
        constraints.gridwidth = 2;
        constraints.insets = new Insets(0, 0, 0, 0);
        // Wired to ShowSummaryListener. updateDisplay makes it visible on every page type except
        // 84.
        takeTestButton = (me)ComponentFactory.createButton("com.zenvinor.cca.awt.item.me", "TakeTestHdrButton", "CourseBeginTestButton", 83, true, true);
        takeTestButton.setHeaderStyle(true);
        ShowSummaryListener startListener = new ShowSummaryListener(this);
        takeTestButton.setListener(startListener);
        gblayout.setConstraints(takeTestButton, constraints);
        container.add(takeTestButton, constraints);
        container.addChildComponent(takeTestButton);
        // The retake button goes one row lower. updateDisplay hides it outside page type 84 and
        // shows it on 84 only when retake is allowed and test prep is off.
        constraints.gridy++;
        retakeButton = (me)ComponentFactory.createButton("com.zenvinor.cca.awt.item.me", "RetakeTestHdrButton", "RetakeTestHeader", 65, true, true);
        retakeButton.setHeaderStyle(true);
        NavigationActionListener retakeListener = new NavigationActionListener(this);
        retakeButton.setListener(retakeListener);
        gblayout.setConstraints(retakeButton, constraints);
        container.add(retakeButton, constraints);
        container.addChildComponent(retakeButton);
        return container;
    }

    /**
     * Builds the mode selector once and reuses it. It is a container configured with exactly two
     * child items whose labels come from localized study-mode and certification-mode strings.
     */
    public ContainerAwt getModeSelectionContainer()
    {
        if(modeSelectionContainer == null)
        {
            ItemConfig itemconfig = com.zenvinor.cca.util.ComponentUtil.createContainerConfig("container_testprep_mode_selection", "containerstyle_testprep_mode_selection", "testprep_mode_selection_container");
            itemconfig.setAttribute("topicPath", "topic");
            // Fixed at two entries, ids tp_mode_id_0 and tp_mode_id_1, in the same order as the
            // localized labels.
            CourseItem aitem[] = new CourseItem[2];
            CourseItem courseitem1 = com.zenvinor.cca.util.ComponentUtil.createItemConfig("button_item_testprep_mode_selector", "", "tp_mode_id_0", "itemstyle_testprep_mode_radio_button");
            courseitem1.setAttribute("value", PlayerContext.getString("M_TestPrep_Study_Mode"));
            courseitem1.setAttribute("isPageTextElement", "true");
            aitem[0] = courseitem1;
            courseitem1 = com.zenvinor.cca.util.ComponentUtil.createItemConfig("button_item_testprep_mode_selector", "", "tp_mode_id_1", "itemstyle_testprep_mode_radio_button");
            courseitem1.setAttribute("value", PlayerContext.getString("M_TestPrep_Certification_Mode"));
            courseitem1.setAttribute("isPageTextElement", "true");
            aitem[1] = courseitem1;
            itemconfig.setItems(aitem);
            modeSelectionContainer = (ContainerAwt)ComponentFactory.createComponent(itemconfig);
        }
        return modeSelectionContainer;
    }

    /**
     * Builds the mode-choice prompt once. The "|1" placeholder in the localized text is replaced
     * by a local asset path. The custom launch type and hyperlink action make a click on that link
     * run display_testprep_mode_descriptions instead of opening the path.
     */
    protected ContainerAwt getChooseModeContainer()
    {
        if(chooseModeContainer == null)
        {
            String s = com.zenvinor.shared.util.TextUtil.replace(PlayerContext.getString("M_TestPrepChooseMode"), "|1", "assets/noop.htm");
            CourseItem courseitem = com.zenvinor.cca.util.ComponentUtil.createItemConfig("text_item", "", "testprepChooseText_id", "itemstyle_testprep_mode_choose");
            courseitem.setAttribute("value", s);
            courseitem.setLaunchType("custom_launch");
            courseitem.setAttribute("custom_hyperlink_action", "display_testprep_mode_descriptions");
            courseitem.setAttribute("topicPath", "topic");
            chooseModeContainer = (ContainerAwt)ComponentFactory.createComponent(courseitem);
        }
        return chooseModeContainer;
    }

    /**
     * Formats the elapsed time as zero-padded hours and minutes. The hour part appears only when
     * hours exceed zero. Example: 1 hour 5 minutes gives s "01" and s1 "05", producing label,
     * "01", hour unit, "05", minute unit. 0 hours 42 minutes gives only the minute part. A null
     * date leaves "00" minutes and no hours.
     */
    protected void updateElapsedTime()
    {
        Date date = getNavigationMgr().getNavigationState().getElapsedTime();
        String s = "00";
        String s1 = "00";
        int i = 0;
        try
        {
            if(date != null)
            {
                // The minutes are taken unpadded first and padded below once their value is known.
                Integer integer = new Integer(date.getMinutes());
                s1 = integer.toString();
                i = date.getHours();
                if(i <= 9)
                    s = "0" + (new Integer(i)).toString();
                else
                    s = (new Integer(i)).toString();
                if(integer.intValue() <= 9)
                    s1 = "0" + s1;
            }
        }
        catch(Exception _ex)
        {
            // Any formatting failure falls back to "00" minutes with the hour part suppressed,
            // because i is reset to 0.
            System.out.println("TestSummaryHeaderContainer.updateElapsedTime(): exception formatting elapsed time for display");
            s = "00";
            s1 = "00";
            i = 0;
        }
        // The label already ends in a space, so with no hours the next line adds a second space
        // before the minutes.
        String s2 = PlayerContext.getString("M_HeaderElapsedTimeLabel") + " ";
        if(i > 0)
            s2 = s2 + s + " " + PlayerContext.getString("M_HeaderElapsedTimeHourUnitLabel");
        s2 = s2 + " " + s1 + " " + PlayerContext.getString("M_HeaderElapsedTimeMinuteUnitLabel");
        // Writes into elapsedTimeText directly, so getElapsedTimeText must already have created
        // it. buildNorthCenter does so only when test-prep mode selection is enabled.
        elapsedTimeText.setText(s2);
    }

    /**
     * Creates the elapsed-time text once, seeded with a zero-minute reading. updateElapsedTime
     * replaces it on results pages.
     */
    protected sc getElapsedTimeText()
    {
        if(elapsedTimeText == null)
        {
            String s = PlayerContext.getString("M_HeaderElapsedTimeLabel");
            String s1 = s + " 00 " + PlayerContext.getString("M_HeaderElapsedTimeMinuteUnitLabel");
            CourseItem courseitem = com.zenvinor.cca.util.ComponentUtil.createItemConfig("text_item", "", "testprepElapsedTime_id", "itemstyle_testprep_elapsed_time");
            courseitem.setAttribute("value", s1);
            courseitem.setAttribute("topicPath", "topic");
            elapsedTimeText = (sc)ComponentFactory.createComponent(courseitem);
        }
        return elapsedTimeText;
    }

    /**
     * Copies the component's current laid-out width into its attribute width and invalidates it,
     * so the next layout pass sizes the text to the space it actually received. Does nothing
     * before buildNorthCenter has created the text.
     */
    public void updateInstructionWidth()
    {
        if(instructionText != null)
        {
            int i = ((Component)instructionText).getBounds().width;
            instructionText.setAttrWidth(i);
            ((Component)instructionText).invalidate();
        }
    }

    /**
     * Builds the center column as a grid. i becomes 1 when the learner name row is shown, so every
     * later row starts in column 1, aligned under the name value instead of its label.
     */
    private ContainerAwt buildNorthCenter()
    {
        ItemConfig itemconfig = com.zenvinor.cca.util.ComponentUtil.createContainerConfig("center_container", "containerstyle_testsummary_northcenter", "text_item_container");
        itemconfig.setAttribute("topicPath", "");
        ContainerAwt container = (ContainerAwt)ComponentFactory.createComponent(itemconfig);
        GridBagConstraints constraints = getGridBagConstraints();
        GridBagLayout gblayout = new GridBagLayout();
        container.setLayout(gblayout);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        // Anchor 18 is NORTHWEST and fill 0 is NONE in GridBagConstraints, so cells sit top-left
        // at their preferred size.
        constraints.anchor = 18;
        constraints.fill = 0;
        sc labelItem = null;
        int i = 0;
        DebugConfig.getInstance();
        if(DebugConfig.isLearnerNameShown())
        {
            i = 1;
            String s3 = PlayerContext.getString("M_LearnerNameLabel");
            labelItem = (sc)ComponentFactory.createComponent(com.zenvinor.cca.util.ComponentUtil.createItemConfig("text_item", "", "namelabel_id", "textstyle_name_label"));
            labelItem.setText(s3);
            gblayout.setConstraints(labelItem, constraints);
            container.add(labelItem, constraints);
            container.addChildComponent(labelItem);
            // s3 is reused: first for the localized label, then for the learner name from the
            // player.
            s3 = PlayerContext.getPlayer().getLearnerName();
            constraints.gridx++;
            constraints.weightx = 1.0D;
            constraints.anchor = 18;
            labelItem = (sc)ComponentFactory.createNamedComponent("com.zenvinor.cca.awt.item.sc", "LearnerNameLabel");
            labelItem.setText(s3);
            gblayout.setConstraints(labelItem, constraints);
            container.add(labelItem, constraints);
            container.addChildComponent(labelItem);
            constraints.gridy++;
        }
        // Later rows start in column 1 when the name row exists and in column 0 otherwise.
        // Example: with the name shown, the choose-mode text goes to (1, 1).
        constraints.gridx = i;
        constraints.gridwidth = 1;
        constraints.weightx = 1.0D;
        // Three test-prep rows are added in order: choose-mode text, mode selector, elapsed time.
        // Each advances gridy, so the instruction text lands below them.
        if(DebugConfig.getInstance().isTestPrepModeSelection())
        {
            getChooseModeContainer();
            gblayout.setConstraints(chooseModeContainer, constraints);
            container.add(chooseModeContainer, constraints);
            container.addChildComponent(chooseModeContainer);
            constraints.gridy++;
            getModeSelectionContainer();
            constraints.fill = 0;
            // A 5-pixel top and bottom margin separates the selector from the rows around it.
            constraints.insets = new Insets(5, 0, 5, 0);
            gblayout.setConstraints(modeSelectionContainer, constraints);
            container.add(modeSelectionContainer, constraints);
            container.addChildComponent(modeSelectionContainer);
            constraints.gridy++;
            getElapsedTimeText();
            constraints.anchor = 18;
            // The elapsed time fills its cell in both directions (fill 1 is BOTH) and keeps a
            // 10-pixel bottom margin.
            constraints.fill = 1;
            constraints.insets = new Insets(0, 0, 10, 0);
            gblayout.setConstraints(elapsedTimeText, constraints);
            container.addChildComponent(elapsedTimeText);
            container.add(elapsedTimeText, constraints);
            constraints.gridy++;
        }
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.insets = new Insets(0, 0, 0, 0);
        // The instruction row gets weighty 1, anchor 16 (SOUTHWEST) and horizontal fill (2). It
        // absorbs the spare height and sits at the bottom-left across the full width.
        constraints.anchor = 16;
        constraints.fill = 2;
        // Created without text; updateDisplay sets it from the page-type-specific labels.
        instructionText = (sc)ComponentFactory.createComponent(com.zenvinor.cca.util.ComponentUtil.createItemConfig("text_item", "", "instruct_id", "textstyle_testsumm_instruct"));
        gblayout.setConstraints(instructionText, constraints);
        container.addChildComponent(instructionText);
        container.add(instructionText, constraints);
        // The listener receives this page. freeAllResources detaches it through the resizeListener
        // field.
        resizeListener = new AssessmentResizeListener(this);
        ((Component)instructionText).addComponentListener(resizeListener);
        return container;
    }

    /**
     * Builds a single centered cell (anchor 10 is CENTER) for the badge title. The "Badge" value
     * is a placeholder that updateDisplay overwrites with badgeTitle.
     */
    private ContainerAwt buildBadgeContainer()
    {
        ItemConfig itemconfig = com.zenvinor.cca.util.ComponentUtil.createContainerConfig("badge_container", "containerstyle_badge", "top_container");
        itemconfig.setAttribute("topicPath", "");
        ContainerAwt container = (ContainerAwt)ComponentFactory.createComponent(itemconfig);
        GridBagConstraints constraints = getGridBagConstraints();
        GridBagLayout gblayout = new GridBagLayout();
        container.setLayout(gblayout);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weighty = 1.0D;
        constraints.weightx = 1.0D;
        constraints.anchor = 10;
        constraints.fill = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        CourseItem courseitem = com.zenvinor.cca.util.ComponentUtil.createItemConfig("text_item", "", "badge_id", "textstyle_badge");
        courseitem.setAttribute("value", "Badge");
        badgeText = (sc)ComponentFactory.createComponent(courseitem);
        gblayout.setConstraints(badgeText, constraints);
        container.add(badgeText, constraints);
        container.addChildComponent(badgeText);
        return container;
    }

    /**
     * Puts the badge, center column and score column into the north container under the region
     * names North, Center and East. It then registers the container as the first entry in
     * regionContainers.
     */
    private void buildNorthContainer()
    {
        northContainer = (ContainerAwt)ComponentFactory.createComponent(com.zenvinor.cca.util.ComponentUtil.createContainerConfig("cmap_north_container", "containerstyle_testsummary_north", "top_container"));
        ContainerAwt badgeContainer = buildBadgeContainer();
        northContainer.addChildComponent(badgeContainer);
        northContainer.add(badgeContainer, "North");
        northCenterContainer = buildNorthCenter();
        northContainer.addChildComponent(northCenterContainer);
        northContainer.add(northCenterContainer, "Center");
        ContainerAwt scoreContainer = buildScoreContainer();
        northContainer.addChildComponent(scoreContainer);
        northContainer.add(scoreContainer, "East");
        northContainer.setPosition("north");
        regionContainers.addElement(northContainer);
    }

    /**
     * Creates regionContainers on first use. The north region is appended before the superclass
     * loads its items and the south footer after, so their order in the vector follows this call
     * order.
     */
    protected void loadItems(com.zenvinor.cca.io.courseinterface.CourseInterface acourseinterface[])
    {
        if(regionContainers == null)
            regionContainers = new Vector<>();
        buildNorthContainer();
        super.loadItems(acourseinterface);
        buildFooter();
    }

    /**
     * Wraps the footer text in a scrollable container and puts the toolbar beneath it.
     * toolbarContainer, skipTestButton and gotoEndButton exist only after this runs, and
     * setToolbarButtons uses them.
     */
    private void buildFooter()
    {
        ContainerAwt container = (ContainerAwt)ComponentFactory.createComponent(com.zenvinor.cca.util.ComponentUtil.createContainerConfig("footer_cont", "containerstyle_testsummary_footer", "text_item_container"));
        footerScroll = (ScrollableContainerAwt)ComponentFactory.createInstance("com.zenvinor.cca.awt.container.ScrollableContainerAwt");
        CourseItem courseitem = com.zenvinor.cca.util.ComponentUtil.createItemConfig("text_item", "", "footer_id", "textstyle_no_insets");
        // Placeholder text; updateDisplay replaces it with the activity's footer text when
        // skipping is available, and hides it otherwise.
        courseitem.setAttribute("value", "default text");
        footerText = (sc)ComponentFactory.createComponent(courseitem);
        footerScroll.init(footerText, true);
        container.add(footerScroll, "Center");
        container.addChildComponent(footerScroll);
        buildToolbar();
        container.add(toolbarContainer, "South");
        container.addChildComponent(toolbarContainer);
        container.setPosition("south");
        regionContainers.addElement(container);
    }

    /**
     * True only when three conditions hold together: the test is skippable, the page type is 83,
     * and the current activity has footer text. Any one failing returns false.
     */
    public boolean isSkipAvailable()
    {
        int i = getNavigationMgr().getNavigationState().getPageType();
        if(getNavigationMgr().getNavigationState().isTestSkippable() && i == 83 && getNavigationMgr().getNavigationState().getActivity().hasFooterText())
           return true;      
        else
            return false;
    }

    /**
     * Refreshes every changing part of the page from the current navigation state. It sets
     * pageState, so later calls to setNavButtons, setToolbarButtons, next and getFirstItemFocus
     * use the type read here. It ends with validate so the changed texts and visibilities are laid
     * out in one pass.
     */
    public void updateDisplay()
    {
        super.updateDisplay();
        // Row statuses are refreshed only on page type 84, and only when both the test-status and
        // status-refresh switches are on.
        if(com.zenvinor.cca.player.CoursePlayer.getInstance().isTestStatusEnabled() && com.zenvinor.cca.player.CoursePlayer.isStatusRefreshEnabled() && getNavigationMgr().getNavigationState().getPageType() == 84)
            refreshChildStatus();
        // In test prep, course stats are committed on every refresh. When an IDLE_SECONDS property
        // is configured, the player timer is deactivated.
        if(DebugConfig.getInstance().isTestPrep())
        {
            ((CourseStats)PlayerContext.getPlayer().getCourseStats()).commit();
            String s = DebugConfig.getInstance().getProperty("IDLE_SECONDS");
            if(s != null)
                com.zenvinor.shared.player.PlayerTimer.getInstance().setActive(false);
        }
        setPageTitle(getCourse().getTitle());
        com.zenvinor.cca.player.NavigationState navigationstate = getNavigationMgr().getNavigationState();
        // pageState starts at 50 from the constructor and takes the navigation state's page type
        // here.
        pageState = navigationstate.getPageType();
        if(pageState == 84)
        {
            super.badgeTitle = PlayerContext.getString("M_TestResultsLabel");
            takeTestButton.setVisible(false);
            // Test prep keeps the header retake button hidden even when retake is allowed; its
            // retake options appear on the navigation bar instead.
            if(!getNavigationMgr().getNavigationState().isRetakeDisabled() && !DebugConfig.getInstance().isTestPrep())
                retakeButton.setVisible(true);
            // The instruction text starts as the topic-review label. It is blanked when status
            // refresh finds no retakeable row. In test prep it is rebuilt from the retake labels.
            // Otherwise the topic-retake label is appended when topic retake is enabled.
            String s1 = topicReviewLabel;
            if(com.zenvinor.cca.player.CoursePlayer.getInstance().isTestStatusEnabled() && com.zenvinor.cca.player.CoursePlayer.isStatusRefreshEnabled())
            {
                boolean flag = false;
                // Stops at the first child that has an activity and is retakeable. Every child of
                // assessMap is cast to f (the map's row), so the map must hold only those.
                for(int j = 0; j < ((ContainerAwt)super.assessMap).getChildComponents().size(); j++)
                {
                    f testStatusItemPage = (f)((ContainerAwt)super.assessMap).getChildComponents().elementAt(j);
                    if(testStatusItemPage != null && testStatusItemPage.getActivity() != null && testStatusItemPage.isRetakeable())
                    {
                        flag = true;
                        break;
                    }
                }
                if(!flag)
                    s1 = "";
            }
            // Test prep replaces whatever was built above. Example: with only the retry flag on
            // and failed topics present, s1 is "" + " " + retakeFailedLabel, which starts with a
            // space. With both flags on it is retakeLabel, a space, then retakeFailedLabel.
            if(DebugConfig.getInstance().isTestPrep())
            {
                s1 = "";
                if(DebugConfig.getInstance().getBoolean("CCA_DISPLAY_RETAKE_TEST_BUTTON_ON_TEST_SUMMARY", false))
                    s1 = retakeLabel;
                if(DebugConfig.getInstance().getBoolean("CCA_DISPLAY_RETRY_BUTTON_ON_TEST_SUMMARY", false) && getNavigationMgr().getNavigationState().hasFailedTopics())
                    s1 = s1 + " " + retakeFailedLabel;
            } else
            if(!getNavigationMgr().getNavigationState().isRetakeDisabled() && DebugConfig.isTopicRetakeEnabled())
                s1 = s1 + " " + topicRetakeLabel;
            instructionText.setText(s1);
            // Mode selection is only offered before the test, so it is hidden on the results page.
            if(chooseModeContainer != null)
                ((Component)chooseModeContainer).setVisible(false);
            if(modeSelectionContainer != null)
                ((Component)modeSelectionContainer).setVisible(false);
            // The elapsed time is computed and shown only when mode selection is enabled and the
            // test-prep mode is 79. updateElapsedTime writes into elapsedTimeText, which
            // buildNorthCenter created under the same mode-selection setting.
            if(DebugConfig.getInstance().isTestPrepModeSelection() && getNavigationMgr().getNavigationState().getTestPrepMode() == 79)
            {
                updateElapsedTime();
                ((PageItemAwt)elapsedTimeText).setVisible(true);
            }
        } 
        else
        {            
            // Every page type other than 84, including the constructor's 50, shows the start-test
            // instruction, the course description as badge title and the take-test button.
            instructionText.setText(startTestLabel);            
        	super.badgeTitle = getCourse().getDescription();
            takeTestButton.setVisible(true);
            retakeButton.setVisible(false);
            if(chooseModeContainer != null)
                ((Component)chooseModeContainer).setVisible(true);
            if(modeSelectionContainer != null)
                ((Component)modeSelectionContainer).setVisible(true);
            if(elapsedTimeText != null)
                ((PageItemAwt)elapsedTimeText).setVisible(false);
        }
        // Shows the badge title chosen by whichever branch ran above.
        badgeText.setText(super.badgeTitle);
        if(courseScoreText != null && showCourseScore)
        {
            // A negative best score means no score is available. It is then shown as "---" when
            // the course has an assessment and as the no-assessment text when it has none.
            // Otherwise the score is shown via formatDecimal with one decimal place, followed by
            // the score unit.
            super.courseScore = super.courseProgress.getBestScore();
            if(super.courseScore >= 0.0D)
                courseScoreText.setText("|> " + com.zenvinor.cca.util.ComponentUtil.formatDecimal(super.courseScore, 1) + com.zenvinor.cca.util.ComponentUtil.getScoreUnit());
            else
            if(super.courseProgress.hasAssessment())
                courseScoreText.setText("|> ---");
            else
                courseScoreText.setText("|> " + PlayerContext.getString("M_ItemNoAssessment"));
        }
        // Runs only when the completion status was built, that is, with completionNotification on
        // and the course score hidden.
        if(completionNotification && statusIcon != null)
        {
            String s2 = "";
            // The shared images may have been cleared by another page; reload them if so.
            loadStatusImages();
            PlayerContext.getPlayer().refresh();
            if(PlayerContext.getPlayer().isCourseComplete())
            {
                PlayerContext.getString("M_CompletionStatusCompleted");
                statusIcon.setImage(completeImage);
            } else
            {
                PlayerContext.getString("M_CompletionStatusStarted");
                statusIcon.setImage(startedImage);
            }
        }
        // The center column's contents and visibilities may have changed; invalidating it lets the
        // final validate recompute its layout.
        northCenterContainer.invalidate();
        // The footer and its scroll container are shown together only when isSkipAvailable holds;
        // otherwise both are hidden so they take no space.
        if(isSkipAvailable() && footerText != null)
        {
            ((PageItemAwt)footerText).setVisible(true);
            ((Component)footerScroll).setVisible(true);
            footerText.setText(navigationstate.getActivity().getFooterText());
        } 
        else
        {
            ((PageItemAwt)footerText).setVisible(false);
            ((Component)footerScroll).setVisible(false);
        }
        validate();
    }

    /**
     * Copies each row's activity status into the row itself. It returns early when the map or its
     * child list is null, and rows without an activity keep their current status.
     */
    private void refreshChildStatus()
    {
        if(super.assessMap == null || ((ContainerAwt)super.assessMap).getChildComponents() == null)
            return;
        for(int i = 0; i < ((ContainerAwt)super.assessMap).getChildComponents().size(); i++)
        {
            f testStatusItemPage = (f)((ContainerAwt)super.assessMap).getChildComponents().elementAt(i);
            com.zenvinor.cca.io.courseinterface.CourseActivity courseactivity = testStatusItemPage.getActivity();
            if(courseactivity != null)
                testStatusItemPage.setStatus(courseactivity.getStatus());
        }

    }

    /**
     * Page type 84 with return-to-test configured reopens the current activity. A pretest jumps to
     * the activity's next target. Both return false after navigating here; every other case defers
     * to the superclass.
     */
    public boolean next()
    {
        DebugConfig.getInstance();
        if(DebugConfig.isReturnToTestOnNext() && pageState == 84)
        {
            com.zenvinor.cca.io.courseinterface.CourseActivity courseactivity = getNavigationMgr().getNavigationState().getActivity();
            getNavigationMgr().gotoActivity(courseactivity.getId(), true);
            return false;
        }
        if(getNavigationMgr().isPretest())
        {
            com.zenvinor.cca.util.NavigationTarget navigationtarget = getNavigationMgr().getNavigationState().getActivity().getNextTarget();
            getNavigationMgr().gotoTarget(navigationtarget, true);
            return false;
        } else
        {
            return super.next();
        }
    }

    /**
     * Selects the navigation button mode from pageState and the manager's flags. Page type 83 uses
     * mode 1, except when not a pretest and the course is locked with retake disabled, it is the
     * last page, or skipping is not allowed; those cases use 3. Other types also set navigation
     * enablement: a pretest disables both directions, allowed skipping enables both, and otherwise
     * both are disabled with mode 3 if a next page exists, else 2.
     */
    public void setNavButtons()
    {
        NavigationState navigationstate = getNavigationMgr().getNavigationState();
        if(pageState == 83)
            if(getNavigationMgr().isPretest())
                getNavigationMgr().setNavButtonMode(1);
            else
            if((getNavigationMgr().isCourseLocked() && getNavigationMgr().getNavigationState().isRetakeDisabled()) || navigationstate.isLastPage() || !getNavigationMgr().isSkipAllowed())
                getNavigationMgr().setNavButtonMode(3);
            else
                getNavigationMgr().setNavButtonMode(1);
        else
        if(getNavigationMgr().isPretest())
        {
            getNavigationMgr().setNavButtonMode(3);
            getNavigationMgr().enableNavigation(false, false);
        }else
        if(getNavigationMgr().isSkipAllowed())
        {
            getNavigationMgr().setNavButtonMode(3);
            getNavigationMgr().enableNavigation(true, true);
        } else
        {
            getNavigationMgr().enableNavigation(false, false);
            if(getNavigationMgr().hasNextPage())
                getNavigationMgr().setNavButtonMode(3);
            else
                getNavigationMgr().setNavButtonMode(2);
        }
    }

    /**
     * Hides the toolbar container and both toolbar buttons first, so each call starts from a
     * hidden state and re-shows only what the current page type needs. Requires loadItems to have
     * built the toolbar.
     */
    public void setToolbarButtons()
    {
        super.setToolbarButtons();
        ((Component)toolbarContainer).setVisible(false);
        skipTestButton.setVisible(false);
        gotoEndButton.setVisible(false);
        AssessmentToolbar navigationbar = (AssessmentToolbar)getNavigationMgr().getToolbarManager().getNavigationBar();
        // Page type 83 shows the toolbar only when a navigation bar exists. The skip button is
        // shown when skipping is allowed or the test is a pretest.
        if(pageState == 83)
        {
            if(navigationbar != null)
            {
                ((Component)navigationbar).setVisible(true);
                ((Component)toolbarContainer).setVisible(true);
                if(getNavigationMgr().isSkipAllowed() || getNavigationMgr().isPretest())
                    skipTestButton.setVisible(true);
                validate();
            }
        } else
        if(pageState == 84 && navigationbar != null)
        {
            ((Component)navigationbar).setVisible(true);
            // flag records whether anything was shown, so validate runs only when the layout
            // actually changed.
            boolean flag = false;
            if(DebugConfig.getInstance().getBoolean("CCA_DISPLAY_STATUS_BUTTON_ON_TEST_SUMMARY", false) && getCourse().hasStatus())
            {
                navigationbar.showStatusButton(true);
                flag = true;
            }
            if(DebugConfig.getInstance().getBoolean("CCA_DISPLAY_RETAKE_TEST_BUTTON_ON_TEST_SUMMARY", false))
            {
                navigationbar.showRetakeButton(true);
                flag = true;
            }
            // Reads the cached course field directly, which getCourse fills; updateDisplay calls
            // getCourse on each refresh, so that runs before this.
            if(DebugConfig.getInstance().getBoolean("CCA_DISPLAY_RETRY_BUTTON_ON_TEST_SUMMARY", false) && course.hasFailedTopics())
            {
                navigationbar.showRetryButton(true);
                flag = true;
            }
            // Go-to-end needs one of the two course settings. It is suppressed by the
            // go-to-end-disabled switch or by test-prep mode selection.
            if((course.getSettings().isGotoEndEnabled() || course.getSettings().isGotoEndAfterTestEnabled()) && !DebugConfig.getInstance().isGotoEndDisabled() && !DebugConfig.getInstance().isTestPrepModeSelection())
            {
                ((Component)toolbarContainer).setVisible(true);
                gotoEndButton.setVisible(true);
                flag = true;
            }
            if(flag)
                validate();
        }
    }

    /**
     * Page type 83 focuses the Take Test button, and type 84 in test prep focuses the first
     * bar button. Without a navigation bar, or in any other case, the first interactive item gets
     * focus.
     */
    public Component getFirstItemFocus()
    {
        AssessmentToolbar navigationbar = (AssessmentToolbar)getNavigationMgr().getToolbarManager().getNavigationBar();
        if(navigationbar != null)
        {
            if(pageState == 83)
                return (Component)takeTestButton;
            if(pageState == 84 && DebugConfig.getInstance().isTestPrep())
                return navigationbar.getFirstButton();
        }
        // Fallback: the first interactive item found in this page.
        return getFirstInteractiveItem(this);
    }

    /**
     * Creates the map once through the component factory by class name. refreshChildStatus and
     * updateDisplay read its child components.
     */
    protected com.zenvinor.cca.awt.cmap.AssessMap getAssessMap()
    {
        if(super.assessMap == null)
            super.assessMap = (com.zenvinor.cca.awt.cmap.AssessMap)ComponentFactory.createInstance("com.zenvinor.cca.awt.assess.TestSummaryMap");
        return super.assessMap;
    }

    /**
     * Creates the header map once. The navigation manager is set before init so the map can use it
     * during initialisation; the map is then initialised with the summary header container config.
     */
    protected com.zenvinor.cca.awt.cmap.HeaderMap getHeaderMap()
    {
        if(super.headerMap == null)
        {
            com.zenvinor.cca.awt.cmap.HeaderMap headermap = (com.zenvinor.cca.awt.cmap.HeaderMap)ComponentFactory.createInstance("com.zenvinor.cca.awt.assess.TestSummaryScores");
            headermap.setNavigationMgr(getNavigationMgr());
            super.headerMap = headermap;
            ItemConfig itemconfig = com.zenvinor.cca.util.ComponentUtil.newContainerConfig("map_container", "containerstyle_testsummary_header", "text_item_container");
            ((ContainerAwt)super.headerMap).init(itemconfig);
        }
        return super.headerMap;
    }

    /**
     * Builds the center region and appends it to regionContainers at the point where it is called,
     * positioned as "center".
     */
    protected ContainerAwt buildCenterContainer()
    {
        ContainerAwt container = (ContainerAwt)ComponentFactory.createComponent(com.zenvinor.cca.util.ComponentUtil.createContainerConfig("testsummary_container", "containerstyle_testsummary", "center_container"));
        container.setPosition("center");
        regionContainers.addElement(container);
        return container;
    }

    /**
     * Creates the best-score label from its localized string. The text is blanked if the course
     * score is configured off.
     */
    private void buildCourseScoreLabel()
    {
        String s = PlayerContext.getString("M_BestCourseScoreLabel");
        CourseItem courseitem = com.zenvinor.cca.util.ComponentUtil.newItemConfig("text_item", "", "score_id", "textstyle_course_score_label");
        courseitem.setAttribute("value", s);
        courseScoreLabel = (sc)ComponentFactory.createComponent(courseitem);
        if(!showCourseScore)
            courseScoreLabel.setText("");
    }
        
    /**
     * Builds a one-row grid with the skip button in column 0 (anchor 18, NORTHWEST) and the
     * go-to-end button in column 1 (anchor 10, CENTER). Both start hidden; setToolbarButtons
     * decides visibility.
     */
    private void buildToolbar()
    {
        toolbarContainer = (ContainerAwt)ComponentFactory.createComponent(com.zenvinor.cca.util.ComponentUtil.createContainerConfig("toolbar_container", "containerstyle_testsummary_toolbar", "text_item_container"));
        GridBagConstraints constraints = getGridBagConstraints();
        GridBagLayout gblayout = new GridBagLayout();
        toolbarContainer.setLayout(gblayout);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weighty = 1.0D;
        constraints.weightx = 1.0D;
        constraints.anchor = 18;
        constraints.fill = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        skipTestButton = (com.zenvinor.cca.awt.item.l)ComponentFactory.createButton("com.zenvinor.cca.awt.item.l", "TestSummarySkipTestButton", "AssessmentSkipTestButton", 75, true, true);
        skipTestButton.setBordered(true);
        skipTestButton.setVisible(false);
        skipTestButton.setToolbarStyle(true);
        SubmitActionListener skipListener = new SubmitActionListener(this);
        skipTestButton.setListener(skipListener);
        gblayout.setConstraints(skipTestButton, constraints);
        // add is called without constraints, so GridBagLayout uses the clone stored by the
        // preceding setConstraints.
        toolbarContainer.add(skipTestButton);
        // Only gridx and anchor change for the second button; it inherits the remaining settings
        // from the first.
        constraints.gridx = 1;
        constraints.anchor = 10;
        gotoEndButton = (com.zenvinor.cca.awt.item.l)ComponentFactory.createButton("com.zenvinor.cca.awt.item.l", "TestSummaryGotoEndButton", "GotoCourseEnd", 0, false, false);
        gotoEndButton.setBordered(true);
        gotoEndButton.setVisible(false);
        gotoEndButton.setToolbarStyle(true);
        ReviewActionListener gotoListener = new ReviewActionListener(this);
        gotoEndButton.setListener(gotoListener);
        gblayout.setConstraints(gotoEndButton, constraints);
        toolbarContainer.add(gotoEndButton);
    }
    /**
     * Loads both status images only while startedImage is null. Both are registered on one
     * MediaTracker and waited for together. An IOException is swallowed; an image not yet assigned
     * stays null, and the next call retries only if startedImage is still null.
     */
    private void loadStatusImages()
    {
        if(startedImage == null)
        {
            String s = PlayerContext.getString("M_CCAItemStatus_IMAGE_STARTED");
            String s1 = PlayerContext.getString("M_CCAItemStatus_IMAGE_COMPLETE");
            java.awt.MediaTracker mediatracker = com.zenvinor.shared.io.ImageLoader.createTracker();
            try
            {
                startedImage = com.zenvinor.shared.io.ImageLoader.loadImage(s, mediatracker);
                completeImage = com.zenvinor.shared.io.ImageLoader.loadImage(s1, mediatracker);
                com.zenvinor.shared.io.ImageLoader.waitForAll(mediatracker);
            }
            catch(IOException _ex) { }
        }
    }
    
    /**
     * Reads both display flags from configuration before super.init, so anything built during
     * super.init sees them instead of the constructor defaults. The score is shown by default and
     * completion notification is off by default. The status images are loaded afterwards.
     */
    public void init(com.zenvinor.cca.io.courseinterface.CourseInitParams courseinitparams)
    {
        showCourseScore = DebugConfig.getInstance().getBoolean("CCA_DISPLAY_COURSE_SCORE_IN_SUMMARY_HEADER", true);
        completionNotification = DebugConfig.getInstance().getBoolean("CCA_USER_COMPLETION_NOTIFICATION_ON_TEST_SUMMARY", false);
        super.init(courseinitparams);
        loadStatusImages();
    }

    /**
     * Sets the initial page state to 50 until updateDisplay reads the real page type. The
     * constructor resolves every instruction label from PlayerContext, so localized strings must
     * be available at construction time.
     */
    public TestSummaryPage()
    {
        pageState = 50;
        showCourseScore = true;
        completionNotification = false;
        skipTestButton = null;
        gotoEndButton = null;
        statusIcon = null;
        modeSelectionContainer = null;
        elapsedTimeText = null;
        resizeListener = null;
        
        startTestLabel = PlayerContext.getString("M_HeaderStartTest");
        topicReviewLabel = PlayerContext.getString("M_HeaderTopicReview");
        topicRetakeLabel = PlayerContext.getString("M_HeaderTopicRetake");
        retakeLabel = PlayerContext.getString("M_TestPrepRetake");
        retakeFailedLabel = PlayerContext.getString("M_TestPrepRetakeFailed");
    }    
    
	/**
	 * Receives the formatted best score in updateDisplay. It is created only when showCourseScore
	 * is set, and updateDisplay checks it for null.
	 */
	protected sc courseScoreText;
	protected sc badgeText;
	sc courseScoreLabel;
	/**
	 * Cache for getCourse; freeAllResources resets it to null.
	 */
	private NavigationState course = null;
	ContainerAwt northCenterContainer;
	ContainerAwt northContainer;
	private ContainerAwt toolbarContainer;
	private ContainerAwt extraContainer;
	sc footerText;
	ScrollableContainerAwt footerScroll;
	me takeTestButton;
	me retakeButton;
	com.zenvinor.cca.awt.item.l skipTestButton;
	com.zenvinor.cca.awt.item.l gotoEndButton;
	me completionStatusButton;
	/**
	 * Page type copied from the navigation state in updateDisplay; 50 before the first refresh.
	 */
	private int pageState;
	/**
	 * Set by init from configuration; with showCourseScore, it decides what buildScoreContainer
	 * puts in the first row.
	 */
	boolean completionNotification;
	boolean showCourseScore;

}
