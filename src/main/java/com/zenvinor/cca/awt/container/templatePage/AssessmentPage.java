package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.AssessmentToolbar;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.Answerable;
import com.zenvinor.cca.awt.item.AnswerItemAwt;
import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.EmbeddedTextItem;
import com.zenvinor.cca.awt.item.FeedbackItemAwt;
import com.zenvinor.cca.awt.item.InputTextItem2;
import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.awt.media.EffectManager;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ObjectiveData;
import com.zenvinor.cca.io.coursestats.CourseStatsRecorder;
import com.zenvinor.cca.io.xml.XmlSerializable;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerListener;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.cca.io.courseinterface.CourseSection;
import com.zenvinor.cca.util.ObjectiveUtil;
import com.zenvinor.shared.awt.FocusRegistry;
import com.zenvinor.shared.awt.image.ImageHolder;
import com.zenvinor.shared.awt.item.FocusableItem;
import com.zenvinor.shared.io.coursestats.CourseStatsListener;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.player.PlayerContextListener;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.BorderPainter;
import com.zenvinor.shared.util.TextUtil;

import java.awt.Component;
import java.util.Observable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <code>AssessmentPage</code> is the base class for assessment page templates.
 */
public class AssessmentPage extends db implements ChildPage, XmlSerializable, PlayerContextListener,PlayerListener,CourseStatsListener, AssessmentTemplatePage {

	public boolean doneWasEnabled;
	protected boolean pageActive;
	protected String keyboardHintKey;
	protected int attemptCount;
	private boolean singleItem;
	protected boolean answerPending;
	protected PageItemAwt reviewCaseStudyButton;
	protected PageItemAwt tryAgainButton;
	protected PageItemAwt doneButton; 
	protected PageAwt lastPage;
	protected TemplateContainerPage caseStudyParent;
	protected Answerable[] items;
	/**
	 * pageMode property is used to determine how a page was entered:
	 * 	0 -- normal mode
	 * 	2 -- review mode
	 * 	3 -- check mode
	 */

	protected int pageMode;
	protected int maxAttempts;
	protected int attemptsMade; // number of scored attempts on this page
	protected boolean unusedFlag;
	public boolean allowRetry;
	/** score property is a double score representing current score of this page (percent correct) **/
	public double score ;
	protected boolean locked; // allow no more retries
	/** passed property is a boolean representing the state of this page (T/F) */
	public boolean passed;
	/**
	 * canRetry property - indicates if this page can be re-attempted by the user. This value
	 * is set by the player.
	 */
	protected boolean canRetry;
	/**
	 * canShowFeedback property - indicates if this page can show feedback based on the players
	 * feedback mode.
	 */
	protected boolean canShowFeedback;
	private CoursePlayer navigator;
	private boolean retryItemPresent;
	protected TextItemAwt nasbaPrompt;
	protected TextItemAwt stdPrompt;
	protected Vector mostlyCorrectItems;
	protected Vector partlyCorrectItems;
	/**
	 * Collection of incorrect items.
	 */
	protected Vector incorrectItems;
	/**
	 * Collection of correct items.
	 */
	protected Vector correctItems;
	public boolean tryAgainEnabled;
	public int viewMode;
	/** Represents point values for this page */
	public int pointValue = 1;
	/** Force Correct flag forces this page to be scored as correct */
	public static boolean forceCorrect = false;
	final static String MULTI_FEEDBACK_PREFIX = "text.feedback_last.multi.";
	final static String SINGLE_FEEDBACK_PREFIX = "text.feedback_last.single.";
	private final static String MULTI_SUFFIX = ".multi";
	private final static String SINGLE_SUFFIX = ".single";


	public void setStateAudioDurationItems(boolean isStateAudioDurationInProgress) {
		super.setStateAudioDurationItems(isStateAudioDurationInProgress);
		if (doneButton!=null)
			if (isStateAudioDurationInProgress) {
				((Component)doneButton).setEnabled(doneWasEnabled);
			} else {
				// The current enabled state must be saved before the Done button is disabled, or
				// the saved value would always be false. When the flag is true, the saved state is
				// restored instead.
				doneWasEnabled=((Component)doneButton).isEnabled();
				((Component)doneButton).setEnabled(isStateAudioDurationInProgress);
			}
		updateNavigationButtons();
		if (reviewCaseStudyButton!=null) {
			((Component)getReviewCaseStudyButton()).setEnabled(true);
		}
		if (isStateAudioDurationInProgress) {
			if (getCaseStudyParent()!=null)
				caseStudyParent.resetLastVisitedPage();
		}

	}
	/** returns true if a parent case study is disabled
	 *  only actually affects child case study pages (the path is already disabled)
	 */
	public boolean allowsVideoDisable() {

		boolean result=true;
		if (caseStudyParent!=null) {
			//recurse to parents
			if (!((AssessmentPage)caseStudyParent).allowsVideoDisable()) {
				result=false;
			}
		}
		return result;
	}
	// Returns the embedded item whose parent container was originally in the "stem" category
	public PageItemAwt getStemItem() {
		PageItemAwt[] stemItems;
		stemItems = this.getPageItemsByCategory("embedded");
		if (stemItems.length > 0
) {
			int j = 0;
			ContainerAwt parent;
			// The loop stops at the first embedded item whose parent is an EmbeddedTextItem
			// originally in the "stem" category, or after the last embedded item; null is returned
			// when there is no such item.
			while (j < stemItems.length) {
				parent = (ContainerAwt)((Component)stemItems[j]).getParent();
				if (parent.isEmbeddedTextItem()
	&&
				  ((EmbeddedTextItem)parent).getOriginalCategory()!=null &&
					((EmbeddedTextItem)parent).getOriginalCategory().equals("stem"))
					break;
				j++;
			}
			return j < stemItems.length ? stemItems[j] : null;
		} else
			return null;

	}
	/**
	* The setCaseStudyTitle method is used to set the title of the case study
	* container to correspond to that of the containing parent case study page.
	* @param button	ButtonItem containing the title text.
	* @param caseStudy	Case study parent to asociate with the case study container.
	*/
	protected void setCaseStudyTitle(ButtonItem button, PageAwt caseStudy) {
		String title;
		ContainerAwt caseStudyContainer;
		if (caseStudy != null) {
			// The title is trimmed before it is unescaped. Nothing happens when there is no case
			// study.
			title = TextUtil.unescape(button.getText().trim());
			caseStudyContainer = AwtUtil.findContainer(((ContainerAwt)caseStudy).getChildComponents(), "case_study_container");
			if (caseStudyContainer != null) {
				caseStudyContainer.setTitle(title);
			}
		}
	}
	/**
	* The getKeyboardHint method is used to get a hint relating to using the answerable items in
	* the current item (the 'Done' button, slider, etc.)
	* @return java.lang.String
	*/
	public String getKeyboardHint() {
		if(keyboardHintKey != null) {
			return PlayerContext.translate(keyboardHintKey);
		}
		return null;
	}
	/**
	* The getItems method returns the collection of Answerable items on the current page.
	* @return Answerable[]
	*/
	public Answerable[] getItems() {
		return items;
	}
	/**
	* The getPageMode method is used to get the page mode.
	* @return type int;
	*/
	public int getPageMode() {
		return pageMode;
	}
	/**
	* The getTryAgainButton method gets the try again button for the page.
	* @return com.zenvinor.cca.awt.item.PageItemAwt
	*/
	public PageItemAwt getTryAgainButton() {
		return tryAgainButton;
	}
	/**
	* The setPageMode method sets the page mode.
	* @param mode	type int; the page mode (ie., normal, check, or review).
	*/
	public void setPageMode(int mode) {
		pageMode = mode;
	}
	/**
	* The getCorrectItems method gets the correct feedback items for the current page.
	* @return Vector
	*/
	public Vector getCorrectItems() {
		return correctItems;
	}
	/**
	* The getIncorrectItems gets the incorrect feedback items for the current page.
	* @return Vector
	*/
	public Vector getIncorrectItems() {
		return incorrectItems;
	}
	/**
	 * Set references to items to null.
	 */
	public void freePageResources() {
		super.freePageResources();
		//deep free items
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				items[i] = null;
			}
		}
		items = null;
		caseStudyParent = null;
		reviewCaseStudyButton = null;
		// The shared Vector is emptied before the reference is dropped, so callers holding it from
		// the getters also see it empty.
		if (correctItems != null)
			correctItems.removeAllElements();
		correctItems = null;
		doneButton = null;
		if (incorrectItems != null)
			incorrectItems.removeAllElements();
		incorrectItems = null;
		nasbaPrompt = null;
		if (partlyCorrectItems != null)
			partlyCorrectItems.removeAllElements();
		partlyCorrectItems = null;
		if (mostlyCorrectItems != null)
			mostlyCorrectItems.removeAllElements();
		mostlyCorrectItems = null;
		lastPage = null;
		stdPrompt = null;
		tryAgainButton = null;
	}

