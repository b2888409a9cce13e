package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.CompletionCriteriaContainer;
import com.zenvinor.cca.awt.event.ContinueActionListener;
import com.zenvinor.cca.awt.event.ExitActionListener;
import com.zenvinor.cca.awt.item.ButtonPageItem;
import com.zenvinor.cca.io.course.ContainerItem;
import com.zenvinor.cca.io.courseinterface.ContainerItemInterface;
import com.zenvinor.cca.io.course.CourseItem;
import com.zenvinor.cca.io.course.CoursePage;
import com.zenvinor.cca.io.courseinterface.ItemInterface;
import com.zenvinor.cca.io.courseinterface.PageInterface;
import com.zenvinor.cca.io.coursestats.CourseStats;
import com.zenvinor.cca.player.PlayerImpl;
import com.zenvinor.cca.player.PlayerListener;
import com.zenvinor.cca.util.ItemFactory;
import com.zenvinor.cca.util.PageRequest;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.CourseEndText;

import java.util.Vector;

/** The PageManager class stores the singleton pages
  * used by the player.
  */

public class PageManager implements PlayerListener, PageHost {

	/**
	  * The string id for the topic transition skip button.
	  */
	String topicTransButtonId  = "topic_trans_sb";
    
    private CompletionCriteriaContainer completionCriteriaContainer = null;

	/**
	  * The string id that identifies the start up page.
	  */
	private static final String STARTUP_PAGE	= "startupPage";

	/**
	  * The startup page.
	  */
	private PageAwtBase startupPage	= null;

	/**
	  * The name of the end course graphic.
	  */
	private static final String END_COURSE_IMAGE		= "transit/end_course.jpg";

	/**
	  * The string id that identifies the end course page.
	  */
	private static final String END_PAGE				= "endPage";

	/**
	  * The end course page.
	  */
	private PageAwtBase endPage			= null;

	/**
	  * The name of the topic transition graphic.
	  */
	private static String transitionGraphicName		= "transit/topic_trans_graphic.jpg";


	/**
	  * The string id that identifies the topic transition page.
	  */
	private static final String TRANSITION_PAGE		= "transitionPage";

	/**
	  * The topic transition page.
	  */
	private PageAwtBase transitionPage	= null;

	/**
	  * The string id that identifies the test status page.
	  */
	private static final String TEST_STATUS_PAGE = "testStatusPage";

	/**
	  * The test status page.
	  */
	private PageAwtBase testStatusPage	 = null;

	/**
	  * The string id that identifies the test summary page.
	  */
	private static final String TEST_SUMMARY_PAGE = "testSummaryPage";

	/**
	  * The test summary page.
	  */
	private PageAwtBase testSummaryPage	 = null;

	/**
	  * The string id that identifies the transcript page.
	  */
	private static final String TRANSCRIPT_PAGE = "transcriptPage";

	/**
	  * The transcript  page.
	  */
	private PageAwtBase transcriptPage	 = null;


	/**
	  * The string id that identifies the about page.
	  */
	private static final String ABOUT_PAGE = "aboutPage";

	/**
	  * The about page.
	  */
	private PageAwtBase aboutPage	 = null;

	/**
	  * The string id that identifies the index page.
	  */
	private static final String INDEX_PAGE = "indexPage";

	/**
	  * The index page.
	  */
	private PageAwtBase indexPage	 = null;


	/**
	  * The string id that identifies the course map page.
	  */
	private static final String COURSE_MAP_PAGE	= "courseMapPage";

	/**
	  * The course map page.
	  */
	private PageAwtBase courseMapPage = null;

	/**
	  * A reference to our player instance.
	  */
	private PlayerImpl player = null;


