package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.image.FadeGraphicBase;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.cca.awt.item.l;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerListener;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.awt.BackgroundProvider;
import com.zenvinor.shared.awt.Navigable;
import com.zenvinor.shared.awt.item.BaseItem;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Toolbar split into left, center and right-aligned areas whose buttons are created lazily on
 * first use. As background provider it keeps two sets of background settings, chosen by the
 * current node's test type.
 */
public class AssessmentToolbar extends ContainerAwt
	implements PlayerListener, BackgroundProvider, Navigable {

	private int assessmentMode;

	private PlayerState session;

	String itemClassName;

	l endTestButton;

	ContainerAwt endContainer;

	String takeIncompleteKey;
	l takeIncompleteButton;
	String retakeKey;
	l retakeButton;

	l topicTestButton;
	String takeTestKey;

	l secondaryEndTestButton;
	String endTestKey;

	ContainerAwt centerContainer;

	l statusButton;

	l statusTestButton;
	String statusKey;

	l answerLaterButton;
	String answerLaterKey;

	ContainerAwt leftContainer;

	protected FadeGraphicBase rightImage, centerImage, leftImage;

	protected boolean scaleBgImage;

	protected BackgroundImage bgImage;

	private String gradColor2PropName;

	protected Color gradColor2;

	private String gradColor1PropName;

	protected Color gradColor1;

	private String bgColorPropName;

	protected int bgFill;

	protected boolean paintBackground = false;

	protected static final String testButtonStyle = "ToolbarTestButton";
	protected static final String navButtonStyle = "ToolbarNavButton";
	protected static final String buttonStyle = "ToolbarButton";

	/**
	 * Returns null once releaseResources has run.
	 */
	static PlayerState getSession(AssessmentToolbar adaptee) {
		return adaptee.session;
	}

	public String getDefaultKey() {
		return null;
	}


	public void setItemAttributes(String key, String content, String style, boolean state, int cmdNum) {

	}

	public void setCaptionState(String key, boolean state) {

	}

	public void configureItem(String key, String content, String style, boolean state, int cmdNum) {

	}

	public void setItemState(String key, boolean state, boolean visible) {

	}

	public void setLabelState(String key, boolean state) {

	}

	public Object getOptionValue(String key) {

		return null;
	}

	public String getMessage() {
		return null;
	}

	public void setTitle(String title) {

	}

	/**
	 * Checks to see if the course player is in test mode
	 *
	 * @return true is in test mode, false otherwise
	 */
	public boolean isTestMode() {
		boolean val = false;

		// Requires a non-null session and current node.
		if (session.getCurrentNode().getTestType() == 1) {
			val = true;
		}

		return val;
	}

	/**
	 * Hides all buttons
	 */
	public void hideAllButtons() {
		// Only hides; enabled state and the cached button references stay. A later set call on a
		// button can show it again.
		if (leftContainer != null) {
			Component comps[] = leftContainer.getComponents();
			for (int index = 0; index < comps.length; index++) {
				comps[index].setVisible(false);
			}
		}
		if (centerContainer != null) {
			Component comps[] = centerContainer.getComponents();
			for (int index = 0; index < comps.length; index++) {
				comps[index].setVisible(false);
			}
		}
		if (endContainer != null) {
			Component comps[] = endContainer.getComponents();
			for (int index = 0; index < comps.length; index++) {
				comps[index].setVisible(false);
			}
		}
	}


	public void onActivate() {
	}


	private void createTopicTestButton() {
		topicTestButton =
			(l) ItemFactory.createItem(itemClassName, buttonStyle, "TopicLessonTestButton", 65, true, true);
		TopicTestListener listener = new TopicTestListener(this);
		((zb) topicTestButton).setListener(listener);
		topicTestButton.addToParent(centerContainer, null);
		validate();
	}

	/**
	 * Sets the enabled state of the topic test button
	 *
	 * @param state true for enabled, false for disabled
	 */
	public void setTopicTestEnabled(boolean state) {
		// The first call creates the button, adds it to the center area and revalidates. Later
		// calls only toggle it, and enabled and visible always move together.
		if (topicTestButton == null) {
			createTopicTestButton();
		}
		if (topicTestButton != null) {
			((zb) topicTestButton).setEnabled(state);
			((zb) topicTestButton).setVisible(state);
		}
	}


	private void createRetakeButton() {
		retakeButton =
			(l) ItemFactory.createItem(itemClassName, buttonStyle, retakeKey, 65, true, true);
		Answerable listener = new Answerable(this);
		((zb) retakeButton).setListener(listener);
		retakeButton.addToParent(centerContainer, null);
		validate();
	}

	/**
	 * Sets the enabled state of the retake test button
	 *
	 * @param state true for enabled, false for disabled
	 */
	public void setRetakeEnabled(boolean state) {
		// When retake is disabled in the configuration the button is never created, and
		// getRetakeButton returns null.
		if (AppSettings.getInstance().isRetakeEnabled()) {
			if (retakeButton == null) {
				createRetakeButton();
			}
			if (retakeButton != null) {
				((zb) retakeButton).setEnabled(state);
				((zb) retakeButton).setVisible(state);
			}
		}
	}

	public Component getRetakeButton() {
		return retakeButton;
	}

	// The test summary page's buttons on the bar (007 assess/TestSummaryPage): the test's Status,
	// Retake, and the retry of its failed parts (Take Incomplete); the bar's first button.

	public void showStatusButton(boolean state) {
		setStatusButtonState(state);
	}

	public void showRetakeButton(boolean state) {
		setRetakeEnabled(state);
	}

	public void showRetryButton(boolean state) {
		setTakeIncompleteEnabled(state);
	}

	public Component getFirstButton() {
		return getFirstInteractiveItem(this);
	}


	private void createTakeIncompleteButton() {
		takeIncompleteButton =
			(l) ItemFactory.createItem(itemClassName, buttonStyle, takeIncompleteKey, 73, true, true);
		TakeIncompleteListener listener = new TakeIncompleteListener(this);
		((zb) takeIncompleteButton).setListener(listener);
		takeIncompleteButton.addToParent(centerContainer, null);
		validate();
	}

	public void setTakeIncompleteEnabled(boolean state) {
		// Gated by the same retake flag as the retake button.
		if (AppSettings.getInstance().isRetakeEnabled()) {
			if (takeIncompleteButton == null) {
				createTakeIncompleteButton();
			}
			if (takeIncompleteButton != null) {
				((zb) takeIncompleteButton).setEnabled(state);
				((zb) takeIncompleteButton).setVisible(state);
			}
		}
	}

	private void createEndTestButton() {
		// Goes into the right-aligned area. The secondary button uses the same label key but sits
		// in the center area.
		endTestButton =
			(l) ItemFactory.createItemExtended(itemClassName, buttonStyle, endTestKey, 78, false, true, true);
		EndTestListener listener = new EndTestListener(this);
		((zb) endTestButton).setListener(listener);
		endTestButton.addToParent(endContainer, null);
		validate();
	}

	/**
	 * Sets the enabled state of the end test button
	 *
	 * @param state true for enabled, false for disabled
	 */
	public void setEndTestEnabled(boolean state) {
		// Off unless CCA_DISPLAY_END_TEST_BUTTON is set. The default false means the button is
		// never created.
		if (AppSettings.getInstance().getBoolean("CCA_DISPLAY_END_TEST_BUTTON", false)) {
			if (endTestButton == null) {
				createEndTestButton();
			}
			if (endTestButton != null) {
				((zb) endTestButton).setEnabled(state);
				((zb) endTestButton).setVisible(state);
			}
		}
	}


	private void createSecondaryEndTestButton() {
		secondaryEndTestButton =
			(l) ItemFactory.createItemExtended(itemClassName, buttonStyle, endTestKey, 78, false, true, true);
		SecondaryEndTestListener listener = new SecondaryEndTestListener(this);
		((zb) secondaryEndTestButton).setListener(listener);
		secondaryEndTestButton.addToParent(centerContainer, null);
		validate();
	}

	/**
	 * Is the end test button active?
	 *
	 * @return true if active
	 */
	public boolean isEndTestActive() {
		  
		// Only the secondary end-test button is checked; the right-aligned one does not count.
		if (secondaryEndTestButton != null &&
			secondaryEndTestButton.isEnabled() &&
			secondaryEndTestButton.isVisible()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the enabled state of the end test button
	 *
	 * @param state true for enabled, false for disabled
	 */
	public void setSecondaryEndTestEnabled(boolean state) {
		if (secondaryEndTestButton == null) {
			createSecondaryEndTestButton();
		}
		if (secondaryEndTestButton != null) {
			((zb) secondaryEndTestButton).setEnabled(state);
			((zb) secondaryEndTestButton).setVisible(state);

		}
	}


	private void createAnswerLaterButton() {
		answerLaterButton =
			(l) ItemFactory.createItem(itemClassName, testButtonStyle, answerLaterKey, 65, true, true);

		AnswerLaterListener listener = new AnswerLaterListener(this);
		((zb) answerLaterButton).setListener(listener);
		ShortcutItemAwt.register(answerLaterButton, listener);
		answerLaterButton.addToParent(leftContainer, null);
		validate();
	}

	/**
	 * Sets the enabled state of the answer later button
	 *
	 * @param state true for enabled, false for disabled
	 */
	public void setAnswerLaterEnabled(boolean state) {
		// Does nothing until setAnswerLaterState has created the button, and never changes its
		// visibility.
		if (answerLaterButton != null ) {
			((zb) answerLaterButton).setEnabled(state);
		}
	}

	public void setAnswerLaterState(boolean state) {
		if (answerLaterButton == null) {
			createAnswerLaterButton();
		}
		if (answerLaterButton != null) {
			((zb) answerLaterButton).setEnabled(state);
			((zb) answerLaterButton).setVisible(state);
		}
	}

	/**
	 * Sets the enabled state of the assessment status button
	 *
	 * @param state true for enabled, false for disabled
	 */
	public void setStatusTestEnabled(boolean state) {
		// Acts only on the button created in the constructor, and leaves visibility as it is.
		if (statusTestButton != null) {
			((zb) statusTestButton).setEnabled(state);
		}
	}

	private void createStatusTestButton() {
		statusTestButton =
			(l) ItemFactory.createItem(itemClassName, testButtonStyle, statusKey, 83, true, true);
		StatusTestListener listener = new StatusTestListener(this);
		((zb) statusTestButton).setListener(listener);
		statusTestButton.addToParent(leftContainer, null);
		validate();
	}

	public void setStatusTestState(boolean state) {
		if (statusTestButton == null) {
			createStatusTestButton();
		}
		if (statusTestButton != null) {
			boolean isEnabled = state;
			boolean isVisible = state;
			// With state false the button is hidden and disabled. With state true on node type 77,
			// it is shown and enabled whatever the assessment mode. Otherwise the mode decides
			// visibility, and enabling also needs visibility.
			if (state && session.getCurrentNode().getNodeType() != 77) {
				// only shown in assessment mode 2; disabled for node type 50 and test type -1
				if (assessmentMode != 2) {
					isVisible = false;
				}
				if (session.getCurrentNode().getNodeType() != 50 &&
					session.getCurrentNode().getTestType() != -1) {
						isEnabled = isVisible;
				}
				else {
						isEnabled = false;
				}
			}
			((zb) statusTestButton).setEnabled(isEnabled);
			((zb) statusTestButton).setVisible(isVisible);

		}
	}

	private void createStatusButton() {
		statusButton =
			(l) ItemFactory.createItem(itemClassName, buttonStyle, statusKey, 83, true, true);
		StatusListener listener = new StatusListener(this);
		((zb) statusButton).setListener(listener);
		statusButton.addToParent(leftContainer, null);
		validate();
	}

	/**
	 * Sets the state of the assessment status button
	 *
	 * @param state true for enabled, false for disabled
	 */
	public void setStatusButtonState(boolean state) {
		if (statusButton == null) {
			createStatusButton();
		}
		if (statusButton != null) {
			((zb) statusButton).setEnabled(state);
			((zb) statusButton).setVisible(state);
		}
	}

	/**
	 * Class instance resource freeing method
	 */
	public void releaseResources() {
		// Containers free their children before the references are dropped. Afterwards getItems,
		// hasVisibleItem and the session-based getters cannot be used.
		if (leftContainer != null) {
			leftContainer.freeAllResources();
			leftContainer = null;
		}
		if (centerContainer != null) {
			centerContainer.freeAllResources();
			centerContainer = null;

		}
		if (endContainer != null) {
			endContainer.freeAllResources();
			endContainer = null;

		}
		statusKey = null;
		statusTestButton = null;
		answerLaterKey = null;
		answerLaterButton = null;
		takeTestKey = null;
		topicTestButton = null;
		retakeButton = null;
		retakeKey = null;
		takeIncompleteButton = null;
		takeIncompleteKey = null;
		endTestKey = null;
		secondaryEndTestButton = null;
		endTestButton = null;

		if (bgImage != null) {
			bgImage.release();
			bgImage = null;
		}
		leftImage = centerImage = rightImage = null;
		gradColor1 = null;
		gradColor1PropName = null;
		gradColor2 = null;
		gradColor2PropName = null;
		bgColorPropName = null;

		itemClassName = null;

		session = null;
	}

	/**
	 * Test type 1 selects the values loaded from the ".test" entry. Otherwise the inherited ones
	 * are used. For example, "assessmentToolbar.test.background.color" versus
	 * "assessmentToolbar.background.color". Needs a non-null session and current node.
	 */
	public boolean getPaintBackground() {
		if (session.getCurrentNode().getTestType() == 1) {
			return paintBackground;
		}
		else {
			return super.paintBackground;
		}
	}

	public boolean getScaleBgImage() {
		if (session.getCurrentNode().getTestType() == 1) {
			return scaleBgImage;
		}
		else {
			return super.scaleBgImage;
		}
	}

	/**
	 * @return Base image of background for page backgrounds
	 */
	public BackgroundImage getBgImageObj() {
		// Unlike the other background getters, this one tolerates a null session or current node
		// and falls back to the inherited image.
		if (session != null && session.getCurrentNode() != null
			&& session.getCurrentNode().getTestType() == 1) {
			return bgImage;
		}
		else {
			return super.bgImageObj;
		}
	}

	public FadeGraphicBase getCenterImage() {
		if (session.getCurrentNode().getTestType() == 1) {
			return centerImage;
		}
		else {
			return (FadeGraphicBase) super.centerBgImage;
		}
	}

	public FadeGraphicBase getRightImage() {
		if (session.getCurrentNode().getTestType() == 1) {
			return rightImage;
		}
		else {
			return (FadeGraphicBase) super.rightBgImage;
		}
	}


	public FadeGraphicBase getLeftImage() {
		if (session.getCurrentNode().getTestType() == 1) {
			return leftImage;
		}
		else {
			return (FadeGraphicBase) super.leftBgImage;
		}
	}



	public String getBackgroundColorPropName() {
		if (session.getCurrentNode().getTestType() == 1) {
			return bgColorPropName;
		}
		else {
			return super.getBackgroundColorPropName();
		}
	}

	public String getBgGradientColor2PropName() {
		if (session.getCurrentNode().getTestType() == 1) {
			return gradColor2PropName;
		}
		else {
			return super.getBgGradientColor2PropName();
		}
	}

	public String getBgGradientColor1PropName() {
		if (session.getCurrentNode().getTestType() == 1) {
			return gradColor1PropName;
		}
		else {
			return super.getBgGradientColor1PropName();
		}
	}

	public int getBgFill() {
		if (session.getCurrentNode().getTestType() == 1) {
			return bgFill;
		}
		else {
			return super.getBgFill();
		}

	}


	protected void loadBackground(String configEntry) {
		PlayerContext.getInstance();

		//determine if we're painting a background
		setPaintBackground(PlayerContext.getBooleanProperty(new StringBuffer().append(configEntry).append(".paintBackground").toString()));

		// Reads the inherited flag directly, because getPaintBackground would return the test-mode
		// flag when the current node's test type is 1.
		if (super.paintBackground) {

			// get the background fill pattern property
			setBgFill(PlayerContext.getIntProperty(new StringBuffer().append(configEntry).append(".background.fill").toString()));

			int fill = super.getBgFill();
			switch (fill) {
				case 1: {
					//solid color
					setBackgroundColorPropName(new StringBuffer().append(configEntry).append(".background.color").toString());

					break;
				}
				case 2: {
					//gradient or wash
					setBgGradientColor1PropName(new StringBuffer().append(configEntry).append(".background.gradColor.1").toString());
					setBgGradientColor2PropName(new StringBuffer().append(configEntry).append(".background.gradColor.2").toString());

					break;
				}
				case 3: {
					//a single image is used as the whole background
					//if there is no single image then we go get the center, left and right files
					String item = null;

					item = PlayerContext.getStringProperty(new StringBuffer().append(configEntry).append(".background.image").toString());

					// A single whole-background image takes precedence. The left, center and right
					// files are read only when it is absent, and each missing file leaves its
					// field unchanged.
					if (item != null) {
						FadeGraphicBase bground = AwtUtil.loadGraphic(item, true);
						bground.setImageSource(item);
						setBgImageObj(bground.getImageObj());
						super.scaleBgImage = PlayerContext.getBooleanProperty(new StringBuffer().append(configEntry).append(".background.image.scale").toString());
					}
					else {
						//get the left file
						item = PlayerContext.getStringProperty(new StringBuffer().append(configEntry).append(".background.leftfile").toString());
						if (item != null) {
							super.leftBgImage = AwtUtil.loadGraphic(item, false);
						}
						//get the center file
						item = PlayerContext.getStringProperty(new StringBuffer().append(configEntry).append(".background.centerfile").toString());
						if (item != null) {
							super.centerBgImage = AwtUtil.loadGraphic(item, false);
						}
						//get the right file
						item = PlayerContext.getStringProperty(new StringBuffer().append(configEntry).append(".background.rightfile").toString());
						if (item != null) {
							super.rightBgImage = AwtUtil.loadGraphic(item, false);
						}
					}
					break;
				}
			} // end switch over background fill options
		} // end if painting a background

	}

	protected void loadTestBackground(String configEntry) {
		PlayerContext.getInstance();

		//determine if we're painting a background
		paintBackground = PlayerContext.getBooleanProperty(new StringBuffer().append(configEntry).append(".paintBackground").toString());

		if (paintBackground) {

			// Both the inherited fill and bgFill get the same value, because getBgFill returns one
			// or the other depending on the current node's test type. The switch below then sees
			// the same fill either way.
			if (PlayerContext.isSolidFillOnly()) {
				// forced solid fill
				bgFill = 1;
				setBgFill(1);
				bgFill = 1;
			}
			else {
				// get the background fill pattern property
				setBgFill(PlayerContext.getIntProperty(new StringBuffer().append(configEntry).append(".background.fill").toString()));
				bgFill = PlayerContext.getIntProperty(new StringBuffer().append(configEntry).append(".background.fill").toString());
			}

			// Dispatches through the overridden getBgFill, so the branch taken depends on the
			// current node's test type as well as on the fill just loaded.
			switch (getBgFill()) {
				case 1: {
					//solid color
					bgColorPropName = new StringBuffer().append(configEntry).append(".background.color").toString();
					break;
				}
				case 2: {
					//gradient or wash
					gradColor1 = PlayerContext.getInstance().getColor(new StringBuffer().append(configEntry).append(".background.gradColor.1").toString());
					gradColor1PropName = new StringBuffer().append(configEntry).append(".background.gradColor.1").toString();

					gradColor2 = PlayerContext.getInstance().getColor(new StringBuffer().append(configEntry).append(".background.gradColor.2").toString());
					gradColor2PropName = new StringBuffer().append(configEntry).append(".background.gradColor.2").toString();
					break;
				}
				case 3: {
					//a single image is used as the whole background
					//if there is no single image then we go get the center, left and right files
					String item = null;

					item = PlayerContext.getStringProperty(new StringBuffer().append(configEntry).append(".background.image").toString());
					if (item != null) {
						FadeGraphicBase bground = AwtUtil.loadGraphic(item, true);
						bground.setImageSource(item);
						bgImage = bground.getImageObj();
						scaleBgImage = PlayerContext.getBooleanProperty(new StringBuffer().append(configEntry).append(".background.image.scale").toString());
					}
					else {
						//get the left file
						item = PlayerContext.getStringProperty(new StringBuffer().append(configEntry).append(".background.leftfile").toString());
						if (item != null) {
							leftImage = AwtUtil.loadGraphic(item, false);
						}
						//get the center file
						item = PlayerContext.getStringProperty(new StringBuffer().append(configEntry).append(".background.centerfile").toString());
						if (item != null) {
							centerImage = AwtUtil.loadGraphic(item, false);
						}
						//get the right file
						item = PlayerContext.getStringProperty(new StringBuffer().append(configEntry).append(".background.rightfile").toString());
						if (item != null) {
							rightImage = AwtUtil.loadGraphic(item, false);
						}
					}
					break;
				}
			}
		}
	}

	public void setNavigable(boolean isNavigable) {
	}

	/**
	 * Checks to see whether the container has a visible and enabled component
	 *
	 * @return true if there is at least one visible and enabled component
	 */
	public boolean hasVisibleItem() {
		Iterator iter = getItems().iterator();
		boolean foundEnabledItem = false;
		// Stops at the first item that is both visible and enabled. With no items the result is
		// false.
		while (iter.hasNext() && !foundEnabledItem) {
			Component item = (Component)iter.next();
			foundEnabledItem = (item.isVisible() && item.isEnabled());
		}
		return foundEnabledItem;
	}

	/**
	 * Is the provided item active?
	 *
	 * @param item BaseItem provided for active check
	 *
	 * @return true if item is visible, enabled and child of this container
	 */
	public boolean isItemActive(BaseItem item) {
		boolean itemActive = false;
		if (null != item) {
			// The contains check runs before getParent, so an item not held by this toolbar is
			// rejected without touching its parent.
			itemActive = isVisible() &&
			getItems().contains(item) &&
			item.getParent().isVisible() &&
			item.isVisible() &&
			item.isEnabled();
		}
		return itemActive;
	}

	/**
	 * Return List of all items
	 *
	 * @return list of the components of the left, center and end containers
	 */
	public List getItems() {
		List items = new ArrayList();
		// Collects only direct children, in left, center, end order. All three containers must be
		// non-null, so this cannot run after releaseResources.
		for (int i = 0; i < leftContainer.getComponents().length; i++) {
			items.add(leftContainer.getComponent(i));
		}
		for (int i = 0; i < centerContainer.getComponents().length; i++) {
			items.add(centerContainer.getComponent(i));
		}
		for (int i = 0; i < endContainer.getComponents().length; i++) {
			items.add(endContainer.getComponent(i));
		}
		return items;
	}

	/**
	 * Depth-first search that descends into nested ContainerAwt instances and never returns a
	 * container itself. isShowing skips components whose ancestors are hidden.
	 */
	public Component getFirstInteractiveItem(ContainerAwt cont) {
		for (int i=0; i < cont.getComponentCount(); i++) {
			Component comp = cont.getComponents()[i];			
			if (comp instanceof ContainerAwt) {
				Component ret = getFirstInteractiveItem((ContainerAwt)comp);
				if (ret != null) {
					return ret;
				}
			}
			else if (comp.isShowing() && comp.isEnabled()) {
				return comp;
			}
		}
		return null;
	}

	// A question page's controls (AssessmentPage.updateNavigationButtons): submitting the answer
	// (while it may be put off with Answer Later), leaving the test (End Test), back to the test's
	// status (Status) and forward without an answer (Answer Later).

	private boolean submitEnabled = true;

	/** Whether the page's answer is still open: Answer Later works only then. */
	public void setSubmitEnabled(boolean state) {
		submitEnabled = state;
		setAnswerLaterEnabled(state);
	}

	/** Shows or hides the page's controls (Answer Later and Status) as they are. */
	public void setControlsVisible(boolean visible) {
		if (answerLaterButton != null)
			((zb) answerLaterButton).setVisible(visible);
		if (statusTestButton != null)
			((zb) statusTestButton).setVisible(visible);
	}

	/** Leaving the test: the End Test button. */
	public void setExitEnabled(boolean state) {
		setEndTestEnabled(state);
	}

	/** Back to the test's status: the Status button. */
	public void setBackEnabled(boolean state) {
		setStatusTestEnabled(state);
	}

	/** Forward without an answer: Answer Later, while the answer is open. */
	public void setForwardEnabled(boolean state) {
		setAnswerLaterEnabled(state && submitEnabled);
	}

	public AssessmentToolbar() {
		super();
		bgFill = 0;
		bgColorPropName =  null;
		gradColor1 = null;
		gradColor1PropName =  null;
		gradColor2  =null;
		gradColor2PropName =  null;
		scaleBgImage = false;
		 leftImage = centerImage = rightImage = null;


		leftContainer = null;
		answerLaterKey = "AssessmentAnswerLaterButton";

		answerLaterButton = null;
		statusKey = "AssessmentStatusButton";

		statusTestButton = null;
		statusButton = null;

		centerContainer = null;
		endTestKey = "AssessmentEndTestButton";

		secondaryEndTestButton = null;

		takeTestKey = "AssessmentTakeTestButton";
		topicTestButton = null;
		retakeButton = null;
		retakeKey = "AssessmentRetakeTestButton";
		takeIncompleteButton = null;
		takeIncompleteKey = "TestPrepTakeIncompleteFailedPartsButton";


		endContainer = null;
		endTestButton = null;


		itemClassName = "com.zenvinor.cca.awt.item.l";

		// Must be assigned before loadBackground and loadTestBackground. loadTestBackground calls
		// the overridden getBgFill, which dereferences session.getCurrentNode().
		session = ((CoursePlayer) PlayerContext.getInstance()).getPlayerState();

		setInsets(PlayerContext.getInstance().getIntValue("AssessmentToolbar_INSET_X"),
			PlayerContext.getInstance().getIntValue("AssessmentToolbar_INSET_Y"));


		padX = ((CoursePlayer) PlayerContext.getInstance()).
			getIntValue("AssessmentToolbar_PADX");

		loadBackground("assessmentToolbar");
		loadTestBackground("assessmentToolbar.test");

		// Left and end areas have weightx 0 and keep their preferred width. The center area has
		// weightx 1 and takes all extra width. Default relative gridx places the three areas left
		// to right in the order they are added.
		setLayout(new GridBagLayout());

		// layout stuff
		GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.BOTH;
		gc.weighty = 1.0;

		leftContainer =
			(ContainerAwt) ItemFactory.createInstance("com.zenvinor.cca.awt.container.ContainerAwt");
		// padX is the horizontal gap between buttons; the vertical gap is 0.
		leftContainer.setLayout(new FlowLayout(FlowLayout.LEFT, padX, 0));
		gc.weightx = 0.0;
		add(leftContainer, gc);

		centerContainer =
			(ContainerAwt) ItemFactory.createInstance("com.zenvinor.cca.awt.container.ContainerAwt");
		centerContainer.setLayout(new FlowLayout(FlowLayout.CENTER, padX, 0));
		gc.weightx = 1.0;
		add(centerContainer, gc);

		endContainer =
			(ContainerAwt) ItemFactory.createInstance("com.zenvinor.cca.awt.container.ContainerAwt");
		endContainer.setLayout(new FlowLayout(FlowLayout.RIGHT, padX, 0));
		gc.weightx = 0.0;
		add(endContainer, gc);


		// Created eagerly and hidden, because setStatusTestEnabled only acts on an existing button
		// and never creates it.
		createStatusTestButton();
		this.setStatusTestState(false);

		// Read after setStatusTestState(false) on purpose: a false state never consults
		// assessmentMode. Any earlier call with true would still see the default 0 and hide the
		// button.
		assessmentMode = ((CoursePlayer) PlayerContext.getInstance()).getAssessmentMode();
	}
}
