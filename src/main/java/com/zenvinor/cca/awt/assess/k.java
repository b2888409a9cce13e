package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.TaskLauncher;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.templatePage.db;
import com.zenvinor.cca.awt.item.ButtonItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ValueItem;
import com.zenvinor.cca.io.course.CourseItemImpl;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.ComponentUtil;
import com.zenvinor.shared.awt.AwtGlobals;
import com.zenvinor.shared.awt.AwtTask;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * One element of the assessment index:
 *  a question button, followed by an optional status image or score label.
 * The class is loaded by name, so it keeps its short name.
 */
public class k extends ContainerAwt implements KeyListener,MouseListener {
    protected PlayerState player;
    /** A boolean representing whether or not the button for the map shall be enabled */
    private boolean enabled = false;
    String backgroundColor;
    protected PageItemAwt statusImage;
    protected PageItemAwt scoreLabel;
    protected ButtonItemAwt questionItem;
    int letterIndex;
    int questionNumber;
    protected db page;
    Rectangle bounds;
    private GridBagLayout layout;
    private boolean answered;

    /**
     * provide a mechanism to determines object equality
     */
    public boolean equals(Object obj) {
        // Equality is identity of the question button. Placeholders and freed items have a null
        // button, so any two of them compare equal.
        boolean equal = false;
        if (obj instanceof k) {
            if (((k)obj).questionItem == this.questionItem) {
                equal = true;
            }
        }
        return equal;
    }

    /**
     * Builds the entire item: the question button, then a status image or
     * a score label where one applies.
     */
    private void buildItems() {
        if (pageItems == null) {
            pageItems = new Vector();
        }

        //init the grid constraints
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 0;
        gridConstraints.weighty = 1;
        // Weight 1 lets the button column take the spare width; the status column below gets
        // weightx 0.
        gridConstraints.weightx = 1;
        gridConstraints.gridwidth = 1;
        gridConstraints.gridheight = 1;
        gridConstraints.insets = new Insets(0, 0, 0, 0);

        gridConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridConstraints.fill = GridBagConstraints.NONE;

        //build the question number label, with a letter for sub questions
        String summaryQuestionLabel = " " + (questionNumber + 1);
        // letterIndex -1 means no letter; 0 gives 'a', 1 gives 'b'. Example: questionNumber 4 with
        // letterIndex 1 gives the label " 5b".
        if (letterIndex >= 0) {
            summaryQuestionLabel += (String.valueOf((char) ('a' + (char) letterIndex)));
        }
        //create the question button
        questionItem = ValueItem.create(PlayerContext.getString("M_Question") + summaryQuestionLabel, "TSQuestion");
        ((PageItemAwt) questionItem).setFocusTraversable(true);
        ((Component) questionItem).addMouseListener(this);
        ((Component) questionItem).addKeyListener(this);
        PlayerState course = player;
        // Summary mode always enables the button. Answer state 0 disables it, state 1 depends on
        // canShowScore, and any other state enables it.
        if (course.isSummaryMode()) {
            enabled = true;
        } else if (page.getAnswerState() == 0) {
            enabled = false;
        } else if (page.getAnswerState() == 1) {
            // answered holds the summary-mode flag captured in the constructor. When the score may
            // not be shown, the button is also marked and made inactive.
            if (((CoursePlayer)PlayerContext.getPlayer()).canShowScore(answered)) {
                enabled = true;
            } else {
                enabled = false;
                questionItem.setMarked(true);
                questionItem.setActive(false);
            }
        } else {
            enabled = true;
        }
        // isActive returns this same flag, so openQuestion needs it as well as the component's
        // enabled state.
        questionItem.setEnabled(enabled);
        pageItems.addElement(questionItem);
        questionItem.addToParent(this, gridConstraints);
        //one past question button
        gridConstraints.gridx++;
        //then a status image or a score label, if any
        gridConstraints.weightx = 0.0;
        // The status image and the score label share column 1. The branches exclude each other, so
        // at most one is added.
        gridConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridConstraints.fill = GridBagConstraints.NONE;
        // Summary mode with an unanswered page takes precedence over the answer-state branches.
        if (course.isSummaryMode() && course.isUnanswered(page)) {
            //instantiate a status image
            statusImage = TestStatusResources.createItem("testStatusPage.notAnsweredImage", "graphic_item");
            pageItems.addElement(statusImage);
            statusImage.addToParent(this, gridConstraints);
        // show the score here
        } else if (page.getAnswerState() == 1) {
            // This is the same check that enabled the button, so a score only ever appears next to
            // an enabled button.
            if (((CoursePlayer)PlayerContext.getPlayer()).canShowScore(answered)) {
                String scoreStr = "|> " + ComponentUtil.format(page.getScore(true), 1) + ComponentUtil.scoreSuffix();
                com.zenvinor.cca.io.course.CourseItemData courseItem = new com.zenvinor.cca.io.course.CourseItemData("text_item", null, "teststatus_score", null);
                courseItem.setAttribute("value", TestStatusResources.getText("testStatusPage.scoreLabel", scoreStr));
                courseItem.setItemType("text_item");
                scoreLabel = (PageItemAwt) ComponentFactory.createComponent(courseItem);
                scoreLabel.setFocusTraversable(false);
                pageItems.addElement(scoreLabel);
                scoreLabel.addToParent(this, gridConstraints);
            }
        } else if (page.getAnswerState() == 2) {
            statusImage = TestStatusResources.createItem("testStatusPage.answerLaterImage", "graphic_item");
            pageItems.addElement(statusImage);
            statusImage.addToParent(this, gridConstraints);
        }
    }