	/**
	  * Frees the resources of the course map, end, transition,
	  * test summary and test status pages and drops the player reference.
	  */
	public void clearPages()
	{
		// The player reference is dropped first. The pages below are freed and nulled so the next
		// getPage call rebuilds them. Only the course map, end, transition, test summary and test
		// status pages are released here; the startup, transcript, about and index pages stay
		// cached.
		player = null;

		// Free up all the resources used by the pages in the page-manager
		if (courseMapPage != null)
		{
			courseMapPage.freeAllResources();
			courseMapPage = null;
		}

		if (endPage != null)
		{
			endPage.freeAllResources();
			endPage = null;
		}

		if (transitionPage != null)
		{
			transitionPage.freeAllResources();
			transitionPage = null;
		}

		if (testSummaryPage != null)
		{
			testSummaryPage.freeAllResources();
			testSummaryPage = null;
		}

		if (testStatusPage != null)
		{
			testStatusPage.freeAllResources();
			testStatusPage = null;
		}
	}


	/**
	  * Creates a container item with the specified name,
	  * id and style.
	  *
	  * @param name		The name of the container item.
	  * @param id		The id of the container item.
	  * @param style	The style of the container item.
	  *
	  * @return The new container item.
	  */
	private ContainerItem createContainer(String name, final String id, String style)
	{
		return(ItemFactory.createContainer(name, id, style));
	}


	/**
	  * Creates a text container item with the specified name,
	  * and the container style set to text container.
	  *
	  * @param name		The name of the container item.
	  * @param id		The id of the container item.
	  *
	  * @return The new container item.
	  */
	private ContainerItem createTextContainer(String name, String id)
	{
		return(ItemFactory.createContainer(name, id, "text_item_container"));
	}


	/**
	  * A method that sets the style and the id of a page interface.
	  *
	  * @param pageInterface The page interface.
	  * @param pageId The id of the page.
	  * @param styleName The style name of the page.
	  */
	public static void setPageStyle(PageInterface pageInterface, String pageId, String styleName)
	{
		// Set page attributes for topic transition pages
		pageInterface.setAttribute("style", PageFactory.getStyleValue(styleName));
		pageInterface.setId(pageId);
	}


	/**
	  * Adds a skip button to the specified container item.
	  *
	  * @param containerItem	The container item.
	  */
	private void addSkipButton(ContainerItem containerItem)
	{
        // The id comes from topicTransButtonId so getTransitionPage can find the built button
        // again under the same id.
        CourseItem btnItem = ItemFactory.createItem("button_item",
        		"skilltrySubmit", topicTransButtonId, "itemstyle_topic_trans_skip_button");
        String label = PlayerContext.getString("M_AssessmentNextTopicButton");
        btnItem.setAttribute("value", label);
		containerItem.addItems(new CourseItem[]{btnItem});
	}


