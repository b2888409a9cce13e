/*
 * Builds and caches the player's built-in pages (topic transition, course start-up, course end,
 * test status, test summary, transcript, about, index and course map) and hands them out through
 * getPage. getPage tests flags on the PageInfo and picks one private builder. On its first call,
 * each builder assembles a CoursePageData tree of containers and items, turns it into a live page
 * with PageFactory.createPage and stores it in a field. On that call and every later one, the
 * builder calls prepare() before returning the page. Buttons (skip, continue, exit) are wired
 * once, right after the page is created, by looking items up by the ids given when they were
 * built; releasePages frees five of the cached pages so the next request rebuilds them.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.CompletionCriteriaContainer;
import com.zenvinor.cca.awt.event.EndPageContinueHandler;
import com.zenvinor.cca.awt.event.EndPageExitHandler;
import com.zenvinor.cca.awt.item.ButtonItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.course.CourseContainerData;
import com.zenvinor.cca.io.course.CourseItemData;
import com.zenvinor.cca.io.course.CoursePageData;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.ItemData;
import com.zenvinor.cca.io.courseinterface.PageData;
import com.zenvinor.cca.io.coursestats.CourseStats;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PageFactory;
import com.zenvinor.cca.player.PlayerListener;
import com.zenvinor.cca.util.PageInfo;
import com.zenvinor.shared.player.PlayerContext;

import java.util.Vector;

/**
 * One instance holds at most one cached page per kind, and that page object is reused for every
 * request of its kind, so anything set on it persists between showings.
 */
public class PageManager implements PlayerListener, PageHost 
{
    
    /**
     * Each *_PAGE_ID constant becomes the page id of the matching cached page when it is built;
     * the transcript, about and index ids are also used as their page resolver.
     */
    private static final String COURSE_MAP_PAGE_ID = "courseMapPage";
    private AwtPage mCourseMapPage = null;

    private static final String START_UP_PAGE_ID = "startupPage";
    private AwtPage mStartupPage = null;

    /**
     * Graphic placed on the end page only when the completion summary is disabled at build time.
     */
    private static final String END_COURSE_IMAGE = "transit/end_course.jpg";
    private static final String END_PAGE_ID = "endPage";
    private AwtPage mEndPage = null;

    /**
     * Static and not final, so it is shared by every PageManager; getTransitionPage assigns it
     * from a localized key chosen by topic type before reading it.
     */
    private static String TRANSIT_GRAPHIC_FILENAME = "transit/topic_trans_graphic.jpg";
    private static final String TRANSITION_PAGE_ID = "transitionPage";
    private AwtPage mTransitionPage = null;

    private static final String TEST_STATUS_PAGE_ID = "testStatusPage";
    private AwtPage mTestStatusPage = null;

    private static final String TEST_SUMMARY_PAGE_ID = "testSummaryPage";
    private AwtPage mTestSummaryPage = null;

    private static final String TRANSCRIPT_PAGE_ID = "transcriptPage";
    private AwtPage mTranscriptPage = null;

    private static final String ABOUT_PAGE_ID = "aboutPage";
    private AwtPage mAboutPage = null;

    private static final String INDEX_PAGE_ID = "indexPage";
    private AwtPage mIndexPage = null;

    /**
     * Taken from PlayerContext in the constructor and set back to null by releasePages.
     */
    private CoursePlayer mPlayer;
    /**
     * Set by searching the end page's child components right after the end page is created;
     * getEndPage calls update() on it on each request while it is non-null.
     */
    private CompletionCriteriaContainer mCompletionCriteriaContainer = null;


    /**
     * Item id shared by addSkipButton, which creates the button with it, and getTransitionPage,
     * which uses it to find the built button and attach SkipButtonListener.
     */
    String skipButtonId = "topic_trans_sb";

    /**
     * Frees and forgets the course map, end, transition, test summary and test status pages, so
     * the next getPage for any of them builds a new page. The startup, transcript, about and index
     * pages remain cached. The player reference is dropped as well.
     */
    public void releasePages()
    {
        mPlayer = null;
        // Each field is null-checked because a page stays null until its first request;
        // freeAllResources runs before the reference is cleared.
        if (mCourseMapPage != null)
        {
            mCourseMapPage.freeAllResources();
            mCourseMapPage = null;
        }

        if (mEndPage != null)
        {
            mEndPage.freeAllResources();
            mEndPage = null;
        }

        if (mTransitionPage != null)
        {
            mTransitionPage.freeAllResources();
            mTransitionPage = null;
        }

        if (mTestSummaryPage != null)
        {
            mTestSummaryPage.freeAllResources();
            mTestSummaryPage = null;
        }

        if (mTestStatusPage != null)
        {
            mTestStatusPage.freeAllResources();
            mTestStatusPage = null;
        }
    }