/**
 * Resets the input box widths of embedded text items and rewrites the "|D" width code
 * in the labels of code (or embedded) items.
 */
	protected void resetInputBoxWidths(int oldNumChars, int newNumChars) {
		String temp = "";
		Vector componentList = ((ContainerAwt)this).getChildComponents();
		EmbeddedTextItem embedded;
		if (componentList != null) {
			for (int i = 0; i < componentList.size(); i++) {
				if (componentList.elementAt(i) instanceof EmbeddedTextItem) {
					embedded = (EmbeddedTextItem) componentList.elementAt(i);
					embedded.reSetValue();
					embedded.setInputBoxWidth(newNumChars);
					Vector subComponentList = ((ContainerAwt)embedded).getChildComponents();
					for(int j = 0; j < subComponentList.size(); j++) {
						if (subComponentList.elementAt(j) instanceof InputTextItem2) {
							((InputTextItem2)subComponentList.elementAt(j)).resetInputItemLength(newNumChars);
						}
					}
				}
			}
		}
		String itemLabel;
		PageItemAwt[] labelItems = ((PageAwt)this).getPageItemsByCategory("code");
		if (labelItems.length == 0) {
			labelItems = ((PageAwt)this).getPageItemsByCategory("embedded");
		}
		for (int i = 0; i < labelItems.length; i++) {
			((Component)labelItems[i]).paint(BorderPainter.getScratchGraphics());
			itemLabel = ((TextItemAwt)labelItems[i]).getText();
			String word = "";
			String fixedTemp = "";
			StringTokenizer st = new StringTokenizer(itemLabel, " ");
			while (st.hasMoreElements()) {
				word = st.nextToken();
				if (word.startsWith("|D")) {
					fixedTemp = word;
					break;
				}
			}
			// This is a reference comparison. fixedTemp is still the initial "" literal unless a
			// word starting with "|D" was found.
			if (fixedTemp != "") {
				// The word after the "|D" code is read as the width, so the label is expected to
				// have a word after it.
				String numChars = st.nextToken();
				temp = fixedTemp + " " + numChars;
				//make sure this is not the layout code
				String fixedString = "";
				int i1 = itemLabel.indexOf(temp);
				if (i1 != -1) {
					// This writes oldNumChars, not newNumChars, into the label. For example, with
					// oldNumChars 8, "Enter |D 10 here" becomes "Enter |D 8 here". Only the first
					// occurrence of the "|D n" pair is replaced.
					fixedString = itemLabel.substring(0, i1) + fixedTemp + " " + oldNumChars + itemLabel.substring(i1 + temp.length(), itemLabel.length());
					((TextItemAwt)labelItems[i]).setText(fixedString);
					((Component)labelItems[i]).paint(BorderPainter.getScratchGraphics());
				}
			}
		}
	}
	/**
	* The prepareForAttempt method is used to re-arm items so that attempt states are refreshed,
	* show the Done button and hide the TryAgain button.
	*/
	public void prepareForAttempt()
	{
		resetItems();
		resetTryAgain();
		if (doneButton!=null) {
			this.setItemsVisibility(doneButton, true);
			// Captured after the Done button is made visible, for restoring after audio.
			doneWasEnabled= ((Component)doneButton).isEnabled();
		}
		if (tryAgainButton != null) {
			this.setItemsVisibility(tryAgainButton, false);
		}
		// Set before setNavButtons, which reads answerPending for case study children in review
		// mode.
		answerPending = true;
		this.hideAllFeedbackItems();
		setNavButtons();
	}
	//
	// This method controls the display of nav controls based on the page's
	// current mode.
	//
	public void setNavButtons() {
		// The button override is turned on only in review mode on a page that is neither first nor
		// last.
		if (!getNavigationMgr().isAtFirstPage() && !getNavigationMgr().isAtLastPage() && pageMode == 2) {
			getNavigationMgr().setButtonOverride(true,true);
		} else {
			getNavigationMgr().setButtonOverride(false,false);
		}
		if (caseStudyParent != null && reviewCaseStudyButton != null) {
			if (pageMode == 2) {
				if (answerPending) {
					getNavigationMgr().setNavigationState(2);
				} else {
					getNavigationMgr().setNavigationState(3);
				}
			} else {
				if (this.getViewMode() == 1) {
					getNavigationMgr().setNavigationState(3);
				} else {
					getNavigationMgr().setNavigationState(2);
				}
			}
		} else if (pageMode == 2) {
			getNavigationMgr().setNavigationState(1);
		} else {
			if (this.getViewMode() == 1) {
				if (isTryAgainAvailable()) {
					getNavigationMgr().setNavigationState(1);
				} else {

					getNavigationMgr().setNavigationState(3);
				}
			} else {
				if (isTryAgainAvailable()) {
					getNavigationMgr().setNavigationState(4);
				} else {
					getNavigationMgr().setNavigationState(2);
				}
			}
		}
		// Applied last so that it overrides whatever navigation state was set above.
		if (AppSettings.getInstance().isAudioDurationEnabled()) {
			if (this.isAudioDurationInProgress()) {
				getNavigationMgr().setNextEnabled(false);
			}
		}
	}
	/**
	* The isTryAgainAvailable method is used to test whether try again is available: try again
	* must be enabled, this page must not be a retry attempt, the last action must have been
	* try again (78) and the current node must not be a case study (77).
	* @return boolean true if tryAgain is available, false if not
	*/
	public boolean isTryAgainAvailable() {
		boolean tryAgainVisible = false;
		if (AppSettings.getInstance().isTryAgainEnabled()) {
			if (!getNavigationMgr().getAssessmentTracker().isRetryAttempt(this) && getNavigationMgr().getAssessmentTracker().getLastAction() == 78) {
				if (getNavigationMgr().getCurrentNode().getNodeType() != 77) {
					tryAgainVisible = true;
				}
			}
		}
		return tryAgainVisible;
	}
	/**
	* The setToolbarButtons method is used to set the navigational toolbar buttons for the page.
	*/
	public void setToolbarButtons() {
		super.setToolbarButtons();
		updateNavigationButtons();
	}
	/**
	* The setupPage method sets up page items for the current page (e.g., sets
	* the visibility of the items which are meant to be be visible), or returns to
	* the page without setup. It also sets doneWasEnabled to "true".
	*/
	public void setupPage(boolean resetVisited) {
		if (AppSettings.getInstance().isAccessibilityEnabled()) {
			if (PlayerContext.getInstance().isScreenReaderActive()) {
				FocusableItem feedbackItem = AppState.getInstance().getFeedbackPanel().getFeedbackItem();
				if (feedbackItem != null) {
					feedbackItem.setOverrideFocus(true);
				}
			}
		}
		// A restricted, initialized page that already has attempt or retry points returns to the
		// page without setup.
		if (shouldSetupPage() ) {
			super.setupPage(resetVisited);
			this.pageActive = false;
			if (caseStudyParent != null && reviewCaseStudyButton != null && !caseStudyParent.isCaseStudyComplete()) {
				this.setItemsVisibility(reviewCaseStudyButton, true);
			}
			showStdPrompt();
		} else {
			returnWithoutSetup();
		}
		// Set on both branches.
		doneWasEnabled= true;
	}
	protected boolean shouldSetupPage() {
		boolean result = false;
		// Setup always happens for unrestricted nodes, in authoring, or on first use. Otherwise it
		// happens only when neither attempt nor retry points are recorded.
		if (getNavigationMgr().getCurrentNode().getRestrictType() == 0 || AppSettings.isAuthoring() || pageInitialized == false) {
			result = true;
		} else {
			if (getAttemptPoints() == 0 && getRetryPoints() == 0) {
				result = true;
			}
		}
		return result;
	}
	public void returnWithoutSetup() {
		returnToPage();
	}
	public void submitAttempt() {
		this.setItemsVisibility(this.doneButton, false);
		completeAttempt();
		// completeAttempt has already incremented attemptsMade. attemptCount is a separate counter
		// that resetAttemptState does not clear.
		attemptCount++;
		// if in normal mode without feedback, just do the navigation now
		if (pageMode == 2 || this.isFeedbackEnabled()) {
			// With the default maxAttempts of 1, Try Again is never shown. With 2, set for review
			// mode with try_again, it is shown after the first attempt that does not pass.
			if (attemptCount < maxAttempts && !this.isPassed()) {
				if (tryAgainButton != null) {
					this.setItemsVisibility(tryAgainButton, true);
					tryAgainButton.requestFocus();
				}
			}
		} else {
			navigateNext();
		}
		// This is cleared only after any navigation has been started.
		answerPending = false;
	}
	public boolean isFeedbackEnabled() {
		return canRetry || canShowFeedback;
	}
	public boolean isSingleItem() {
		return singleItem;
	}
	/**
	* The setSingleItem method is used to set whether this template has a single item
	* which must be answered.
	*
	* @param isSingle indicates whether this is a single item or multiple item page
	*/
	public void setSingleItem(boolean isSingle) {
		singleItem = isSingle;
	}
	/**
	* The releaseItems method is used to release refs to the items and the navigator.
	*/
	public void releaseItems() {
		items = null;
		// navigateNext must not be called after this. The navigator is set again only by init.
		navigator = null;
	}