	/**
	  * Gets a topic transition page for the specified lesson.
	  *
	  * @param request A reference to the <code>PageRequest</code> object that will be contained in the page.
	  *
	  * @return The topic transition page.
	  */
	private PageAwt getTransitionPage(PageRequest request)
	{
		// Each page is built once, on the first request, and cached in its field. Later calls only
		// refresh it and hand it the new request, so choices made here (graphic, skip button,
		// layout) hold until clearPages drops the page.
		if (transitionPage == null)
		{
			// Set the graphic name
			String languageCode = PlayerImpl.current().getLanguageCode();

			PlayerContext.getPlayer();
			// The graphic is chosen from the language code only when the page is first built, and
			// the code must not be null. BS, IT and DT have their own resource keys, SH, LC and CO
			// share the CO key, and any other code uses the default key. The result goes into a
			// static field shared by all instances.
			if (languageCode.equalsIgnoreCase("BS"))
					transitionGraphicName = PlayerContext.getString("M_Transition_graphic_BS");
			else if (languageCode.equalsIgnoreCase("IT"))
				   	transitionGraphicName = PlayerContext.getString("M_Transition_graphic_IT");
			else if (languageCode.equalsIgnoreCase("DT"))
				   	transitionGraphicName = PlayerContext.getString("M_Transition_graphic_DT");
			else if (languageCode.equalsIgnoreCase("SH") || languageCode.equalsIgnoreCase("LC") || languageCode.equalsIgnoreCase("CO")) 
					transitionGraphicName = PlayerContext.getString("M_Transition_graphic_CO");
			else
					transitionGraphicName = PlayerContext.getString("M_Transition_graphic");

			PageInterface pageInterface = new CoursePage();

			// Set page attributes for topic transition pages
			setPageStyle(pageInterface, TRANSITION_PAGE, "containerstyle_topictrans");

			//==========================================================
			// TOP CONTAINER
			//==========================================================
			// Create top level container item
			ContainerItem mainContainer = createContainer("mainContainer",
						"containerstyle_topictrans_main",
						"transition_text_container");

			//==========================================================
			// WEST CONTAINER
			//==========================================================
			// Create text container item
			ContainerItem textContainer = createTextContainer("textContainer",
							"containerstyle_topictrans_text");

			//==========================================================
			// Center CONTAINER
			//==========================================================
			// Create text container item
			ContainerItem centerContainer = createTextContainer("centerTextContainer",
							"containerstyle_topictrans_center");

			// Add topic type items
			addTopicTypeItems(centerContainer);

			// Learning Points Container
			// Create learning points container
			ContainerItem lpContainer = createTextContainer("learningPointsContainer",
						"containerstyle_topictrans_lps");

			// Create learning points label container item
			ContainerItem lpLabelContainer = createTextContainer("learningPointsLabelContainer",
						"containerstyle_topictrans_label");

			// Create learning points list container item
			ContainerItem lpListContainer = createTextContainer("learningPointsListContainer",
						"containerstyle_topictrans_lps_list");
			lpListContainer.setAttribute("scrollable", "true");
			lpListContainer.setAttribute("resizeToScrollableComp", "true");

			// Add items to learning point containers
			addLearningPointItems(lpLabelContainer, lpListContainer);

			lpContainer.addItems(new ContainerItemInterface[]{lpLabelContainer, lpListContainer});

			// Add container items to center container
			centerContainer.addItems(new ContainerItemInterface[]{lpContainer});

			// South Container - contains skip button
			// Create south container item
			ContainerItem southTextContainer = createTextContainer("southTextContainer",
				"containerstyle_topictrans_south");

			// Add skip button unless skipping is allowed and navigation is enabled
			if ( !PlayerImpl.current().isSkipAllowed() || !PlayerImpl.isNavigationEnabled())
				addSkipButton(southTextContainer);

			// Add container items to text container
			textContainer.addItems(new ContainerItemInterface[]{centerContainer, southTextContainer});

			//======================================================================
			// Objectives Graphic Container
			//======================================================================
			// Create objectives graphic container item
			ContainerItem objsGraphicContainer = createTextContainer("objectivesGraphicContainer",
			"containerstyle_topictrans_objgrph");

			// Objectives Container
			ContainerItem objectivesContainer = createTextContainer("objectivesContainer",
						"containerstyle_topictrans_objectives");

			// Create objectives label container item
			ContainerItem objLabelContainer = createTextContainer("objectivesLabelContainer",
						"containerstyle_topictrans_label");

			// Create objectives list container item
			ContainerItem objListContainer = createTextContainer("objectivesListContainer",
						"containerstyle_topictrans_obj_list");

			// Add items to objectives containers
			addObjectiveItems(objLabelContainer, objListContainer);

			objectivesContainer.addItems(new ContainerItemInterface[]{objLabelContainer, objListContainer});

			// Graphic container
			ContainerItem graphicContainer = createTextContainer("graphicContainer",
							"containerstyle_topictrans_graphic");

			// Create graphic item
			CourseItem graphicItem = (CourseItem) ItemFactory.createItem("graphic_item", "",
										"topicTransImage_id",
										"itemstyle_topictrans_bggraphic");
			graphicItem.setAttribute("file",transitionGraphicName);
			graphicItem.setAttribute("isAsset", "true");
			graphicContainer.addItems(new ItemInterface[]{graphicItem});

			// Add containers to objectives/graphic containers
			objsGraphicContainer.addItems(new ContainerItemInterface[]{objectivesContainer, graphicContainer});

			// Add container items
			mainContainer.addItems(new ContainerItemInterface[]{textContainer, objsGraphicContainer});

			// Add the top level container
			pageInterface.addContainers(new ContainerItemInterface[]{mainContainer});

			// Here the topic path attribute is the request object itself rather than a path
			// string, and the page type is left empty.
			pageInterface.setAttribute("topicPath", request);
			pageInterface.setType("");

			pageInterface.setRequest(request);
			transitionPage = (PageAwtBase)PageFactory.create(pageInterface);
			PageAwt page = (PageAwt) transitionPage;

			// The button exists only if addSkipButton ran above, so it is null when skipping is
			// allowed and navigation is enabled; the listener and selectable flag are attached
			// only in that case.
			ButtonPageItem btnItem = (ButtonPageItem) page.getPageItemById(topicTransButtonId);
			if (btnItem != null)
			{
				btnItem.addActionListener(new PageItemActionListener(this));
				btnItem.setSelectable(true);
			}
		}

		// On reuse this page is given the new request first and only then refreshed.
		PageAwt page = (PageAwt) transitionPage;
		page.getPageData().setRequest(request);

		// Reset topic transition page and return
		transitionPage.refresh();

		return(page);
	}


