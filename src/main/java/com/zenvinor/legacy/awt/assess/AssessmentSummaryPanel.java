/*
 * Builds and drives the assessment summary screen. buildLayout creates the header labels, column
 * headings, start and retake buttons and the score tree, and it must run before the show methods.
 * Each show method rebuilds the tree root for a topic, a lesson or the whole course, calls
 * updateHeader to set the score box, buttons and instructions for the mode, and leaves one caption
 * label visible with its text copied into the badge label. actionPerformed hands run() to
 * RunnableWrapper, and run acts on the tree's selected row and action. release tears down the
 * buttons, tree and title.
 */
package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.ActionButton;
import com.zenvinor.legacy.awt.BoxItem;
import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.ButtonItem;
import com.zenvinor.legacy.awt.ContentPanel;
import com.zenvinor.legacy.awt.FocusableWidget;
import com.zenvinor.legacy.awt.FormattedTextItem;
import com.zenvinor.legacy.awt.HeaderPanel;
import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.LabelItem;
import com.zenvinor.legacy.awt.PlayerPanel;
import com.zenvinor.legacy.awt.RunnableWrapper;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.awt.event.RetakeListener;
import com.zenvinor.legacy.awt.tree.TreeItem;
import com.zenvinor.legacy.awt.tree.TreeItemFactory;
import com.zenvinor.legacy.awt.tree.TreeNode;
import com.zenvinor.legacy.awt.tree.TreeRowItem;
import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.io.courseinterface.CourseInterfaceItem;
import com.zenvinor.legacy.io.courseinterface.LessonInfo;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.PlayerEventListener;
import com.zenvinor.legacy.player.PlayerListener;
import com.zenvinor.shared.awt.PlaybackState;
import com.zenvinor.shared.io.MarkupText;
import com.zenvinor.shared.io.courseinterface.CourseEventListener;
import com.zenvinor.shared.io.coursestats.StatsSource;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;
import com.zenvinor.shared.util.ComponentSupport;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class AssessmentSummaryPanel extends ContentPanel implements PlayerListener, StatsSource, Runnable, CourseEventListener, ActionListener, PlayerEventListener
{

	/*
	 * Accessors
	 */
	public String getScoreBoxText()
	{
		// scoreBox is created only by updateHeader, when a course is set and pre-test, adaptive or
		// mastery mode is configured, so this returns null before that.
		if(this.scoreBox != null)
		{
			return MarkupText.toPlainText(this.scoreBox.getText());
		}
		return null;
	}

	/**
	 * Null only before buildLayout creates the label; the text is whatever the last updateHeader
	 * call set for its mode.
	 */
	public String getInstructionsText()
	{
		if(this.instructionsLabel != null)
		{
			return MarkupText.toPlainText(this.instructionsLabel.getText());
		}
		return null;
	}

	/**
	 * Checks the captions in a fixed order and returns the plain text of the first visible one.
	 * Falls back to badgeLabel, which the show methods keep as a copy of the caption they made
	 * visible. The labels are dereferenced without checks, so buildLayout must have run.
	 */
	public String getVisibleResultText()
	{
		String result = null;
		if(this.resultsLabel.isVisible())
		{
			result = MarkupText.toPlainText(this.resultsLabel.getText());
		}
		else if(this.scoreBox2.isVisible())
		{
			result = MarkupText.toPlainText(this.scoreBox2.getText());
		}
		else if(this.lessonTestLabel.isVisible())
		{
			result = MarkupText.toPlainText(this.lessonTestLabel.getText());
		}
		else if(this.courseTestLabel.isVisible())
		{
			result = MarkupText.toPlainText(this.courseTestLabel.getText());
		}
		else
		{
			result = MarkupText.toPlainText(this.badgeLabel.getText());
		}
		return result;
	}

	/**
	 * Gives the same root-row text that the show methods put into titleText; null while the tree
	 * has no root or the root has no item.
	 */
	public String getSelectedTitle()
	{
		if(this.summaryTree.getRoot() != null && this.summaryTree.getRoot().getItem() != null)
		{
			return this.summaryTree.getRoot().getItem().toString();
		}
		return null;
	}
	
	/**
	 * Superclass release runs first. Each field is nulled after it is destroyed, so a second call
	 * skips it. The show methods, updateHeader and run() dereference these fields without checks,
	 * so they cannot be used after this.
	 */
	public void release()
	{
		super.release();
		super.controller = null;
		if (takeTestButton != null)
		{
			((ButtonBase) takeTestButton).removeListeners();
			takeTestButton.destroy();
			takeTestButton=null;			
		}
		if (retakeButton != null)
		{
			((ButtonBase) retakeButton).removeListeners();
			retakeButton.destroy();
			retakeButton=null;			
		}
		if (summaryTree != null)
		{
			summaryTree.destroy();
			summaryTree=null;
		}
		if (titleText != null)
		{
			titleText.destroy();
			titleText=null;
		}
	}

	/*
	 * Runnable impl
	 */
	public void run()
	{
		// Does nothing when no row is selected.
		TreeNode item = this.summaryTree.getSelectedNode();

		if(item == null)
		{
			return;
		}
		// Action 1 opens a leaf row for review and action 2 sends event 23 for the row; any other
		// action value, and any locked row, is ignored.
		int m = this.summaryTree.getSelectedAction();

		TreeRowItem concreteTreeItem = (TreeRowItem) item.getItem();
		if(!concreteTreeItem.isLocked())
		{
			if(m == 1)
			{
				int itemIndex = concreteTreeItem.getIndex();
				// Only leaves are navigated. The parent row's index gives the first coordinate and
				// this row's index the second; e.g. selecting the third topic under the second
				// lesson of a course tree calls navigateTo(1, 2, 0, true).
				boolean isTestItem = item.isLeaf();

				if(isTestItem)
				{
					// Order: the status is reset, review mode is switched on, then navigation
					// runs, and only afterwards is the row flagged as reviewed.
					concreteTreeItem.setStatus(0);
					TreeRowItem parent = (TreeRowItem) item.getParent().getItem();
					int parentIndex = parent.getIndex();
					super.controller.setReviewMode(true);

					super.controller.navigator.navigateTo(parentIndex, itemIndex, 0, true);
					concreteTreeItem.setReviewed(true);
				}
			} else if(m == 2)
			{
				int itemIndex = concreteTreeItem.getIndex();
				TreeRowItem parent = (TreeRowItem) item.getParent().getItem();
				int parentIndex = parent.getIndex();
				// Uses the same parent and row indexes as action 1, plus the controller's session;
				// the current test is refreshed after the event is sent.
				super.controller.navigator.sendEvent(23,parentIndex,itemIndex,super.controller.getSession());
				super.controller.navigator.getCurrentTest().refresh();
			}
		}
	}

	/*
	 * ActionListener impl
	 */
	public void actionPerformed(ActionEvent e)
	{
	    ((PlaybackState) RunnableWrapper.wrap(this)).start();
	}

	/**
	 * Created once by buildTree and, when present, set by every show method to the root row's
	 * text.
	 */
	protected TextItem titleText;
	/**
	 * resultsLabel, scoreBox2, lessonTestLabel and courseTestLabel are captions. Each show method
	 * leaves exactly one of them visible, chosen by whether mode is 0x66 and by the level of tree
	 * it built.
	 */
	protected TextItem resultsLabel;
	protected TextItem scoreBox2;
	protected TextItem lessonTestLabel;
	protected TextItem courseTestLabel;
	/**
	 * Shown by updateHeader only in mode 103 for test types other than 18 and 20.
	 */
	private ActionButton retakeButton;
	/**
	 * Shown by updateHeader in every mode other than 103 and hidden in 103.
	 */
	ActionButton takeTestButton;
	int counter;

	/**
	 * Assigned only by showCourseResults; stays -1 until then.
	 */
	protected int mode = -1;
	protected TextItem instructionsLabel;
	protected TextItem scoreBox;
	protected TextItem learnerNameLabel;
	/**
	 * Holds a copy of the text of whichever caption the last show method made visible.
	 */
	protected TextItem badgeLabel;
	private CourseInfo course;
	/**
	 * Set by resizeToFit with the toolbar height already removed; buildTree hands it to the tree
	 * factory and the show methods repaint within it.
	 */
	protected Rectangle bounds;
	protected TreeItem summaryTree;

	/*
	 * TreeItem factory methods
	 */
	public TreeRowItem createTopicItem(String title, int index, LessonInfo li, CourseInterfaceItem item, int mode)
	{
		// All three scores default to -1.0 when item is null, the same value createRootItem uses
		// for the root.
		double firstScore = -1.0;
		double bestScore = -1.0;
		double currentScore = -1.0;
		if(item != null)
		{
			firstScore = item.getFirstScore();
			bestScore = item.getBestScore();
			currentScore = item.getCurrentScore();
		}
		// Topic rows take their scores from the CourseInterfaceItem and are also given the lesson.
		return new TestSummaryItem(title, index, this.course, li, item, this, firstScore, bestScore, currentScore, mode);
	}

	public TreeRowItem createItem(String title, int index, LessonInfo li, int mode)
	{
		// Lesson rows read their scores from the LessonInfo and carry no CourseInterfaceItem.
		double firstScore = -1.0;
		double bestScore = -1.0;
		double currentScore = -1.0;
		if(li != null)
		{
			firstScore = li.getFirstScore();
			bestScore = li.getBestScore();
			currentScore = li.getCurrentScore();
		}
		return new TestSummaryItem(title, index, this.course, li, null, this, firstScore, bestScore, currentScore, mode);
	}

	public TreeRowItem createRootItem(String title, int mode)
	{
		// Index -5 lies outside the 0-based indexes the show loops assign to lessons and topics.
		return new TestSummaryItem(title, -5, this.course, null, null, this, -1.0, -1.0, -1.0, mode);
	}

	public void showTopicResults(int level, CourseInterfaceItem topic, LessonInfo lesson, int mode)
	{
		this.course = this.course;
		Object loader = null;
		// updateHeader runs before the tree is rebuilt, so the buttons and instructions are
		// already set for the new mode.
		updateHeader(mode);
		boolean retake = false;
		TreeRowItem tree = createTopicItem(topic.getTitle(), level, lesson, topic, mode);
		// retake becomes true for any mode other than 0x66 (102). It enables the row's retake and
		// is also passed as the node's second flag.
		if(mode != 0x66)
		{
			retake = (!retake);
		}
		tree.setRetakeEnabled(retake);
		TreeNode root = new TreeNode(tree, retake, false);
		this.summaryTree.setRoot(root);
		if(this.titleText != null)
		{
			this.titleText.setLabelText(this.summaryTree.getRoot().getItem().toString());
		}
		clippedPaint(this.bounds);
		// Mode 0x66 shows scoreBox2 and any other mode shows resultsLabel; the badge copies the
		// shown caption and the other three captions end up hidden.
		if(mode == 0x66)
		{
			this.scoreBox2.setVisible(true);
			this.badgeLabel.setLabelText(this.scoreBox2.getText());
			if(this.resultsLabel.isVisible())
			{
				this.resultsLabel.setVisible(false);
			}
		}
		else
		{
			this.resultsLabel.setVisible(true);
			this.badgeLabel.setLabelText(this.resultsLabel.getText());
			if(this.scoreBox2.isVisible())
			{
				this.scoreBox2.setVisible(false);
			}
		}
		if(this.lessonTestLabel.isVisible())
		{
			this.lessonTestLabel.setVisible(false);
		}
		if(this.courseTestLabel.isVisible())
		{
			this.courseTestLabel.setVisible(false);
		}
	}

	public void showLessonResults(CourseInfo course, int level, LessonInfo lesson, int mode)
	{
		this.course = course;
		Object loader = null;
		updateHeader(mode);
		// The lesson becomes the root, and its topics become child rows indexed 0 to n-1 in array
		// order.
		TreeRowItem item = this.createItem(lesson.getTitle(), level, lesson, mode);
		TreeNode root = new TreeNode(item, false, false);
		boolean retake = false;
		if(mode != 0x66)
		{
			retake = true;
		}
		TreeRowItem tmp = null;
		for(int i = 0; i < lesson.getTopics().length; i++)
		{
			CourseInterfaceItem topic = lesson.getTopics()[i];
			tmp = createTopicItem(topic.getTitle(), i, lesson, topic, mode);
			// An unavailable topic always gets retake disabled, but its node still receives the
			// mode-based retake flag.
			if((!topic.isAvailable()))
			{
				tmp.setUnavailable(true);
				tmp.setRetakeEnabled(false);
			}
			else
			{
				tmp.setRetakeEnabled(retake);
			}
			TreeNode node = new TreeNode(tmp, retake, false);
			root.add(node);
		}
		this.summaryTree.setRoot(root);
		if(this.titleText != null)
		{
			this.titleText.setLabelText(this.summaryTree.getRoot().getItem().toString());
		}
		clippedPaint(this.bounds);
		// Same switch as showTopicResults, with lessonTestLabel as the mode 0x66 caption.
		if(mode == 0x66)
		{
			this.lessonTestLabel.setVisible(true);
			this.badgeLabel.setLabelText(this.lessonTestLabel.getText());
			if(this.resultsLabel.isVisible())
			{
				this.resultsLabel.setVisible(false);
			}
		}
		else
		{
			this.resultsLabel.setVisible(true);
			this.badgeLabel.setLabelText(this.resultsLabel.getText());
			if(this.lessonTestLabel.isVisible())
			{
				this.lessonTestLabel.setVisible(false);
			}
		}
		if(this.courseTestLabel.isVisible())
		{
			this.courseTestLabel.setVisible(false);
		}
		if(this.scoreBox2.isVisible())
		{
			this.scoreBox2.setVisible(false);
		}
	}

	public void showCourseResults(CourseInfo course, int mode)
	{
		this.course = course;
		this.mode = mode;
		// Only the course root is built with the third TreeNode flag set; every lesson and topic
		// node passes false.
		TreeRowItem item = this.createRootItem((course.getTitle() == null ? "The Course Title (missing!!)" : course.getTitle()), mode);
		TreeNode root = new TreeNode(item, false, true);
		TreeNode node = null;
		LessonInfo lesson = null;
		CourseInterfaceItem topic = null;
		TreeRowItem tmp = null;
		Object loader = null;
		int c = 1;
		boolean retake = false;
		if(mode != 0x66)
		{
			retake = true;
		}
		updateHeader(mode);
		for(int i = 0; i < course.getLessons().length; i++)
		{
			lesson = course.getLessons()[i];
			tmp = createItem(lesson.getTitle(), i, lesson, mode);
			// Lesson rows never allow retake; the topic rows below them follow mode and
			// availability.
			tmp.setRetakeEnabled(false);
			node = new TreeNode(tmp, false, false);
			root.add(node);
			// Each lesson must have at least one topic, since element 0 is read unconditionally; a
			// first topic of type 0 marks the lesson node special.
			if(lesson.getTopics()[0].getType() == 0)
			{
				node.setSpecial(true);
			}
			for(int j = 0; j < lesson.getTopics().length; j++)
			{
				topic = lesson.getTopics()[j];
				tmp = createTopicItem(topic.getTitle(), j, lesson, topic, mode);
				// With 2 lessons of 3 topics, topic 2 of each lesson is flagged last in group, and
				// topics 0 to 2 of lesson 1 are all flagged as in the last group.
				if(j + 1 == lesson.getTopics().length)
				{
					tmp.setLastInGroup(true);
				}
				if(i + 1 == course.getLessons().length)
				{
					tmp.setInLastGroup(true);
				}
				// The node is added before availability is applied; it holds the same row object,
				// so the later flags still reach it.
				node.add(new TreeNode(tmp, retake, false));
				if(!topic.isAvailable())
				{
					tmp.setUnavailable(true);
					tmp.setRetakeEnabled(false);
				}
				else
				{
					tmp.setRetakeEnabled(retake);
				}
			}
		}
		this.summaryTree.setRoot(root);
		if(this.titleText != null)
		{
			this.titleText.setLabelText(this.summaryTree.getRoot().getItem().toString());
		}
		clippedPaint(this.bounds);
		// Same caption switch, with courseTestLabel as the mode 0x66 caption.
		if(mode == 0x66)
		{
			this.courseTestLabel.setVisible(true);
			this.badgeLabel.setLabelText(this.courseTestLabel.getText());
			if(this.resultsLabel.isVisible())
			{
				this.resultsLabel.setVisible(false);
			}
		}
		else
		{
			this.resultsLabel.setVisible(true);
			this.badgeLabel.setLabelText(this.resultsLabel.getText());
			if(this.courseTestLabel.isVisible())
			{
				this.courseTestLabel.setVisible(false);
			}
		}
		if(this.lessonTestLabel.isVisible())
		{
			this.lessonTestLabel.setVisible(false);
		}
		if(this.scoreBox2.isVisible())
		{
			this.scoreBox2.setVisible(false);
		}
	}

	/*
	 * contentPanel
	 */
	public void addPlayerPanel()
	{
		// Takes the player panel from the controller's frame and enables it before adding it here.
		Component comp = (Component) (PlayerController.getInstance().getFrame().getPlayerPanel());
		comp.setEnabled(true);
		this.add(comp);
	}

	public void setVisible(boolean b)
	{
		super.setVisible(b);
		// Only showing adds the player panel; hiding leaves the component tree as it is.
		if(b)
		{
			addPlayerPanel();
		}
	}

	/**
	 * Dereferences summaryTree, both buttons, instructionsLabel and, in mode 103, the controller's
	 * navigator, so buildLayout must have run and a current test must exist before any show method
	 * calls this.
	 */
	protected void updateHeader(int mode)
	{
		// Update the score box
		HeaderPanel.getInstance().setScoreText("");
		// The single & evaluates both sides, but the result is true only when a course is set and
		// one of the three modes is configured.
		boolean showPreTestResults = ((this.course != null) & (AppConfig.isPreTestMode() || AppConfig.isAdaptiveMode() || AppConfig.isMasteryMode())) ? true : false;
		if(showPreTestResults)
		{
			double scoreVal = this.course.getScore();
			if(this.scoreBox == null)
			{
				this.scoreBox = new TextItem("CourseInfoScoreBox", "|> ---");
				this.scoreBox.setForegroundKey("M_CourseInfoScoreBoxFG");
				((ItemBase) this.scoreBox).managed = true;
				this.add(this.scoreBox);
			}
			// E.g. a score of 85.0 shows "|> " followed by formatScore(85.0) and "%"; a negative
			// score shows "|> ---", or nothing when scores are hidden.
			if(scoreVal >= 0.0)
			{
				this.scoreBox.setLabelText(("|> " + this.formatScore(scoreVal)) + "%");
			}
			else
			{
				if(AppConfig.getInstance().isScoreHidden())
				{
					this.scoreBox.setLabelText("");
				}
				else
				{
					this.scoreBox.setLabelText("|> ---");
				}
			}
		}
		// 103: reviewing results
		if(mode == 103)
		{
			((FocusableWidget) summaryTree).setReviewEnabled(true);
			// these test types offer no retake
			if(super.controller.navigator.getCurrentTest().getTestType() == 18
					|| super.controller.navigator.getCurrentTest().getTestType() == 20)
			{
				this.retakeButton.setVisible(false);
				takeTestButton.setVisible(false);
				this.instructionsLabel.setLabelText(PlayerContext.getString("M_HeaderTopicReview"));
			}
			else
			{
				this.retakeButton.setVisible(true);
				takeTestButton.setVisible(false);
				// The retake button is shown either way; only the instruction text depends on
				// isRetakeAllowed.
				if(AppConfig.isRetakeAllowed())
				{
					this.instructionsLabel.setLabelText(PlayerContext.getString("M_HeaderTopicReview")
											 + "  "
											 + PlayerContext.getString( "M_HeaderTopicRetake" ));
				}
				else
				{
					this.instructionsLabel.setLabelText(PlayerContext.getString("M_HeaderTopicReview"));
				}
			}
		} else
		{
			((FocusableWidget) summaryTree).setReviewEnabled(false);
		
			// Every mode other than 103 gets the start-test instructions, with the start button
			// shown and retake hidden.
			this.instructionsLabel.setLabelText(PlayerContext.getString("M_HeaderStartTest"));
			this.retakeButton.setVisible(false);
			takeTestButton.setVisible(true);
		}
	}

	protected void buildTree()
	{
		// The factory receives the bounds set by the last resizeToFit, plus the vertical offset
		// from the TestSummaryTree_Y setting.
		int topOffset = PlayerContext.getSettings().getInt("TestSummaryTree_Y");
		this.summaryTree = TreeItemFactory.getInstance().createItem(new Object[]
		{
			this.bounds, null, new Integer(13), new Boolean(false), this, new Integer(topOffset)
		});
		((FocusableWidget) this.summaryTree).setHandler(this);
		this.add(this.summaryTree);
		// titleText is created only once and kept for later calls.
		if(this.titleText == null)
		{
				this.titleText = new FormattedTextItem("TitleText", "|y 1 |L");
				this.add(this.titleText);
		}
	}

	private void createStartTestButton()
	{
		// StartTestListener keeps this controller reference and later starts the test through its
		// navigator.
		PlayerController controller = super.controller;
		
		ActionListener startListener = new StartTestListener(this,controller);
		
		String startButtonToolTip = PlayerContext.getString("M_BeginTestButtonToolTip");
		takeTestButton = ActionButton.create("TakeTestHdrButton", startButtonToolTip, startListener, "Start Test Button");
		((ItemBase) takeTestButton).setToolTip(startButtonToolTip);
		((ItemBase) takeTestButton).setDescription(PlayerContext.getString("M_AssessmentStartTestButtonDescription"));
		((ButtonItem) takeTestButton).setMnemonic(KeyEvent.VK_S, true, true);
		((ButtonBase) takeTestButton).setRolloverEnabled(true);
		((ButtonBase) takeTestButton).setTrackingEnabled(true);
		((ItemBase) takeTestButton).acceptsFocus = true;
		// The same listener instance serves clicks and the keyboard accelerator.
		ButtonItem.addButtonAndListenerForKeyAcceleration(takeTestButton,startListener);
		this.add(takeTestButton);
	}

	public void buildLayout()
	{
		super.controller = super.controller;
		this.badgeLabel = new LabelItem("Badge");
		this.add(this.badgeLabel);
		String learnerNameText = " ";
		if(AppConfig.getInstance().isLearnerNameShown())
		{
			learnerNameText = PlayerContext.getString("M_LearnerNameLabel") + " " + PlayerContext.getSettings().getLearnerName();
		}
		this.learnerNameLabel = new TextItem("LearnerNameLabel", learnerNameText);
		((ItemBase) this.learnerNameLabel).managed = true;
		this.learnerNameLabel.setForegroundKey("M_LearnerNameLabelFG");
		this.add(this.learnerNameLabel);
		this.instructionsLabel = new TextItem("CourseMenuInstructions", PlayerContext.getString("M_HeaderStartTest"));
		((ItemBase) this.instructionsLabel).managed = true;
		this.instructionsLabel.setForegroundKey("M_CourseMenuInstructionsFG");
		this.add(this.instructionsLabel);
		// Places the instructions just right of the learner-name caption. E.g. a label at x 20
		// with a caption 60 px wide moves the instructions to x 85, keeping their y.
		FontMetrics metrics = this.learnerNameLabel.getFontMetrics(this.learnerNameLabel.getItemFont());
		String learnerNameLabelStr = MarkupText.toPlainText(PlayerContext.getString("M_LearnerNameLabel"));
		int learnerNameWidth = metrics.stringWidth(learnerNameLabelStr);
		int newX = this.learnerNameLabel.getX() + learnerNameWidth + 5;
		this.instructionsLabel.setLocation(newX, this.instructionsLabel.getLocation().y);
		
		// Reads super.controller, so the controller must be set before buildLayout; the retake
		// listener below also needs its navigator.
		createStartTestButton();

		ItemBase columnHeader = new BoxItem("ColumnHeaderBox");
		columnHeader.managed = true;
		this.add(columnHeader);

		// Column headings are added only when scores are shown; the first-score heading switches
		// to the pre-test text when that label is configured.
		if(!AppConfig.getInstance().isScoreHidden())
		{
			TextItem itemLabel = new TextItem("ItemSection", PlayerContext.getString("M_ItemSection"));
			((ItemBase) itemLabel).managed = true;
			itemLabel.setForegroundKey("M_ItemSectionFG");
			this.add(itemLabel);

			itemLabel = new TextItem("ItemScores", PlayerContext.getString("M_ItemScores"));
			((ItemBase) itemLabel).managed = true;
			itemLabel.setForegroundKey("M_ItemScoresFG");
			this.add(itemLabel);

			String first = PlayerContext.getString("M_ItemFirstScore");
			if(AppConfig.getInstance().usesPreTestLabel())
			{
				first = PlayerContext.getString("M_ItemPreTestScore");
			}
			itemLabel = new TextItem("ItemFirstScore", first);
			((ItemBase) itemLabel).managed = true;
			itemLabel.setForegroundKey("M_ItemScoresFG");
			this.add(itemLabel);

			itemLabel = new TextItem("ItemBestScore");
			((ItemBase) itemLabel).managed = true;
			itemLabel.setForegroundKey("M_ItemBestScoreFG");
			this.add(itemLabel);

			itemLabel = new TextItem("ItemCurrentScoreTS", PlayerContext.getString("M_ItemCurrentScore"));
			((ItemBase) itemLabel).managed = true;
			itemLabel.setForegroundKey("M_ItemCurrentScoreTSFG");
			this.add(itemLabel);
		}

		this.setToolTipKey("TestSummaryToolTipText");
		this.retakeButton = ActionButton.create("RetakeTestHdrButton", PlayerContext.getString("M_RetakeTestHeader"),
										   new RetakeListener(super.controller.navigator, true), "Retake Test Button");
		((ButtonBase) retakeButton).setRolloverEnabled(true);
		((ButtonBase) retakeButton).setTrackingEnabled(true);
		((ButtonItem) retakeButton).setMnemonic(KeyEvent.VK_A, true);
		((ItemBase) retakeButton).acceptsFocus = true;
		((ItemBase) retakeButton).managed = false;
		this.add(retakeButton);
		this.courseTestLabel = new LabelItem(PlayerContext.getString("M_CourseTestLabel"));
		((ItemBase) this.courseTestLabel).managed = false;
		this.lessonTestLabel = new LabelItem(PlayerContext.getString("M_LessonTestLabel"));
		((ItemBase) this.lessonTestLabel).managed = false;
		this.scoreBox2 = new LabelItem(PlayerContext.getString("M_TopicTestLabel"));
		((ItemBase) this.scoreBox2).managed = false;
		this.resultsLabel = new LabelItem(PlayerContext.getString("M_TestResultsLabel"));
		((ItemBase) this.resultsLabel).managed = false;

		// The tree is built last, after every header item has been added.
		this.buildTree();
		this.setBackgroundKey("testSummaryContainer.color");
		this.setTemplateName("TestSummary");
	}

	public void resizeToFit(Rectangle bounds)
	{
			this.bounds = bounds;
			// The passed rectangle is changed itself, so the caller sees it too; e.g. height 600
			// with a 40 px toolbar leaves 560 in both.
			this.bounds.height -= PlayerContext.getSettings().getHeight("AssessmentToolbar");
	}

	public AssessmentSummaryPanel()
	{
		super();
		takeTestButton = null;
		// The start button is null until buildLayout creates it.
		ComponentSupport.configure(this,false);
	}

	public TreeItem getSummaryTree()
	{
		return summaryTree;
	}
}