/**
 * Highlights the item with the given id and unhighlights all others.
 */
	protected void highlightItem(String id) {
		Answerable item;
		// Every item is repainted, not only the one whose highlight changed.
		for (int i = 0; i < items.length; i++) {
			item = items[i];
			if (item.getID().equals(id)) {
				item.setHighlighted(true);
			} else {
				item.setHighlighted(false);
			}
			item.clippedPaint();
		}
	}
	/**
	* The fireBehaviorAction method passes the behavior on to the super class. A clickOnShow
	* behavior is only passed on when the maximum attempts are reached, the page is passed, or
	* canHandleBehavior allows it, and then highlights the source item.
	*
	* @param sourceId		java.lang.String; the ID of the item firing the behavior.
	* @param clickOnShowTargets	java.lang.String; the IDs of the items to show.
	* @param clickOnShowAction	java.lang.String; the behavior.
	*/

	public void fireBehaviorAction(String sourceId, String clickOnShowTargets, String clickOnShowAction) {
		// If the targets or the action are null, nothing is passed on at all.
		if (clickOnShowTargets != null && clickOnShowAction != null) {
			if (clickOnShowAction.equals("clickOnShow")) {
				// Forward focus is stopped even when the behavior is not passed on.
				setStopFocusForward(true);
				if (this.isMaxAttemptsReached() || this.isPassed() || canHandleBehavior(clickOnShowTargets, clickOnShowAction)) {
					super.fireBehaviorAction(sourceId, clickOnShowTargets, clickOnShowAction);
					highlightItem(sourceId);
				}
			} else {
				super.fireBehaviorAction(sourceId, clickOnShowTargets, clickOnShowAction);
			}
		}
	}
	public boolean canHandleBehavior(String clickOnShowTargets, String clickOnShowAction) {
		return false;
	}
	/**
	* The getReviewCaseStudyButton returns the button which is used to go back to the case study parent.
	*
	* @return com.zenvinor.cca.awt.item.PageItemAwt; ReviewCaseStudy button
	*/
	public PageItemAwt getReviewCaseStudyButton() {
		return reviewCaseStudyButton;
	}
	/**
	* The isAnswerPending method is used to test whether the page is in the middle of an attempt.
	*
	* @return boolean true if the page is being attempted, false if not being attempted
	*/
	public boolean isAnswerPending() {
		return answerPending;
	}
	public String getLastFeedbackText() {
		String key = null;
		if (this.isSingleItem()) {
			// For example, a multi-item page of template T looks up "text.feedback_last.multi.T".
			// A missing or empty key returns null.
			key = templateAttributes.getString(this.SINGLE_FEEDBACK_PREFIX + getTemplateName());
		} else {
			key = templateAttributes.getString(this.MULTI_FEEDBACK_PREFIX + this.getTemplateName());
		}
		String cannedString = null;
		if (key != null && key.length()>0){
				cannedString = PlayerContext.translate(key);
		}
		return cannedString;
	}
	private void showFeedbackItems(Vector feedbackItems) {
 		if (feedbackItems != null) {
			if (canShowFeedback || pageMode == 2) {
 				if (feedbackItems.size() > 0) {
					for (int i = 0; i < feedbackItems.size(); i++) {
						FeedbackItemAwt feedbackItem = (FeedbackItemAwt) feedbackItems.elementAt(i);
						// Once the last allowed attempt is used on a page that allows retries, the
						// canned last-attempt text replaces the item's feedback.
						if (this.isMaxAttemptsReached() && canRetry){
							feedbackItem.setFeedbackText(this.getLastFeedbackText());
						}
						if (feedbackItem.isAlwaysVisible()) {
							this.setItemsVisibility(feedbackItem, true);
						} else {
							// Feedback that is not always visible appears only for the attempt
							// number just made.
							if (feedbackItem.getAttemptNumber() == attemptsMade) {
								if (this.isFeedbackVisibleNow()) {
									this.setItemsVisibility(feedbackItem, true);
								}
							}
						}
					}
				}
			}
		}
	}
	//Shows appropriate feedback for state
	void showFeedbackForState() {
		if (!canShowFeedback && pageMode != 2) {
 			return;
		} else {
			if (passed) {
				if (correctItems != null && correctItems.size() > 0) {

					for (int i = 0; i < correctItems.size(); i++) {
						FeedbackItemAwt feedbackItem = (FeedbackItemAwt) correctItems.elementAt(i);
						if (feedbackItem.isAlwaysVisible()) {
							this.setItemsVisibility(feedbackItem, true);
						} else {
							if (feedbackItem.getAttemptNumber() == attemptsMade) {
								if (this.isFeedbackVisibleNow()) {
									this.setItemsVisibility(feedbackItem, true);
								}
							}
						}
					}
				}
			} else if (isWrongAnswerState()) {
				if (incorrectItems != null && incorrectItems.size() > 0) {
					showFeedbackItems(incorrectItems);
				}
			} else {
				// Partly-correct feedback takes precedence. Mostly-correct feedback is shown only
				// when no partly-correct items exist.
				if (partlyCorrectItems != null && partlyCorrectItems.size() > 0) {
					showFeedbackItems(partlyCorrectItems);
				} else if (mostlyCorrectItems != null && mostlyCorrectItems.size() > 0) {
					showFeedbackItems(mostlyCorrectItems);
				}
			}
		}
	}
	/**
	* The resetFeedbackItems method resets the visibility of the feedback items
	* of a particular set of feedback items (e.g., either correct, partlyCorrect, mostlyCorrect
	* or incorrect) when feedback can be shown.
	*/
	protected void resetFeedbackItems(Vector componentFeedbackItems) {
		if (componentFeedbackItems != null) {
			// Nothing is reset without canShowFeedback, even in review mode, although feedback is
			// still shown there.
			if (canShowFeedback) {
				if (componentFeedbackItems.size() > 0) {
					for (int i = 0; i < componentFeedbackItems.size(); i++) {
						FeedbackItemAwt feedbackItem = (FeedbackItemAwt) componentFeedbackItems.elementAt(i);
						feedbackItem.resetVisibility();
					}
				}
			}
		}
	}
	/**
	* The resetAllFeedbackItems method resets the visibility of all of the feedback items for this page.
	* The possible sets of feedback items are found in correct, incorrect, partlyCorrect, and mostlyCorrect
	*/
	protected void resetAllFeedbackItems() {
		if (correctItems != null)
			resetFeedbackItems(correctItems);
		if (incorrectItems != null)
			resetFeedbackItems(incorrectItems);
		if (partlyCorrectItems != null)
			resetFeedbackItems(partlyCorrectItems);
		if (mostlyCorrectItems != null)
			resetFeedbackItems(mostlyCorrectItems);
	}
	public boolean isFeedbackVisibleNow() {
		// Review mode always shows feedback. Otherwise feedback is hidden only when immediate
		// feedback, try again and always-show feedback are all off.
		if (this.pageMode != 2) {
			CoursePlayer playerState = (CoursePlayer)PlayerContext.getInstance();
 			if (!PlayerState.current().showsImmediateFeedback() && !AppSettings.getInstance().isTryAgainEnabled() && !AppSettings.getInstance().showsFeedbackAlways()) {
				return false;
			}
  		}
		return true;
	}
	void hideAllFeedbackItems() {
		if (correctItems != null) {
			for (int i = 0; i < correctItems.size(); i++) {
				FeedbackItemAwt feedbackItem = (FeedbackItemAwt) correctItems.elementAt(i);
				feedbackItem.setVisible(false);
			}
		}
		if (incorrectItems != null) {
			for (int i = 0; i < incorrectItems.size(); i++) {
				FeedbackItemAwt feedbackItem = (FeedbackItemAwt) incorrectItems.elementAt(i);
				feedbackItem.setVisible(false);
			}
		}
		if (partlyCorrectItems != null) {
			for (int i = 0; i < partlyCorrectItems.size(); i++) {
				FeedbackItemAwt feedbackItem = (FeedbackItemAwt) partlyCorrectItems.elementAt(i);
				feedbackItem.setVisible(false);
			}
		}
		if (mostlyCorrectItems != null) {
			for (int i = 0; i < mostlyCorrectItems.size(); i++) {
				FeedbackItemAwt feedbackItem = (FeedbackItemAwt) mostlyCorrectItems.elementAt(i);
				feedbackItem.setVisible(false);
			}
		}
		this.validate();
	}
	public void resetTryAgain() {
		Answerable[] itemList = items;
		// items must already be built by init. There is no null check here.
		for (int i = 0; i < itemList.length; i++) {
			if (itemList[i] instanceof AnswerItemAwt) {
				((ScrollableItem)itemList[i]).resetTryAgain();
			}
		}
		if (caseStudyParent != null) {
			this.setItemsVisibility(this.getReviewCaseStudyButton(), true);
		}

		// Non-answer items are reset here, and answer items in the loop above, so each item is
		// reset once.
		for (int i = 0; i < childComponents.size(); i++) {
			if (!(childComponents.elementAt(i) instanceof AnswerItemAwt)) {
				((ScrollableItem)childComponents.elementAt(i)).resetTryAgain();
			}
		}
		this.validate();
	}
	void hidePromptItems() {
		if (stdPrompt != null && stdPrompt.isVisible()) {
			this.setItemsVisibility(stdPrompt, false);
		}
		if (nasbaPrompt != null && nasbaPrompt.isVisible()) {
			this.setItemsVisibility(nasbaPrompt, false);
		}
	}
	protected void showStdPrompt() {
		if (stdPrompt != null){
   			if (stdPrompt.getExclusivityId() != null) {
				this.turnOffExclusiveItems(stdPrompt.getID(), stdPrompt.getExclusivityId());
			}
			this.setItemsVisibility(stdPrompt, true);
		}
	}
	void showNasbaPrompt() {
		if (nasbaPrompt != null) {
			if ((pageMode == 2 || ((CoursePlayer)PlayerContext.getInstance()).getAssessmentTracker().showsNasbaPrompt())) {
				if (hasRetryItem()) {
					this.setItemsVisibility(nasbaPrompt, true);
				}
			}
		}
	}
	private void clearNasbaExclusivity() {
		if (nasbaPrompt != null && pageMode == 2) {
			if (nasbaPrompt.getExclusivityId() != null) {
				this.turnOffExclusiveItems(nasbaPrompt.getID(), nasbaPrompt.getExclusivityId());
			}
		}
	}
	/**
	* The isWrongAnswerState method indicates whether this page has an incorrect answer stored in its state.
	* A locked page is never in a wrong state. On a single item page, a wrong answer exists when the page
	* is not passed. On a multi item page, this is a score of zero.
	*
	* @return boolean true if the page is currently in an incorrect state, false otherwise
	*/
	public boolean isWrongAnswerState() {
		if (locked) {
			return false;
		}
		if (singleItem) {
			return !passed;
		} else {
			// Only an exact score of 0 counts as wrong. A partial score is neither wrong nor
			// passed, and gets partly or mostly correct feedback.
			if (score == 0.0) {
				return true;
			} else {
				return false;
			}
		}
	}
	public boolean isPassed() {
		return passed;
	}
	public void setLocked(boolean l) {
		locked = l;
	}
	public void setPassed(boolean p) {
		passed = p;
	}