	/**
	  * Adds the topic type items to the specified container item.
	  *
	  * @param containerItem The container item.
	  */
    private void addTopicTypeItems(ContainerItem containerItem)
    {
		Vector vec = new Vector();
		CourseItem textItem = (CourseItem) ItemFactory.createItem("text_item", "",
						"topic_type_id",
						"itemstyle_topictrans_topic_type");
		vec.addElement(textItem);

		textItem = (CourseItem) ItemFactory.createItem("text_item", "",
						"topic_duration_id",
						"itemstyle_topictrans_duration");
		textItem.setAttribute("value", PlayerContext.getString("M_TopicTransitTopicDuration") );
		vec.addElement(textItem);

		textItem = (CourseItem) ItemFactory.createItem("text_item", "",
						"topic_score_id",
						"itemstyle_topictrans_topic_score");
		vec.addElement(textItem);

		// The three items are copied into an array sized to the Vector because addItems takes an
		// array.
		ItemInterface[] items = new ItemInterface[vec.size()];
		vec.copyInto(items);
		containerItem.addItems(items);
    }

	/**
	  * Adds the objective items to the specified label and list container.
	  *
	  * @param objLabelContainer An objectives label container.
	  * @param objListContainer An objectives list container.
	  */
    private void addObjectiveItems(ContainerItem objLabelContainer, ContainerItem objListContainer)
    {
		Vector vec = new Vector();
		CourseItem textItem = (CourseItem) ItemFactory.createItem("text_item", "",
					"obj_label_id", "itemstyle_topictrans_title");

		vec.addElement(textItem);
		textItem = (CourseItem) ItemFactory.createItem("text_item", "",
										"obj_subtext_id",
										"itemstyle_topictrans_plain_text");

		// The label text is the macro string, one space, then the objectives text; for example "A"
		// and "B" give "A B".
		String objectives = PlayerContext.getString("M_8x6MainTextMacro1" ) + " ";
		textItem.setAttribute("value", (objectives + PlayerContext.getString("M_TopicTransitObjectives2")));
		vec.addElement(textItem);
		ItemInterface[] items = new ItemInterface[vec.size()];
		vec.copyInto(items);
		objLabelContainer.addItems(items);

		// add objective list items
		vec = new Vector();
		// This asks for four objective list items under the objectives_list name; the learning
		// point list below asks for five.
		ItemFactory.addListItems("topicObjectiveListItem",
			"text_item",
			"objectives_list",
			"objective",
			"itemstyle_topictrans_obj_listitem",
			4,
			vec);
		items = new ItemInterface[vec.size()];
		vec.copyInto(items);
		objListContainer.addItems(items);
    }


