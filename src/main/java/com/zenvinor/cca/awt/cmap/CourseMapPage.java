package com.zenvinor.cca.awt.cmap;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.PageCallbacks;
import com.zenvinor.cca.awt.ReflectionHelper;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.ProgressContainer;
import com.zenvinor.cca.awt.container.ScrollableContainerAwt;
import com.zenvinor.cca.io.course.CourseData;
import com.zenvinor.cca.io.courseinterface.CourseContext;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.util.StyleFactory;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Base class for course map pages
 * Contain methods common for all map view pages
 */
public abstract class CourseMapPage extends PageAwt implements PageCallbacks {

    //The header panel contains the map header
    protected BaseMapContainer headerPanel;
    //The content panel contains the map body
    protected ContentPanel contentPanel;
    //the wrapper for the map header
    protected ContainerAwt mapWrapper = null;
    //the scrollpanel for the map body
    protected ScrollableContainerAwt scrollContainer;
    protected double scale;
    protected CourseInterface navigationItem;
    protected String badge;
    //container for the completion_criteria_progress_container
    protected ProgressContainer progressContainer = null;

    /**
     * method to create wrapper container for the header panel and east panels.
     * The wrapper container needs be created so that the subclasses can override.
     * @return the wrapper container
     */
    protected abstract ContainerAwt createWrapper();

    /**
     * Creates the items collection for the map body
     * @return ContentPanel
     */
    protected abstract ContentPanel createBody();

    /**
     * return the BaseMapContainer with the map header.
     * @return  BaseMapContainer
     */
    protected abstract BaseMapContainer createHeader();

    /**
     * Each part is null-checked and then cleared, so a second call does nothing more. The header
     * is freed before the wrapper that may hold it.
     */
    public void freeAllResources() {
        super.freeAllResources();
        navigationItem = null;
        badge = null;
        if (headerPanel != null) {
            headerPanel.freeAllResources();
            headerPanel = null;
        }
        if (progressContainer != null) {
            progressContainer.freeAllResources();
            progressContainer = null;
        }
        if (mapWrapper != null) {
            mapWrapper.freeAllResources();
            mapWrapper = null;
        }
        if (contentPanel != null) {
            contentPanel.freeAllResources();
            contentPanel = null;
        }
        if (scrollContainer != null) {
            scrollContainer.freeAllResources();
            scrollContainer = null;
        }
    }

    /**
     * scrolls the map to make item visible
     * @param item BaseMapItem the item to be scrolled into view
     */
    void scrollToItem(BaseMapItem item) {
        // The scrollbar value is the top of the visible area. An item above the view is scrolled
        // to its top. An item whose bottom is past the view is scrolled so its bottom meets the
        // view's bottom. For example, with a height of 200, a value of 100, y 250 and height 80,
        // the bottom is 330, which is past 300, so the value becomes 130. An item taller than the
        // view therefore ends up with its top cut off. This method needs initLayout to have set
        // scrollContainer.
        Rectangle itemBounds = item.getBounds();
        int scrollValue = scrollContainer.getScrollbarValue();
        Rectangle clientBounds = scrollContainer.getBounds();
        int panelTop = scrollValue;
        int panelHeight = clientBounds.height;
        if (itemBounds.y < panelTop) {
            scrollContainer.setScrollbarValue(itemBounds.y);
            scrollContainer.clippedPaint();
        } else {
            int itemBottom = itemBounds.y + itemBounds.height;
            if (itemBottom > panelTop + panelHeight) {
                scrollContainer.setScrollbarValue(itemBottom - panelHeight);
                scrollContainer.clippedPaint();
            }
        }
    }

    public void initScroll() {
        if (scrollContainer != null) {
            scrollContainer.initSize();
        }
    }

    public String getBadge() {
        return badge;
    }

    public boolean next() {
        return true;
    }

    public void setupPage(boolean switchToCourseMap) {
        setVisible(true);
    }

    /**
     * This method, setMapActive, setEnabledState and reset all need headerPanel and contentPanel
     * from initLayout.
     */
    public void refreshAll() {
        headerPanel.onRefresh();
        contentPanel.refresh();
    }

    public void setMapActive(boolean active) {
        headerPanel.setActive(active);
        contentPanel.setActive(active);
    }

    /**
     * adds the container with the completion_criteria progress
     */
    private void addProgressContainer() {
        // Created at most once, and only under the same conditions under which initLayout builds
        // mapWrapper. It goes to index 0 in NORTH, above the header in SOUTH. If create returns
        // null, nothing is added and a later call tries again.
        if (this.progressContainer == null && isCourseMapPage() && PlayerContext.getConfig().isCompletionProgressEnabled()) {
            this.progressContainer = ProgressContainer.create("completion_criteria_progress_container");
            if (this.progressContainer != null && mapWrapper!= null) {
                mapWrapper.addChildComponent(this.progressContainer);
				mapWrapper.add(this.progressContainer,BorderLayout.NORTH,0);
            }

        }
    }