/**
  * Update the stats information for this page template.
  */
	public void updateScores() {
		// forceCorrect is static and is never set back to false in this class. Once set, every
		// page is recorded as passed with one attempt.
		if (forceCorrect) {
			passed=true;
			attemptsMade = 1;
		}
		if (!isBranchPage()) {
			CourseSection objective;
			objective = getObjective();
			if (objective == null) {
				System.out.println("AssessmentPage.updateScores: null objective "+this);
			} else if (this.getViewMode() == 1 || (AppSettings.getInstance().isTryAgainEnabled())) {
				if (!isFullyScored()) {
					// finishAttempt clears passed and attemptsMade. A page that is not fully
					// scored therefore records a score of 0 on the next line.
					finishAttempt();
				}

				CourseStatsRecorder
				 properties = (CourseStatsRecorder)PlayerContext.getInstance().getCourseStats();

			if (getAttemptWeight()<1.0) {
					properties.recordPartialScore(objective, getScoreDefault(),pageMode == 0, false);
			} else{
					properties.recordScore(objective, getScoreDefault(),pageMode == 0);
			}
		}
	}

	}

	public void finishAttempt() {
		resetAttemptState();
		resetAllFeedbackItems();
		pageActive = false;
	}

	public CourseSection getObjective() {
		return ObjectiveUtil.findObjective(pageData.getObjectiveGroupId(), pageData.getObjectiveId());
	}
	//
	// Gets the objective data used for scoring on this page,
	// falling back to the case study parent's data.
	//
	protected ObjectiveData getPageData2() {
		ObjectiveData data = pageData.getObjectiveData();
		// Pages without their own objective data use the case study parent's data.
		if (data == null && caseStudyParent != null) {
			data = ((PageAwt)caseStudyParent).getPageData().getObjectiveData();
		}
		return data;
	}
	// Gets this page's weight multiplier in the overall score.
	public double getAttemptWeight() {
		double result = 1.0;
		// Case study children and review mode pages keep a weight of 1.0, so their scores are
		// recorded in full.
		if (caseStudyParent == null) {
			int restrictType = getNavigationMgr().getAssessmentTracker().getRestrictionType();
			if (pageMode != 2) {
				if (restrictType == 74 || restrictType == 75 || restrictType == 76) {
					// For example, 4 restricted pages give each page a weight of 0.25. A count of
					// 0 gives Infinity, because the division is in double.
					result = 1.0 /  (double)(getPageData2().getRestrictedPageCount());
				} else {
					if (pageMode == 3) {
						result =  1.0 / (double)(getPageData2().getCheckPageCount());
					} else {
						result = 1.0 / (double)(getPageData2().getPageCount());
					}
				}
			}
		}
		return  result;
	}
	public double getScore(boolean trueScore) {
		double value = 0.0;
		double scoreToUse = 0.0;
		double scoreWeight = getAttemptWeight();
		// For example, with weight 0.25 a passed page gives 25.0, or 100.0 when trueScore is set.
		// An unpassed multi-item page with score 60 gives 15.0. An unpassed single-item page
		// always gives 0.
		if (passed) {
			if (scoreWeight < 1.0) {
				if (!trueScore) {
					value = 100.0 * scoreWeight;
				} else {
					value = 100.0;
				}
			} else {
				value = 100.0;
			}
		} else {
			if (this.isSingleItem()) {
				value = 0.00;
			} else if (attemptsMade > 0) {
				if (scoreWeight < 1.0) {
					if (!trueScore) {
						scoreToUse = score;
						value = scoreToUse * scoreWeight;
					} else {
						value = score;
					}
				} else {
					value = score;
				}
			}
		}
		return value;
	}

	public double getScoreDefault() {
		return this.getScore(false);
	}
	public boolean isMaxAttemptsReached() {
		// This stays true once attemptsMade goes past maxAttempts.
		return (attemptsMade >= maxAttempts);
	}
	protected void updateCaseStudyParent() {
		/** The following code snippet makes sure that the review case study button is not present anymore */
		if (caseStudyParent != null) {
			this.setItemsVisibility(getReviewCaseStudyButton(), false);
			// A parent in review has its attempt completed when this child is updated.
			if (((AssessmentPage)caseStudyParent).isInReview()) {
				((AssessmentPage)caseStudyParent).completeAttempt();
			}
		}
	}

	protected boolean isRetryItem(PageItemAwt item) {

		if (item != null) {
			if (item instanceof AnswerItemAwt) {
				return true;
			}
		}
			return false;
	}
	protected boolean isFeedbackItem(PageItemAwt item) {
		if (item != null) {
			// This section is used to determine if we got any items that are feedback or canned category
			if (item.getCategory() != null) {
				if (item.getCategory().equals("canned")) {
					return true;
				} else if (item.getCategory() != null && item.getCategory().equals("prompt_std")) {
					return true;
				}
			}
			// Not using category, just the registered items in template page if feedback
			if (item.isAssessmentFeedbackItem()) {
				return true;
			}

		}
		return false;
	}
