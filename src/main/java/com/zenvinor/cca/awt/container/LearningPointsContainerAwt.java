package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.awt.item.ListItem;
import com.zenvinor.cca.awt.item.LearningPointsItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseInterface2;
import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.courseinterface.LearningPoint;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.LocationId;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

/**
 * Lists the topics of the current section as buttons, with an optional leading startup button. The
 * buttons live in the center container.
 */
public class LearningPointsContainerAwt extends TitledContainerAwt implements com.zenvinor.shared.player.PlayerListener,
        FocusListener {
    private PlayerState player;

    private int visibleCount = 0;

    /**
     * layout manager layout children
     * 
     * @param childComponents
     *            Vector of container children
     */
    protected void layoutChildren(Vector childComponents) {
        if ((childComponents != null) && (childComponents.size() > 0)) {
            if (super.centerContainer != null) {
                // Unlike the parent class, this adds the children to the center container instead
                // of asking it to lay them out.
                super.centerContainer.addChildren(childComponents, false);
                super.centerContainer.childComponents = (Vector) childComponents.clone();
            }
        }
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    public LearningPointsItem[] getItems() {
        return items;
    }

    /**
     * Update the internal state and external state to match the latest player state
     * 
     */
    public void refreshItems() {

        // Reset first, so the count stays 0 when there is no current section.
        visibleCount = 0;
        Course section = player.getCourse();
        if (null != section) {
            LearningPoint[] topics = section.getLearningPoints();

            // An equal count also rebuilds, which leaves room for a startup slot. For example, 5
            // topics with 5 items and startup on gives 6 items. Because itemCount starts at 0, the
            // first refresh always builds.
            if (topics.length >= itemCount) {
                // more topics than items - extend the visible buttons
                buildItems(topics.length);
            }

            // now set button states
            int topicIx = 0;

            // find the current topic
            PageAwt currentPage = player.getCurrentPage();
            CourseInterface2 currentPageData = currentPage.getPageData();

            String currentTopic = null;
            if (null != currentPageData) {
                currentTopic = currentPageData.getTopicId();
            }

            // The startup button takes slot 0 and pushes every topic one slot along. It is
            // selected only when the page has no topic.
            if (AppSettings.getInstance().isStartupEnabled() || AppSettings.getInstance().isStartupRequired()) {

                // set title for 'startup' button
                ListItem title = (ListItem) items[0];

                PlayerContext.getPlayer();
                title.setLabel(PlayerContext.getText("M_Startup"), true);
                items[0].setHasVideo(false);
                // force visible regardless of displayitemtitle
                ((zb) items[0]).setVisible(true);
                topicIx++;

                // set for 'startup' button
                items[0].setCurrent(currentTopic == null);
            }

            for (int i = 0; i < topics.length; i++) {
                // topicIx is i, plus one when startup is shown.
                LearningPointsItem li = items[topicIx++];

                // set the title
                if (null != topics[i].getTitle()) {

                    ((ListItem) li).setLabel(topics[i].getTitle(), true);
                    li.setHasVideo(topics[i].hasVideo());
                    ((zb) li).setVisible(true);

                } else {
                    ((ListItem) li).setLabel("", true);
                    // blank and invisible
                    ((zb) li).setVisible(false);
                }

                li.setDefaultMode();
                // set state of button
                li.resetState();
                // set whether it's selected or not
                li.setCurrent(currentTopic != null && currentTopic.equals(topics[i].getId()));

                // assign the content id of the first page
                if (topics[i].getPageStubs().length > 0) {
                    // A topic with no pages is hidden even if it has a title. A topic with no
                    // title is hidden even if it has pages.
                    li.setLocationId(new LocationId(topics[i].getPageStubs()[0].getId()));
                } else {

                    ((zb) li).setVisible(false);
                }

                li.getPreferredSize();
            }
            // set the number of visible items
            visibleCount = topicIx;
            // visibleCount counts every slot used, hidden topics included. For example, startup
            // plus 4 topics gives 5. Slots past those used are hidden.
            for (int i = topicIx; i < itemCount; i++) {
                ((zb) items[i]).setVisible(false);
            }
           
           if (items.length > 2) {
               ((PageItemAwt) items[2]).requestFocus();
           }

        }

        this.validate();
    }

    private void buildItems(int itemCount) {

        // This parameter shadows the field. The field is updated later in bindItems from the
        // number of items actually created.
        int localCount = itemCount;
        if (AppSettings.getInstance().isStartupEnabled() || AppSettings.getInstance().isStartupRequired()) {
            localCount++;
        }
        this.clearPageItems();

        Vector vec = new Vector(localCount);

        String href = "LP";
        AudioTypeChecker.addListItems("topicLPListItem", "text_item", "lp_list", href, "itemstyle_lp_listitem", localCount, vec);

        CourseInterface[] pageData = new CourseInterface[localCount];
        vec.copyInto(pageData);

        this.getContainerData().setItems(pageData);
        this.recreatePageItems();

        bindItems();
    }

    // small array of items to store tab ordering
    private LearningPointsItem[] items;

    protected zb itemListener;
    private int itemCount = 0;

    public void bindItems() {

        // for the bindings we use the tab order array
        Vector tmpItems = this.getCenterContainer().getPageItems();

        // Items are read back from the center container. All start hidden until refreshItems shows
        // the ones it uses.
        itemCount = tmpItems.size();
        if ((items != null) && (items.length > 0)) {
            ((Component) items[0]).removeFocusListener(this);
        }
        items = new LearningPointsItem[itemCount];

        for (int i = 0; i < tmpItems.size(); i++) {
            items[i] = (LearningPointsItem) tmpItems.elementAt(i);
            // set button state to radio button.
            items[i].setSelected(true);
            ((zb) items[i]).setVisible(false);
            items[i].setNavigator(player);
            items[i].setPointer(itemListener);
            // listen
            items[i].setNested(true);
            ((ShortcutItemAwt) items[i]).setOverrideModalDialog(true);

            // let the item refer back to this container
            items[i].setContainer(this);
        }
    }

    /**
     * Toggles the Font size when switching to Large Fonts
     */
    public void toggleFontSizes() {
        // Refreshing first rebuilds the items for the current section before their fonts change.
        // This needs a scroll container to exist.
        refreshItems();
        // scale button font size
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                ((ListItem) items[i]).toggleFontSize();
            }
        }

        ((TitledContainerAwt) this).getScrollContainer().updateValues(0);
    }

    /**
     * Called when this item has just gained focus on the page; e.g. returning from a link or menu page.
     */
    public void focusGained(FocusEvent evt) {
        // Forwards focus to the first child of the center container, through requestFocus.
        requestFocus();
    }

    public void focusLost(FocusEvent evt) {
    }

    /**
     * Sets the ItemListener attribute of the LearningPointsContainerAwt object
     * 
     * @param ev
     *            The new ItemListener value
     */
    public void setItemListener(zb ev) {
        itemListener = ev;
    }

    public void requestFocus() {
        // Falls back to this container itself when the center container is missing or empty.
        if ((this.getCenterContainer() == null) || (((Container) this.getCenterContainer()).getComponentCount() <= 0)) {
            super.requestFocus();
        } else {
            ((Component) this.getCenterContainer().getChildComponents().elementAt(0)).requestFocus();

        }

    }

    public Component getLastItem() {
        // itemCount equals items.length after bindItems, so this is the last slot, which may be
        // hidden.
        if (items != null && items.length > 0) {
            return items[itemCount - 1];
        }
        return null;
    }

    public void focusThirdItem() {
        if ((((Container) this.getCenterContainer()).getComponentCount() > 2)) {
            ((Component) this.getCenterContainer().getChildComponents().elementAt(2)).requestFocus();
        } else {
            ((Component) this.getCenterContainer()).requestFocus();
        }
    }

    /** clear references to items from memory to release any resoucrces*/
    public void freePageResources() {
        super.freePageResources();
        player = null;
        items = null;
    }

    public int getPreferredHeight() {
    	// One pixel taller than the parent computes.
    	return super.getPreferredHeight() + 1;
    }

    public LearningPointsContainerAwt() {
        
    }

    /** Initialise the container object */
    public void init(ContainerData layout) {
        super.init(layout);
        // Capped at half the page height; for example, a height of 600 gives 300.
        heightMax = PlayerContext.getInt("page.height") / 2;
        setAttrWidth(PlayerContext.getPlayer().getWidth("LearningPointsContainer"));
        // The player session is set only after super.init, so nothing that runs during super.init
        // can use it.
        player = ((CoursePlayer) PlayerContext.getPlayer()).getSession();
    }
}