    //
    // Begin helper methods
    //
    private CourseContainerData createContainer(String strContainerName, String strContainerStyleId,
            String strMainContainerStyle)
    {
        // Passes all three values unchanged to PageDataUtil.createContainer.
        return com.zenvinor.cca.util.PageDataUtil.createContainer(strContainerName, strContainerStyleId,
                strMainContainerStyle);
    }

    private CourseContainerData createContainerWithStyle(String strContainerName, String strContainerStyleId)
    {
        // Same as createContainer with the third argument fixed to text_item_container; most
        // containers on the transition and end pages are made this way.
        return com.zenvinor.cca.util.PageDataUtil.createContainer(strContainerName, strContainerStyleId,
                "text_item_container");
    }

    /**
     * Public and static so a page can be styled from elsewhere. The style attribute gets whatever
     * PageFactory.getStyle returns for strPageStyle, and strPageIdStyle is stored as the page id,
     * not as a style.
     */
    public static void applyPageStyle(PageData mPage, String strPageIdStyle, String strPageStyle)
    {
        // add in the containerstyles
        mPage.setAttribute("style", PageFactory.getStyle(strPageStyle));
        mPage.setPageId(strPageIdStyle);
    }

    //
    // End helper methods
    //

    //
    // Begin page defintions.
    //

    //
    // Begin transition page
    //
    private void addSkipButton(CourseContainerData mSouthTextContainer)
    {
        // Created with the shared skipButtonId so getTransitionPage can locate it after the page
        // is built.
        CourseItemData mSkipButton = com.zenvinor.cca.util.PageDataUtil.createItem(
                "button_item",
                "skilltrySubmit",
                skipButtonId,
                "itemstyle_topic_trans_skip_button");

        mSkipButton.setAttribute("value", PlayerContext.getString("M_AssessmentNextTopicButton"));

        // The south container holds this button as its single item.
        mSouthTextContainer.setItems(new CourseItemData[]
        { mSkipButton });
    }