/**
 * A canned, standard prompt, feedback or a retry item.
 */
	protected boolean isAssessmentItem(PageItemAwt item) {
		if (this.isFeedbackItem(item) || this.isRetryItem(item)) {
			return true;
		}
		return false;
	}
	public void updateFeedbackList(boolean createList) {
 		if (super.feedbackList != null) {
			super.feedbackList.clear();
			if (((ContainerAwt)this).getPageItems() != null) {
 			Vector pageItems = getPageItems();
				// All visible feedback and prompt items are added before the visible answer items.
				for (int i =0; i < pageItems.size(); i++) {
		  			PageItemAwt item = (PageItemAwt)pageItems.elementAt(i);
					if (((Component)item).isVisible() && this.isFeedbackItem(item)) {
						super.feedbackList.add(item);
					}
			}
				for (int i =0; i < pageItems.size(); i++) {
		  			PageItemAwt item = (PageItemAwt)pageItems.elementAt(i);
					if (((Component)item).isVisible() && this.isRetryItem(item)) {
						super.feedbackList.add(item);
					}

				}
			}
		   if (createList) {
		  		super.feedbackList.build();
		  	}
		}
	}
	public void completeAttempt() {
		// The view mode is set before the case study parent is told of the completed attempt.
		if (pageMode == 0 || pageMode == 3) {
			setViewMode(1);
			if (caseStudyParent != null) {
				caseStudyParent.childAttemptCompleted();
			}
		}

		// Update the UI
 		score = getPercentCorrect();
		// Update the player state
		if (score == 100.0) {
			passed = true;
 		} else {
			passed = false;
 		}

		boolean unloadRetry = false;
		attemptsMade ++;
		// attemptsMade is incremented first, so the attempt just made counts towards maxAttempts.
		if (passed || isMaxAttemptsReached()) {
			unloadRetry = true; // retries are not going to be available anymore - for this page anyway
		}
		updateCaseStudyParent();
		updateNavigationButtons();
		updateItems(unloadRetry);
		setNavButtons();
		setNavButtonOverride();
  		// Runs last because the list collects only visible items, and updateItems has just made
  		// the feedback for the new state visible.
  		updateFeedbackList(true);
 	}
	public void enterPage() {
		if (pageMode != 2) {
			if (!pageActive) {
				// An already-viewed page is re-entered only when the tracker allows re-entry.
				// pageActive keeps this from running again until setupPage or finishAttempt clears
				// it.
				if (!(viewMode == 1 && !getNavigationMgr().getAssessmentTracker().allowsReentry())) {
					pageActive = true;
					prepareButtons();
					this.setPageTitle(this.getNavigationMgr().getAssessmentTracker().getPageTitle(this));
					// Captured before setViewMode, so attemptsMade is counted only on the first
					// entry to a page not yet viewed.
					int oldViewMode = viewMode;
					if (pageMode == 0 || pageMode == 3) {
						setViewMode(1);
					}
// Update the UI
 					score = getPercentCorrect();
					// Update the player state
 					if (score == 100.0) {
	 					passed = true;
 					} else {
	 					passed = false;
 					}
					if (oldViewMode != 1) {
						attemptsMade ++;
					}
					updateCaseStudyParent();
					// Re-entry always treats the attempts as complete.
					updateItems(true);
  					updateFeedbackList(true);
				}
 			}
  		}
	}
	public void prepareButtons() {
		if (viewMode != 1) {
			// setupPage sets doneWasEnabled to true. The lines below then replace it with the
			// state of the now hidden Done button.
			this.setupPage(true);
		}
		if (doneButton!=null) {
			this.setItemsVisibility(doneButton, false);
			doneWasEnabled= ((Component)doneButton).isEnabled();
		}
		if (tryAgainButton != null) {
			this.setItemsVisibility(tryAgainButton, false);
		}
  	}

	public void returnToPage() {
		if (AppSettings.getInstance().isAccessibilityEnabled()) {
			if (PlayerContext.getInstance().isScreenReaderActive()) {
				FocusableItem feedbackItem = AppState.getInstance().getFeedbackPanel().getFeedbackItem();
				if (feedbackItem != null) {
					feedbackItem.setOverrideFocus(true);
				}
			}
		}
		if (this.isAudioDurationInProgress()) {
			if (NavigationAudioController.getInstance().isPlaying()) {
				// Marked as enabled so that restoring the Done button after the audio ends enables
				// it. The page observes the AudioManager until then.
				doneWasEnabled = true;
				((Observable)NavigationAudioController.getInstance()).addObserver(this);
			}
		}
		super.returnToPage();
    }