    /**
     * instantiate the component layout for adding items
     */
    protected void initLayout(String barColor) {
        // This replaces any existing gridConstraints with a fresh default set.
        layout = new GridBagLayout();
        gridConstraints = new GridBagConstraints();
        setLayout(layout);
    }



    /**
     * Just call on the watching object to display the page which corresponds to this item.
     */
    public void openQuestion() {
        // A request made while AwtGlobals.taskRunning is set is dropped, not queued.
        if (isEnabled() && isActive()) {
            if (!AwtGlobals.taskRunning) {
                Runnable r = new OpenQuestionTask(this);
                AwtTask ti = (AwtTask)TaskLauncher.launch(r, false);
                ti.start();
            }
        }
    }

		 public void keyTyped (KeyEvent e) {
		 }

	  /** This method is called when the user releases a key. */
	  public void keyReleased (KeyEvent k_evt) {
        // Space and Enter open the question on release; the pressed and typed handlers do nothing.
        switch(k_evt.getKeyCode()) {
		  case KeyEvent.VK_SPACE :
		  case KeyEvent.VK_ENTER :
                openQuestion();
                k_evt.consume();
            break;
		  default :
			 break;
		 }

	  }

		 public void keyPressed (KeyEvent e) {
		 }

    /**
     * Listen for the moues to be clicked
     */
    public void mouseClicked(MouseEvent e) {
    	// Presses and releases are consumed on their own, so only a completed click opens the
    	// question.
    	openQuestion();
		e.consume(); // consume event (no further processing anywhere else)
    }

	 /**
	  * Listen for the mouse to be released
	  */
	 public void mouseReleased(MouseEvent e) {
		 e.consume();
    }

	 /**
	  * Consume all pressed mouse events, as moues event for this object are a complete click (consisting of a
	  * press and release)
	  */
	 public void mousePressed(MouseEvent e) {
		 e.consume();
	 }
	 /**
     * Implements MouseListener.mouseExited().  Serves no functional purpose, but is
     * required for the MouseListener interface.
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Implements MouseListener.mouseEntered().  Serves no functional purpose, but is
     * required for the MouseListener interface.
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Clear the memory held by this view
     */
    public void freePageResources() {
        super.freePageResources();
        // -1 is the no-letter value. With enabled false, isActive is false, so openQuestion does
        // nothing after freeing.
        page = null;
        questionItem = null;
        statusImage = null;
        scoreLabel = null;
        letterIndex = -1;
        bounds = null;
        enabled = false;
    }

    /** No visibility handling is needed for this item.
     */
    public void resetVisibility() {
    }

    /**
     * Determines if this element's visual and functional presentation should be active
     * @return true if the question button is enabled
     */
    public boolean isActive() {
        return enabled;
    }

    /**
     * @return the background color of this item
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Set the container background color, then apply the given style.
     */
    protected void applyStyle(String factoredStyle) {
        // The background colour must be in styleProperties before super.applyStyle runs, so the
        // style picks it up.
        containerData.setAttribute("container.background.color", backgroundColor);
    }
    /**
     * Creates an index item for a question page
     * @param pg  the page for this question
     * @param questionNumber  the base question number index
     * @param letterIndex  an index representing alphanumeric designations for the sub questions
     * @param barColor  the color for this course map item
     */
    public k(db pg, int questionNumber, int letterIndex, String barColor) {

        // this(barColor) runs container init first. player and answered are then set before
        // buildItems, because it reads both.
        this(barColor);

        this.page = pg;
        this.questionNumber = questionNumber;
        this.letterIndex = letterIndex;
        this.player = ((CoursePlayer)PlayerContext.getPlayer()).getPlayerState();
        this.answered = player.isSummaryMode();
        buildItems();
    }

    /**
     * Creates an index item for a question page without a sub question letter
     * @param pg  the base page for this question
     * @param questionNumber  the base question number index
     * @param barColor  the color for this course map item
     */
    public k(db pg, int questionNumber, String barColor) {
        // -1 selects the label without a letter.
        this(pg, questionNumber, -1, barColor);
    }

    /**
     * This is the placeholder constructor and the base of the others. It builds no question
     * button, so questionItem and page stay null. AssessmentIndex finds this constructor and the
     * four-argument one by reflection, so their parameter lists must not change.
     */
    public k(String barColor) {
        this.backgroundColor = barColor;
        containerData = ComponentUtil.findContainer("cont_assess_index_item", "containerstyle_teststatus_ai", "teststatus_aii_container");
        applyStyle("containerstyle_teststatus_ai");
        super.init(containerData);
        initLayout(barColor);
    }
}
