package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.ScrollPane;
import com.zenvinor.cca.awt.container.ScrollableContainerAwt;
import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.LearningPointsItem;
import com.zenvinor.cca.awt.item.ListItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.ListItemData;
import com.zenvinor.cca.io.courseinterface.MediaPaths;
import com.zenvinor.cca.io.courseinterface.ObjectiveData;
import com.zenvinor.cca.player.PlayerListener;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.io.coursestats.ScoreRoundingMgr;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;
import com.zenvinor.shared.util.StringUtil;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Page whose score, objectives, learning-point list, topic type, duration and title are refreshed
 * from the topic manager's current MediaPaths on each updatePage.
 */
public class TopicTransitionPage extends PageAwt implements PlayerListener, ScrollablePage {

    // Reference to ui items that need to be updated
    ScrollableContainerAwt scrollContainer = null;
    /**
     * Number of list slots that got a real label in the last populateListItems; updatePage hides
     * lpsLabel when it is zero.
     */
    int visibleItemCount;

    // number of list items available on this page
    int listItemCount;

    /**
     * Indexed by the numeric key of each lp_list page item, and re-indexed whenever buildListItems
     * replaces the container's children.
     */
    LearningPointsItem[] listItems;

    /**
     * Set by showObjectives; false when no objective passed the filter.
     */
    boolean objectivesVisible = true;

    /**
     * Four fixed slots, filled from the objectives_list category by numeric key.
     */
    ListItem[] objectiveItems;

    /*------------------------------------------------------------------
     LIST ITEMS
     ------------------------------------------------------------------*/

    /*
     This method will hide all visible list items, and populate the appropriate
     list items with the list of data elements passed to this method.
     */
    private final void populateListItems(MediaPaths mediaPaths) {
        // first clear/hide all items.
        for (int i = 0; i < listItemCount; i++)
            ((ButtonItem) listItems[i]).setVisible(false);

        ListItemData listItemData[] = mediaPaths.getListItemData();

        // rebuild the list when there are more entries than list items
        if (listItemData != null && listItemData.length > listItemCount) {
            // modify the xml items
            buildListItems(listItemData);
        }

        // Reset before filling, so a topic with no list data leaves lpsLabel hidden.
        visibleItemCount = 0;
        if (listItemData != null && listItemData.length > 0) {
            // Slots and entries are walked from the end together, so with fewer entries than slots
            // the entries land in the last slots and the leading slots stay hidden. For example, 3
            // entries and 5 slots put entries 0-2 into slots 2-4.
            int i = listItemCount - 1;
            int j = listItemData.length - 1;

            // Populate the list items from the bottom up.
            while (i >= 0 && j >= 0) {
                // Populate the list item slot with the data
                if (listItemData[j].getLabel() != null && !listItemData[j].getLabel().equals("null")) {
                    ((ListItem) listItems[i]).setLabel(listItemData[j].getLabel(), true);
                    // Set the icon.
                    listItems[i].setHasVideo(listItemData[j].hasVideo());
                    listItems[i].setSelected(true);

                    // In mastery mode the items are only interactive when the topic status is 4.
                    if (PlayerState.getCourseSettings().isMasteryMode() && PlayerState.isTestRequired())
                    {
                        // Any status other than 4 makes the item non-interactive. Status 4 turns
                        // interactivity on only for an item with no mouse listener yet. Outside
                        // this mode interactivity is left as it was.
                        if (mediaPaths.getStatus() != 4)
                        {
                            listItems[i].setInteractive(false);
                        }
                        else if (!listItems[i].hasMouseListener())
                        {
                            listItems[i].setInteractive(true);
                        }
                    }
                    // Only entries with a real label are counted; a null label or the literal
                    // string "null" gets an empty label instead.
                    visibleItemCount++;
                } else {
                    ((ListItem) listItems[i]).setLabel("",true);
                }


                // Set the data
                listItems[i].setNavigator(getNavigationMgr());
                // Navigator and state are reset for every slot walked, labelled or not.
                listItems[i].resetState();
                // A slot whose entry has no locations stays hidden even when labelled; otherwise
                // it targets only the first location.
                if (listItemData[j].getLocations() == null || listItemData[j].getLocations().length == 0) {
                    ((ButtonItem) listItems[i]).setVisible(false);
                } else {
                    // An unlabelled entry with locations keeps the hidden state set at the top of
                    // this method.
                    if (listItemData[j].getLabel() != null && !listItemData[j].getLabel().equals("null")) {
                        ((ButtonItem) listItems[i]).setVisible(true);
                    }
                    listItems[i].setLocationId(listItemData[j].getLocations()[0].getId());
                }

                i--;
                j--;
            }
        }
    }