/**
  * Set the page to review mode
  */
	public void reviewPage(PageAwt previousPage) {
		if (this.getNavigationMgr().getAssessmentTracker().isRetryMode()) {
			loadPlayerFlags();
			this.enterPage();
		} else if (pageInitialized == false) {
			setupPage(true);
			this.start();
			// The view mode is set after start(), so it is the last value written.
			this.setViewMode(2);
		}
		super.reviewPage(previousPage);
	}

/**
  * Common startup functionality for all assessments.
  */
	public boolean start() {
		// Must run first: resetTryAgainFlag below depends on pageMode. The mode code also reads
		// tryAgainEnabled before a non-review page clears it.
		updateModeFromNavigation();
		resetTryAgainFlag();
		loadPlayerFlags();
		// The setup set the navigation buttons before the mode was known: they follow the mode now.
		setNavButtons();
		if (AppSettings.getInstance().isAudioDurationEnabled()) {
			if (caseStudyParent != null) {
				caseStudyParent.resetLastVisitedPage();
			}
		}
		return super.start();
	}
	protected void resetTryAgainFlag() {
		if (pageMode != 2) {
			tryAgainEnabled = false;
		}
	}
/**
  * Clean item record of any values so they can be re-attempted if needed
  */
	protected void resetItems() {
		if (items != null) {
			for (int k = 0; k < items.length; k++) {
				items[k].reset();
			}
		}
		answerPending = true;
		this.showStdPrompt();
		this.repaint();
	}
/**
  * Clean internal state variables so a new attempt can be made
  */
	protected void resetAttemptState() {
		if (items != null) {
			for (int k = 0; k < items.length; k++) {
				items[k].resetVisibility();
			}
		}
		setPassed( false);
		attemptsMade = 0;

	}
/**
  * Update the items for the current state and show the matching prompts and feedback
  */
	public void updateItems(boolean attemptsComplete) {
		if (items != null) {
			for (int k = 0; k < items.length; k++) {
				items[k].updateState(attemptsComplete, canRetry || pageMode == 2);
			}
		}
		answerPending = false;
		// Prompts are hidden before feedback is shown, because both may compete for the same area.
		this.hidePromptItems();
		this.clearNasbaExclusivity();
 		showFeedbackForState();
 		// The prompt is shown only after the page is passed or has no attempts left, and only when
 		// a retry item exists.
 		if (passed || this.isMaxAttemptsReached()) {
			this.showNasbaPrompt();
		}
 	}

	public void resetItemsVisibility() {
		super.resetItemsVisibility();
		this.resetAll();
		answerPending = true;
 	}
/**
  * Determine whether any items have been answered
  */
	public boolean hasAnswered() {
		if (items != null) {
			for (int k = 0; k < items.length; k++) {
				if (items[k].isAnswered())
					return true;
			}
		}
		else  {
			return false;
		}
 		return false;
	}
/**
  * Retrieve a score representing % correct
  */
	protected double getPercentCorrect() {
 		double result = 0.0;
		int rightAnswers = 0;
		int possibleRightAnswers = 0;
		if (items != null) {
			for (int k = 0; k <items.length; k++) {
				rightAnswers += items[k].getCorrectCount();
				possibleRightAnswers += items[k].getPossibleCount();
			}
		}
		// With no answered item the result is 0, even when some right answers were counted.
		if (!hasAnswered()) {
			result = 0.0;
		}
		else {
			// For example, items counting 2 of 3 and 1 of 1 give 3 of 4, which is 75.0. If
			// something is answered but no right answers are possible, the double division gives
			// NaN.
			double temp = rightAnswers * 100.0;
			result = temp / possibleRightAnswers;
		}
 		return result;
	}

/**
  * Reset internal state vars and clear out pending actions
  */
	public void resetAll() {
  		setViewMode(0);
		setPassed(false);
		attemptsMade = 0;
		attemptCount = 0;
		resetItems();

	}

/**
  * Does this page support scoring?
  */
	protected boolean supportsScoring() {
		return true;
	}

/**
  * Set up the badge for this page
  */
	public String getBadge() {
		String badgeText = "";
		// Review mode pages have no badge.
		if (pageMode == 0 || pageMode == 3) {
			badgeText = getNavigationMgr().getAssessmentTracker().getBadgeText();
		}
		return badgeText;
	}
	public synchronized Vector getDefaultItems() {
		return null;
	}
	public synchronized void clearPending() {
 	}
	/**
	* The setLastPage is used to set the last page which the user visited before
	* the current page.
	*
	* @param last	com.zenvinor.cca.awt.PageAwt; the page visited prior to the current page.
	*/
	public void setLastPage(PageAwt last) {
		lastPage = last;
	}
	/**
	* The getCaseStudyParent method returns the case study parent of this page.
	*
	* @return com.zenvinor.cca.awt.PageAwt
	*/
	public PageAwt getCaseStudyParent() {
		return caseStudyParent;
	}
	/**
	* The setCaseStudyParent method is used to set the case study parent container of this page.
	*
	* @param caseStudy	TemplateContainerPage; the case study parent container.
	*/
	public void setCaseStudyParent(TemplateContainerPage caseStudy) {
			  caseStudyParent = caseStudy;
	}
	/**
	* The isReadOnlyPage is used to test whether the current page is only used to represent media.
	* @return type boolean; true if is a read-only page, false if not a read-only page
	*/
	public boolean isReadOnlyPage() {
		return false;
	}
/**
  * Some assessments are also used in case studies.  This method is the
  * distinguisher between stand-alone pages and those embedded in other
  * pages.
  */
	public boolean isBranchPage() {
		boolean result = false;
		if (caseStudyParent != null) {
			result = true;
		}
		return result;
	}

	protected void updateNavigationButtons() {
		if (pageMode == 3 || pageMode == 0) {
			AssessmentToolbar navigationToolbar = getNavigationMgr().getToolbarManager().getAssessmentToolbar() ;
			if (navigationToolbar != null) {
				((Component)navigationToolbar).setVisible(true);
				// Submit is disabled once the page has been viewed.
				if ( viewMode == 1) {
					navigationToolbar.setSubmitEnabled(false);
				} else {
					navigationToolbar.setSubmitEnabled(true);
				}
				navigationToolbar.setControlsVisible(true);
				// Exit is enabled except on node type 77. It is never disabled here.
				if (getNavigationMgr().getCurrentNode().getNodeType() != 77) {
					navigationToolbar.setExitEnabled(true);
				}
				if (isAudioDurationInProgress()) {
					navigationToolbar.setBackEnabled(false);
					navigationToolbar.setForwardEnabled(false);
				} else {
					navigationToolbar.setBackEnabled(true);
					navigationToolbar.setForwardEnabled(true);
				}
			}
		}
	}

