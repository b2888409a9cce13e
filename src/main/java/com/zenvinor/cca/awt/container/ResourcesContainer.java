/*
 * Builds and maintains a list of course resource rows. init asks createResourceItems for one
 * descriptor per enabled feature, lets the titled parent build the rows, takes its center
 * container as the list, adds a close button on the east side and picks the item that should take
 * focus. updateVisibility then reads the course sub-type and status from the player, sets each
 * row's visibility and enablement by its resTag, and rebuilds the list in a fixed order through
 * replaceItems. handleKeyEvent, requestFocus and the focus listener use currentItem and
 * keyHandler, so init must run before any of them.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ResourceListItem;
import com.zenvinor.cca.awt.item.ToggleResourcesButtonItem;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.io.course.ItemDescriptor;
import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.coursestats.StatsProvider;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.AwtUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Subclass of TitledContainer, specialized to dynamically generate the
 * resources list and to update the visibility of its items.
 */

public class ResourcesContainer extends TitledContainerAwt
    implements ResourceListHost, FocusListener {
    // first resource item, used to choose the item that receives the focus
    protected ItemDescriptor firstItem = null;
    /**
     * Item that requestFocus forwards to; init sets it to the first real resource row, or to the
     * close button when there is none.
     */
    protected PageItemAwt currentItem = null;
    protected zb closeResourcesButton = null;
    protected ToggleResourcesButtonItem toggleResourcesButton = null;
    /**
     * Key handler attached to the leading row of each rebuilt list; it is created in init, so
     * updateVisibility must not run earlier.
     */
    protected ResourceKeyHandler keyHandler;
    /**
     * Player cast to CoursePlayer; read again from PlayerContext in init and at each
     * updateVisibility call.
     */
    CoursePlayer courseController;
    // the list: the titled container's center container (init)
    protected ContainerAwt listContainer;
    
    /**
     * Swaps the whole list: clears listContainer, adds the new rows and stores a shallow copy of
     * the vector as its pageItems, so later edits to newItems do not change the stored list. A
     * null or empty vector, or a missing listContainer, leaves the list as it was.
     */
    protected void replaceItems(Vector newItems)
    {
        if ( newItems == null || newItems.size() <= 0 || listContainer == null )
        {
            return;
        }
        listContainer.removeAll();
        listContainer.addChildren(newItems,true);
        listContainer.pageItems = (Vector)newItems.clone();
    }

    /**
     * Unlike replaceItems, this appends rows without clearing, yet still overwrites pageItems with
     * a copy that holds only the added rows. The same null and empty guards apply.
     */
    protected void generateItems(Vector additionalItems)
    {
        if ( additionalItems == null || additionalItems.size() <=0 || listContainer == null )
        {
            return;
        }
        listContainer.addChildren(additionalItems,true);
        listContainer.pageItems = (Vector)additionalItems.clone();
    }

    protected void createCloseButton()
    {
        // Built by class name through ItemFactory; the listeners send both a click and a key on
        // the button to the SkillTry listener and adapter, with this container as owner.
        this.closeResourcesButton = (zb)ItemFactory.createItem("com.zenvinor.cca.awt.item.zb","CloseResourcesButton");
        //Associate the action listener with the button
        closeResourcesButton.addActionListener(new SkillTrySubmitListener(this));
        closeResourcesButton.addKeyListener(new SkillTryKeyAdapter(this));
        //Set the tooltip on the button
        AwtUtil.setToolTip(closeResourcesButton);
        PageItemAwt pi=(PageItemAwt)closeResourcesButton;
        pi.setAllowContentFocus(false);
        //Enable the button
        closeResourcesButton.setEnabled(true);
        //Override the modal dialog
        closeResourcesButton.setOverrideModalDialog(true);
        // The close button always sits at index 0 of pageItems, whether or not a list already
        // exists (getPageItems makes the list of the rows built by init).
        if (getPageItems() == null)
        {
            pageItems = new Vector();
            pageItems.addElement(closeResourcesButton);
        }
        else
        {
            pageItems.insertElementAt(closeResourcesButton,0);
        }
        // The button sits in its own ContainerAwt, sized to the button, so the east region of the
        // border layout takes the button's width.
        ContainerAwt container = createContainer();
        container.setPreferredSize(new Dimension(closeResourcesButton.getWidth(),
                closeResourcesButton.getHeight()));
        container.add(closeResourcesButton);
        this.add(container, BorderLayout.EAST);
    }

    /**
   * Receives an FocusEvent when the focus enters this container.
   *
   * @param event    the FocusEvent
   */
  public void focusGained(FocusEvent event)
  {
    // This listener is registered on the resTag 7 row in init, so focus reaching that row is
    // passed on to currentItem through requestFocus.
    this.requestFocus();
  }


  /**
   * Does nothing.
   *
   * @param event    the FocusEvent
   */
  public void focusLost(FocusEvent event) { }

    public void setToggleResourcesButton(ToggleResourcesButtonItem b)
    {
        toggleResourcesButton = b;
    }
    
    /**
     * Overrides the component request so that focus lands on currentItem; init must have set
     * currentItem first.
     */
    public void requestFocus()
    {
        currentItem.requestFocus();
    }

    /**
     * Scans getItems for the first ResourceListItem whose accelerator matches the key. Visibility
     * is recomputed before the check, so a row hidden or disabled by the current course status is
     * not activated. The method returns true for any matched key, even when its row was not
     * activated, and false when nothing matches.
     */
    public boolean handleKeyEvent(KeyEvent ke)
    {
        boolean isAccel = false;
        for (Enumeration e=getItems().elements();e.hasMoreElements();)
        {
            Object o = e.nextElement();
            if (o instanceof ResourceListItem)
            {
                ResourceListItem rli = (ResourceListItem)o;
                if (rli.isAccelerator(ke))
                {
                    isAccel = true;
                    updateVisibility();
                    if (rli.isEnabled() && rli.isVisible())
                        rli.setActive(true);
                    break;
                }
            }
        }
        return isAccel;
    }

    /**
     * Linear search by the resTag attribute that returns the first match, or null when
     * listContainer is not set yet or no row carries that tag. Example: findItemByResTag(8) gives
     * the Index row built by createResourceItems, or null when the course has no index.
     */
    public ResourceListItem findItemByResTag(int resTag)
    {
        ResourceListItem rli = null;
        if (listContainer != null)
        {
            for (Enumeration e=getItems().elements();e.hasMoreElements();)
            {
                Object o = e.nextElement();
                if (o instanceof ResourceListItem)
                {
                    ResourceListItem item = (ResourceListItem)o;
                    if (item.getAttributes().getInt("resTag") == resTag)
                        return item;
                }
            }       
        }
        return rli;
    }
    
    public Vector getItems()
    {
        return getPageItems();
    }
    
    /**
     * Returns true as soon as one row other than the resTag 7 Dummy row is both visible and
     * enabled; the Dummy row is skipped because updateVisibility always shows it.
     */
    public boolean hasVisibleResource()
    {
        boolean isVisible = false;
        if (listContainer != null)
        {
            for (Enumeration e=getItems().elements();e.hasMoreElements();)
            {
                Object o = e.nextElement();
                if (o instanceof ResourceListItem)
                {
                    ResourceListItem rli = (ResourceListItem)o;
                    if (rli.getAttributes().getInt("resTag") != 7 && rli.isVisible() && rli.isEnabled())
                        return true;
                }
            }       
        }
        return isVisible;
    }
    
    /**
     * Recomputes each row from the course sub-type and status and collects the shown rows in a
     * fixed order (Resources, Index, JobAids, SkillBriefs, Nasba, Settings, About, PrintScores,
     * Transcripts, CourseTranscripts, Mentoring, Dummy). This order differs from creation order,
     * and rows hidden here are left out of the rebuilt list.
     */
    public void updateVisibility()
    {
        PageItemAwt dummy = null;
        ResourceListItem rli;
        Vector newItems = new Vector();
        courseController = (CoursePlayer)PlayerContext.getPlayer();
        int subType = courseController.getCourseState().getSubType();
        int courseStatus = courseController.getCourseState().getCourseStatus();
        // visible & enabled by default
        rli = findItemByResTag(0);
        if (rli != null)
        {
            rli.setVisible(true);
            rli.setEnabled(true);
            newItems.add(rli);
        }
        rli = findItemByResTag(8);
        if (rli != null)
        {
            // Index row: hidden for sub-type 1, for status 85 or 86, or when the index is hidden,
            // and enabled only when shown and not disabled. Example: sub-type 0 with status 85
            // gives a hidden, disabled row, which is dropped from newItems.
            boolean isVisible = (subType != 1) && (courseStatus != 85) &&
                (courseStatus != 86) &&
                (!courseController.isIndexHidden());
            rli.setVisible(isVisible);
            boolean isEnabled = (isVisible&&(!courseController.isIndexDisabled()));
            rli.setEnabled(isEnabled);
            if (isVisible)
                newItems.add(rli);
            // For a gated index with stats available, enablement also needs the course stats to
            // allow the index; this second setEnabled replaces the first.
            if (courseController.getCourseState().getCourseInfo().isIndexGated() && PlayerState.isStatsAvailable())
            {
                boolean indexEnabled = ((StatsProvider)PlayerContext.getPlayer().getStats()).getCourseStats().isIndexEnabled();
                rli.setEnabled(isEnabled&&indexEnabled);
            }
        }
        rli = findItemByResTag(1);
        if (rli != null)
        {
            rli.setVisible(true);
            rli.setEnabled(true);
            newItems.add(rli);
        }
        rli = findItemByResTag(3);
        if (rli != null)
        {
            rli.setVisible(true);
            rli.setEnabled(true);
            newItems.add(rli);
        }
        rli = findItemByResTag(4);
        if (rli != null)
        {
            rli.setVisible(true);
            rli.setEnabled(true);
            newItems.add(rli);
        }
        rli = findItemByResTag(9);
        if (rli != null)
        {
            rli.setVisible(true);
            rli.setEnabled(true);
            newItems.add(rli);
        }        
        dummy = findItemByResTag(10);
        if (dummy != null)
        {
            // Only the About row's visibility is set here: it is shown unless the status is 89 or
            // the sub-type is 1.
            boolean isVisible = (courseStatus != 89) && (subType != 1);
            dummy.setVisible(isVisible);
            if (isVisible)
                newItems.add(dummy);
        }
        rli = findItemByResTag(5);
        if (rli != null)
        {
            boolean isVisible = false;
            boolean isEnabled = false;
            // The print row can show only for sub-type 2, and its enabled state depends on print
            // permission alone, so it may be enabled while hidden.
            if (subType == 2)
            {
                if ((courseStatus == 80 && ! AppSettings.getInstance().isFailPrintHidden() )
                    || (courseStatus == 83)
                    || (courseStatus == 84))
                {
                    isVisible = true;
                    newItems.add(rli);
                }
                if ( courseController.getCourseState().getCourseInfo().isPrintAllowed() || AppSettings.getInstance().isCustomPrint())
                    isEnabled = true;
            }
            rli.setVisible(isVisible);
            rli.setEnabled(isEnabled);
        }
        rli = findItemByResTag(2);
        if (rli != null)
        {
            // The topic transcript row is always shown and added. It is disabled for sub-type 1
            // and for the listed statuses under sub-type 2, and otherwise only when the transcript
            // file is missing.
            boolean isEnabled = true;
            if (subType == 2)
            {
                // course states in which the topic transcript is disabled
                if ((courseStatus == 80) || (courseStatus == 86) ||
                    (courseStatus == 83) || (courseStatus == 84) ||
                    (courseStatus == 82) || (courseStatus == 85) ||
                    (courseStatus == 89))
                    isEnabled = false;
            }
            else if (subType == 1)
            {
                isEnabled = false;
            }
            if (isEnabled && courseController.getCourseState().hasMediaPaths())
            {   // check that the transcript file exists
                Course mediaPaths = courseController.getCourseState().getMediaPaths();
                String appName = PlayerContext.getPlayer().getBaseUrl().toString();
                if (!appName.endsWith("/"))
                    appName = appName+"/";
                // The path is the base URL, a slash if one is missing, then output/, the output
                // directory, /misc/ and the transcript file; for example, base B, directory D and
                // file T check B/output/D/misc/T.
                StringBuffer spName = new StringBuffer(appName);
                spName.append("output/").append(mediaPaths.getOutputDir()).append("/misc/").append(mediaPaths.getTranscriptFile());
                if (!AwtUtil.fileExists(spName.toString()))
                    isEnabled = false;
            }
            rli.setVisible(true);
            rli.setEnabled(isEnabled);
            newItems.add(rli);
        }
        rli = findItemByResTag(11);
        if (rli != null)
        {
            boolean isEnabled = true;
            // Course transcript row: disabled at status 86 or 89, and otherwise enabled only when
            // the base URL plus output/html/ plus the course transcript path exists.
            if ((courseStatus == 86) || (courseStatus == 89))
                isEnabled = false;
            if (isEnabled)
            {   // check that the transcript file exists
                String appName = PlayerContext.getPlayer().getBaseUrl().toString();
                if (!appName.endsWith("/"))
                    appName = appName+"/";
                StringBuffer spName = new StringBuffer(appName);
                spName.append("output/html/").append(courseController.getCourseState().getCourseInfo().getCourseTranscriptPath());
                if (!AwtUtil.fileExists(spName.toString()))
                    isEnabled = false;
            }
            rli.setVisible(true);
            rli.setEnabled(isEnabled);
            newItems.add(rli);
        }
        rli = findItemByResTag(6);
        if (rli != null)
        {
            rli.setVisible(true);
			rli.setEnabled(true);
            newItems.add(rli);
        }
        // The Dummy row always goes last and stays visible, which keeps the init focus listener on
        // it reachable.
        dummy = findItemByResTag(7);
        if (dummy != null)
        {
            dummy.setVisible(true);
            newItems.add(dummy);
        }        
        // keyHandler moves to whichever row leads the rebuilt list. Removing it first stops a
        // repeat call from registering it twice on the same row, because AWT keeps duplicate
        // listeners.
        Object o = newItems.elementAt(0);
        ((Component)o).removeKeyListener(keyHandler);
        AwtUtil.setToolTip((Component)o);
        ((Component)o).addKeyListener(keyHandler);
        replaceItems(newItems);
    }

    /**
     * Describes one row as a text_item of the given class with the resource list item style. The
     * tooltip goes into the value attribute and the tag into resTag, which findItemByResTag later
     * reads back as an int.
     */
    public ItemDescriptor createResourceItem(String name, String toolTip, int resTag, String className)
    { 
    	ItemDescriptor p_oI = new ItemDescriptor("text_item", className, name, "itemstyle_res_listitem"); 
        p_oI.setAttribute("value", toolTip); 
    	p_oI.setAttribute("resTag", Integer.toString(resTag)); 
    	return p_oI; 
    }
    
    /**
     * Adds one descriptor for each feature that the course and app settings allow. The list always
     * starts with the Dummy row (tag 7) and always includes About (tag 10); minimal mode drops
     * Index, JobAids, SkillBriefs, Settings and Nasba.
     */
    public CourseInterface[] createResourceItems()
    {
        CourseInterface[] items = null;         
        Vector newItems = new Vector();
        CourseInfo settings = ((CoursePlayer) PlayerContext.getPlayer()).getCourseState().getCourseInfo();
        
        // An empty item
        newItems.addElement(createResourceItem("Dummy","",7,"res_list"));
        
        if (settings.hasResources()) 
        {
            newItems.addElement(createResourceItem("Resources", PlayerContext.getText("M_ResourcesButtonToolTip"), 0, "res_list"));
        }
        
        if (settings.hasIndex() && !AppSettings.getInstance().isMinimalMode()) 
        {
        	newItems.addElement(createResourceItem("Index", PlayerContext.getText("M_IndexButtonToolTip"), 8, "res_list"));        	
        }
        
        newItems.addElement(createResourceItem("About", PlayerContext.getText("M_AboutTitle"), 10, "res_list"));        
        
        if (!AppSettings.getInstance().getFlag("HIDE_JOBAIDS_BUTTON")) 
        {
            if (settings.hasJobAids() && !AppSettings.getInstance().isMinimalMode()) 
            {
            	newItems.addElement(createResourceItem("JobAids", PlayerContext.getText("M_JobAidsButtonToolTip"), 1, "res_list"));
            }
        }
        
        if (settings.hasTopicTranscript())
            newItems.addElement(createResourceItem("Transcripts", PlayerContext.getText("M_TopicTranscript"), 2, "res_list"));
        
        if (settings.hasCourseTranscript())
            newItems.addElement(createResourceItem("CourseTranscripts", PlayerContext.getText("M_CourseTranscript"), 11, "res_list"));
        
        // Generate skill brief button
        if (AppSettings.isSkillBriefsEnabled() && !AppSettings.getInstance().isMinimalMode())
        {
            if (settings.getCourseType().equals("BS") && settings.hasSkillBriefs()) 
            {
                newItems.addElement(createResourceItem("SkillBriefs",PlayerContext.getText("M_SkillBriefButtonToolTip"), 3, "res_list"));
            }
        }
        
        if (PlayerContext.isSettingsEnabled() && !AppSettings.getInstance().isMinimalMode()) 
        {
            newItems.addElement(createResourceItem("Settings",PlayerContext.getText("M_TourButtonToolTip"), 9, "res_list"));
        }
        
        if (AppSettings.getInstance().isNasbaEnabled())
        {
            if (settings.hasNasba()&&!AppSettings.getInstance().isMinimalMode())
                newItems.addElement(createResourceItem("Nasba",PlayerContext.getText("M_NasbaButtonToolTip"), 4, "res_list"));      
        }

        if (!AppSettings.getInstance().getFlag("HIDE_PRINT_BUTTON"))
        {
            String printTooltip = PlayerContext.getText("M_PrintButtonToolTip");
            // Custom print replaces the standard print tooltip with the one from AwtUtil.
            if (AppSettings.getInstance().isCustomPrint())
                printTooltip = AwtUtil.getCustomPrintToolTip();
            newItems.addElement(createResourceItem("PrintScores",printTooltip, 5, "res_list"));
        }
        
        boolean bCSWW = PlayerContext.getPlayer().isMentoringAvailable();
        boolean section508 = AppSettings.getInstance().getFlag("SECTION_508_MODE");
        // Mentoring needs to be both enabled and available, and is left out when the
        // SECTION_508_MODE flag is set.
        if (PlayerContext.getPlayer().isMentoringEnabled() && bCSWW && !section508) {
        	newItems.addElement(createResourceItem("Mentoring", PlayerContext.getText("M_MentoringButtonToolTip"), 6, "res_list"));        
        }
     
        
        // Set the array of items
        items = new CourseInterface[newItems.size()];
        
        newItems.copyInto(items);

        // Index 0 is always the Dummy row, so the first real row is at index 1. With only Dummy
        // present, firstItem is not set and init focuses the close button. Example: a course with
        // resources makes firstItem the Resources row (tag 0).
        if (newItems.size() > 1)
            firstItem = (ItemDescriptor)newItems.get(1);
        
        return items;
    }

    public ContainerAwt createContainer()
    {
        return new ContainerAwt();
    }
    
    
    /**
     * Initializes the items for this container and
     * the container itself.
     *
     * @param p_oData the container data to get the
     *             necessary info from.
     *
     */
    public void init(ContainerData p_oData)
    {
        // Descriptors must be set before super.init, which builds the rows; listContainer is then
        // taken from centerContainer as left by super.init.
        p_oData.setItems(createResourceItems());
        super.init(p_oData);
        listContainer = centerContainer;

        // The close button is added after super.init so it is inserted ahead of the rows already
        // in pageItems; the resTag 7 lookup on the next lines also needs those rows.
        createCloseButton();
        courseController = (CoursePlayer)PlayerContext.getPlayer();
        ((Component)findItemByResTag(7)).addFocusListener(this);

        // initialize input handler
        keyHandler = new ResourceKeyHandler(this);
        if (null == firstItem)
        {
            currentItem = closeResourcesButton;
        }
        else
        {
            // The focus target is found by the resTag of the first real row.
            currentItem = findItemByResTag(firstItem.getAttributes().getInt("resTag"));
        }
    }
}