	/**
	  * Adds the learning point items to the specified label and list container.
	  *
	  * @param lpLabelContainer A learning point label container.
	  * @param lpListContainer A learning point list container.
	  */
    private void addLearningPointItems(ContainerItem lpLabelContainer, ContainerItem lpListContainer)
    {
		CourseItem textItem = (CourseItem) ItemFactory.createItem("text_item", "",
								"lpsLabel",
								"itemstyle_topictrans_title");
		textItem.setAttribute("value", PlayerContext.getString("M_TopicLPTitle"));
		ItemInterface[] items = new ItemInterface[1];
		items[0] = textItem;
		lpLabelContainer.addItems(items);

		// add learning points list items
		Vector vec = new Vector(5);
		// The Vector is sized for the five learning point items requested here.
		ItemFactory.addListItems("topicLPListItem",
		"text_item",
		"lp_list",
		"LP",
		"itemstyle_topictrans_lp_listitem",
		5,
		vec);

		items = new ItemInterface[vec.size()];
		vec.copyInto(items);
		lpListContainer.addItems(items);
    }


	/**
	  * Gets the startup Page.
	  *
	  * @param request A page request object.
	  *
	  * @return The startup page.
	  */
	private PageAwt getStartupPage(PageRequest request)
	{
		if (startupPage == null)
		{
			PageInterface pageInterface = new CoursePage();

			// Create a Page to be used for the Player's statup routine.
			pageInterface.setId(STARTUP_PAGE);
			pageInterface.setRequest(request);
			pageInterface.setAttribute ("style", PageFactory.getStyleValue("pagestyle_startup"));

			// Set the Page's location path.
			String filepath = PlayerContext.getPlayer().getCoursePath().toString();
			
			// The path is coursePath + "output/" + courseId + "/", and a separator is added only
			// when the course path lacks one. For example, "/courses" with course id "c1" gives
			// "/courses/output/c1/", and "/courses/" gives the same.
			if (!filepath.endsWith("/") && !filepath.endsWith("\\"))
				filepath = filepath + "/"; // Make sure it ends with a slash!
			pageInterface.setAttribute("topicPath",
				   (filepath + "output/" + request.getCourseId() + "/"));
			pageInterface.setRequest(request);
			startupPage = (PageAwtBase)PageFactory.create(pageInterface);
		}
		PageAwt page = (PageAwt) startupPage;
		page.getPageData().setRequest(request);
		startupPage.refresh();
		return(page);
	}