/**
 * Returns the prompt to be used based on single item attributes.
 */

	public String getPromptText() {
		String prompt = "";
		String keySuffix ="";
		if (this.isSingleItem()) {
			keySuffix = this.SINGLE_SUFFIX;
		} else {
			keySuffix = this.MULTI_SUFFIX;
		}
		if (this.getPageAttributes() != null) {
			// For example, a single-item page looks up "text.prompt_std.single".
			String promptKey = this.getPageAttributes().getString("text.prompt_std"+keySuffix);
			if (promptKey != null && promptKey.length()>0){
					prompt = PlayerContext.translate(promptKey);
			}
		}
		return prompt;
	}
	/**
	  * Returns the text of the visible prompt.
	  * @return String the visible prompt or empty string.
	  */
	public String getVisiblePrompt() {
		String prompt = "";
		// The NASBA prompt takes precedence when both are visible.
		if (nasbaPrompt != null && nasbaPrompt.isVisible()) {
			prompt = nasbaPrompt.getAccessibleText();
		} else if (stdPrompt != null && stdPrompt.isVisible() ){
				prompt = stdPrompt.getAccessibleText();
		}
		return prompt;
	}


/**
  * Set the number of attempts
  */
	public void setAttempts(int attempts) {
		attemptsMade = attempts;
		attemptCount = attempts;
	}

/**
  * Retrieve the number of attempts
  */
	public int getAttempts() {
		return attemptsMade;
	}
	/**
	 * Returns the "try_again" page attribute.
	 */
	public boolean isTryAgainEnabled(){
		return this.tryAgainEnabled;
	}

	public void setViewMode(int viewMode) {
	 	this.viewMode = viewMode;
	}
	public int getViewMode() {
		return this.viewMode;
	}
	public boolean isViewing(){
		return getViewMode() != 0;
	}
	public int getPassPoints () {
		if (this.viewMode == 1) {
			if (isPassed()) {
				return pointValue;
			}
		}
		return 0;
	}
	public int getScorePoints() {
		if (this.viewMode == 1) {
			if (getScoreDefault() > 0.0 ) {
				return pointValue;
			}
		}
		return 0;
	}
	public int getAttemptPoints() {
		int points = 0;
		if (getNavigationMgr().getAssessmentTracker().isRetryMode()) {
			// In retry mode, points go to the first attempt or to the retry by tracker state.
			// Otherwise view mode 1 earns attempt points and view mode 2 earns retry points.
			if (!getNavigationMgr().getAssessmentTracker().isRetryAttempt(this)) {
				points = pointValue;
			}
		} else if (this.viewMode == 1) {
			points = pointValue;
		}
		return points;
	}
	public int getRetryPoints() {
		int points = 0;
		if (getNavigationMgr().getAssessmentTracker().isRetryMode()) {
			if (getNavigationMgr().getAssessmentTracker().isRetryAttempt(this)) {
				points = pointValue;
			}
		} else if (this.viewMode == 2) {
			points = pointValue;
		}
		return points;
	}
	public boolean isFullyScored() {
		// With the default pointValue of 1, a page is fully scored once it earns attempt points.
		return this.getPointValue() == this.getAttemptPoints();
	}
	public int getPointValue() {
		return pointValue;
	}
	/** Returns true or false based on review mode */
	public boolean isReviewMode() {
		return this.getViewMode() == 2;
	}
	public boolean isInReview() {
		return this.getViewMode() != 0;
	}
/**
 * Sets the page mode from the navigation state and passes it on to the items.
*/
	protected void updateModeFromNavigation() {
		int restrictType = getNavigationMgr().getCurrentNode().getRestrictType();
		int nodeType = getNavigationMgr().getCurrentNode().getNodeType();
		if (restrictType == 0) {
			// Review mode with the page's try_again attribute allows two attempts. Other modes
			// keep the maxAttempts they already had.
			pageMode = 2;
			if (isTryAgainEnabled()) {
				this.setMaxAttempts(2);
			}
		} else {
			// Check mode needs restriction type 1 and node type 72 or 70. Every other restricted
			// node is normal mode.
			if (restrictType == 1  && (nodeType == 72 || nodeType == 70)) {
				pageMode = 3;
			} else {
				pageMode = 0;
			}
		}
		if (AppSettings.getInstance().hasOption("FORCE_CORRECT")) {
			forceCorrect = true;
		}

		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				items[i].setPageMode(pageMode);
			}
		}
	}

	protected void registerPromptItem( PageItemAwt promptItem) {
		// The ID takes precedence over the category. A "canned" item without a prompt ID is not
		// registered.
		if (promptItem.getID().equals("prompt_std") && promptItem instanceof TextItemAwt) {
			stdPrompt = (TextItemAwt) promptItem;
		} else if (promptItem.getID().equals("prompt_nasba") && promptItem instanceof TextItemAwt) {
			nasbaPrompt = (TextItemAwt) promptItem;
		} else if (promptItem.getCategory().equals("prompt_std")) {
 				stdPrompt = (TextItemAwt) promptItem;
		}
	}
	protected void addFeedbackItem(PageItemAwt item) {
		// Only the first matching category is used. An item that matches none is dropped.
		if (item.isCorrectFeedbackCategory()) {
  			correctItems.addElement(item);
   		} else if (item.isIncorrectFeedbackCategory()) {
   			incorrectItems.addElement(item);
  		} else if (item.isPartlyCorrectFeedbackCategory()) {
			partlyCorrectItems.addElement(item);
  		} else if (item.isMostlyCorrectFeedbackCategory()) {
			mostlyCorrectItems.addElement(item);
		}
	}

	// Adds a feedback item by the feedback category of its embedded parent
	protected void addEmbeddedFeedbackItem(EmbeddedTextItem parentItem, PageItemAwt item) {
		if (parentItem.isEmbeddedCorrectFeedbackCategory()) {
  			correctItems.addElement(item);
   		} else if (parentItem.isEmbeddedIncorrectFeedbackCategory()) {
   			incorrectItems.addElement(item);
  		} else if (parentItem.isEmbeddedPartlyCorrectFeedbackCategory()) {
			partlyCorrectItems.addElement(item);
  		} else if (parentItem.isEmbeddedMostlyCorrectFeedbackCategory()) {
			mostlyCorrectItems.addElement(item);
		}
	}

	public boolean hasRetryItem() {
		return retryItemPresent;
	}
	private void setRetryItemPresent(boolean isRetryItemPresent) {
		retryItemPresent = isRetryItemPresent;
	}