    /**
     * Builds the transition page once and reuses it. The graphic and whether a skip button exists
     * are both decided at build time from the current topic, so later topics get the same graphic
     * and button until releasePages clears the cached page. The caller's PageInfo is applied and
     * prepare() runs on every call.
     */
    private PageAwt getTransitionPage(PageInfo mPageInfo)
    {
        if (mTransitionPage == null)
        {
            // Requires a current topic with a non-null topic type, or this line throws. The
            // comparisons below ignore case, so "bs" and "BS" pick the same key.
            String topicType = CoursePlayer.getCurrentTopic().getTopicType();

            if (topicType.equalsIgnoreCase("BS"))
            {
            	TRANSIT_GRAPHIC_FILENAME = PlayerContext.getInstance()
                .getString("M_Transition_graphic_BS");
            	
            }
            else if (topicType.equalsIgnoreCase("IT"))
            {
            	TRANSIT_GRAPHIC_FILENAME = PlayerContext.getInstance()
                .getString("M_Transition_graphic_IT");
            }
            else if (topicType.equalsIgnoreCase("DT"))
            {
            	TRANSIT_GRAPHIC_FILENAME = PlayerContext.getInstance()
                .getString("M_Transition_graphic_DT");
            }
            else if(topicType.equalsIgnoreCase("SH")
                    || topicType.equalsIgnoreCase("LC")
                    || topicType.equalsIgnoreCase("CO"))
            {
               
                // SH, LC and CO share one key; for example, a topic type of "lc" ends up with the
                // graphic from M_Transition_graphic_CO.
                TRANSIT_GRAPHIC_FILENAME = PlayerContext.getInstance()
                .getString("M_Transition_graphic_CO");
            }
            else
            {
                // Any topic type not listed above falls back to the generic M_Transition_graphic
                // key.
                TRANSIT_GRAPHIC_FILENAME = PlayerContext.getInstance()
                .getString("M_Transition_graphic");
            }

            PageData mPage = new CoursePageData();
            // Uses the shared applyPageStyle helper, whereas the other builders set style and id
            // inline.
            PageManager.applyPageStyle(mPage, TRANSITION_PAGE_ID, "containerstyle_topictrans");


            // add the main container
            CourseContainerData mMainContainer 
            = createContainer(
                    "mainContainer",
                    "containerstyle_topictrans_main",
                    "transition_text_container");

            // container for the text items
            CourseContainerData mTextContainer
            = createContainerWithStyle(
                    "textContainer",
                    "containerstyle_topictrans_text"); 

            // containers for all text items
            CourseContainerData mCenterTextContainer
            = createContainerWithStyle(
                    "centerTextContainer",
                    "containerstyle_topictrans_center");
            // The topic type, duration and score items are the center container's own items; the
            // learning points containers are nested into it below.
            addTransitionTopicInfo(mCenterTextContainer);

            // add container to hold learning point items
            CourseContainerData mLearningPointsContainer
            = createContainerWithStyle(
                    "learningPointsContainer",
                    "containerstyle_topictrans_lps");

            // add the label item container
            CourseContainerData mLPLabelContainer
            = createContainerWithStyle(
                    "learningPointsLabelContainer",
                    "containerstyle_topictrans_label");
            // add the LP list container
            CourseContainerData mLPListContainer 
            = createContainerWithStyle(
                    "learningPointsListContainer",
                    "containerstyle_topictrans_lps_list");
            mLPListContainer.setAttribute("scrollable", "true");
            mLPListContainer.setAttribute("resizeToScrollableComp", "true");
            // Fills both the label and list containers in one call; they are then nested in
            // mLearningPointsContainer.
            addLearningPointsItems(mLPLabelContainer, mLPListContainer);

            mLearningPointsContainer.setContainers(new ContainerData[]
                                                                               {
                    mLPLabelContainer, mLPListContainer}
            );

            // The center container holds the learning points container as its only child
            // container, next to its own topic info items.
            mCenterTextContainer.setContainers(new ContainerData[]
                                                                               { mLearningPointsContainer});

            // add container to hold skip button item
            CourseContainerData mSouthTextContainer
            = createContainerWithStyle(
                    "southTextContainer",
                    "containerstyle_topictrans_south");

            // the skip button is left out only when both conditions hold
            if (!(CoursePlayer.getCurrentTopic().isTestTopic() && CoursePlayer.isSkipRestricted()))
            {
                // For example, a non-test topic gets the button even when skipping is restricted,
                // and a test topic gets it when skipping is not restricted.
                addSkipButton(mSouthTextContainer);
            }

            mTextContainer.setContainers(new ContainerData[]
                                                                             { mCenterTextContainer, mSouthTextContainer});

            // container for the objectives and the background graphic
            CourseContainerData mObjectivesAndGraphicContainer 
            = createContainerWithStyle(
                    "objectivesGraphicContainer",
                    "containerstyle_topictrans_objgrph");

            // add container to hold objectives items
            CourseContainerData mObjectivesContainer
            = createContainerWithStyle(
                    "objectivesContainer",
                    "containerstyle_topictrans_objectives");
            // add the label item container
            CourseContainerData mLabelContainer
            = createContainerWithStyle(
                    "objectivesLabelContainer",
                    "containerstyle_topictrans_label");
            // add the objectives list container
            CourseContainerData mListContainer
            = createContainerWithStyle(
                    "objectivesListContainer",
                    "containerstyle_topictrans_obj_list");
            // Fills the objectives label and list containers in the same way as the learning
            // points containers.
            addObjectivesItems(mLabelContainer, mListContainer);

            mObjectivesContainer.setContainers(new ContainerData[]
                                                                                       {mLabelContainer, mListContainer});


            CourseContainerData mGraphicContainer
            = createContainerWithStyle(
                    "graphicContainer",
                    "containerstyle_topictrans_graphic");

            // graphic item -----------------------------------------
            CourseItemData myGraphicItem
            = com.zenvinor.cca.util.PageDataUtil.createItem(
                    "graphic_item",
                    "",
                    "topicTransImage_id",
                    "itemstyle_topictrans_bggraphic");
            // Uses the filename chosen at the top of this block from the topic type.
            myGraphicItem.setAttribute("file", TRANSIT_GRAPHIC_FILENAME);
            myGraphicItem.setAttribute("isAsset","true");

            mGraphicContainer.setItems(new ItemData[]
                                               {myGraphicItem});

            mObjectivesAndGraphicContainer.setContainers(new ContainerData[]
                                                                                                      {
                    mObjectivesContainer, mGraphicContainer}
            );

            // add container to hold text items
            mMainContainer.setContainers(new ContainerData[]
                                                    {mTextContainer, mObjectivesAndGraphicContainer}
            );


            // Resulting tree: page -> main -> [text -> [center (topic info items) -> learning
            // points -> [label, list], south -> skip button], objectives/graphic -> [objectives ->
            // [label, list], graphic -> graphic item]].
            mPage.setContainers(new ContainerData[]{mMainContainer});

            // topicPath holds the PageInfo object itself here, unlike the startup page, which
            // stores a path string.
            mPage.setAttribute("topicPath", mPageInfo);
            mPage.setPageResolver("");
            mPage.setPageInfo(mPageInfo);
            // Cast to AwtPage here and to PageAwt just below, so the created page must be both.
            mTransitionPage = (AwtPage)PageFactory.createPage(mPage);
            PageItemAwt mSkipBtn
            = ((PageAwt)mTransitionPage).getPageItemById(
                    this.skipButtonId);

            // Guarded because the skip button is not added in every case.
            if (mSkipBtn != null)
            {
                // The listener and action enabling are attached only when the page is first built;
                // later calls reuse them.
                mSkipBtn.addActionListener(new SkipButtonListener(this));
                mSkipBtn.setActionEnabled(true);
            }
        }

        
        PageAwt transitionPageView = (PageAwt)mTransitionPage;
        // Runs on every call, cached page or not, so the page carries this request's PageInfo
        // before prepare() is called.
        transitionPageView.getPageData().setPageInfo(mPageInfo);
        mTransitionPage.prepare();
        
        return transitionPageView;
    }