    /**
     * Replaces the children of the container holding listItems[0] with one new lp_list item per
     * entry, then registers and re-indexes them so listItems and listItemCount match the data
     * length. Nothing changes if that container is null.
     */
    private void buildListItems(ListItemData[] listItemData) {

        // Rebuild the learning point list with one item per entry.
        int itemCount = listItemData.length;

        // Obtain a reference to the surrounding container.
        ContainerAwt parentContainer = (ContainerAwt) ((PageItemAwt) listItems[0]).getParentContainer();
        if (parentContainer != null) {
            // The container's own data is kept, given the new item array and passed back to init.
            ContainerData data = parentContainer.getContainerData();

            // free up resources
            parentContainer.freePageResources();

            // build the lp list
            Vector retVal = new Vector(itemCount);
            AwtUtil.createListItemDefinitions("topicLPListItem", "text_item", "lp_list",
                    "LP", "itemstyle_topictrans_lp_listitem", itemCount, retVal);

            // The Vector is copied into an array because setItems takes a CourseItem array.
            CourseItem[] courseItems = new CourseItem[itemCount];
            retVal.copyInto(courseItems);
            data.setItems(courseItems);

            // initialize the container with the new set of child
            // objects
            parentContainer.init(data);

            // Reset the attribute height of a scrollable container.
            if (parentContainer.isScrollable()) {
                parentContainer.setAttrHeight(0);
            }


            // populate page instance with the new components
            registerPageItems(parentContainer.getChildComponents());

            // index the list items
            indexListItems();
        }
    }

    /*------------------------------------------------------------------
     OBJECTIVES
     ---------------------------------------------------------------------*/
    private Vector collectObjectives(MediaPaths mediaPaths) {
        // Looks only at the first four objectives, so at most four are returned. Terminal ones are
        // always kept; enabling ones are kept only when related and with non-empty text. Because
        // the cap is on position, a fifth terminal objective is never shown even if an earlier one
        // was filtered out. Null objectives give an empty Vector.
        ObjectiveData objData[] = mediaPaths.getObjectives();
        Vector retVal = new Vector();

        if (objData != null) {
            for (int i = 0; i < objData.length; i++) {
                // Only the first four objectives are considered.
                if (i >= 4) {
                    break;
                }

                // Only show Terminal objectives plus the related Enabling objectives
                else if (objData[i].getType().equalsIgnoreCase("terminal")
                        || ((objData[i].getType().equalsIgnoreCase("enabling")) && objData[i].isRelated() && !(objData[i].getText()).equals(""))) {
                    retVal.addElement(objData[i]);
                }
            }
        }

        return retVal;
    }