/**
 * Sorts the page items into feedback items, answerable items and prompts.
 */
	private void collectItems(){
		PageItemAwt item;
 		Vector answerables = new Vector();
		Vector items2 = getPageItems();
		for (int i = 0; i < items2.size(); i++) {
			item = (PageItemAwt)items2.elementAt(i);
			// This section is used to pick out all assessment feedback items.
			if (item.isAssessmentFeedbackItem()) {
				// Feedback inside an embedded text item is sorted by the embedded parent's
				// category, and only when that parent accepts child feedback items. Other feedback
				// is sorted by its own category.
				if (item.getParentContainer() != null && item.getParentContainer().isEmbeddedTextItem()) {
					EmbeddedTextItem ti = (EmbeddedTextItem)item.getParentContainer();
 					if (ti.isChildAssessmentFeedbackItem()) {
						addEmbeddedFeedbackItem(ti, item);
					}
				} else {
					addFeedbackItem(item);
				}
			// Storage for items that are not feedback
			} else {
				if (item instanceof AnswerItemAwt) {
					answerables.addElement(item);
					// Once set, this is never cleared here, even if collectItems runs again.
					if (((AnswerItemAwt)item).requiresRetry()) {
						this.setRetryItemPresent(true);
					}
 				}
			}
 			// Prompts are registered whether or not the item was taken as feedback.
 			if (item.getCategory() != null) {
				if (item.getCategory().equals("canned")) {
					registerPromptItem(item);
				} else if (item.getCategory().equals("prompt_std")) {
 					registerPromptItem(item);
				}
			}
		}
		// Answerable items keep their order on the page.
		items = new Answerable[answerables.size()];
		for (int i = 0; i < answerables.size(); i++) {
			items[i] = (Answerable)answerables.elementAt(i);
 		}
 	}
	public boolean hasItems(){
		return items != null && items.length > 0;
	}
/**
 * Releases the background image instead of using it when the page data has an objective
 * and its "hideBGGraphicInTest" attribute is set.
 */
	protected void setBackgroundImage(ImageHolder imageHolder) {
		// The image is released only when all of these hold: a holder is given, the page data has
		// a non-empty objective id, and the "hideBGGraphicInTest" flag is set.
		if (imageHolder == null || ((super.pageData == null) || (super.pageData.getObjectiveId() == null) || (super.pageData.getObjectiveId().equals("")) || !super.pageData.getAttributes().getFlag("hideBGGraphicInTest")) ) {
  			super.backgroundImage = imageHolder;
  		}else {
  			imageHolder.release();
 			super.backgroundImage = null;
 		}
 	}
/**
 * Override to make sure images are loaded.
 */
	public void loadImages() {
		super.loadImages();
		if (imageTracker != null) {
		   imageTracker.waitForImages();
  		}
	}
	public void setupBuildItems() {
	}
/**
  * Handles the Next button: returns false when navigation is handled here.
  */
	public boolean next() {
		this.flushBackgroundImages();
		// Returning false means this page handled the Next button itself.
		if (getNavigationMgr().getCurrentNode().getNodeType() == 77) {
			getNavigationMgr().setNavigationEnabled(false);
  			return false;
		} else if (caseStudyParent != null) {
 			// In review mode this returns true when the parent is in review. Otherwise the parent
 			// must be fully scored with no pending child. In every other case this page is
 			// finished and the player goes back to the parent.
 			if ((pageMode == 2 && ((AssessmentPage)caseStudyParent).isInReview()) ||
				((pageMode != 2) && (((AssessmentPage)caseStudyParent).isFullyScored()) && (!caseStudyParent.hasPendingChild()))) {
				((PageAwt)caseStudyParent).flushBackgroundImages();
 				return true;

			} else {
    			this.finishPage();
				EffectManager.getInstance().stopEffects(((PageAwt)caseStudyParent).getLocID().toString());
				getNavigationMgr().navigateTo(caseStudyParent);
 				return false;
			}
		} else {
			return true;
		}
	}
	// Asks the player to navigate to the next page
	public void navigateNext() {
		navigator.navigateNext();
	}
	public void answerLater() {
		this.setViewMode(2);
	}
	/** The test status index's state: put off (Answer Later), answered (submitted), else not answered. */
	public int getAnswerState() {
		return !answerPending ? ANSWERED : getNavigationMgr().isAnswerLater(getID()) ? ANSWER_LATER : NOT_ANSWERED;
	}
	protected void setMaxAttempts(int numAttempts) {
		maxAttempts = numAttempts;
	}
/**
  * Reset up the page for re-entry
  */
	public void resetPage() {
		// The resetting flag is true only while reinitialize runs.
		super.resetting = true;
		this.reinitialize();
		super.resetting = false;
	}
	public String getAfterUnderscore(String fields){
		String returnString = "";
		// For example, "a_b_c" gives "b_c". With no underscore, the result is empty.
		int loc = fields.indexOf("_");
		if (loc != -1 && loc < fields.length()) {
			returnString = fields.substring(loc+1, fields.length());
		}
		return returnString;
	}
/**
 * Returns true if this template is used at all for an assessment.
 */
	public boolean isAssessmentPage(){
		return true;
	}
 	
	/**
	 * Loads the player specific feedback and retry flags.
	 */

	protected void loadPlayerFlags(){
		this.canShowFeedback = ((CoursePlayer)PlayerContext.getInstance()).canShowFeedback();
		this.canRetry = ((CoursePlayer)PlayerContext.getInstance()).canRetry();
	}
	/**
	* The init method initializes the page, collects the page items and sets up
	* the Done, TryAgain and ReviewCaseStudy buttons.
	*
	* @param source	the course interface from which the page is initialized
	*/
	public void init(CourseInterface source)
	{
			  super.init(source);
		incorrectItems = new Vector();
		partlyCorrectItems = new Vector();
		mostlyCorrectItems = new Vector();
		correctItems = new Vector();
		// The feedback vectors must exist before this call, because collectItems adds into them.
		collectItems();
		if (this.getPageAttributes() != null) {
			tryAgainEnabled = this.getPageAttributes().getBoolean("try_again");
		}
		doneButton = getButton("done", new DoneButtonListener(this));
		tryAgainButton = getButton("tryAgain", new TryAgainButtonListener(this));
		reviewCaseStudyButton = this.getButton("reviewCaseStudy", new OwnerEnabledUpdater(this));
		navigator = ((CoursePlayer)PlayerContext.getInstance());
		loadPlayerFlags();
	}
	// As a child page of a case study or question set (ChildPage, TemplateContainerPage).
	protected TemplateContainerPage containerPage;
	public void initialize() {
		loadImages();
	}
	public void setContainerPage(TemplateContainerPage container) {
		containerPage = container;
	}
	/** A question of a set or case study keeps its answer and feedback when left: its container scores it. */
	public void finishPage(boolean keepState) {
		super.finishPage(keepState || caseStudyParent != null);
	}
	/** The page's parent: a question set or case study holding it is its case-study parent (Next goes back to it). */
	public void setParentPage(PageAwt page) {
		parentPage = page;
		if (page instanceof TemplateContainerPage)
			setCaseStudyParent((TemplateContainerPage)page);
	}
	public Component getFeedbackComponent() {
		return (Component)getButton("feedback", null);
	}
	public boolean isInViewMode() {
		return viewMode == 1;
	}
	public AssessmentPage() {
	   viewMode = 0;
	   tryAgainEnabled = false;
	   retryItemPresent = false;
	   locked = false;
	   allowRetry = true;
	   // A single attempt is the default until the mode allows more.
	   maxAttempts = 1;
		caseStudyParent = null;
		lastPage = null;
		doneButton = null;
		tryAgainButton = null;
	reviewCaseStudyButton = null;
	answerPending = true;
	singleItem = false;
	attemptCount = 0;
	keyboardHintKey = null;
	pageActive = false;
	doneWasEnabled=false;
	}
}