    private void addTransitionTopicInfo(CourseContainerData aContainer)
    {
        // The Vector serves as a growable list, copied into an array sized to its final count
        // (three items here).
        Vector topicInfoItems = new Vector();
        CourseItemData topicTypeItem 
        = com.zenvinor.cca.util.PageDataUtil.createItem(
        "text_item", "", "topic_type_id", "itemstyle_topictrans_topic_type");
        topicInfoItems.addElement(topicTypeItem);

        CourseItemData topicDurationItem 
        = com.zenvinor.cca.util.PageDataUtil.createItem(
        "text_item", "", "topic_duration_id", "itemstyle_topictrans_duration");
        // Only the duration item receives a value here; the type and score items are created
        // without one.
        topicDurationItem.setAttribute("value", PlayerContext.getString("M_TopicTransitTopicDuration"));
        topicInfoItems.addElement(topicDurationItem);

        CourseItemData topicScoreItem 
        = com.zenvinor.cca.util.PageDataUtil.createItem(
        "text_item", "", "topic_score_id", "itemstyle_topictrans_topic_score");
        topicInfoItems.addElement(topicScoreItem);

        ItemData myItems[] = new ItemData[topicInfoItems.size()];
        topicInfoItems.copyInto(myItems);
        aContainer.setItems(myItems);
    }

    private void addObjectivesItems(CourseContainerData aLabelContainer, CourseContainerData aListContainer)
    {

        // label item -----------------------------------------
        Vector textItems = new Vector();
        // The objectives label item is created without a value, unlike the learning points title.
        CourseItemData labelItem
        = com.zenvinor.cca.util.PageDataUtil.createItem(
        "text_item", "", "obj_label_id", "itemstyle_topictrans_title");
        textItems.addElement(labelItem);

        CourseItemData objectivesSubText
        = com.zenvinor.cca.util.PageDataUtil.createItem(
        "text_item", "", "obj_subtext_id", "itemstyle_topictrans_plain_text");
        // The subtext joins two localized strings with a single space between them.
        objectivesSubText.setAttribute("value", PlayerContext.getString("M_8x6MainTextMacro1") + " " + PlayerContext.getString("M_TopicTransitObjectives2"));
        textItems.addElement(objectivesSubText);

        ItemData mItems[] = new ItemData[textItems.size()];
        textItems.copyInto(mItems);
        aLabelContainer.setItems(mItems);

        // Adding list items -----------------------------------------
        Vector listItems = new Vector();

        // createListItems adds its items to listItems; the array below is sized from whatever was
        // added, so the copy works for any count.
        com.zenvinor.cca.util.PageDataUtil.createListItems("topicObjectiveListItem", "text_item", "objectives_list", 
                "objective", "itemstyle_topictrans_obj_listitem", 4, listItems);

        ItemData myItems[] = new ItemData[listItems.size()];
        listItems.copyInto(myItems);

        aListContainer.setItems(myItems);

    }