    /**
     * The progress container is added only when the map is disabled. The progress container is
     * shown while disabled and hidden while enabled, and its visibility changes only once it
     * exists.
     */
    public void setEnabledState(boolean status) {
        headerPanel.applyState(status);
        if(!status && progressContainer == null){
            addProgressContainer();
        }
        if(progressContainer != null){
            progressContainer.applyState(status);
            if (mapWrapper != null){
                progressContainer.setVisible(!status);
            }
        }
        contentPanel.applyState(status);
    }

    public void reset() {
        headerPanel.build();
        if (progressContainer != null){
            progressContainer.resetState();
        }
        contentPanel.build();
    }

    /**
     * assigns the given course to the header and content panels
     * @param course CourseInterface the new map data
     */

    protected void setCourse(CourseInterface course) {
        // The course must be non-null, because its title is read.
        headerPanel.setCourseInterface(course);
        contentPanel.setCourse(course);
        // set page title
        setPageTitle(((com.zenvinor.cca.io.courseinterface.Course) course).getTopicTitle());
    }

    /**
     * by default no panel is created east of the map body
     * @return ContainerAwt or null
     */

    protected ContainerAwt createEastPanel() {
        return null;
    }

    /**
     * creates the map components and assembles user interface.
     * The following objects are created with this method
     *   <code>headerPanel</code>
     *   <code>scrollContainer</code>
     *   <code>contentPanel</code>
     *   <code>east</code>
     * @param items CourseItem[]
     */

    protected void initLayout(CourseItem[] items) {
        // Created here if missing, because each component below is registered with
        // addChildComponent as well as added to the layout.
        if (childComponents == null) {
            childComponents = new Vector<>();
        }
        ContainerAwt wrapper = createWrapper();
        // The wrapper uses a border layout with no gaps: header in NORTH, scroll area in CENTER,
        // optional panel in EAST.
        wrapper.setLayout(new BorderLayout(0, 0));

        headerPanel = createHeader();
        // With completion progress enabled, the header sits in SOUTH of mapWrapper, leaving NORTH
        // for the progress container.
        if (isCourseMapPage()  && PlayerContext.getConfig().isCompletionProgressEnabled()) {
            this.mapWrapper = new ContainerAwt();
            this.mapWrapper.setLayout(new BorderLayout());
            this.mapWrapper.addChildComponent(headerPanel);
            this.mapWrapper.add(headerPanel,BorderLayout.SOUTH);
            wrapper.addChildComponent(this.mapWrapper);
            wrapper.add(this.mapWrapper,BorderLayout.NORTH);
        }else{
            wrapper.addChildComponent(headerPanel);
            wrapper.add(headerPanel,BorderLayout.NORTH);
        }

        // Built by class name. The cast fails if the created instance is not a
        // ScrollableContainerAwt.
        this.scrollContainer = (ScrollableContainerAwt) ReflectionHelper.createInstance("com.zenvinor" +
                ".cca.awt.container.ScrollableContainerAwt");

        // create content panel
        contentPanel = createBody();
        // create container with related container id to get the correct style
        styledContainer = StyleFactory.create("map_container", "containerstyle_coursemap_table", "text_item_container");
        // Set before contentPanel.init receives the styled container.
        styledContainer.setAttribute("scrollable", "true");
        contentPanel.init(styledContainer);

        // The content panel must be initialised before the scroll container wraps it.
        scrollContainer.init(contentPanel, true);
        wrapper.addChildComponent(scrollContainer);
        wrapper.add(scrollContainer,BorderLayout.CENTER);

        ContainerAwt east = createEastPanel();
        if (east != null) {
            wrapper.addChildComponent(east);
            wrapper.add(east, BorderLayout.EAST);
        }
    }

    public ContentPanel getContent() {
        return this.contentPanel;
    }

    /**
     * Creates course data if there is none, so the "resizeable" property can always be set.
     */
    protected void initResizable() {
        if (courseData == null) {
            courseData = new CourseData();
        }
        courseData.setProperty("resizeable", "true");
    }

    public boolean isSpecialPage() {
        return true;
    }

    /**
     * The function that is called to initialize and display the
     * course tree.
     *
     * @param context the CourseContext associated with this view
     */

    public void init(CourseContext context) {
        // courseData must be a CourseData for the cast below. It is marked resizeable before
        // super.init. setCourse runs last and needs headerPanel and contentPanel to exist.
        navigationItem = getNavigationMgr().getCourse();
        pageContext = context;
        courseData = context.getCourseData();
        initResizable();
        // set the page context
        pageContext.setCourseData(courseData);
        super.init(pageContext);

        setCourse(navigationItem);
    }
}
