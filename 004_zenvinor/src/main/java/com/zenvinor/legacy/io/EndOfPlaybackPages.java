/*
 * Builds and caches the three end-of-playback screens shown when a topic, a lesson or the whole
 * course finishes, each assembled from the same eight-slot item layout. initEndPageResources
 * resolves the shared rectangles and the text macro prefix into inherited static fields, and each
 * builder calls it before using them. The topic and lesson pages are built once and then reused.
 * The course page is rebuilt whenever AppConfig reports that a reload is needed, and
 * showCourseEndPage sets the stats state before building it. Each page wires its continue and exit
 * buttons to listeners that carry the page and the controller.
 */
package com.zenvinor.legacy.io;

import com.zenvinor.legacy.awt.ActionButton;
import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.ContentPanel;
import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.event.ContinueListener;
import com.zenvinor.legacy.awt.event.ExitListener;
import com.zenvinor.legacy.io.courseinterface.CourseInterfaceItem;
import com.zenvinor.legacy.io.courseinterface.InstanceManager;
import com.zenvinor.legacy.io.courseinterface.ItemOptions;
import com.zenvinor.legacy.io.coursestats.CourseStats;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.PlayerListener;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;
import com.zenvinor.shared.util.TextUtil;

import java.awt.Component;

public class EndOfPlaybackPages extends PageResources
    implements PlayerListener
{
/**
 * Returns the cached topic-end page, building it with the given controller on the first call.
 * Later calls ignore their controller argument and return the same instance, so its listeners stay
 * bound to the first controller.
 */
public static Page getTopicEndPage(PlayerController controller)
    {
	if (topicEndPage == null)
	{
	    initEndPageResources();
	    
	    // Slot 3 stays null here; only the course-end page fills it, with the completion status.
	    // Slot positions must stay fixed, because the built page's items are read back by the same
	    // indices below.
	    CourseInterfaceItem[] items = new CourseInterfaceItem[8];
	    
		items[0] = createItem(33, true, titleRect, "|y 1 |T");
		items[1] = createItem(16, true, headerBoxRect, null);
		items[1].setCssClass("HeaderBoxRect");
		
		// Header and body text are each a macro string: the subtitle or main-text macro, the
		// font-color macro and the message, joined with single spaces.
		items[2] = createItem(0, true, headerRect, PlayerContext.getString("M_8x6SubTitleTextMacro") + " " + PlayerContext.getString("M_8x6FontColorMacro") + " " + PlayerContext.getString("M_TransitTopicEndHeader"));
		items[4] = createItem(0, true, mainTextRect, PlayerContext.getString(macroPrefix+"MainTextMacro") + " " + PlayerContext.getString("M_8x6FontColorMacro") + " " + PlayerContext.getString("M_TransitTopicEnd"));
		items[5] = createItem(41, true, continueButtonRect, 12);
		items[6] = createItem(41, true, exitButtonRect, 13);
		
		
		items[7] = createItem(24, true, endCourseGraphic, 0);
		
		// The options object comes from InstanceManager.getInstance() and has its mode and limit
		// set on every build. The course page uses a limit of 2 where this page uses 10.
		ItemOptions[] options = new ItemOptions[1];
		options[0] = InstanceManager.getInstance();
		options[0].setMode(26);
		options[0].setLimit(10);
		
		
		// The page is built against the controller's context. The fourth buildPage argument is
		// true here, while the course page passes false.
		topicEndPage = buildPage(items, options, layoutName("EndCourse"), true, false, "").build(controller.getContext());
		((Component)topicEndPage).setName("End of Playback - Topic");
		// The casts below assume getItems() returns the built items in the same slots as the items
		// array: index 1 is the header box, 5 the continue button and 6 the exit button. A
		// different order would throw ClassCastException here.
		ItemBase[] itemBases= topicEndPage.getItems();
		itemBases[1].setPosition(10, 10);
		itemBases[1].setBordered(true);
	       
		((Component)itemBases[5]).setEnabled(true);
		((ActionButton)itemBases[5]).addListener(new ContinueListener(topicEndPage, controller.listener));
		((ActionButton)itemBases[5]).setDefaultButton(true);
		// Both buttons are marked as default buttons. The continue listener receives the page and
		// controller.listener, while the exit listener receives the button itself and the whole
		// controller.
		ActionButton button = ((ActionButton)itemBases[6]);
		((ButtonBase)button).setEnabled(true);
		((ButtonBase)button).setDefaultButton(true);
		button.addListener(new ExitListener(button, controller));
		       
		((ContentPanel)topicEndPage).setPageId("EndCourse");
	}
	
	return topicEndPage;
    }
    
    /**
     * Mirrors getTopicEndPage with the lesson title marker and lesson-end messages, and caches
     * into lessonEndPage under the same build-once rule.
     */
    public static Page getLessonEndPage(PlayerController controller)
    {
    	if (lessonEndPage == null)
    	{
    		initEndPageResources();
    		
    		CourseInterfaceItem[] items = new CourseInterfaceItem[8];
    		
    		     items[0] = createItem(33, true, titleRect, "|y 1 |L");
    		items[1] = createItem(16, true, headerBoxRect, null);
    		items[1].setCssClass("HeaderBoxRect");
    		items[2] = createItem(0, true, headerRect, PlayerContext.getString("M_8x6SubTitleTextMacro") + " " + PlayerContext.getString("M_8x6FontColorMacro") + " " + PlayerContext.getString("M_TransitLessonEndHeader"));
    		items[4] = createItem(0, true, mainTextRect, PlayerContext.getString(macroPrefix+"MainTextMacro") + " " + PlayerContext.getString("M_8x6FontColorMacro") + " " + PlayerContext.getString("M_TransitLessonEnd"));
	        items[5] = createItem(41, true, continueButtonRect, 12);
	        items[6] =  createItem(41, true, exitButtonRect, 13);
    	        
    	        
    	      items[7] = createItem(24, true, endCourseGraphic, 0);
    		
    		ItemOptions[] options = new ItemOptions[1];
    		options[0] = InstanceManager.getInstance();
    		options[0].setMode(26);
    		options[0].setLimit(10);
    		
    		
    		lessonEndPage = buildPage(items, options, layoutName("EndCourse"), true, false, "").build(controller.getContext());
    		((Component)lessonEndPage).setName("End of Playback - Lesson");
    		ItemBase[] itemBases= lessonEndPage.getItems();
    		itemBases[1].setPosition(10, 10);
    		itemBases[1].setBordered(true);

    	       
    		((Component)itemBases[5]).setEnabled(true);
    		((ActionButton)itemBases[5]).addListener(new ContinueListener(lessonEndPage, controller.listener));
    		((ActionButton)itemBases[5]).setDefaultButton(true);
    		ActionButton button = ((ActionButton)itemBases[6]);
    		((ButtonBase)button).setEnabled(true);
    		((ButtonBase)button).setDefaultButton(true);
    		button.addListener(new ExitListener(button, controller));
    		
    		((ContentPanel)lessonEndPage).setPageId("EndCourse");
    	}
    	
    	return lessonEndPage;
    }

    /**
     * Stores the page in courseEndPage instead of returning it, so callers read that field
     * afterwards, as showCourseEndPage does. The cached page is reused only while
     * AppConfig.needsReload() is false.
     */
    public static void buildCourseEndPage(PlayerController controller)
    {
	if ((courseEndPage == null)||(AppConfig.needsReload()))
	{
	    initEndPageResources();
	    // status stays empty unless a reload is pending, so a page built without one has only the
	    // two macros and a trailing space in its status slot.
	    String status = new String("");
	    // PlayerContext is refreshed before isCourseComplete() is read, so the status line
	    // reflects the refreshed data.
	    if(AppConfig.needsReload())
		PlayerContext.getInstance().refresh();
	    if(AppConfig.needsReload())
	    {
		// Example: for a complete course the status is the M_EndCourseStatus text, a space, then
		// the M_EndCourseCompleteStatus text; otherwise the incomplete text follows instead.
		status = PlayerContext.getString("M_EndCourseStatus");
		if(PlayerContext.getInstance().isCourseComplete())
		    status = status + " " + PlayerContext.getString("M_EndCourseCompleteStatus");
		else
		    status = status + " " + PlayerContext.getString("M_EndCourseIncompleteStatus");
	    }

		CourseInterfaceItem[] items = new CourseInterfaceItem[8];
		
		items[0] = createItem(33, true, titleRect, "|y 1 |C");
		items[1] = createItem(16, true, headerBoxRect, null);
                items[1].setCssClass("HeaderBoxRect");
		items[2] = createItem(0, true, headerRect, PlayerContext.getString("M_8x6SubTitleTextMacro") + " " + PlayerContext.getString("M_8x6FontColorMacro") + " " + PlayerContext.getString("M_TransitCongratulate"));
		items[3] = createItem(0, true, headerStatusRect, PlayerContext.getString(macroPrefix+"MainTextMacro") + " " + PlayerContext.getString("M_8x6FontColorMacro") + " " + status);
		// Slot 4 uses a different item type from the topic and lesson pages. It ends with
		// TextUtil.now(), preceded by two spaces because two separators are appended.
		items[4] = createItem(31, true, mainTextRect, PlayerContext.getString(macroPrefix+"MainTextMacro") + " " + PlayerContext.getString("M_8x6FontColorMacro") + " "  + " " + TextUtil.now());
		items[5] = createItem(41, true, continueButtonRect, 12);
		items[6] = createItem(41, true, exitButtonRect, 13);
		
		items[7] = createItem(24, true, endCourseGraphic, 0);
		
		ItemOptions[] options = new ItemOptions[1];
		options[0] = InstanceManager.getInstance();
		options[0].setMode(26);
		options[0].setLimit(2);
		
		
		// Unlike on the other two pages, the fourth buildPage argument is false, and both buttons
		// are also highlighted below.
		courseEndPage = buildPage(items, options, layoutName("EndCourse"), false, false, "").build(controller.getContext());
		((Component)courseEndPage).setName("End of Playback - Course");
		ItemBase[] itemBases= courseEndPage.getItems();
		itemBases[1].setPosition(10, 10);
		itemBases[1].setBordered(true);
		      
	       
		((Component)itemBases[5]).setEnabled(true);
		((ActionButton)itemBases[5]).addListener(new ContinueListener(courseEndPage, controller.listener));
		((ActionButton)itemBases[5]).setDefaultButton(true);
		((ActionButton)itemBases[5]).setHighlighted(true);
		ActionButton button = ((ActionButton)itemBases[6]);
		((ButtonBase)button).setEnabled(true);
		((ButtonBase)button).setDefaultButton(true);
		((ButtonBase)button).setHighlighted(true);
		button.addListener(new ExitListener(button, controller));
		       
		((ContentPanel)courseEndPage).setPageId("EndCourse");
	}
	
    }
    
    /**
     * Marks the course stats with state 3 on every call, even when the cached page is reused. It
     * then returns the page that buildCourseEndPage left in courseEndPage.
     */
    public static Page showCourseEndPage(PlayerController controller) {
	((CourseStats)PlayerContext.getInstance().getStats()).setState((short)3, null);
	buildCourseEndPage(controller);
	return courseEndPage;
    }

    /**
     * Looks up each layout rectangle by name only while its field is still null, so calls after
     * the first do no lookups. macroPrefix defaults to M_8x6 only when unset, so a prefix assigned
     * beforehand is kept.
     */
    private static void initEndPageResources()
    {
	if (macroPrefix == null)
	{
	    macroPrefix = "M_8x6";
	}	
        if (titleRect == null)
        {
            titleRect = lookupRect("TitleRect");
        }
	if (headerBoxRect == null)
	{
	    headerBoxRect = lookupRect("HeaderBoxRect");
	}
	if (headerRect == null)
	{
	    headerRect = lookupRect("HeaderRect");
	}
	if (headerStatusRect == null)
	{
	    headerStatusRect = lookupRect("HeaderStatusRect");
	}
	if (endCourseGraphic == null)
	{
	    endCourseGraphic = lookupRect("EndCourseGraphic");
	}
	if (mainTextRect == null)
	{
	    mainTextRect = lookupRect("MainTextRect");
	}
        if (continueButtonRect == null)
        {
            continueButtonRect = lookupRect("EndCourseContinueButton");
        }
	if (backColorBox == null)
	{
		backColorBox = lookupRect("BackColorBox");
	}
        // finishResources() runs only on the call that first resolves the exit button rectangle,
        // after every other field in this method has been set.
        if (exitButtonRect == null)
        {
            exitButtonRect = lookupRect("EndCourseExitButton");
	    finishResources();
        }
    }

    public static final int STATE_DONE = 6;
    public static final int STATE_VIEWING = 5;
    
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_IDLE = 0;
}