    /**
     * Same shape as addObjectivesItems: the label container gets one titled item with a localized
     * value, and the list container gets whatever createListItems adds, with 5 passed instead of
     * 4.
     */
    private void addLearningPointsItems(CourseContainerData aLabelContainer, CourseContainerData aListContainer)
    {
        // learning points label
        CourseItemData learningPointsTitle
        = com.zenvinor.cca.util.PageDataUtil.createItem(
        "text_item",
        "",
        "lpsLabel",
        "itemstyle_topictrans_title");

        learningPointsTitle.setAttribute("value", PlayerContext.getString("M_TopicLPTitle"));

        ItemData mItems[] = {learningPointsTitle};
        
        aLabelContainer.setItems(mItems);

        // learning points:

        // list item
        Vector lpItems = new Vector(5);
        // The Vector starts with capacity 5, matching the count passed here; it still grows if
        // more elements are added.
        com.zenvinor.cca.util.PageDataUtil.createListItems("topicLPListItem", "text_item", "lp_list", 
                "LP", "itemstyle_topictrans_lp_listitem", 5, lpItems);

        ItemData myLPItems[] = new ItemData[lpItems.size()];
        lpItems.copyInto(myLPItems);

        aListContainer.setItems(myLPItems);
    }
    //
    // End transition page
    //
    //
    // Begin startup page
    //
    private PageAwt getStartupPage(PageInfo mPageInfo)
    {
        // Built once; no containers or items are added here, only an id, a style and topicPath.
        if (mStartupPage == null)
        {
            PageData mPage = new CoursePageData();
            mPage.setPageId(START_UP_PAGE_ID);
            mPage.setPageInfo(mPageInfo);


            // add in the containerstyles
            mPage.setAttribute("style", PageFactory.getStyle("pagestyle_startup"));

            // put the "topicPath" in there, pointing into the course's output folder.
            String contentURI = PlayerContext.getInstance().getCourseRoot().toString();
            
            //use this in case our courseRoot is just pointing to the folder and without a trailing separator 
            if (!contentURI.endsWith("/") && !contentURI.endsWith("\\"))
            {
                contentURI = contentURI + "/"; 
            }
            
            // Example: a course root of /data/courses and course id C1 give
            // /data/courses/output/C1/. A root already ending in / or \ gets no second separator.
            mPage.setAttribute("topicPath", 
                    contentURI 
                    + "output/" + mPageInfo.getCourseId() + "/");
            mPage.setPageInfo(mPageInfo);
            mStartupPage = (AwtPage)PageFactory.createPage(mPage);

        }
        // As in the other builders, the current PageInfo is applied and prepare() is called on
        // every request, not only the first.
        PageAwt startupPageView = (PageAwt)mStartupPage;
        startupPageView.getPageData().setPageInfo(mPageInfo);
        mStartupPage.prepare();

        return startupPageView;
    }

