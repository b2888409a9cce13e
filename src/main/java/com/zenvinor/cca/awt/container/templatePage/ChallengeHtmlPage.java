/*
 * Shows one question of a challenge as HTML in an embedded browser and reveals caption items on
 * request. init runs setupBuildItems, which files each "standard" or "challenge_response_text"
 * item in one of two places: items without a video group ID go into itemMap under consecutive
 * numeric keys, and grouped items go into that group's own table in videoGroups, keyed "1", "2"
 * and so on. showCaption, hideCaption and hideVideoGroup later toggle visibility by those keys.
 * setupPage needs parentPage, set through setReturnToPage, to be a ChallengePage, because it
 * copies question and solution numbers from it. buildLaunchParams passes those numbers to the
 * start page together with the wrapped address from getPageUrl.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.BasePage;
import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.ScrollableContainerAwt;
import com.zenvinor.cca.awt.item.ItemBase;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.player.PlayerListener;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.awt.AudioSettings;
import com.zenvinor.shared.io.coursestats.CourseStatsListener;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 
 * ChallengeHtmlPage A branch page containing HTML based content.
 * 
 */
public class ChallengeHtmlPage extends BasePage implements PlayerListener,
        CourseStatsListener 
{

    /**
     * Maps each video group ID to a Hashtable of its items, keyed "1" upward in the order
     * setupBuildItems met them.
     */
    protected Hashtable videoGroups;
    private PageItemAwt activeItem;
    private int solutionIndex;
    private int questionIndex;
    private int numQuestions;
    protected int displayIndex;
    public int initialIndex;
    private boolean autoAdvance;
    private boolean loaded;
    private String pendingUrl;
    private String baseUrl;
    private String branchName;
    private String topicPath;
    private String sourceId;
    private String pageUrl;
    private PageAwt nestedPage = null;
    
    public boolean next() {
        // For a current node of type 82, navigation continues with false and the parent is not
        // advanced; both branches return false.
        if (getNavigationMgr().getCurrentNode().getNodeType() == 82) {
            getNavigationMgr().continueNavigation(false);
            return false;
        } else {
            // Moves the parent to its next child page first, and passes true to continueNavigation
            // only when a parent exists.
            if (parentPage != null) {
                parentPage.nextChildPage();
            }
            getNavigationMgr().continueNavigation(parentPage != null);
            return false;
        }
    }

    public boolean isPageScrollGrow(){
        // Reports true once any video group has been filed, even an empty one; otherwise defers to
        // BasePage.
        if (videoGroups.size() != 0) return true;
        return super.isPageScrollGrow();
    }

    public boolean isBuildable() {
        return false;
    }

    public void resetItemsVisibility() {
        if (captionContainer != null)
            captionContainer.resetVisibility();
        currentIndex = 1;
        // Items sharing activeItem's exclusivity ID are turned off before activeItem is shown
        // again.
        if (activeItem != null) {
            turnOffExclusiveItems(activeItem.getID(), activeItem
                    .getExclusivityId());
            setItemsVisibility(activeItem, true);
        }
        validate();
    }

    public void hideVideoGroup(String groupId) {
        if (groupId != null) {
            Hashtable group = (Hashtable) videoGroups.get(groupId);
            if (group != null) {
                // Keys run from "1" to size, matching how setupBuildItems numbered the group.
                for (int i = 1; i <= group.size(); i++) {
                    setItemsVisibility((PageItemAwt) group.get(String
                            .valueOf(i)), false);
                }
                // Relayout happens only when something was hidden; the repaint below runs
                // regardless.
                if (group.size() > 0)
                    resized();
            }
        }
        clippedPaint();
    }

    public void hideCaption(int index) {
        for (int i = 1; i < itemMap.size() + 1; i++) {
            // Looks up the item stored under index - 1, hides it and stops; if no such item with
            // an ID exists, only the repaint happens.
            PageItemAwt item = (PageItemAwt) itemMap.get(String.valueOf(index - 1));
            if (item != null && item.getID() != null) {
                setItemsVisibility(item, false);
                resized();
                break;
            }
        }
        clippedPaint();
    }

    public void showCaption(int index, String groupID) {
        PageItemAwt item = null;
        // A non-empty group ID selects the item numbered index within that video group; an unknown
        // group leaves item null, so the search below may run.
        if (groupID != null && groupID.length() > 0) {
            Hashtable group = (Hashtable) videoGroups.get(groupID);
            if (group != null) {
                item = (PageItemAwt) group.get(String.valueOf(index));
                // The group's first item becomes activeItem, which resetItemsVisibility shows
                // again.
                if (index == 1)
                    activeItem = item;
                // Set whenever the group exists, even if it has no item at that index.
                setStopFocusForward(true);
            }
        }
        // Runs only for indices within itemMap's size; it looks for a "responseText" item matched
        // against index - 1 (showCaption(3, null) compares with "2") and makes it activeItem.
        if (item == null && index <= itemMap.size()) {
            for (int i = 1; i < itemMap.size() + 1; i++) {
                PageItemAwt searchItem = (PageItemAwt) itemMap.get(String.valueOf(i));
                if (searchItem != null && searchItem.getID() != null
                        && searchItem.getGroupId().equalsIgnoreCase(
                        "responseText")) {
                    // The trailing character of the ID is the response number.
                    if (searchItem.getID().substring(searchItem.getPageItemId().length() - 1).equalsIgnoreCase(
                            String.valueOf(index - 1))) {
                        activeItem = searchItem;
                        item = activeItem;
                        break;
                    }
                }

            }
        }

        if (item != null) {

            setItemsVisibility(item, true);
            resized();
        }
        clippedPaint();
    }

    protected void addPageItems(java.util.Vector data) {
        addItems(data);
        addContainers(data);
    }

    protected void createHtmlContainers(CourseItem[] data) {
        if (containers == null)
            containers = new Vector();
        // The CourseItem array is not read; one html item built from fixed item data is added to
        // containers, which is created on first use.
        ItemBase item = (ItemBase) ItemFactory.createItem(
                AwtUtil.createItemData("html_page_item", "html", "html_01", ""));
        containers.addElement(item);
    }

    public boolean allowsHtmlContentFocus() {
        return true;
    }

    protected boolean markPageNavigated() {
        // Records the visit but returns false.
        pageNavigated = true;
        return false;
    }

    public void loadImages() {
    }

    protected void addCaptionContainers(ContainerData[] data) {
        if (data != null) {
            if (containers == null)
                containers = new Vector();
            for (int i = 0; i < data.length; i++) {
                ContainerData tmpData = data[i];
                ContainerAwt tempcontainer = null;
                // Only "caption_text_container" entries become containers; each gets the topic
                // path and this page's ID before the factory builds it.
                if (tmpData.getCategory().equalsIgnoreCase(
                        "caption_text_container")) {
                    // caption textbox:
                    ((CourseInterface)tmpData).setCoursePath(properties
                            .getOptionalString("topicPath"));
                    ((CourseInterface)tmpData).setContentPath(getID());
                    tempcontainer = (ContainerAwt)ItemFactory.createItem((CourseInterface)tmpData);
                    // A scrollable container is wrapped: the wrapper joins containers, wraps the
                    // built container, and takes its category with "_scrollable" appended.
                    if (tempcontainer.isScrollable()) {
                        ScrollableContainerAwt scrollContainer = (ScrollableContainerAwt)ItemFactory.createInstance("com.zenvinor.cca.awt.container.ScrollableContainerAwt");
                        containers.addElement(scrollContainer);
                        scrollContainer.init(
                                tempcontainer,
                                true);
                        scrollContainer.setCategory(tmpData.getCategory()
                                + "_scrollable");
                    } else {
                        containers.addElement(tempcontainer);
                    }

                }
            }
        }
    }

    public void setupPage(boolean freshEntry) {
        // Cleared before super.setupPage so a caption chosen on an earlier entry is not carried
        // over.
        activeItem = null;
        super.setupPage(freshEntry);
        numQuestions = ((ChallengePage) parentPage)
                .getNumQuestionsInCurrentSolution();
        //add 1 for the non-zero-based display to the user.
        questionIndex = ((ChallengePage) parentPage).getCurrentQuestionIndex() + 1;
        solutionIndex = ((ChallengePage) parentPage).getCurrentSolutionIndex() + 1;

        // Shows the caption at currentIndex, for example the first itemMap entry when currentIndex
        // is 1.
        PageItemAwt item = (PageItemAwt) itemMap.get(String.valueOf(currentIndex));
        if (item != null) {
            setItemsVisibility(item, true);
            resized();
        }
    }

    public void setupBuildItems() {
        // Numbering starts at currentIndex; with currentIndex 1 and items A (no group), B (group
        // "g"), C (no group), itemMap gets "1"->A and "2"->C, and videoGroups gets "g"->{"1"->B}.
        int buildIndex = currentIndex;
        Vector itemData = getPageItems();
        if (itemData != null) {
            for (int i = 0; i < itemData.size(); i++) {
                PageItemAwt item = (PageItemAwt) itemData.elementAt(i);
                if ((item.getCategory() != null && (item.getCategory().equals(
                        "standard") || (item.getCategory().equals(
                                "challenge_response_text"))))) {
                    if (item.getVideoGroupID() == null) {
                        itemMap.put(String.valueOf(buildIndex), item);
                        buildIndex++;
                    } else {
                        Object obj = item.getVideoGroupID();
                        if (!videoGroups.containsKey(obj)) {
                            videoGroups.put(obj, new Hashtable());
                        }
                        Hashtable hash = (Hashtable) videoGroups.get(obj);
                        // The next key is size + 1, so a group's items are numbered 1, 2, 3 in
                        // list order.
                        hash.put(String.valueOf(hash.size() + 1), item);
                    }
                }
            }
        }
    }

    public String getPageUrl()
    {
    	URL url = null;
    	URL browserPage = null;
    	String wrapperUrl = null;
    	try
    	{
    		// Our existing catalog has "\" vs. "/"
    		if(pageUrl != null)
    		{
    			// The field itself is rewritten, so the converted slashes persist for later calls.
    			pageUrl = pageUrl.replace('\\', '/');
    		}
    		// A null or malformed pageUrl throws here and reaches the catch, which falls back to
    		// nopage.htm.
    		url = new URL(pageUrl);
    		// A URL that urlExists rejects is replaced by nopage.htm under the player's base URL,
    		// and pageExists is cleared.
    		if (!urlExists(url)){
                            url = new URL(PlayerContext.getInstance().getBaseUrl(), "assets/html/nopage.htm");
                            pageExists = false;
                    }
    	
    	} catch (Exception e)
    	{
 			System.out.println("Error obtaining url for branch page");
			e.printStackTrace();
			pageExists = false;
			try
			{
				url = new URL(PlayerContext.getInstance().getBaseUrl(), "assets/html/nopage.htm");
			} catch (Exception e2)
			{
				e2.printStackTrace();
			}
    	}
        
    	if (url == null)
    		return null;
     	// The content address goes in unencoded as the x-location value of cqWrapper.htm, resolved
     	// against the player's base URL.
     	wrapperUrl = "assets/html/" + "cqWrapper.htm" + "?x-location=" + url.toString();

    	try
	    {
	 		browserPage = new URL(PlayerContext.getInstance().getBaseUrl(), wrapperUrl);
	    } catch (Exception e)
	    {
    		e.printStackTrace();
	    }
		
	    // File URLs are returned whole, others as their file part.
		if (browserPage == null)
			return null;
		// URL.getFile returns path plus query, so non-file results keep x-location but drop
		// protocol and host.
		if(browserPage.getProtocol().startsWith("file"))
		{
			return browserPage.toString();
		}
    	
        return browserPage.getFile();
    }
    
    protected String buildLaunchParams() {
    	
    	String launchParams = "assets/html/start.htm?x-htmlFile=" + getPageUrl();
		launchParams = appendHeaderParams(launchParams);
        // Launch parameters form a comma-joined list that begins with a comma; audio on, solution
        // 2 and question 1 of 3 give
        // "&x-launchParams=,x-audio_disabled=false,x-solution=2,x-question=1,x-numQuestions=3".
        launchParams += "&x-launchParams=";

        String tmpUrl;
        if(!AudioSettings.isEnabled())
        	tmpUrl = launchParams + ",x-audio_disabled=true";
        else
        	tmpUrl = launchParams + ",x-audio_disabled=false";
        
        tmpUrl += ",x-solution=" + String.valueOf(solutionIndex);
        tmpUrl += ",x-question=" + String.valueOf(questionIndex);
        tmpUrl += ",x-numQuestions=" + String.valueOf(numQuestions);
        
        if(AppConfig2.getInstance().isShuffleDisabled() || !AppConfig2.isShuffleAllowed())
        	tmpUrl += ",x-noShuffle=true";
        
        // Appended as a separate "&" query parameter, not as part of the comma list.
        if(!usesToolbar())
            tmpUrl += "&x-hideTbar=true";
            
        return tmpUrl;
    }
    
    public boolean hasCaptions() {
        return true;
    }

    public boolean hideTopToolbar() {
        return true;
    }

    protected void clearState() {
    }

    public void freePageResources() {
        super.freePageResources();
        videoGroups = null;
    }

    public void init(CourseInterface ci) {
        super.init(ci);
        // Build is disabled before the caption items are filed.
        buildEnabled = false;
        setupBuildItems();

        if (courseData != null) {
            topicPath = properties.getOptionalString("topicPath");
            // No separator is inserted between topic path and file name.
            pageUrl = topicPath + properties
                    .getOptionalString("htmlFilename");
        }
    }

    /** The challenge page that opened this page (setupPage reads it as parentPage). */
    public void setReturnToPage(PageAwt page) {
        super.setReturnToPage(page);
        // Also kept as parentPage, which next and setupPage depend on.
        parentPage = page;
    }

    public ChallengeHtmlPage() {
        topicPath = "";
        loaded = false;
        autoAdvance = true;
        initialIndex = 1;
        numQuestions = 0;
        questionIndex = 0;
        solutionIndex = 0;
        activeItem = null;
        // Created in the constructor because setupBuildItems, run from init, fills it.
        videoGroups = new Hashtable();
    }
}
