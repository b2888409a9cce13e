/*
 * Builds the test status page: a main container, placed in the center, that holds a header
 * container and a scrollable assessment container. Both are created by ComponentFactory from
 * configs and then looked up by id after layout. refreshStatus takes the title, pages and selected
 * index from the navigation data and passes them to the header and the assessment index, so init
 * must run first. The header and index references are static: one copy serves every instance, it
 * is set by the most recent init and cleared by freeAllResources.
 */
package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.PageCapabilities;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.io.course.ContainerConfig;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.util.ComponentUtil;

import java.awt.Component;
import java.util.Vector;

/**
* The View for the TestStatus page.
*/

public class TestStatusPage extends PageAwt implements PageCapabilities {


    private static AssessmentIndex assessContainer;
    private static TestStatusHeader headerContainer;

    NavigationBar toolbarItem;
    private PlayerState navigationData = null;
    Vector childItems;

    ContainerAwt mainContainer;

    public boolean isTestStatusPage()
      {
        return true;
      }

    public void freeAllResources() {
        super.freeAllResources();
        if (mainContainer != null) {
            mainContainer.freeAllResources();
            mainContainer = null;
        }
        navigationData = null;
        assessContainer = null;
        headerContainer = null;
    }



    /**
     * Caches the navigation manager's player state on first use.
     */
    protected PlayerState getNavigationData() {
        if(navigationData==null)
            navigationData = getNavigationMgr();

        return navigationData;
    }



    public void refreshStatus() {

        setPageTitle(getNavigationData().getTitle());
        //obtain the list of items for the current target
        PageAwt[] pwList = getNavigationData().getPages();

        // The header titles are refreshed before the assessment index receives the page list and
        // the selection.
        headerContainer.updateTitles();

        assessContainer.setPages(pwList,getNavigationData().getSelectedIndex());

    }

    // set up the nav buttons and their focus policy
    public void setNavButtons() {
      getNavigationMgr().enableNavButtons(false,false);
      getNavigationMgr().setFocusPolicy(2);
    }


    /**
    * Shows the toolbar and updates its button state
    */
    public void setToolbarButtons()
    {
        super.setToolbarButtons();

        NavigationBar pwToolbar= getNavigationMgr().getPlayerFrame().getToolbar();

        if (pwToolbar!=null) {
            pwToolbar.setVisible(true);

            // Outside test mode the interact control is shown when reviewing or completed; in test
            // mode it is shown only when reviewing. For example, a completed test in test mode
            // without review leaves it unchanged, because this code only ever turns it on.
            if ( (!getNavigationData().isTestMode() && (getNavigationMgr().isReviewMode() || getNavigationData().isCompleted()))
                || (getNavigationData().isTestMode() && (getNavigationMgr().isReviewMode())))
              pwToolbar.setInteractVisible(true);

            validate();
        }


    }

    /**
    * Creates the main container holding the header and assessment containers
    */
    protected void createContainers(CourseInterface[] theItems) {

        if ( childItems==null ) {
            childItems = new Vector();
        }

        // we keep this container for loading purposes
        // we are also keeping a reference to the assess index
        // and header container.
        ContainerConfig icMainContainer = ComponentUtil.createContainer("teststatus_container", "containerstyle_teststatus", "mainContainer");

        ContainerConfig icHeaderContainer =
                ComponentUtil.createContainer("cont_teststatus_header", "containerstyle_teststatus_header",
                        "teststatus_header_container");

        ContainerConfig icAssessContainer =
                ComponentUtil.createContainer("cont_teststatus_assess", "containerstyle_teststatus_assess",
                        "teststatus_assess_container");
        // Only the assessment container is marked scrollable.
        icAssessContainer.setAttribute("scrollable","true");

        // init later uses the ids given here with findById to get the header and the index back.
        icMainContainer.setChildren(new CourseInterface[]{icHeaderContainer, icAssessContainer });

        mainContainer = (ContainerAwt) ComponentFactory.create(icMainContainer);

        // place the main container in the center
        mainContainer.setPosition("center");

        childItems.addElement(mainContainer);


    }

    // falls back to the toolbar when the page has no interactive item
    public Component  getFirstItemFocus() {

        Component comp;
		// Falls back to the toolbar's first interactive item, and returns null when there is no
		// toolbar either.
		comp = getFirstInteractiveItem(this);
		if (comp != null )
			return comp;
        NavigationBar pwToolbar= getNavigationMgr().getPlayerFrame().getToolbar();
        if (pwToolbar!=null)
            return pwToolbar.getFirstInteractiveItem(pwToolbar);
		else return null;
		
    }




   /**
   * After setup, looks up the toolbar, header and assessment containers
   */
    public void init(CourseInitParams initParams) {
        super.init(initParams);
        createContainers(null);
        // createContainers must fill childItems before it becomes the page's child list and is
        // laid out; only after that can the containers be found by id.
        childComponents = childItems;
        layoutChildren(childItems);
        indexItems(this);
        toolbarItem = getNavigationMgr().getPlayerFrame().getToolbar();
        // These casts require the factory to build a TestStatusHeader and an AssessmentIndex for
        // these ids.
        headerContainer = (TestStatusHeader) ComponentUtil.findById(this.childItems, "teststatus_header_container");
        assessContainer = (AssessmentIndex) ComponentUtil.findById(this.childItems, "teststatus_assess_container");
    }

    public boolean isSpecialPage()
    {
       return true;
    }

}