    /**
     * Hides all four slots and then fills the last slots backwards, so 2 objectives fill slots 2
     * and 3. When nothing qualifies, the header text is left unchanged and objectivesVisible ends
     * false.
     */
    private void showObjectives(MediaPaths mediaPaths, TextItemAwt label) {
        // hide all objective items
        for (int i = 0; i < 4; i++) {
            ((ButtonItem) objectiveItems[i]).setVisible(false);
        }

        Vector objectiveData = collectObjectives(mediaPaths);
        // Cleared before filtering so an empty result hides the section in updatePage.
        objectivesVisible = false;

        if (objectiveData != null && objectiveData.size() > 0) {
            // Obtain a reference to the player state
            PlayerState ps = (PlayerState) PlayerContext.getInstance();

            // Get the appropriate title for the objectives section
            String lpHeader;
            // Plural header for two or more objectives, singular for exactly one.
            if (objectiveData.size() > 1) {
                lpHeader = PlayerContext.getString("M_TopicTransitObjectives1plural");
            } else {
                lpHeader = PlayerContext.getString("M_TopicTransitObjectives1singular");
            }

            label.setDisplayText(lpHeader);

            // populate the objective items from the last slot backwards
            int i = objectiveData.size() - 1;
            for (int j = 3; j >= 0 && i >= 0; j--, i--) {
                ObjectiveData data = (ObjectiveData) objectiveData.elementAt(i);

                // A null text shows as an empty label, but the slot is still made visible.
                if (data.getText() == null) {
                    objectiveItems[j].setLabel("", true);
                } else {
                    objectiveItems[j].setLabel(data.getText(), true);
                }

                // make visible
                ((ButtonItem) objectiveItems[j]).setVisible(true);
            }

            objectivesVisible = true;
        }
    }

    /*
     Updates the title element with the title specified in the course interface.
     */
    private void updateTransitionTitle(MediaPaths mediaPaths) {
        // obtain a reference to the title
        String title = mediaPaths.getTitle();

        // This is the main transition title element.
        ContainerAwt item = AwtUtil.findContainer(contents, "transition_text_container");

        // Nothing is set when the page has no transition_text_container.
        if (item != null) {
            item.setTitle(title);
        }
    }

    /*------------------------------------------------------------------
     TEXT ITEM UPDATE FUNCTIONS
     ------------------------------------------------------------------
     */
    private void showDuration(MediaPaths mediaPaths, TextItemAwt item) {
        String text = null;

        // Text is empty when mediaPaths or its duration is null, or when the duration is "0".
        if (mediaPaths != null && mediaPaths.getDuration() != null) {
            String duration = mediaPaths.getDuration();

            StringBuffer buffer = new StringBuffer().append("|b ");
            PlayerContext.getInstance();
            // The bold prefix "|b " is put in front, and the |1 placeholder becomes " |p |1",
            // which the next line fills with the duration. For example, a duration of "20 min"
            // ends as " |p 20 min".
            text = StringUtil.replace(buffer.append(PlayerContext.getString("M_TopicTransitTopicDuration")).toString(), "|1", " |p |1");
            text = StringUtil.replace(text, "|1", duration);

            if (text == null || (mediaPaths.getDuration()).equalsIgnoreCase("0"))
                text = "";
        } else {
            text = "";
        }

        // populate text object
        item.setDisplayText(text);
    }

    /**
     * Output is the type label, a space, the bold macro, two spaces, then the player state's name
     * for the topic type.
     */
    private void showTopicType(MediaPaths mediaPaths, TextItemAwt item) {
        StringBuffer buffer = new StringBuffer();
        PlayerContext.getInstance();
        buffer.append(PlayerContext.getString("M_TopicTransitTopicType")).append(" ");
        PlayerContext.getInstance();
        String outStr = buffer.append(PlayerContext.getString("M_8x6MainTextMacroBold")).append("  ").toString();

        PlayerState ps = (PlayerState) PlayerContext.getInstance();
        outStr += ps.getTopicTypeName(mediaPaths.getTopicType());

        // populate text object
        item.setDisplayText(outStr);
    }