    /**
     * Builds the course end page once. Its layout depends on whether the completion summary is
     * enabled at build time. When enabled, text, buttons and completion criteria go into west,
     * east and south containers. When disabled, the main container holds the end graphic plus a
     * west container with both text and buttons.
     */
    private PageAwt getEndPage(PageInfo mPageInfo)
    {
        if (mEndPage == null)
        {
            PageData mPage = new CoursePageData();
            mPage.setPageId(END_PAGE_ID);
            mPage.setPageInfo(mPageInfo);


            // add in the containerstyles
            mPage.setAttribute("style", PageFactory.getStyle("pagestyle_endpage"));

            // add the main container
            CourseContainerData mMainContainer 
            = createContainer(
            "mainContainer",
            "containerstyle_endpage_main",
            "titledContainer");

            // container for the text items
            CourseContainerData mTextWestContainer
            = createContainerWithStyle(
            "westContainer",
            "containerstyle_endpage_west");

                  
            // containers for all text items
            CourseContainerData mTextContainer
            = createContainerWithStyle(
            "textContainer",
            "containerstyle_endpage_text");
            
            // containers for all button items
            CourseContainerData mBtnContainer
            = createContainerWithStyle(
            "btnContainer",
            "containerstyle_endpage_text_south");

            // END COURSE TEXT -----------------------------------------
            ItemData myTextItems[] = new ItemData[2];
            // The first text item gets no value here; the second carries the course end text.
            myTextItems[0] = com.zenvinor.cca.util.PageDataUtil.createItem(
                    "text_item",
                    "",
                    "courseEndStatus_id",
                    "itemstyle_endpage_text");

            CourseItemData endText
            = com.zenvinor.cca.util.PageDataUtil.createItem(
                    "text_item",
                    "",
                    "courseEndText_id",
                    "itemstyle_endpage_text");
            endText.setAttribute("value", com.zenvinor.shared.util.TextUtil.getCourseEndText());
            // Makes the end text a custom_launch link whose action is display_compl_criteria.
            endText.setLinkType("custom_launch");
            endText.setAttribute("custom_hyperlink_action", "display_compl_criteria");
            myTextItems[1] = endText;

            mTextContainer.setItems(myTextItems);
            
            ItemData myItems[] = new ItemData[2];

            // END COURSE BUTTONS
            // CONTINUE BUTTON -----------------------------------------
            CourseItemData continueBtn
            = com.zenvinor.cca.util.PageDataUtil.createItem(
                    "button_item",
                    "endPage",
                    "courseEndContinueBtn_id",
                    "itemstyle_endpage_continue_button" );
            continueBtn.setAttribute("value", PlayerContext.getString("M_EndCourseContinueButton"));

            myItems[0] = continueBtn;

            // EXIT BUTTON -----------------------------------------
            CourseItemData exitBtn
            = com.zenvinor.cca.util.PageDataUtil.createItem(
                    "button_item",
                    "endPage",
                    "courseEndExitBtn_id",
                    "itemstyle_endpage_exit_button" );
            exitBtn.setAttribute("value", PlayerContext.getString("M_EndCourseExitButton"));


            myItems[1] = exitBtn;

            // This button container goes into the east container or the west container below,
            // depending on the completion summary setting.
            mBtnContainer.setItems(myItems);
            
            //display completion summary if it is enabled
            if (PlayerContext.getInstance().isCompletionSummaryEnabled())
            {
                // tell the stats object to send the completion summary data.
                ((CourseStats)(PlayerContext.getInstance().getCourseStats())).setSendCompletionSummary(true);
                
                //add the completion summary container
                CourseContainerData mCompletionCriteriaContainer
                = CompletionCriteriaContainer.createData("completion_criteria_end_container");
                
                // container for the text items
                CourseContainerData mTextEastContainer
                = createContainerWithStyle(
                "eastContainer",
                "containerstyle_endpage_east");
                
                // containers for all completion criteria items
                CourseContainerData mTextSouthContainer
                = createContainer(
                "southContainer",
                "containerstyle_endpage_south",
                "bottom_container");
    
                
                mTextEastContainer.setContainers(new ContainerData[]
                                                           { mBtnContainer }
                );
    
                // mCompletionCriteriaContainer here is the local data object declared above, which
                // shadows the field of the same name; the field is set only after the page is
                // created.
                mTextSouthContainer.setContainers(new ContainerData[]
                                                           { mCompletionCriteriaContainer }
                );
    
                mTextWestContainer.setContainers(new ContainerData[]
                                                               { mTextContainer});
    
                // add container to hold text
                mMainContainer.setContainers(new ContainerData[]
                                                        { mTextWestContainer, mTextEastContainer, mTextSouthContainer}
                );
            }
            else
            {
                //otherwise display the end of course graphic
                CourseItemData mEndCourseGraphicItem
                = com.zenvinor.cca.util.PageDataUtil.createItem(
                        "graphic_item",
                        "",
                        "courseEndImage_id",
                        "itemstyle_endpage_bggraphic");
    
                // Static image path, used only in this branch.
                mEndCourseGraphicItem.setAttribute("file", END_COURSE_IMAGE);
                mEndCourseGraphicItem.setAttribute("isAsset","true");
    
                //add container to hold text
                mTextWestContainer.setContainers(new ContainerData[]
                           { mTextContainer, mBtnContainer}
                );
                
                //add container to hold graphic
                mMainContainer.setItems(new ItemData[]
                                                       {mEndCourseGraphicItem} 
                );
                
                //add container to hold buttons
                mMainContainer.setContainers(new ContainerData[]
                                                       { mTextWestContainer}
                );
            }

            mPage.setContainers(new ContainerData[]{mMainContainer});

            // As on the transition page, topicPath holds the PageInfo object.
            mPage.setAttribute("topicPath", mPageInfo);
            mPage.setPageInfo(mPageInfo);

            // The created page is cast to PageAwt below for component and item lookups.
            mEndPage = (AwtPage)PageFactory.createPage(mPage);
 
            // add the completion summary
            mCompletionCriteriaContainer
            = (CompletionCriteriaContainer)com.zenvinor.cca.util.PageDataUtil.findComponent(
                    ((PageAwt) mEndPage).getChildComponents(),
                    "completion_criteria_container");
            
            
            // END COURSE BUTTONS ------------------------------------------------
            // END COURSE CONTINUE BUTTON -----------------------------------------        
            PageItemAwt myContinueBtn
            = ((PageAwt)mEndPage).getPageItemById(
                    "courseEndContinueBtn_id");
            // No null check here: a null result from the lookup would throw a NullPointerException
            // on this line.
            myContinueBtn.setActionEnabled(true);
            // Both end buttons use click handlers rather than action listeners, and both get
            // rollover and a hand cursor.
            myContinueBtn.setClickHandler(new EndPageContinueHandler());
            myContinueBtn.setRolloverEnabled(true);
            myContinueBtn.setHandCursor(true);

            // END COURSE EXIT BUTTON -----------------------------------------        
            PageItemAwt myExitBtn
            = ((PageAwt)mEndPage).getPageItemById(
                    "courseEndExitBtn_id");
            myExitBtn.setActionEnabled(true);
            myExitBtn.setClickHandler(new EndPageExitHandler());
            myExitBtn.setRolloverEnabled(true);
            myExitBtn.setHandCursor(true);
        }

        // Runs on every request, the first included, whenever the search after building returned a
        // container.
        if (mCompletionCriteriaContainer != null)
        {
            mCompletionCriteriaContainer.update();
        }
        
        PageAwt endPageView = (PageAwt)mEndPage;
        endPageView.getPageData().setPageInfo(mPageInfo);
        mEndPage.prepare();

        return endPageView;
    }