	/**
	  * Gets the end course page for the specified lesson.
	  *
	  * @param request	A PageRequest object assigned to the end course page.
	  *
	  * @return The course completion page.
	  */
	private PageAwt getEndPage(PageRequest request)
	{
		// The end page layout is fixed by hasCompletionCriteria at first build. With criteria, the
		// text goes west, the buttons east and the criteria container south. Without, a background
		// graphic is used and the buttons sit under the text in the west container.
		if (endPage == null)
		{
			PageInterface pageInterface = new CoursePage();
			CourseItem page_item;

			// Set page/container attributes for end course  page
			pageInterface.setId(END_PAGE);
			pageInterface.setRequest(request);
			pageInterface.setAttribute("style", PageFactory.getStyleValue("pagestyle_endpage"));

			// Create top level container
			ContainerItem mainContainer = createContainer("mainContainer",
						"containerstyle_endpage_main",
						"titledContainer");

			// Create west container
			ContainerItem westContainer = createTextContainer("westContainer",
						"containerstyle_endpage_west");

			// Create text container
			ContainerItem textContainer = createTextContainer("textContainer",
						"containerstyle_endpage_text");

			// Create buttons container
			ContainerItem btnsContainer = createTextContainer("btnContainer",
						"containerstyle_endpage_text_south");

			// Add status and end page text container items
			ItemInterface[] items = new ItemInterface[2];
			page_item = ItemFactory.createItem("text_item", "",
							"courseEndStatus_id", "itemstyle_endpage_text");
			items[0] = page_item;

			page_item = ItemFactory.createItem("text_item", "",
							"courseEndText_id", "itemstyle_endpage_text");
			page_item.setAttribute("value", CourseEndText.getText());
			page_item.setStyleName("custom_launch");
			page_item.setAttribute("custom_hyperlink_action", "display_compl_criteria");
			items[1] = page_item;

			textContainer.addItems(items);

			// Add buttons to container item
			items = new ItemInterface[2];
			page_item = ItemFactory.createItem("button_item", END_PAGE,
							"courseEndContinueBtn_id", "itemstyle_endpage_continue_button");
			page_item.setAttribute("value", PlayerContext.getString("M_EndCourseContinueButton"));
			items[0] = page_item;

			page_item = ItemFactory.createItem("button_item", END_PAGE,
							"courseEndExitBtn_id", "itemstyle_endpage_exit_button");
			page_item.setAttribute("value", PlayerContext.getString("M_EndCourseExitButton"));
			items[1] = page_item;

			btnsContainer.addItems(items);

			// If there are completion criteria, add criteria container
			if (PlayerContext.getPlayer().hasCompletionCriteria())
			{
				// A user who reaches this page has completed the course,
				//  so make sure the CourseStats object reflects this fact
				CourseStats courseStats = (CourseStats) PlayerContext.getPlayer().getCourseStats();
				courseStats.setCompleted (true);
				
				// Create completion criteria container
				ContainerItem completeCriteriaContainer = CompletionCriteriaContainer.createEndContainer ("completion_criteria_end_container");

				// Create east container
				ContainerItem eastContainer = createTextContainer("eastContainer",
							"containerstyle_endpage_east");

				// Create south container item
				ContainerItem southContainer = createContainer("southContainer",
							"containerstyle_endpage_south",
							"bottom_container");

				// Add buttons container to east container
				eastContainer.addItems(new ContainerItemInterface[]{btnsContainer});

				// Add criteria container to south container
				southContainer.addItems(new ContainerItemInterface[]{completeCriteriaContainer});

				// Add text container to west container
				westContainer.addItems(new ContainerItemInterface[]{textContainer});

				// Add west, east and south containers to main container
				mainContainer.addItems(new ContainerItemInterface[]{westContainer, eastContainer, southContainer});
			}
			else
			{
				// Create end course graphic and set attributes
				CourseItem graphicItem = (CourseItem) ItemFactory.createItem("graphic_item", "",
								"courseEndImage_id", "itemstyle_endpage_bggraphic");
				graphicItem.setAttribute("file", END_COURSE_IMAGE);
				graphicItem.setAttribute("isAsset", "true");

				// Add container items
				westContainer.addItems(new ContainerItemInterface[]{textContainer, btnsContainer});

				// Add graphic and west container to main container
				mainContainer.addItems(new ItemInterface[]{graphicItem});
				mainContainer.addItems(new ContainerItemInterface[]{westContainer});
			}
			// Add the top level container
			pageInterface.addContainers(new ContainerItemInterface[]{mainContainer});
			pageInterface.setAttribute("topicPath", request);
			pageInterface.setRequest(request);
			endPage = (PageAwtBase)PageFactory.create(pageInterface);

			// Store reference to completion criteria container (if it exists)
			completionCriteriaContainer = (CompletionCriteriaContainer)
						ItemFactory.findComponent(((PageAwt)endPage).getChildComponents(),
						"completion_criteria_container");

			// enable buttons
			ButtonPageItem btnItem = (ButtonPageItem) ( (PageAwt) endPage).getPageItemById(
				   "courseEndContinueBtn_id");
			// Both buttons are always added above, so these lookups are expected to find them.
			// Each gets its own listener and is marked selectable, default and required.
			btnItem.setSelectable(true);
			btnItem.addPageActionListener(new ContinueActionListener());
			btnItem.setDefaultAction(true);
			btnItem.setRequired(true);
			btnItem = (ButtonPageItem) ( (PageAwt) endPage).getPageItemById(
				   "courseEndExitBtn_id");
			btnItem.setSelectable(true);
			btnItem.addPageActionListener(new ExitActionListener());
			btnItem.setDefaultAction(true);
			btnItem.setRequired(true);
		}

		// If existing, reset component (checks to see if criteria have been modified)
		if (completionCriteriaContainer != null)
			completionCriteriaContainer.reset();

		PageAwt page = (PageAwt) endPage;
		page.getPageData().setRequest(request);
		endPage.refresh();
		return(page);
	}