    /**
     * A score counts as taken only when it is non-negative and the topic has a test; a negative
     * score shows the not-taken message. Without a topic test the text is empty, and a null
     * mediaPaths leaves the item unchanged.
     */
    private void showScore(MediaPaths mediaPaths, TextItemAwt item) {
        if (mediaPaths != null) {
            double currentScore = mediaPaths.getScore();
            boolean testTaken = false;
            String scoreString = "";

            if (currentScore >= 0 && (mediaPaths.hasTopicTest())) {
                testTaken = true;
                scoreString = ScoreRoundingMgr.roundAndFormatScore(currentScore, 5);
                scoreString = new StringBuffer().append(scoreString).append(AwtUtil.getScoreSuffix()).toString();
            }

            String text = "";
            if (mediaPaths.hasTopicTest()) {
                // Topic Test: <text, if not taken> or <score, if taken>
                if (!testTaken) {
                    PlayerContext.getInstance();
                    text = PlayerContext.getString("M_TopicTransitTestNotTaken");
                } else {
                    StringBuffer buffer = new StringBuffer();
                    PlayerContext.getInstance();
                    text = buffer.append(PlayerContext.getString("M_TopicTransitTestTaken")).append(" ").append(scoreString).toString();
                }
            }

            // populate text object
            item.setDisplayText(text);
        }
    }

    /**
     * This method scrolls the learning point container to a given X,Y position.
     */
    public void scrollTo(int x, int y) {
        // Requires init to have run, since scrollContainer is null until then.
        scrollContainer.scroll(x, y);
    }

    /**
     * List items are populated before initScroll and validate, so sizing and layout see the
     * rebuilt list; scrolling comes last, after layout.
     */
    public void updatePage() {
        // Get the current mediaPaths
        MediaPaths mediaPaths = getNavigationMgr().getTopicManager().getMediaPaths();

        // Update the page items here.
        showScore(mediaPaths, (TextItemAwt) getPageItemById("topic_score_id"));

        TextItemAwt objectiveItemLable = (TextItemAwt) getPageItemById("obj_label_id");
        showObjectives(mediaPaths, objectiveItemLable);

        if (objectivesVisible) {
            ((PageItemAwt) objectiveItemLable).setVisible(true);
            getPageItemById("obj_subtext_id").setVisible(true);
        } else {
            ((PageItemAwt) objectiveItemLable).setVisible(false);
            getPageItemById("obj_subtext_id").setVisible(false);
        }

        populateListItems(mediaPaths);
        // The learning-points label is hidden when no slot received a label.
        if (visibleItemCount == 0) {
            getPageItemById("lpsLabel").setVisible(false);
        } else {
            getPageItemById("lpsLabel").setVisible(true);
        }
        showTopicType(mediaPaths, (TextItemAwt) getPageItemById("topic_type_id"));
        showDuration(mediaPaths, (TextItemAwt) getPageItemById("topic_duration_id"));

        // This is the main transition title element.
        updateTransitionTitle(mediaPaths);


        // Initialize the size of components.
        initScroll();

        // Validate the layout.
        validate();

        // listItems is read after populateListItems, which may have rebuilt it. The last slot is
        // the target because entries are filled from the bottom up.
        if (listItems != null && listItems.length > 0) {
            // Once the page is updated, scroll to the proper item.

            int itemposition = listItems.length - 1;
            listItems[itemposition].scrollToItem();
        }
    }

    public boolean isTopicTranstionPage() {
        return true;
    }

    public String getPageTitle() {
        return getNavigationMgr().getCurrentTitle();
    }

    /*
     Always allows moving to the next page.
     */
    public boolean next() {
        return true;
    }

    public void setNavButtons() {
        if (getNavigationMgr().isNavigationLocked() || getNavigationMgr().isNavigationBlocked()) {
            getNavigationMgr().setNavigationMode(3);
            getNavigationMgr().setNavButtonsEnabled(false, false);
        } else {
            getNavigationMgr().setNavigationMode(1);
            getNavigationMgr().setNavButtonsEnabled(true, true);
        }
    }