    //
    // Begin status page
    //
    private PageAwt getTestStatusPage(PageInfo mPageInfo)
    {
        // Only an id and a style are set; no containers or items are added here.
        if (mTestStatusPage == null)
        {
            PageData mPage = new CoursePageData();
            mPage.setPageId(TEST_STATUS_PAGE_ID);
            mPage.setPageInfo(mPageInfo);


            // add in the containerstyles
            mPage.setAttribute("style", PageFactory.getStyle("pagestyle_teststatus"));

            mTestStatusPage = (AwtPage)PageFactory.createPage(mPage);
        }

        PageAwt testStatusPageView = (PageAwt)mTestStatusPage;
        testStatusPageView.getPageData().setPageInfo(mPageInfo);
        mTestStatusPage.prepare();

        return testStatusPageView;
    }

    private PageAwt getTestSummaryPage(PageInfo mPageInfo)
    {
        // Built like the test status page: id and style only, created once and reused.
        if (mTestSummaryPage == null)
        {
            PageData mPage = new CoursePageData();
            mPage.setPageId(TEST_SUMMARY_PAGE_ID);
            mPage.setPageInfo(mPageInfo);

            // add in the containerstyles
            mPage.setAttribute("style", PageFactory.getStyle("pagestyle_testsummary"));

            mTestSummaryPage = (AwtPage)PageFactory.createPage(mPage);
        }

        PageAwt testSummaryPageView = (PageAwt)mTestSummaryPage;
        testSummaryPageView.getPageData().setPageInfo(mPageInfo);
        // prepare() runs before the resizeable attribute is set to false, so on each call false is
        // the last value this code writes.
        mTestSummaryPage.prepare();
        
        // reset the resizeable page attribute
        testSummaryPageView.getPageAttributes().setAttribute("resizeable", "false");

        return testSummaryPageView;
    }
    
    private PageAwt getTranscriptPage(PageInfo mPageInfo)
    {
        // The transcript, about and index pages are each a single html_page_item naming an HTML
        // file. Unlike the other builders, these never refresh PageInfo on reuse, so they keep the
        // PageInfo of their first request.
        if (mTranscriptPage == null) 
        {
            PageData mPage = new CoursePageData();
            mPage.setPageId(TRANSCRIPT_PAGE_ID);
            mPage.setPageInfo(mPageInfo);
            mPage.setPageResolver(TRANSCRIPT_PAGE_ID);
            mPage.setAttribute("isSoftwareSim", "false");
            mPage.setAttribute("topicPath", "");

            // useToolbar is set only when the page has an attributes object.
            if (mPage.getAttributes() != null)
            {
                mPage.getAttributes().setAttribute("useToolbar", "false");
            }

            CourseItemData htmlItem
            = com.zenvinor.cca.util.PageDataUtil.createItem("html_page_item", "html", "html_01", "");

            htmlItem.setAttribute("htmlFilename", "transcript.html");

            ItemData[] itemData = new ItemData[]
                                                  {  htmlItem };

            mPage.setItems(itemData);

            mTranscriptPage = (AwtPage)PageFactory.createPage(mPage);
        }

        // prepare() runs on every call, but the PageInfo stays the one given at first build.
        mTranscriptPage.prepare();
        return (PageAwt)mTranscriptPage;
    }