	/**
	  * Gets the test status page for the specified lesson.
	  *
	  * @param request A PageRequest object assigned to the test status page.
	  *
	  * @return The test status page.
	  */
	private PageAwt getTestStatusPage(PageRequest request)
	{
		if (testStatusPage == null)
		{
			PageInterface pageInterface = new CoursePage();

			// Set page attributes for test status pages
			pageInterface.setId(TEST_STATUS_PAGE);
			pageInterface.setRequest(request);
			pageInterface.setAttribute("style", PageFactory.getStyleValue ("pagestyle_teststatus"));

			testStatusPage = (PageAwtBase)PageFactory.create(pageInterface);
		}
		PageAwt page = (PageAwt) testStatusPage;
		page.getPageData().setRequest(request);
		testStatusPage.refresh();
		return(page);
	}

	/**
	  * Gets the test summary page for the specified lesson.
	  *
	  * @param request A PageRequest object assigned to the test summary page.
	  *
	  * @return The test summary page.
	  */
	private PageAwt getTestSummaryPage(PageRequest request)
	{
		if (testSummaryPage == null)
		{
			PageInterface pageInterface = new CoursePage();

			// Set page attributes for test summary pages
			pageInterface.setId(TEST_SUMMARY_PAGE);
			pageInterface.setRequest(request);
			pageInterface.setAttribute("style", PageFactory.getStyleValue ("pagestyle_testsummary"));

			testSummaryPage = (PageAwtBase)PageFactory.create(pageInterface);
		}

		PageAwt page = (PageAwt) testSummaryPage;
		page.getPageData().setRequest(request);
		testSummaryPage.refresh();
		// This is applied on every call, after refresh, so the summary page is marked
		// non-resizable each time it is handed out.
		page.getPageAttributes().setAttribute("resizeable", "false");    
		return(page);
	}
	

	/**
	  * Gets the transcript  page for the specified lesson.
	  *
	  * @param request A PageRequest object assigned to the transcript page.
	  *
	  * @return The transcript page.
	  */
	private PageAwt getTranscriptPage(PageRequest request)
	{
		if (transcriptPage == null)
		{
			PageInterface pageInterface = new CoursePage();

			// Set page attributes for transcript pages
			pageInterface.setId(TRANSCRIPT_PAGE);
			pageInterface.setRequest(request);
			pageInterface.setType(TRANSCRIPT_PAGE);
			pageInterface.setAttribute("isSoftwareSim", "false");
			pageInterface.setAttribute("topicPath", "");
			// The toolbar flag is set only when the new page has an attributes object.
			if (pageInterface.getPageAttributes() != null)
			{
				pageInterface.getPageAttributes().setAttribute("useToolbar", "false");
			}

			// Add the html page item
			ItemInterface[] items = new ItemInterface[1];
			CourseItem htmlItem = (CourseItem) ItemFactory.createItem("html_page_item", "html",
									"html_01", "");
			htmlItem.setAttribute("htmlFilename", "transcript.html");
			items[0] = htmlItem;
			pageInterface.addItems(items);
			transcriptPage = (PageAwtBase)PageFactory.create(pageInterface);
		}

		// The cached transcript page keeps the request it was built with; later requests are not
		// passed to it.
		transcriptPage.refresh();
		return((PageAwt) transcriptPage);
	}


	/**
	  * Gets the about  page for the specified lesson.
	  *
	  * @param request A PageRequest object assigned to the about page.
	  *
	  * @return The about page.
	  */
	private PageAwt getAboutPage(PageRequest request)
	{
		if (aboutPage == null)
		{
			PageInterface pageInterface = new CoursePage();

			// Set page attributes for about pages
			pageInterface.setId(ABOUT_PAGE);
			pageInterface.setRequest(request);
			pageInterface.setType(ABOUT_PAGE);
			pageInterface.setAttribute("isSoftwareSim", "false");
			pageInterface.setAttribute("topicPath", "");

			// Add the html page item
			ItemInterface[] items = new ItemInterface[1];
			CourseItem htmlItem = (CourseItem) ItemFactory.createItem("html_page_item", "html",
									"html_01", "");
			htmlItem.setAttribute("htmlFilename", "about.html");
			items[0] = htmlItem;
			pageInterface.addItems(items);
			aboutPage = (PageAwtBase)PageFactory.create(pageInterface);
		}

		// As with the transcript page, later requests are not passed to the cached about page.
		aboutPage.refresh();

		return((PageAwt) aboutPage);
	}


