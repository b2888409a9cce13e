/*
 * Runs a branching page inside a case study. init() builds a branch URL from the container
 * properties, and the page shows that URL through an HTML wrapper whose query string carries
 * audio, test, score and shuffle flags. Its child pages are built from the course data when first
 * needed. advance()/next() and previous() record answers in the shared BranchContext state, then
 * move to a child page, the branch parent or the case study page, or leave through tryExit(). The
 * mode field, set by updateMode() in start(), separates test mode (2) from modes 0 and 3, and it
 * gates toolbar, badge and exit behaviour.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.BasePage;
import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.FeedbackItem2;
import com.zenvinor.cca.awt.item.ItemBase;
import com.zenvinor.cca.awt.item.JumpPageItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.PageItemInfo;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.player.PlayerListener;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.awt.AudioSettings;
import com.zenvinor.shared.awt.ComponentHost;
import com.zenvinor.shared.awt.ToolbarAction;
import com.zenvinor.shared.io.coursestats.CourseStatsListener;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;

import java.net.URL;
import java.util.Vector;

/** Branching page for AWT.
 */
public class BranchPage extends BasePage
   implements PlayerListener, CourseStatsListener, BranchListener, ChildPage, BranchPageLink
{

   /**
    * When audio starts playing, the nav buttons and nav override are reset and the audio panel is
    * refreshed. The toolbar refresh runs in either case, but refreshToolbar() only acts in modes 0
    * and 3.
    */
   public void setStateAudioDurationItems(boolean isPlaying)
   {
      if (isPlaying)
      {
         setNavButtons();
         setNavButtonOverride();
         AppState.getInstance().getAudioPanel().refresh();
      }
      refreshToolbar();
   }

   protected void onChildrenLoaded(Vector children)
      {}

   /**
    * Ignores the course items passed in and adds one HTML page item. pageItems is created first
    * when null, and each call appends another item.
    */
   protected void addItems(CourseItem[] ci)
      {
     	  if (pageItems == null) 
         pageItems = new Vector();
     	  
         ItemBase ic = (ItemBase) ItemFactory.createItem(AwtUtil.createItemData("html_page_item", "html", "html_01", ""));
         pageItems.addElement(ic);
      }

   //  The html page needs these ItemContainer methods
   public boolean allowsHtmlContentFocus()
   {
      return true;
   }

   /**
    * Sets noNavigation as a side effect and returns false to its caller.
    */
   protected boolean markNoNav()
   {
      noNavigation = true;
      return false;
   }

   public void loadImages()
   {
      ;
   }

   protected void setItemData(ContainerData[] cData)
      {
         ;
      }

   
   /** Asks the state of the branch context whether the branch is done.
    * @return TRUE if branch has been completed.
    */ 
   public boolean isBranchDone()
   {
      return context.getState().isDone();
   }
   
   
   /**
    * Handles any logic necessary for advancing to next page.
    * 
    * @return boolean
    */
   public boolean advance()
   {
      boolean done = false;

      // On a scored page with a child page to go to, the current answer is recorded first, so the
      // pass and done checks below see it.
      if (isScored() && navAllowed)
         submitAnswer();

      // If there is no child page to go to, update the branch state now.
      if (!navAllowed)
      {
         context.getState().updateStatus();
      }

      // The branch is finished when its state is passed, or when it is done on an unscored page.
      // In that case complete() marks it complete and exits.
      if (context != null && context.getState() != null
            && (context.getState().isPassed()
            || (context.getState().isDone() && !isScored())))
      {
         done = complete();
      }
      else
      {
         // Under template id 1, the target child is found by childPageId: on the case study page
         // when useParentLookup is set, otherwise among this page's own children. Under any other
         // template, the case study page's active page comes next.
         PageAwt nextPage = null;
         // Continue to next sub-page
         if (context != null && context.getCaseStudyPage() != null
               && context.getCaseStudyPage().getTemplateId() == 1)
         {
            // Without a branch id no child is looked up, so nextPage stays null and the page ends
            // in tryExit().
            if (branchId != null)
            {
               if (childPageId != null && useParentLookup)
               {
                  nextPage = (context.getCaseStudyPage()).findChildPage(childPageId);
               }
               else
               {
                  // This call may block until children are loaded. A child found here is given
                  // this page's BranchContext so both share one branch state.
                  nextPage = findChildPage(childPageId);
                  if (nextPage != null)
                     ((BranchPageLink) nextPage).setContext(context);
               }

               // The child remembers this page, and its previous() returns here under template 1.
               if (nextPage != null)
               {
                  ((BranchPageLink) nextPage).setParentPage(this);
               }
            }
         }
         else
         {
            nextPage = context.getCaseStudyPage().getActivePage();
         }

         // When no next page was found, tryExit() decides the result returned to the caller.
         if (nextPage != null)
         {
            getNavigationMgr().navigateForward(nextPage);
         }
         else
         {
            done = tryExit();
         }
      }

      return done;
   }


   /**
    * Set the next/prev nav buttons
    *
    */
   public void setNavButtons()
   {

      // Both buttons are enabled only in test mode (2) and only when neither direction is locked;
      // otherwise both are disabled. Scored pages use nav mode 4 and other pages use nav mode 2.
      if (!getNavigationMgr().isBackLocked() && !getNavigationMgr().isForwardLocked() && mode == 2)
         getNavigationMgr().enableNavButtons(true, true);
      else
         getNavigationMgr().enableNavButtons(false, false);

      if (isScored())
         getNavigationMgr().setNavMode(4);
      else
         getNavigationMgr().setNavMode(2);
   }

   /**
    * Set the parent page. It is returned to by previous() when the
    * case study page is a topic.
    * 
    * @param page
    */
   public void setParentPage(PageAwt page)
   {
      parentPage = page;
   }

   /**
    * Set by the branch page that navigated here in advance(). When it is null, previous() under
    * template 1 finishes the case study page instead.
    */
   private PageAwt parentPage = null;

   /**
    * Handles any logic necessary for going back to previous page.
    * 
    * @return boolean
    */
   public boolean previous()
   {
      PageAwt nextPage = null;
      boolean done = false;
      // Only scored pages step the branch state back and navigate. Unscored pages return true
      // without navigating.
      if (isScored())
      {
         context.getState().stepBack();
         PageItemInfo iItem = null;

         // Template 1 returns to the branch parent. Other templates go to the case study page's
         // active page. With no target, finishCurrent() finishes the case study page and navigates
         // back to it.
         if (context.getCaseStudyPage().getTemplateId() == 1)
            nextPage = getBranchParent();
         else
            nextPage = context.getCaseStudyPage().getActivePage();

         if (nextPage != null)
            getNavigationMgr().navigateBack(nextPage);
         else
            finishCurrent();

      }
      else
      {
         done = true;
      }
      return done;
   }

   /**
    * @param branchPageId
    * @param itemId
    * @param childPageId
    * @param useParentLookup
    */
   public void setParameters(String branchPageId, String itemId,
         String childPageId, String useParentLookup)
   {
      // Each id is taken only when it is non-null and not the text "null" in any letter case.
      // Otherwise the field keeps its previous value.
      if (itemId != null && !itemId.equalsIgnoreCase("null"))
         this.itemId = itemId;

      if (branchPageId != null && !branchPageId.equalsIgnoreCase("null"))
         this.branchId = branchPageId;

      if (childPageId != null && !childPageId.equalsIgnoreCase("null"))
      {
         this.childPageId = childPageId;
         // A child id of "0" turns off navAllowed. advance() then skips submitAnswer() and updates
         // the branch state itself.
         if (this.childPageId.equalsIgnoreCase("0"))
            navAllowed = false;
      }

      // The flag is true only for "true" ignoring case; anything else, null included, resets it to
      // false.
      if (useParentLookup != null && useParentLookup.equalsIgnoreCase("true"))
         this.useParentLookup = true;
      else
         this.useParentLookup = false;
   }

   
   public boolean next()
   {
      return advance();
   }

   
   
   private PageAwt getBranchParent()
   {
      return parentPage;
   }

   /**
    * Used by previous() when there is no page to go back to. It marks the case study page finished
    * and navigates back to it.
    */
   private void finishCurrent()
   {
      context.getCaseStudyPage().finishPage();
      getNavigationMgr().navigateBack(context.getCaseStudyPage());

   }

   /**
    * Waits until the children are loaded, then searches them and their
    * children for the page with the given id.
    * 
    * @param id
    * @return the page, or null
    */
   public PageAwt findChildPage(String id)
   {
      // Polls every 250 ms until loadChildren() sets childrenLoaded, and an interrupt only ends
      // the current sleep. The null-id check comes after this loop, so even a null id waits for
      // loading.
      while (!isChildrenLoaded())
      {
         try
         {
            Thread.sleep(250);
         }
         catch (InterruptedException e)
         {
         }
      }
      if (children == null || id == null)
         return null;

      // Depth-first search in child order. Each child is compared by id ignoring case, then its
      // own findChildPage() is asked, and the first match wins. A subpage result is accepted only
      // when its id matches too.
      for (int i = 0; i < children.size(); i++)
      {
         PageAwt page = (PageAwt) children.elementAt(i);

         if (page != null && page.getID() != null
               && page.getID().equalsIgnoreCase(id))
            return page;
         else if (page != null)
         {
            PageAwt subpage = page.findChildPage(id);
            if (subpage != null && subpage.getID() != null
                  && subpage.getID().equalsIgnoreCase(id))
               return subpage;
         }
      }

      return null;
   }
   
   /**
    * Looks up the child whose id is the jump item's page id. A null item gives null.
    */
   public PageAwt findChildForItem(JumpPageItem item)
   {
      if (item != null) 
         return findChildPage(item.getPageId());
      else 
         return null;
   }

   /**
    * Set by updateMode() from the navigation request; 2 while in test mode.
    */
   protected int mode;

   /**
    * Starts at 1. It is returned as the forward or back count when the branch manager reports a
    * sub site.
    */
   public int pageIndex;

   /**
    * True by default; false only after setParameters() receives a child id of "0".
    */
   private boolean navAllowed;

   /**
    * If true, the child page is looked up on the case study page
    * instead of among this page's children.
    */
   private boolean useParentLookup;

   /**
    * This is the id of the specific child page we are trying to target
    */
   private String childPageId;

   /**
    * Branch Id of the the item we use as our starting point
    */
   private String branchId;

   /**
    * Item Id of the specific feedbackItem we need to start at.
    */
   private String itemId;

   /**
    * Both flags are copied from PlayerState by loadFlags(). Outside test mode, tryExit() leaves
    * directly only when both are off.
    */
   protected boolean audioEnabled;
   protected boolean feedbackEnabled;

   protected boolean pending;

   /**
    * retryCount and score are zeroed by the constructor and by reset().
    */
   protected int retryCount;

   protected int score;
   
   /**
    * Set to TRUE once loadChildren() is complete.
    */
   protected boolean childrenLoaded = false;
   /**
    * The size of the children vector after the last loadChildren().
    */
   protected int childCount = 0;

   /**
    * Filled by loadChildren() and read through the synchronized getChildren().
    */
   protected Vector children;

   /**
    * Cleared by reset().
    */
   public boolean finished;

   /**
    * 0 after reset(). submitAnswer() sets 1 in modes 0 and 3. getBackCount() allows one step at 1
    * and getForwardCount() at 2, and hasChanges() reports any nonzero stage.
    */
   public int stage;

   /**
    * The topicPath for this branching page, read from the container attributes.
    */
   private String topicPath = ""; 

   /**
    * Sent to the branching page as x-smpage.
    */
   private String smPage;

   /**
    * The full branchUrl sent to the branching page.  Constructed using the topicPath
    * and the branch directory.
    */
   private String branchUrl ;

   /**
    * Created in init() and replaceable through setContext(). advance() shares it with the child
    * pages it finds.
    */
   private BranchContext context;
   
   protected void onResume()
   {
   }

   public void setStage(int stage)
   {
      this.stage = stage;
   }

   public int getStage()
   {
      return stage;
   }


   public void handleEvent(TemplateContainerPage c)
   {
   }

   public void onItemEvent(FeedbackItem2 item)
   {
   }

   public void onPageChanged(PageAwt page)
   {
   }

   /**
    * Changes exist when any child reports them, or else when stage is nonzero. getChildren() may
    * load the children first. Each child is cast to ChildPage, so a child that is not one throws
    * ClassCastException.
    */
   public boolean hasChanges()
   {
      Vector children = getChildren();
      if (children != null)
         for (int i = 0; i < children.size(); i++)
            if (((ChildPage) children.elementAt(i)).hasChanges())
               return true;

      return getStage() != 0;
   }

   /**
    * Called from init() and again from buildUrlSuffix(), so the flags match PlayerState each time
    * the URL is built.
    */
   protected void loadFlags()
   {
      audioEnabled = PlayerState.getInstance().isAudioEnabled();
      feedbackEnabled = PlayerState.getInstance().isFeedbackEnabled();
   }

   /**
    * Leaves the branch: either returns to the case study page or
    * reports whether this page is done.
    *
    * @return boolean
    */
   public boolean tryExit()
   {
      boolean done = false;

      // refreshStatus() runs first on every exit path.
      context.getCaseStudyPage().refreshStatus();

      // Outside test mode, with feedback and audio both off, the page leaves directly. If the
      // previous request type is 77, navigation continues; otherwise true is returned. In every
      // other case it navigates to the case study page and returns false.
      if (mode != 2 && !feedbackEnabled && !audioEnabled)
      {
         if (getNavigationMgr().getRequest().getPreviousType() == 77)
            getNavigationMgr().continueNavigation(false);
         else
            done = true;
      }
      else
         getNavigationMgr().navigateTo(context.getCaseStudyPage());

      return done;
   }

   public boolean complete()
   {
      int state = 0;

      // Runs before tryExit(), whose first step refreshes the case study page's status.
      context.getState().setComplete(true);
      
      return tryExit();
      
   }

   /**
    * Records the current feedback item in the branch context.
    */
   public void submitAnswer()
   {
      // In modes 0 and 3 the stage moves to 1, which getBackCount() counts as one step back.
      if (this.mode == 0 || this.mode == 3)
         this.setStage(1);

      // The branch and item ids come from setParameters() and may still be null here.
      this.context.getState().recordItem(branchId, itemId);
      
      if(context.getCaseStudyPage() != null)
      {
         //get the score.
         PageItemInfo iItem = (PageItemInfo) context.getCaseStudyPage().getPageItemById(itemId);
         if(iItem != null ) 
         {            
            // The item's index on the case study page is copied into the branch state. On unscored
            // pages, the item's marked flag is copied as well.
            int pageItemIndex = iItem.getItemIndex();
            context.getState().recordItemIndex(pageItemIndex);
			
            if ( !(this.isScored() ) && (iItem.isMarked()) )
               context.getState().setMarked(true);
         }
      
         // The status update, toolbar refresh and app-wide changed flag happen only when a case
         // study page exists.
         context.getState().updateStatus();
         refreshToolbar();
         AppState.getInstance().setChanged(true);
      }
 

   }

   /**
    * Follows the case study page, and is false when there is no context or no page.
    */
   public boolean isScored()
   {
      if(context != null && context.getCaseStudyPage() != null)
         return context.getCaseStudyPage().isScored();

      return false;
   }

   public PageItemAwt getDefaultItem()
   {
      return null;
   }

   /**
    * Loads the children on first use. This method and loadChildren() both lock the page, so a
    * second caller waits until loading ends.
    */
   public synchronized Vector getChildren()
   {
      if (children == null) {
         loadChildren();
      }
      return children;
   }

   /**
    * Creates the child pages from the course data.
    */
   public synchronized void loadChildren()
   {
      // Load any subpages
      if (children == null)
         children = new Vector();

      // Each child with attributes is given this page's content path and root, then created by
      // ItemFactory. Video is used only when its hasVideo attribute and the context's video flag
      // are both set. The child then loads its own children and is registered in the navigation
      // page list. Entries without attributes are skipped. A second call appends to the existing
      // vector.
      if (courseData != null)
      {
         CourseInterface[] courses = courseData.getChildren();
         if (courses != null && courses.length > 0)
         {
            Vector otherIds = null;
            for (int i = 0; i < courses.length; i++)
            {
               ChildPage page = null;
               if (courses[i] != null && courses[i].getAttributes() != null)
               {
                  courses[i].setContentPath(this.getPageData().getContentPath());
                  courses[i].setContentRoot(this.getPageData().getContentRoot());
                  page = (ChildPage)ItemFactory.createPage(courses[i],
                        (courses[i].getAttributes().getBoolean("hasVideo") && context.isVideoEnabled()));
               }

               if (page != null)
               {
                  page.loadChildren(); // tell them to set up...
                  children.addElement(page);
                  getNavigationMgr().getPageList().addPage((PageAwt) page);
               }
            }
         }
      }

      // remember that we loaded children
      childrenLoaded = true;
      // childrenLoaded is set just above, and that ends any polling in findChildPage(). childCount
      // counts every element, including those from earlier calls.
      childCount = children.size();
   }

   /**
    * Clears the progress fields only. The children and the branch state stay as they are.
    */
   public void reset()
   {
      setStage(0);
      finished = false;
      score = 0;
      retryCount = 0;
   }

   /**
    * Badge id from the branch manager in modes 0 and 3; an empty string in any other mode.
    */
   private String getBadgeId()
   {
      String badge = "";
      if (mode == 0 || mode == 3)
         badge = getNavigationMgr().getBranchMgr().getBadgeId();

      return badge;
   }

   /**
    * Like getBadgeId(): the branch manager's badge in modes 0 and 3, otherwise an empty string.
    */
   public String getBadge()
   {
      String badge = "";
      if (mode == 0 || mode == 3)
         badge = getNavigationMgr().getBranchMgr().getBadge();

      return badge;
   }

   protected String getSuffix()
   {
      return "";
   }

   /**
    * Clears the toolbar action. The top toolbar is then hidden and revalidated in test mode, since
    * hideTopToolbar() is true only there, and shown in other modes.
    */
   protected void configureToolbar()
   {
      PlayerState.getInstance().getToolbarHost().setAction((ToolbarAction) null);

      if (hideTopToolbar())
      {
         PlayerState.getInstance().getMainFrame().getTopToolbar().setHidden(true);
         PlayerState.getInstance().getMainFrame().getTopToolbar().validate();
      }
      else
         PlayerState.getInstance().getMainFrame().getTopToolbar().setHidden(false);
   }

   /**
    * The toolbar host is refreshed only in modes 0 and 3.
    */
   protected void refreshToolbar()
   {
      ComponentHost host = PlayerState.getInstance().getToolbarHost();
      if (mode == 3 || mode == 0)
         host.refresh();
   }

   public void setToolbarButtons()
   {
      super.setToolbarButtons();
      refreshToolbar();
   }
   
   /**
    * Updates the mode field based off current navigation request type.
    */
   protected void updateMode() {
      // Request type 0 gives test mode 2. Type 1 reached from previous type 72 or 70 gives mode 3.
      // Everything else gives 0; for example, type 1 after previous type 5 gives mode 0.
      int type = getNavigationMgr().getRequest().getType();
      int prevType = getNavigationMgr().getRequest().getPreviousType();
      if (type == 0)
         mode = 2;
      else if (type == 1 && (prevType == 72 || prevType == 70))
         mode = 3;
      else
         mode = 0;
   }

   /**
    * mode is set before beginPage(), because the URL, toolbar and badge methods here read it. The
    * request handler is then set to this page with code 5.
    */
   public boolean start()
   {
      updateMode();
      getNavigationMgr().getRequest().setHandler(this, 5);
      beginPage(); 
      setStopFocusForward(false);
      return true;
   }

   public PageAwt getCaseStudyParent()
   {
      if (context != null)
         return context.getCaseStudyPage();
      else
         return null;
   }

   public boolean isRPPageHTMLVideo()
   {
      return true;
   }

   /**
    * smPage is copied from the case study page's data only when both the page and its data exist;
    * otherwise the earlier value stays.
    */
   public void setContext(BranchContext context)
   {

      this.context = context;

      if (this.context != null && this.context.getCaseStudyPage() != null
            && this.context.getCaseStudyPage().getPageData() != null)
         smPage = this.context.getCaseStudyPage().getPageData().getSmPage();

   }
   
    /**
     *  Number of pages forward navigation may move from this page.
     * @return the forward count
     */ 
   public int getForwardCount()
   {
      // Outside a sub site, stage 2 allows one step forward and any other stage allows none. In a
      // sub site, pageIndex is returned when the branch manager reports this page as ahead.
      int fwdCount = 0;
      if ( getNavigationMgr().getBranchMgr().isSubSite() )
      {
         System.out.println("we shouldn't ever get here");
          if ( getNavigationMgr().getBranchMgr().isAhead((ChildPage) this)) 
          {
             fwdCount = pageIndex;
          }
      }
      else
      {
         if ( stage == 2 )
            fwdCount = 1;
      }
      return fwdCount;
   }

   /**
    * Like getForwardCount, for backward navigation.
    * @return the back count
    */ 
   public int getBackCount()
   {
      // The mirror of getForwardCount(): outside a sub site only stage 1 allows one step back. In
      // a sub site, pageIndex is returned when this page is not ahead.
      int count = 0;

      if ( getNavigationMgr().getBranchMgr().isSubSite() )
      {
         System.out.println("we shouldn't ever get here");
         if ( !getNavigationMgr().getBranchMgr().isAhead((ChildPage) this) )      
            count = pageIndex;
      }
      else
      {
         if ( stage == 1 )
            count = 1;
      }
      return count;
   }
   
   protected boolean isPageReady()
   {
      // Ready when any of these holds: the request type is 0, the video check is off, or there is
      // no Flash content. It is also ready when both counts are zero; && binds tighter than ||, so
      // that last case needs both counts at 0.
      boolean pageReady = false;

      if (getNavigationMgr().getRequest().getType() == 0 || AppConfig2.isVideoCheckDisabled()
            || !hasFlashContent || getBackCount() == 0 && getForwardCount() == 0)
         pageReady = true;

      return pageReady;
   }
   
   /**
    * Child setup is needed only when children exist, the page is ready and the branch manager
    * allows reset.
    */
   protected boolean needsChildSetup()
   {
      return (children != null && isPageReady()
            && getNavigationMgr().getBranchMgr().isResetEnabled());
   }
   
   protected synchronized boolean isChildrenLoaded()
   {
      return childrenLoaded; 
   }
   
   public void setupPage(boolean setInitialFocus)
   {
      // Children are loaded here if needed, before isPageReady() reads the counts.
      if (!isChildrenLoaded())
         loadChildren();

        // Once the case study page's audio duration is done, this page's in-progress flag is
        // cleared. That flag is sent as x-audioInProgress by buildQueryParams().
        if (context.getCaseStudyPage().audioDurationDone) {
            ((PageAwt) this).setAudioDurationInProgress(false);
        }

        // A page that is not ready is not set up; returnToPage() runs instead.
        if (isPageReady()) {
         super.setupPage(setInitialFocus);
        } else {
        returnToPage();
        }

      // With reset enabled, every child's setup flag is cleared.
      if (needsChildSetup() && children != null) {
         for (int j = 0; j < children.size(); ++j)
            ((PageAwt) children.elementAt(j)).setIsPageSetup(false);
        }
    }
   
   /** The branch page's html page is its branch url (through rpWrapper.htm). */
   public String getPageUrl()
   {
      // The page URL is the wrapper URL built by buildBranchUrl().
      return buildBranchUrl();
   }

   /** 
    * @return final, and fully completed branchURL
    */ 
   public String buildBranchUrl()
   {
      URL fileUrl = null;
      String file = null;
      try
      {
         if (branchUrl != null)
         {
            // Backslashes become slashes so a path written with them can form a URL.
            branchUrl = branchUrl.replace('\\', '/');
         }
         fileUrl = new URL(branchUrl);
         // A branch URL that urlExists() rejects is replaced by the nopage.htm asset, and
         // pageExists is cleared.
         if (!urlExists(fileUrl))
         {
            fileUrl = new URL(
                  PlayerContext.getPlayer().getBaseUrl(),
                  "assets/html/nopage.htm");
            pageExists = false;
         }
      }
      catch (Exception e)
      {
         System.out.println("Error obtaining url for branch page");
         e.printStackTrace();
      }

      if (fileUrl == null)
      {
         // Without a usable branch URL, nopage.htm under the player base URL is used directly.
         pageExists = false;
         file = "assets/html/nopage.htm";
      }
      else
         file = new StringBuffer().append("assets/html/rpWrapper.htm").append(
               "?x-location=").append(fileUrl.toString()).toString();

      try
      {
         // The wrapper path is resolved against the player base URL. For example, branch URL
         // file:/c/t/b.htm gives assets/html/rpWrapper.htm?x-location=file:/c/t/b.htm under that
         // base.
         fileUrl = new URL(PlayerContext.getPlayer().getBaseUrl(), file);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      // File URLs are returned whole. For any other protocol only the path and query part is
      // returned.
      return fileUrl.getProtocol().startsWith("file") ? fileUrl.toString() : fileUrl
            .getFile();
   }
   
   
   /**
    * Flags are appended as comma-separated key=value pairs after the base parameters. x-score is
    * "false" when the case study page is scored and "true" when it is not. x-test is "true" only
    * in mode 2.
    */
   public String buildQueryParams()
   {
      
      StringBuffer queryString = new StringBuffer(super.buildQueryParams());
      
      if (!AudioSettings.isEnabled())
         queryString.append(",x-audio_disabled=true");
      else
         queryString.append(",x-audio_disabled=false");

      if (this.smPage != null)
         queryString.append(",x-smpage=").append(smPage);

      queryString.append(",x-score=").append(context.getCaseStudyPage().isScored() ? "false" : "true");
      queryString.append(",x-test=").append(mode == 2 ? "true" : "false");
      // x-nofb=true is added outside test mode when PlayerState reports audio disabled.
      if ((mode != 2) && (!PlayerState.getInstance().isAudioEnabled()))
         queryString.append(",x-nofb=true");
      
      // x-noShuffle=true is added when shuffle is disabled in the config or not allowed.
      if ( AppConfig2.getInstance().isShuffleDisabled()
         || ( !AppConfig2.isShuffleAllowed() ) )
         queryString.append(",x-noShuffle=true");
      
      
      queryString.append(",x-audioInProgress=")
      .append(isAudioDurationInProgress());
      
      queryString.append(",x-noExitButton=")
         .append(AppConfig2.getInstance().isExitButtonHidden()) ;
      
      if (this.pauseForRep)
         queryString.append(",x-pauseForRep=true");

      return queryString.toString();
   }
   
   /**
    * Adds x-hideTbar when the toolbar is not used.
    */
   protected String buildUrlSuffix()
   {
      // Unlike buildQueryParams(), this suffix is joined with "&". x-hideTbar is added only in
      // test mode, because usesToolbar() is false only there.
      loadFlags();
      String suffix = super.buildUrlSuffix();
      if (!usesToolbar())
      {
         suffix = new StringBuffer().append(suffix).append("&x-hideTbar=true").toString();
      }
      return suffix;
   }
   
   
   protected String appendBadge(String url)
   {

      // Outside test mode the badge id is added as x-badge. A null url is returned unchanged
      // without calling the superclass.
      if (url != null)
      {
         if (mode != 2)
            url = new StringBuffer().append(url).append("&x-badge=").
               append(getBadgeId()).toString();

         url = super.appendBadge(url);
      }

      return url;
   }
   
   /**
    * The toolbar is used in every mode except test mode 2.
    */
   public boolean usesToolbar()
   {
      return (mode != 2);
   }
   
   public boolean hideTopToolbar()
   {
         return !usesToolbar();
   }

   /**
    * Defaults: navigation allowed, child lookup on this page, pageIndex 1 and children not loaded.
    * The context is created later, in init().
    */
   public BranchPage()
   {
      this.childrenLoaded = false;
      this.childCount = 0;
      this.topicPath = "";
      this.stage = 0;
      retryCount = 0;
      pending = true;
      
      this.useParentLookup = false;
      this.navAllowed = true;
      this.pageIndex = 1;
   }


   public boolean isBranchPage() {
      return true; 
   }

   /**
    * 
    * Read all applicable configuration info for this object.
    * 
    *  {@inheritDoc}
    * 
    */
   public void init(CourseInterface ciObjDesc)
   {
      
      // Each init() replaces any earlier context with a fresh BranchContext.
      context = new BranchContext();
      super.init(ciObjDesc);
      super.standardLayout = false; 

      // The branch URL is the topicPath property followed directly by the course data's branch
      // directory, with no separator added. For example, "file:/c/topic/" and "b1/x.htm" give
      // "file:/c/topic/b1/x.htm". Without properties branchUrl stays null, and buildBranchUrl()
      // falls back to nopage.htm.
      if ( properties != null )
      {
         topicPath = (String)properties.getValue("topicPath");
      
         branchUrl = 
         new StringBuffer().append(topicPath) 
               .append(courseData.getBranchDir())
               .toString();
      }
      
      loadFlags();
   }
   
}