    private PageAwt getAboutPage(PageInfo mPageInfo)
    {
        if (mAboutPage == null) 
        {
            PageData mPage = new CoursePageData();
            mPage.setPageId(ABOUT_PAGE_ID);
            mPage.setPageInfo(mPageInfo);
            mPage.setPageResolver(ABOUT_PAGE_ID);
            mPage.setAttribute("isSoftwareSim", "false");
            mPage.setAttribute("topicPath", "");

            CourseItemData htmlItem
            = com.zenvinor.cca.util.PageDataUtil.createItem("html_page_item", "html", "html_01", "");

            htmlItem.setAttribute("htmlFilename", "about.html");

            ItemData[] itemData = new ItemData[]
                                                  {  htmlItem };

            mPage.setItems(itemData);

            mAboutPage = (AwtPage)PageFactory.createPage(mPage);
        }

        mAboutPage.prepare();
        return (PageAwt)mAboutPage;
    }

    private PageAwt getIndexPage(PageInfo mPageInfo)
    {
        if (mIndexPage == null) 
        {
            PageData mPage = new CoursePageData();
            mPage.setPageId(INDEX_PAGE_ID);
            mPage.setPageInfo(mPageInfo);
            mPage.setPageResolver(INDEX_PAGE_ID);
            mPage.setAttribute("isSoftwareSim", "false");

            mPage.setAttribute("topicPath", "");


            CourseItemData htmlItem
            = com.zenvinor.cca.util.PageDataUtil.createItem("html_page_item", "html", "html_01", "");

            // Casts the player context to CoursePlayer, so it must be one. The index filename is
            // read from the course once, at first build.
            htmlItem.setAttribute("htmlFilename", ((CoursePlayer)PlayerContext.getInstance()).getPlayerState().getCourse().getIndexFileName());

            ItemData[] itemData = new ItemData[]
                                                  {  htmlItem };

            mPage.setItems(itemData);

            mIndexPage = (AwtPage)PageFactory.createPage(mPage);
        }

        mIndexPage.prepare();
        return (PageAwt)mIndexPage;
    }

    private PageAwt getCourseMapPage(PageInfo mPageInfo)
    {
        // Built from an id and a style only; the cached page is prepared on every call.
        if (mCourseMapPage == null)
        {
            PageData mPage = new CoursePageData();
            mPage.setPageId(COURSE_MAP_PAGE_ID);
            mPage.setPageInfo(mPageInfo);


            //add in the containerstyles
            mPage.setAttribute("style", PageFactory.getStyle("pagestyle_coursemap"));

            mCourseMapPage = (AwtPage)PageFactory.createPage(mPage);

        }

        mCourseMapPage.prepare();
        return (PageAwt)mCourseMapPage;
    }

    /**
     * Tests the PageInfo flags in a fixed order and returns the first match, so a PageInfo flagged
     * as both transition and end page gets the transition page. Returns null when no flag is set,
     * and callers must handle that.
     */
    public PageAwt getPage(PageInfo mPageInfo)
    {
        if (mPageInfo.isTransitionPage() == true)
        {
            return getTransitionPage(mPageInfo);
        }

        if (mPageInfo.isEndPage())
        {
            return getEndPage(mPageInfo);
        }

        // Pre-test and post-test summaries share one cached page; only the PageInfo passed in
        // differs.
        if (mPageInfo.isPreTestSummary() || mPageInfo.isPostTestSummary())
        {
            return getTestSummaryPage(mPageInfo);
        }

        if (mPageInfo.isTestStatusPage())
        {
            return getTestStatusPage(mPageInfo);
        }

        if (mPageInfo.isIndexPage())
        {
            return getIndexPage(mPageInfo);
        }

        if (mPageInfo.isTranscriptPage())
        {
            return getTranscriptPage(mPageInfo);
        }

        if (mPageInfo.isAboutPage())
        {
            return getAboutPage(mPageInfo);
        }

        if (mPageInfo.isCourseMapPage()) 
        {
            return getCourseMapPage(mPageInfo);
        }

        if (mPageInfo.isStartupPage()) 
        {
            return getStartupPage(mPageInfo);
        }

        return null;
    }

    /**
     * Requires PlayerContext.getInstance() to be a CoursePlayer; any other instance fails this
     * cast with ClassCastException.
     */
    public PageManager()
    {
        mPlayer = (CoursePlayer)PlayerContext.getInstance();
    }

}