    /**
     * Gets the course index page for the specified course.
     * <p>
     * The name of the html file is taken from the index information
     * of the current course.
     * </p>
     * @param request A PageRequest object assigned to the index page.
     * @return The course index page.
     */
    private PageAwt getIndexPage (PageRequest request)
    {
        if (indexPage == null)
        {
            PageInterface pageInterface = new CoursePage();

            // Set page attributes for index pages
            pageInterface.setId(INDEX_PAGE);
            pageInterface.setRequest(request);
            pageInterface.setType(INDEX_PAGE);        
            pageInterface.setAttribute("isSoftwareSim", "false");
            pageInterface.setAttribute("topicPath", "");

            // Add the html page item
            ItemInterface[] items = new ItemInterface[1];
            CourseItem htmlItem = (CourseItem) ItemFactory.createItem("html_page_item", "html",
                    "html_01", "");
            PlayerImpl aPlayer = (PlayerImpl) PlayerContext.getPlayer();
            // The html file name is read from the current course's index info only at first build.
            // Every object in this chain must be non-null, and a later course change does not
            // update a cached page.
            htmlItem.setAttribute("htmlFilename", aPlayer.getCourse().getCourseInfo().getIndex().getFilename());

            items[0] = htmlItem;
            pageInterface.addItems(items);
            indexPage = (PageAwtBase)PageFactory.create(pageInterface);
        }

        // Later requests are not passed to the cached index page.
        indexPage.refresh();

        return((PageAwt) indexPage);
    }


	
	/**
	  * Gets the course map page for the specified lesson.
	  *
	  * @param request A PageRequest object assigned to the course map page.
	  *
	  * @return The course map page.
	  */
	private PageAwt getCourseMapPage(PageRequest request)
	{
		if (courseMapPage == null)
		{
			PageInterface pageInterface = new CoursePage();

			// Set page attributes for course map page
			pageInterface.setId(COURSE_MAP_PAGE);
			pageInterface.setRequest(request);
			pageInterface.setAttribute ("style", ((PlayerImpl) PlayerContext.getPlayer()).getStyle ("pagestyle_coursemap"));
			courseMapPage = (PageAwtBase)PageFactory.create(pageInterface);
		}
		// Later requests are not passed to the cached course map page.
		courseMapPage.refresh();
		return((PageAwt) courseMapPage);
	}


	/**
	  * Gets a page with the specified page request.
	  *
	  * @param request The page request that defines the type of page 
	  * 	that will be returned.
	  * 
	  * @return The requested page, or null if the request type is not handled.
	  */
	public PageAwt getPage(PageRequest request)
	{
		// Checks run in this order and the first match wins, so a request flagged for more than
		// one type gets the earliest page; test summary and test results share one page. A request
		// that matches none returns null, which callers must handle.
		if (request.isTopicTransition())
			return(getTransitionPage(request));
		if (request.isEndCourse())
			return(getEndPage(request));
		if (request.isTestSummary() || request.isTestResults())
			return(getTestSummaryPage(request));

	    if (request.isTestStatus())
			return(getTestStatusPage(request));

        // We load the index page for that course.
        if (request.isIndex())
            return(getIndexPage(request));
            
		if (request.isTranscript())
			return(getTranscriptPage(request));
		if (request.isAbout())
			return(getAboutPage (request));
		if (request.isCourseMap())
			return(getCourseMapPage (request));
		if (request.isStartup())
			return(getStartupPage (request));

		// Unknown request type
		return(null);
	}

	/**
	  * Creates a new page manager.
	  */
	public PageManager ()
	{
		// The player is captured at construction; clearPages sets it to null and nothing here
		// restores it.
		player = (PlayerImpl)PlayerContext.getPlayer();
	}
}
