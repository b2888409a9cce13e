/*
 * A role-play container page that holds a BranchContext, builds its branch child pages from the
 * course data, and switches between an attempt view and a summary view with explore, score and
 * video-toggle buttons. Most methods dereference branchContext, which init creates before anything
 * else, and freePageResources releases and nulls it. clearPending fills childPages, and
 * currentChildPage picks the child indexed by the role-play state's attempt count. submitAttempt
 * leads into beginTryAgain, which sets tryAgain and shows the summary, while prepareForAttempt
 * clears it and starts a new session. The navigable and tryAgain flags together gate navigation
 * and choose the nav button mode.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.VisibleItemContainer;
import com.zenvinor.cca.awt.item.AudioItemAwt;
import com.zenvinor.cca.awt.item.ItemBase;
import com.zenvinor.cca.awt.item.JumpPageItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.PageItemInfo;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.awt.item.VideoToggleButton;
import com.zenvinor.cca.awt.media.EffectManager;
import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.xml.XmlPersistable;
import com.zenvinor.shared.awt.FocusRegistry;
import com.zenvinor.shared.player.PlayerContextListener;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class RolePlayPage extends TemplateContainerPage implements PlayerContextListener, PropertyChangeListener, XmlPersistable, BranchListener {
	/**
	 * Set false in init while an audio duration runs, and set true by beginTryAgain, by a retry in
	 * checkNavigable or by a return visit in resetLastVisitedPage; checkNavigable reports it only
	 * in a role-play session.
	 */
	public boolean navigable;
	private VisibleItemContainer dummyContainer;
	private VisibleItemContainer attributeContainer;	
	/**
	 * Score sets this true and Explore sets it false; isScored and isExploring both return it.
	 */
	private boolean exploreMode;
	/**
	 * Set in init: 1 for "multiPath", 2 for "case_study_serial_mc", 0 for any other name; it keeps
	 * its old value when the attribute is absent.
	 */
	private int mode;
	private int threshold;	
	private BranchContext branchContext;
	protected AudioItemAwt thresholdAudio;
	protected PageItemAwt thresholdGraphic;
	protected TextItemAwt thresholdFeedback;
	protected TextItemAwt thresholdResponse;
	protected PageItemAwt videoToggle;
	protected PageItemAwt scoreButton;
	protected PageItemAwt exploreButton;
	/**
	 * True in the summary and retry view after beginTryAgain; cleared by init, by
	 * prepareForAttempt, and by setupPage when shouldSetupPage is true.
	 */
	protected boolean tryAgain;
	public boolean ready;
	// false once the page has been shown and is returned to
	protected boolean firstVisit = true;
	protected PageAwt pendingPage;

	/**
	 * Resets the lastVisitedPage
	 */
	public void resetLastVisitedPage() {
		// A return visit (firstVisit cleared in returnToPage) reopens navigation before the check.
		if( ! firstVisit ) navigable = true;
		if ( checkNavigable() ) {
			CourseInterface courseData = getPageData();
			// A bookmark is set only outside preview and read-only mode, with course data, when
			// bookmarks are allowed, and when the page state is not type 1 or kind 82. Its flag is
			// true only for a software sim that is not the last page, e.g. index 3 of 5 pages.
			if (!AppConfig.isPreview() && !AppConfig.isReadOnly() && (courseData != null) && allowsBookmark() && (getNavigationMgr().getPageState().getType() != 1) && (getNavigationMgr().getPageState().getKind() != 82)) {
				getNavigationMgr().setBookmark(courseData.getId(), isSoftwareSim() && ((getPageIndex() < getNavigationMgr().getPageCount() - 1)));
			}
			com.zenvinor.cca.awt.AppState.getInstance().getFrameSequence().refresh();
		}
	}

	/**
	 * Returns whether navigation is allowed on this page.
	 */
	public boolean checkNavigable() {
		// Check for role-play retry
		if (AppConfig.getSession().isRolePlay()) {
			//Make sure to reset this last visited page if we're doing a roleplay retry
			if ( tryAgain ) {
				// Outside a role-play session navigation is always allowed. Inside one, a pending
				// retry forces navigable true and sets the bookmark under the same conditions as
				// resetLastVisitedPage, so each call made while tryAgain is set has this side
				// effect.
				navigable = true;
				CourseInterface courseData = getPageData();
				if (!AppConfig.isPreview() && !AppConfig.isReadOnly() && (courseData != null) && allowsBookmark() && (getNavigationMgr().getPageState().getType() != 1) && (getNavigationMgr().getPageState().getKind() != 82)) {
					getNavigationMgr().setBookmark(courseData.getId(), isSoftwareSim() && ((getPageIndex() < getNavigationMgr().getPageCount() - 1)));
				}
			}
			return navigable;
		}
		else return true;
	}

	/**
	 * With start true, the nav buttons are rebuilt and navigation is enabled only if
	 * checkNavigable allows it, with a frame refresh before and after. In both cases the explore,
	 * score and video buttons take the start flag.
	 */
	public void setStateAudioDurationItems(boolean start) {
		if(start) {
			setNavButtons();
			this.setNavButtonOverride();
			com.zenvinor.cca.awt.AppState.getInstance().getFrameSequence().refresh();
			if(this.checkNavigable())
				getNavigationMgr().setNavigationEnabled(true);
			else
				getNavigationMgr().setNavigationEnabled(false);
			com.zenvinor.cca.awt.AppState.getInstance().getFrameSequence().refresh();
		}
		updateNavigationButtons();
		if (exploreButton != null) {
			exploreButton.setEnabled(start);
		}
		if (scoreButton != null) {
			scoreButton.setEnabled(start);
		}
		if (videoToggle != null) {
			videoToggle.setEnabled(start);	
		}
	}

	public void propertyChange(PropertyChangeEvent event) {
		String propName = event.getPropertyName();
		if (propName.equals("VIDEO_MODE")) {
			// Nulling childPages makes clearPending start from a fresh Vector instead of appending
			// to the old list. The children are rebuilt because ItemFactory gives each one video
			// only when the context has video enabled.
			childPages = null;
			branchContext.setVideoEnabled(AppConfig.isVideoMode());
			((VideoToggleButton)videoToggle).setVideoOn(AppConfig.isVideoMode());
			// The toggle shows only when the page has video, video mode is on and no retry is
			// pending.
			if (hasVideo() && AppConfig.isVideoMode() && !tryAgain) {
				videoToggle.setVisible(true);
			}
			else {
				videoToggle.setVisible(false);
			}
			clearPending();
		}
	}

	public void setBranchContext(BranchContext context) {
		branchContext = context;
	}
	
	public BranchContext getBranchContext() {
		return branchContext;
	}

	public void repaintPage(boolean includeNavBar) {
		repaint();
		getNavigationMgr().getNavigationPanel().repaint();
	}

	void onVideoToggled() {
		// Copies the toggle's state into the context, then rebuilds the child pages the same way a
		// VIDEO_MODE change does.
		branchContext.setVideoEnabled(((VideoToggleButton)videoToggle).isVideoOn());
		childPages = null;
		clearPending();
	}

	void exploreSelected() {
		// Explore turns exploring off, pushes the child page for the current attempt onto history
		// and jumps to it. Nothing happens if no child exists at that index.
		setExploring(false);
		PageAwt explorePage = currentChildPage();
		if (explorePage != null) {
			getNavigationMgr().getHistoryManager().pushPage(true, explorePage);
			getNavigationMgr().jumpToPage(explorePage);
		}
	}

	void scoreSelected() {
		// Score works like exploreSelected but turns exploring on.
		setExploring(true);
		PageAwt scorePage = currentChildPage();
		if (scorePage != null) {
			getNavigationMgr().getHistoryManager().pushPage(true, scorePage);
			getNavigationMgr().jumpToPage(scorePage);
		}
	}

	protected void resetTryAgainFlag() {
		// Outside page mode 2, the explore button is hidden when the session disallows exploring;
		// exploreButton is dereferenced here, so init must have set it.
		if (pageMode != 2) {
			if (!AppConfig.getSession().isExploreAllowed()) {
				exploreButton.setVisible(false);
			}
		}
		super.resetTryAgainFlag();
	}

	public void prepareForAttempt() {
		// Clears the retry flag and prompt state, restores item visibility, opens a new branch
		// session through start, and only then resets all items.
		tryAgain = false;
		if(stdPrompt !=null)
		{
			((PageItemAwt)stdPrompt).resetState();
		}
		resetItemsVisibility();
		start();
		resetAll();
		// Re-enable the video toggle
		if (hasVideo() && AppConfig.isVideoMode()) {
			videoToggle.setVisible(true);
		}
		else {
			videoToggle.setVisible(false);
		}
	}

	/**
	 * Indicates that this page is a role play summary page.
	 */
	public boolean isRolePlaySummaryPage() {
		return true;
	}

	public boolean isExploring() {
		return exploreMode;
	}

	public int getMode() {
		return mode;
	}

	public int getThreshold() {
		return threshold;
	}

	public String getPromptText() {
		// The prompt key depends on tryAgain and on whether the page type is 0. The .serialmc
		// suffix applies only to the type-0 retry prompt and the non-type-0 lead-in; e.g. mode 2,
		// retry, type 0 gives text.prompt_std.roleplay_tryagain.serialmc. A null or empty text
		// yields "".
		String result = "";
		String modeDesc = mode == 2 ? ".serialmc" : "";
		String text = "";
		int pageType = getNavigationMgr().getPageState().getType();
		if (tryAgain) {
			if (pageType == 0){
				text = getPageAttributes().getText("text.prompt_std.roleplay_tryagain" + modeDesc);
			}
			else {
				text = getPageAttributes().getText("text.prompt_std.roleplay_tryagain_test");
			}
		}
		else {
			if (pageType == 0){
				text = getPageAttributes().getText("text.prompt_std.roleplay_leadin");
			}
			else {
				text = getPageAttributes().getText("text.prompt_std.roleplay_leadin_test" + modeDesc);
			}
		}

		if ((text != null) && (text.length() > 0)) {
			result = PlayerContext.formatText(text);
		}

		return result;
	}

	public boolean previous() {
		// Going back clears the role-play ratings and makes the nav bar's active component
		// focusable before the superclass navigation runs.
		branchContext.getRoleplayState().resetRatings();
		com.zenvinor.cca.awt.NavigationBar.getInstance().getActiveComponent().setFocusable(true);
		return super.previous();
	}

	public void setExploring(boolean exploring) {
		exploreMode = exploring;
	}

	public void setNavButtons() {
		// Both buttons are enabled only in page mode 2 with neither direction locked; otherwise
		// both are off.
		if ( !getNavigationMgr().isBackLocked() && !getNavigationMgr().isForwardLocked() ) {
			if(pageMode == 2)
				getNavigationMgr().setButtons(true, true);
			else
				getNavigationMgr().setButtons(false, false);
		}
		else {
			getNavigationMgr().setButtons(false, false);
		}

		// Button mode is 1 in page mode 2. On a retry it is 1 if another try is available, else 3.
		// Before a retry it is 1 if the page is fully scored, else 4, when retries are available,
		// and 2 when they are not; e.g. no retry yet, retry available and not fully scored gives
		// 4.
		if(pageMode == 2) {
			getNavigationMgr().setButtonMode(1);
		}
		else if(tryAgain) {
			if(isTryAgainAvailable()) {
				getNavigationMgr().setButtonMode(1);
			}
			else{
				getNavigationMgr().setButtonMode(3);
			}
		}
		else if (isTryAgainAvailable()) {
				if(isFullyScored()) {
					getNavigationMgr().setButtonMode(1);
				}
				else{
					getNavigationMgr().setButtonMode(4);
				}
		}
		else getNavigationMgr().setButtonMode(2);

		// Navigation is then disabled while an audio duration runs or checkNavigable refuses; that
		// check can itself set a bookmark.
		if(isAudioDurationInProgress() || !checkNavigable()){
			getNavigationMgr().setNavigationEnabled(false);
		}
	}

	public void beginTryAgain() {
		// Enters the summary view: the retry flag hides the explore, score and video buttons.
		// Attribute headers appear only when exploring, when feedback is allowed, or in page mode
		// 2.
		tryAgain = true;
		navigable = true;
		updateButtonVisibility();
		updateSummaryText();
		if (isExploring() || canShowFeedback || pageMode == 2) {
			updateAttributeHeaders();
		}
		// Effects are cleared and the layout redone before the summary choices become visible.
		EffectManager.getInstance().clearEffects();
		refreshView();
		if (!isExploring() && (canRetry || pageMode == 2)) {
			showSummaryChoices();			
		}
		if(stdPrompt != null)
		{
			((PageItemAwt)stdPrompt).resetState();
		}
		// A role play that was not skipped is completed. A skipped one resets its items, and in
		// page modes 0 and 3 it also sets viewMode to 1.
		if(!branchContext.getRoleplayState().isSkipped()){
			completeAttempt();
		}
		else {
			resetAll();
			if(pageMode == 0 || pageMode == 3){
				viewMode = 1;
			}
		}
		// Nav buttons are recomputed last, since tryAgain has changed.
		setNavButtons();
	}

	protected double getPercentCorrect() {
		double pct = 0;
		// Only two values are possible: 100 when the role-play state is available, otherwise 0.
		if (branchContext.getRoleplayState().isAvailable()) {
			pct = 100;
		}
		return pct;
	}

	public void submitAttempt() {
		super.submitAttempt();
		// After the superclass submit, any viewMode other than 1 marks the role play skipped.
		// beginTryAgain reads this to choose between completeAttempt and resetAll.
		if (viewMode != 1) {
			branchContext.getRoleplayState().setSkipped(true);
		}
		beginTryAgain();
		if (exploreButton != null) {
				setItemsVisibility(exploreButton,false);				
		}
		if(scoreButton != null)
		{
			setItemsVisibility(scoreButton,false);
		}
		if (videoToggle != null) {
			setItemsVisibility(videoToggle,false);
		}
	}

	public void enterPage() {
		pageActive = false;
		super.enterPage();
	}

	public void returnToPage() {
		// Marks the page as revisited, which lets resetLastVisitedPage reopen navigation. The
		// shared audio item is kept only while audio is playing and no retry is pending.
		firstVisit = false;
		showStdPrompt();
		super.returnToPage();
		if (!NavigationAudioController.getInstance().isPlaying() || tryAgain) {
			NavigationAudioController.getInstance().setAudioItem(null);
		}
	}

	public void showSummaryChoices() {
		// Shows the choices text and each rating item not flagged hidden; the cast requires
		// roleplay_summary_choices to be a TextItemAwt or absent.
		PageItemAwt summaryChoices = (TextItemAwt)getPageItemById("roleplay_summary_choices");
		if (summaryChoices != null) {
			summaryChoices.setVisible(true);
		}
		ItemBase[] items = branchContext.getRoleplayState().getRatingItems();
		for (int i=0; i<items.length; i++) {
				if (!((PageItemInfo)items[i]).isHidden()) {
					((com.zenvinor.shared.awt.item.VisibleItem)items[i]).setVisible(true);
			}
		}
	}

	public void updateAttributeHeaders() {
		// The role-play state fills three lists. In explore mode with explore items, the header
		// gets the explore text, the attribute container shows those items and the dummy container
		// is emptied. Otherwise the attribute and improve items go to the attribute and dummy
		// containers, and each header shows only for a non-empty list.
		Vector explore = new Vector();
		Vector attribute = new Vector();
		Vector improve = new Vector();
		branchContext.getRoleplayState().collectItems(explore, attribute, improve);
		TextItemAwt attributeHeader = ((TextItemAwt)getPageItemById("roleplay_attr_header"));
		if (isExploring() && explore.size() > 0) {
			if (attributeHeader != null) {
				attributeHeader.setBodyText(PlayerContext.formatText(getPageAttributes().getText("text.roleplay_attr_header.explore")));
				attributeHeader.setVisible(true);
			}
			if (attributeContainer != null) {
				attributeContainer.resetItems(explore);
			}
			if (dummyContainer != null) {
				dummyContainer.removeAll();
			}
		}
		else {
			if (attribute.size() > 0 && attributeHeader != null) {
				attributeHeader.setBodyText(PlayerContext.formatText(getPageAttributes().getText("text.roleplay_attr_header")));
				attributeHeader.setVisible(true);
			}
			if (attributeContainer != null) {
				attributeContainer.resetItems(attribute);
			}

			if (improve.size() > 0) {
				PageItemAwt improveHeader = (TextItemAwt)getPageItemById("roleplay_attr_header_improve");
				if (improveHeader != null) {
					improveHeader.setVisible(true);
				}
			}
			if (dummyContainer != null) {
				dummyContainer.resetItems(improve);
			}
		}
		doLayout();
	}

	private void updateSummaryText() {
		// Hides the first stem-category item, or getStemItem's result when there is none, before
		// the summary text is shown.
		if(getPageItemsByCategory("stem").length > 0 )
		{
			PageItemAwt stemItem =getPageItemsByCategory("stem")[0];
			if (stemItem != null) {
				stemItem.setVisible(false);
			}
		}
		else
		{
			PageItemAwt stemItem = getStemItem();
			if (stemItem != null) {
				stemItem.setVisible(false);
			}
		}
		TextItemAwt summary = (TextItemAwt)getPageItemById("roleplay_summary");
		if (summary != null) {
			if (mode == 2) {
				summary.setBodyText(PlayerContext.formatText(getPageAttributes().getText("text.roleplay_summary.serialmc")));
			}
			summary.setVisible(true);
		}
		int numChoices = branchContext.getRoleplayState().getAttempts();
		// The pages-completed line shows only for a skipped role play outside explore mode and
		// mode 1, with fewer attempts than child pages; e.g. 2 attempts of 5 children sets count 2
		// and total 5. roleplay_pages_complete must exist in that case.
		if (branchContext.getRoleplayState().isSkipped() && !isExploring() && (mode != 1) && (numChoices < getChildPageCount())) {
			TextItemAwt pagesCompleted = (TextItemAwt)getPageItemById("roleplay_pages_complete");
			String pagesCompletedText = pagesCompleted.getBodyText();
			if (mode == 2) {
				String modeName = getPageAttributes().getText("text.roleplay_pages_complete.serialmc");
				if ((modeName != null) && (modeName.length() > 0)) {
					pagesCompletedText = PlayerContext.formatText(modeName);
				}
				pagesCompleted.setBodyText(pagesCompletedText);
			}
			pagesCompleted.setCount(String.valueOf(numChoices));
			pagesCompleted.setTotal(String.valueOf(getChildPageCount()));
			pagesCompleted.setVisible(true);
		}
	}

	public boolean allowsVideoDisable() {
		// False only when a video toggle exists and is hidden; true when there is no toggle at
		// all.
		boolean result = true;
		if (videoToggle != null) {
			if (!videoToggle.isVisible()) {
				result = false;
			}
		}
		return result;
	}

	private void updateButtonVisibility() {
		// exploreButton and scoreButton are dereferenced without checks, so init must have set
		// them. The video toggle is left as it is when video is off.
		if (pageMode == 2) {
			tryAgainButton.setVisible(tryAgain);
		}

		// Explore and score buttons are hidden while trying again
		if (AppConfig.getSession().isExploreAllowed() || pageMode == 2) {
			exploreButton.setVisible(!tryAgain);
		}

		scoreButton.setVisible(!tryAgain);
		if (hasVideo() && AppConfig.isVideoMode()) {
			videoToggle.setVisible(!tryAgain);
		}
	}

	public boolean start() {
		// Each start opens a new branch session before the superclass start runs.
		branchContext.startSession();
		return super.start();
	}

	public synchronized void clearPending() {
		// Builds child pages. A child is made only for each node that has a child node: this
		// page's lesson, topic, course and content paths are copied onto it, ItemFactory creates
		// it with video when the page has video and the context enables it, and it is initialized
		// and registered. Its parent is caseStudyParent when set, else this page.
		if (childPages == null) {
			childPages = new Vector();
		}
		if(super.courseInterface != null){
		CourseInterface[] childNodes = super.courseInterface.getChildren();
		if ((childNodes != null)&&(childNodes.length > 0)) {
			ChildPage targetPage = null;
			for (int i = 0; i < childNodes.length; i++) {
				targetPage = null;
				if ( (childNodes[i] != null) && (childNodes[i].getChildNode() != null) ) {
					childNodes[i].setLessonId(getPageData().getLessonId());
					childNodes[i].setTopicId(getPageData().getTopicId());
					childNodes[i].setCoursePath(getPageData().getCoursePath());
					childNodes[i].setContentPath(getPageData().getContentPath());
					targetPage = (ChildPage)ItemFactory.create(childNodes[i], hasVideo() && branchContext.isVideoEnabled()) ;
				}
				if (targetPage != null) {
					targetPage.initialize();
					childPages.addElement(targetPage);
					getNavigationMgr().getPageRegistry().register((PageAwt)targetPage);
					if(caseStudyParent == null)
						targetPage.setParentPage(this);
					else
						targetPage.setParentPage(caseStudyParent);
					targetPage.setContainerPage(this);	
				}
			}
		}
		}
		// childrenLoaded is set even when nothing was built, which ends the wait loop in
		// currentChildPage.
		childrenLoaded = true;
		childPageCount = childPages.size();
	}

	public void setupPage(boolean regeneratePrompt) {
		// The context attaches this page before the superclass setup and finishes its own setup
		// afterwards.
		branchContext.attachPage(this);
		if (shouldSetupPage()) {
			tryAgain = false;
		}
		super.setupPage(regeneratePrompt);
		branchContext.finishSetup();
		pendingPage = null;
		// Enable/Disable video buttons
		if (hasVideo() && AppConfig.isVideoMode()) {
			videoToggle.setVisible(true);
			if (branchContext.isVideoEnabled()) {
				((VideoToggleButton)videoToggle).setVideoOn(true);
			}
			else {
				((VideoToggleButton)videoToggle).setVideoOn(false);
			}
			if (AppConfig.isReadOnly()) {
				((VideoToggleButton)videoToggle).setEnabled(false);
			}
		}
		else {
			videoToggle.setVisible(false);
		}
	}

	public PageAwt findChildPage(String id) {
		// The superclass result must be a BranchPageLink or null; this page's BranchContext is
		// attached to the link before it is returned.
		BranchPageLink link =(BranchPageLink) super.findChildPage(id);
		if (link != null) {
			link.setContext(branchContext);
		}
		return (PageAwt)link;
	}

	public PageAwt findChildPageForItem(JumpPageItem item) {
		BranchPageLink link = (BranchPageLink)super.findTargetPage(item);
		if (link != null) {
			link.setContext(branchContext);
		}
		return (PageAwt)link;
	}

	public PageAwt currentChildPage() {
		// Wait until the child pages have been loaded
		while (!isChildrenLoaded()) {
			try {
				Thread.sleep(250);
			}
			catch (InterruptedException e) {
			}
		}
		BranchPageLink targetPage = null;
		try
		{
			// The child at the index given by the attempt count is chosen, e.g. the third child
			// after 2 attempts. An index past the end leaves null through the caught exception.
			targetPage = (BranchPageLink)super.childPages.elementAt(branchContext.getRoleplayState().getAttempts());
			if (targetPage != null) {
				targetPage.setContext(branchContext);
			}
		}
		catch (java.lang.ArrayIndexOutOfBoundsException aie){}
		return( (PageAwt)targetPage );
	}

	public AudioItemAwt getThresholdAudio() {
		return thresholdAudio;
	}

	public PageItemAwt getThresholdGraphic() {
		return thresholdGraphic;
	}

	public TextItemAwt getThresholdFeedback() {
		return thresholdFeedback;
	}

	public TextItemAwt getThresholdResponse() {
		return thresholdResponse;
	}

	private void initThresholdItems() {
		// Takes the first item of each threshold category. The response item's behaviors then name
		// the ids of the graphic and audio items, and a later matching behavior overwrites an
		// earlier one.
		PageItemAwt[] responseItems = getPageItemsByCategory("roleplay_threshold_response_text");
		if (responseItems != null && responseItems.length > 0) {
			thresholdResponse = (TextItemAwt)responseItems[0];
		}
		PageItemAwt[] feedbackItems = getPageItemsByCategory("roleplay_threshold_feedback");
		if (feedbackItems != null && feedbackItems.length > 0) {
			thresholdFeedback = (TextItemAwt)feedbackItems[0];
		}
		if (thresholdResponse != null) {
			Behavior[] responseBehaviors = thresholdResponse.getBehaviors();
			if (responseBehaviors != null) {
				for (int i=0; i<responseBehaviors.length; i++) {
					String name = responseBehaviors[i].getName();
					String target = responseBehaviors[i].getValue();
					if (name.equals("showGraphicResponse1")) {
						thresholdGraphic = getPageItemById(target);
					}
					else if (name.equals("playThresholdAudio1")) {
						thresholdAudio = (AudioItemAwt)getPageItemById(target);
					}
				}
			}
		}
	}

	public void init(CourseInterface data) {
		// The context exists before the superclass init runs.
		branchContext = new BranchContext();
		super.init(data);
		tryAgain = false;
		threshold = data.getAttributes().getInt("threshold");
		String modeName = data.getAttributes().getString("mode");
		if (modeName != null) {
			if (modeName.equalsIgnoreCase("multiPath")) {
				mode = 1;
			}
			else if (modeName.equalsIgnoreCase("case_study_serial_mc")) {
				mode = 2;
			}
			else {
				mode = 0;
			}
		}
		exploreButton = getButton("explore", new ExploreButtonListener(this));
		scoreButton = getButton("score", new ScoreButtonListener(this));
		videoToggle = getButton("videoToggle", new VideoToggleListener(this));
		// The context starts with video only if the page has video and video mode is on.
		if (hasVideo() && AppConfig.isVideoMode()) {
			branchContext.setVideoEnabled(true);
		}
		else {
			branchContext.setVideoEnabled(false);
		}
		// The containers are the parents of the first roleplay_attribute and dummy items. They
		// stay null when no such item exists, which updateAttributeHeaders checks.
		PageItemAwt[] attributes = getPageItemsByCategory("roleplay_attribute");
		if (attributes != null && attributes.length > 0) {
			attributeContainer = (VisibleItemContainer)attributes[0].getParentContainer();
		}
		PageItemAwt[] cats = getPageItemsByCategory("dummy");
		if (cats != null && cats.length > 0) {
			dummyContainer = (VisibleItemContainer)cats[0].getParentContainer();
		}
		initThresholdItems();
		// Registered as both listener types; freePageResources removes the registration.
		PlayerContext.getInstance().addListener((PropertyChangeListener)this);
		PlayerContext.getInstance().addListener((PlayerContextListener)this);
		// A page initialized while an audio duration runs starts non-navigable.
		if(isAudioDurationInProgress())
			navigable = false;
	}

	public void freePageResources() {
		super.freePageResources();
		// After the context is released and nulled, methods that use branchContext need init or
		// setBranchContext again.
		if (branchContext != null) {
			branchContext.release();
			branchContext = null;
		}
		exploreButton = null;
		scoreButton = null;
		videoToggle = null;
		thresholdResponse = null;
		thresholdFeedback = null;
		thresholdGraphic = null;
		if (thresholdAudio != null) {
			thresholdAudio.freePageResources();
			thresholdAudio = null;
		}
		if (attributeContainer != null) {
			attributeContainer.freePageResources();
		}
		attributeContainer = null;
		if (dummyContainer != null) {
			((ContainerAwt)dummyContainer).freePageResources();		
		}
		dummyContainer = null;
		PlayerContext.getInstance().removeListener(this);
	}

	/**
	 * branchContext is not created here; init or setBranchContext must supply it.
	 */
	public RolePlayPage() {
		exploreButton = null;
		scoreButton = null;
		videoToggle = null;
		thresholdResponse = null;
		thresholdFeedback = null;
		thresholdGraphic = null;
		thresholdAudio = null;
		exploreMode = false;
		ready=true;
		navigable = true;
	}

	/** The role play's type for its state (RoleplayState): the mode (1 multi-path never locks). */
	public int getRoleplayType() {
		return mode;
	}

	/** The share of the start points (in percent) the learner must keep: the page's threshold attribute. */
	public int getPassPercentage() {
		return threshold;
	}

	/** The next branch page of the role play (RolePlayPage2's name of currentChildPage). */
	public PageAwt getNextBranchPage() {
		return currentChildPage();
	}

	/** A branch page's step is over (RolePlayPage2): a branch taken is complete, and the page shows the role play's state. */
	public void updateRolePlay() {
		if (branchContext.getState().isDone()) {
			branchContext.getState().setComplete(true);
		}
		refreshStatus();
	}

	/** The branch context (RolePlayPage2's name). */
	public BranchContext getRpController() {
		return branchContext;
	}

	/** Lays the page out and paints it again (its summary items changed). */
	protected void refreshView() {
		// invalidate then validate makes AWT redo the layout before the repaint.
		invalidate();
		validate();
		repaint();
	}

	/** In score mode (exploreMode, set by Score) the choices made on its branch pages are rated. */
	public boolean isScored() {
		return isExploring();
	}

	/** A branch is over: the page shows the role play's state when the learner is back. */
	public void refreshStatus() {
		super.refreshStatus();
		refreshView();
	}
}