    /*
     Override the base class method and set the visibility and state
     of a few controls.
     */
    public void setToolbarButtons() {
        // The base toolbar setup runs first; this then forces the toolbar visible.
        super.setToolbarButtons();

        AssessmentToolbar toolBar = (AssessmentToolbar) getNavigationMgr().getPlayerFrame().getToolbar();
        if (toolBar != null) {
            ((Component) toolBar).setVisible(true);

            if (isTopicTranstionPage()) {
                ButtonItem item = (com.zenvinor.cca.awt.item.l) getPageItemById("topic_trans_sb");

                if (item != null) {
                    item.setActive(true);
                    // The button is always active, but enabled only while navigation is neither
                    // locked nor blocked.
                    item.setEnabled(!(getNavigationMgr().isNavigationLocked() || getNavigationMgr().isNavigationBlocked()));
                }
            }

            // Enable the topic test in the toolbar if the topic test option is on.
            if (AppConfig2.isTopicTestEnabled()) {
                // This method only ever enables the topic test; it never disables it.
                toolBar.setTopicTestEnabled(true);
            }
        }
    }


    public void initScroll() {
        // scrollContainer is null before init, so this does nothing then.
        if (scrollContainer != null) {
            scrollContainer.initSize();
        }
    }

    /**
     * Retrieves all page items of the "lp_list" category and indexes them
     * in the listItems array by their numeric key.
     */
    private void indexListItems() {
        // obtain a reference to the set of known media objects by type
        Hashtable listItemTable = getAllPageItemsByCategory("lp_list");

        // Keys that do not parse as integers are skipped; listItemCount counts only the items
        // placed.
        Enumeration itemsEnum = listItemTable.keys();
        listItemCount = 0;
        // The array has one slot per table entry, so keys are expected to run from 0 to size minus
        // one.
        listItems = new LearningPointsItem[listItemTable.size()];
        String key;
        while (itemsEnum.hasMoreElements()) {
            key = (String) itemsEnum.nextElement();

            try {
                int i = Integer.parseInt(key);

                if (0 <= i && i < listItemTable.size()) {
                    listItems[i] = (LearningPointsItem) listItemTable.get(key);
                    listItems[i].configure(true);
                    listItemCount++;
                }
            } catch (NumberFormatException nfe) {
            }
        }
    }

    /*
     Retrieves all page items of the "objectives_list" category and populates
     the objectiveItems list with references to each of the items found.
     */
    private void indexObjectiveItems() {
        // dynamically store the media item elements so we have
        // a ready reference
        objectiveItems = new ListItem[4];

        // Non-numeric keys are ignored, and a slot with no matching key stays null.
        Hashtable objectiveTable = getAllPageItemsByCategory("objectives_list");

        Enumeration itemsEnum = objectiveTable.keys();
        String key;
        while (itemsEnum.hasMoreElements()) {
            key = (String) itemsEnum.nextElement();
            try {
                int i = Integer.parseInt(key);
                if (0 <= i && i < 4) {
                    objectiveItems[i] = (ListItem) objectiveTable.get(key);
                }
            } catch (NumberFormatException nfe) {
            }
        }
    }

    public boolean isSpecialPage() {
        return true;
    }

    public void init(CourseInterface courseInterface) {
        super.init(courseInterface);

        ((ContainerAwt) this).attributes.setAttribute("resizeable", "false");
        // Items must be indexed before the scroll container lookup, because that lookup goes
        // through the parent of listItems[0].
        indexObjectiveItems();
        indexListItems();

        // The scroll container is reached through the ScrollPane that holds the container of
        // listItems[0].
        scrollContainer = (ScrollableContainerAwt) ((ScrollPane) ((PageItemAwt) listItems[0]).getParentContainer().getParent()).getScrollableContainerAwt();

        Properties courseProps = (Properties) AppConfig2.getInstance();
        String config_mode_str = courseProps.getProperty("CCA_SET_10x7_MODE_DEFAULT", "false");
        // Unless CCA_SET_10x7_MODE_DEFAULT is exactly "true" (a missing property counts as
        // "false"), the fourth inset becomes LearningPointsInset while the other three keep their
        // values.
        if (!config_mode_str.equals("true")) {
            int hOffSet = PlayerContext.getInstance().getIntSetting("LearningPointsInset");
            scrollContainer.setInsets(scrollContainer.getInsets().top, scrollContainer.getInsets().left, scrollContainer.getInsets().bottom, hOffSet);
        }
        // Sizes the scroll container again once the insets are final.
        initScroll();
    }
}
