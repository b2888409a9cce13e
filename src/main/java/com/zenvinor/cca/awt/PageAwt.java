package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.courseinterface.ItemBehavior;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A page of the course: the container that holds the page's items. init builds the items from
 * the page's data (CourseInitParams); setupPage and finishPage run when the player shows the
 * page and when it leaves it. Items reach the page through getParentPage() to fire the status
 * changes of their behaviors (showWith, hideWith ...).
 */
public class PageAwt extends ContainerAwt implements java.util.Observer, AwtPage
{
    /** The data the page was built from. */
    protected CourseInitParams courseInterface = null;
    /** The page's own attributes (topicPath, parentPageId, the page file's attributes). */
    protected ItemAttributes courseAttributes = null;
    protected PageItemManager itemManager = null;
    /** Raised while the page resets its items. */
    protected boolean resetting = false;
    /** False when the page sets up the navigation buttons itself (see setNavButtons). */
    protected boolean usesDefaultNav = true;
    protected String pageTitle = null;
    /** The page's items by id, nested containers included. */
    public Hashtable targetItems = new Hashtable();
    /** A special page's course and data, and the styled container of its body (008 cmap CourseMapPage). */
    protected com.zenvinor.cca.io.course.CourseData courseData;
    protected com.zenvinor.cca.io.courseinterface.CourseContext pageContext;
    protected com.zenvinor.cca.io.course.CourseContainerData styledContainer;
    /** False while a parent page is put back on show (003 AudioHotspotPage.returnToParent). */
    public boolean navigationEnabled = true;

    public void init( CourseInitParams params )
    {
        init( (CourseInterface)params );
    }

    /**
     * Builds the page from its page stub (the 003 pages are made this way, e.g. CorePage): the
     * page loader hands over the stub read together with its page file, which carries the items.
     */
    public void init( com.zenvinor.cca.io.courseinterface.CourseItem target )
    {
        init( (CourseInitParams)target );
    }

    /**
     * Builds the page: the container code makes each item of the data through the component
     * factory (by its type) and lays them out; the items are then indexed by id.
     */
    public void init( CourseInterface data )
    {
        courseInterface = (CourseInitParams)data;
        pageModel = courseInterface;
        courseAttributes = courseInterface.getAttributes();
        pageData = courseInterface;
        templateAttributes = courseAttributes;
        pageTitle = courseInterface.getTitle();
        super.init( (ContainerData)courseInterface );
        findCaptionContainer();
        layerItems();
        indexItems( this );
        indexAudioItems();
        attachClickBehaviors();
        indexBuildItems();
        itemManager = new PageItemManager( this );
    }

    /**
     * Layers the page's items by their zorder attribute, the highest on top (the start page's title
     * over its images); items of one z-order keep their layering.
     */
    private void layerItems()
    {
        Component[] items = getComponents();
        java.util.Collections.reverse( java.util.Arrays.asList( items ) );
        com.zenvinor.cca.util.AudioTypeChecker.sortByZOrder( items );
        for( int i = 0; i < items.length; i++ )
        {
            setComponentZOrder( items[i], items.length - 1 - i );
        }
    }

    /**
     * The page's audio items are no components (AudioItemAwt.addToParent only tells them their
     * page): they are indexed from the page's item list, as targets of the items' playWith behaviors.
     * So are the input text items (002 TextInputItem adds its text area, not itself), which the
     * question pages look for among the targets (ShortAnswerPage.findInputItem).
     */
    private void indexAudioItems()
    {
        java.util.Vector all = getPageItems();
        for( int i = 0; all != null && i < all.size(); i++ )
        {
            Object item = all.elementAt( i );
            if( item instanceof PageItemAwt && ( ( (PageItemAwt)item ).isAudioItem() || ( (PageItemAwt)item ).isInputTextItem() ) && ( (PageItemAwt)item ).getID() != null )
            {
                targetItems.put( ( (PageItemAwt)item ).getID(), item );
            }
            // the child page links (002 JumpPageItem: no component, its id is its data's) of a question set
            else if( item instanceof com.zenvinor.cca.awt.item.JumpPageItem && ( (PageItemAwt)item ).getData() != null )
            {
                targetItems.put( ( (PageItemAwt)item ).getData().getId(), item );
            }
        }
    }

    protected void indexItems( Container container )
    {
        Component[] components = container.getComponents();
        for( int i = 0; i < components.length; i++ )
        {
            if( components[i] instanceof PageItemAwt )
            {
                String id = ( (PageItemAwt)components[i] ).getID();
                if( id != null )
                {
                    targetItems.put( id, components[i] );
                }
            }
            else if( components[i] instanceof Container )
            {
                indexItems( (Container)components[i] );
            }
        }
    }

    /** The page's item with this id, or null when the page has none. */
    public PageItemAwt getPageItemById( String id )
    {
        if( id == null )
        {
            return null;
        }
        return (PageItemAwt)targetItems.get( id );
    }

    /** The item whose id an attribute holds (a linked item's id), or null. */
    public PageItemAwt getPageItemById( Object id )
    {
        return getPageItemById( id == null ? null : id.toString() );
    }

    /** The page's items (the values of the id index). */
    Enumeration getItems()
    {
        return targetItems.elements();
    }

    public CourseInitParams getPageData()
    {
        return courseInterface;
    }

    /** The page's location in the course (its id). */
    public com.zenvinor.cca.util.LocationId getLocID()
    {
        return new com.zenvinor.cca.util.LocationId( courseInterface == null ? null : courseInterface.getId() );
    }

    /** The player's navigation state: course, current page, next and previous. */
    public PlayerState getNavigationMgr()
    {
        return ( (CoursePlayer)PlayerContext.getPlayer() ).getPlayerState();
    }

    // The question pages (002 AssessmentPage and its templates).

    /** The page's data (the name the question pages read it by; getPageData). */
    protected CourseInitParams pageData = null;
    /** The attributes of the page's template, where its canned texts are named (the page's own attributes). */
    protected ItemAttributes templateAttributes = null;
    /** Set once the page has been set up; cleared when its container has it set up again (setIsPageSetup). */
    protected boolean pageInitialized = false;
    /** The image the page draws behind its items, as a question page keeps it. */
    protected com.zenvinor.shared.awt.image.ImageHolder backgroundImage;
    /** The items the screen reader reads after an answer (the visible feedback, then the answers). */
    protected FeedbackList feedbackList = new FeedbackList();
    /** The page itself waits for its images (waitForImages). */
    protected PageAwt imageTracker = this;
    /** Set when a behavior has shown items: the focus does not move on by itself. */
    protected boolean stopFocusForward;

    /** The player leaves the page: a question page records its score (AssessmentPage); a page of content has none. */
    public void updateScores()
    {
    }

    /** The player shows the page, after its setup: a page that starts something (its questions) does it here. */
    public boolean start()
    {
        onPageShown();
        return true;
    }

    /** The page is on show, after its setup (a summary page plays its entry animation). */
    protected void onPageShown()
    {
    }

    /** The page is seen again as it was (review): its navigation buttons are set up for it. */
    public void reviewPage( PageAwt previousPage )
    {
        setNavButtons();
    }

    /** Puts the page's items back in the state the page file gives them. */
    public void reinitialize()
    {
        if( itemManager != null )
        {
            itemManager.reset();
            itemManager.refresh();
        }
    }

    /** Drops the pixels of the page's background image; it is loaded again when next drawn. */
    public void flushBackgroundImages()
    {
        if( getBgImageObj() != null )
        {
            getBgImageObj().flush();
        }
    }

    /** The page's title changes (a test question's number): its title item and the header show it. */
    public void setPageTitle( String title )
    {
        pageTitle = title;
        refreshTitle();
    }

    public void setIsPageSetup( boolean setup )
    {
        pageInitialized = setup;
    }

    /** Whether the page has been set up (shown) since it was built or its container last had it set up again. */
    public boolean isPageSetup()
    {
        return pageInitialized;
    }

    public void setStopFocusForward( boolean stop )
    {
        stopFocusForward = stop;
    }

    public boolean isStopFocusForward()
    {
        return stopFocusForward;
    }

    /**
     * The focus behavior (trigger action) of the item itemId on its target: a plain page fires it as
     * the item's behavior; a skill try page checks it against its step first (its override).
     */
    public void fireFocusBehavior( String itemId, String targetId, String action )
    {
        fireBehaviorAction( itemId, targetId, action );
    }

    /** The page's child page of that id; a page without child pages has none. */
    public PageAwt findChildPage( String id )
    {
        return null;
    }

    /** Waits until the images of the page's image items have loaded. */
    public void waitForImages()
    {
        java.awt.MediaTracker tracker = new java.awt.MediaTracker( this );
        addImages( this, tracker );
        try
        {
            tracker.waitForAll();
        }
        catch( InterruptedException e )
        {
            Thread.currentThread().interrupt();
        }
    }

    private static void addImages( Container container, java.awt.MediaTracker tracker )
    {
        Component[] components = container.getComponents();
        for( int i = 0; i < components.length; i++ )
        {
            if( components[i] instanceof com.zenvinor.shared.awt.image.ImageHolder
                && ( (com.zenvinor.shared.awt.image.ImageHolder)components[i] ).getImage() != null )
            {
                tracker.addImage( ( (com.zenvinor.shared.awt.image.ImageHolder)components[i] ).getImage(), 0 );
            }
            else if( components[i] instanceof Container )
            {
                addImages( (Container)components[i], tracker );
            }
        }
    }

    public String getPageTitle()
    {
        return pageTitle;
    }

    /**
     * The name of the page's template (its "template" attribute in the page file: "simdia_caption",
     * "startupPage" ...); "" for a page made from none (a dialog colours its labels by it).
     */
    public String getTemplateName()
    {
        String name = courseAttributes == null ? null : courseAttributes.getOptionalString( "template" );
        return name == null ? "" : name;
    }

    /** The page's own attributes. */
    public ItemAttributes getPageAttributes()
    {
        return courseAttributes;
    }

    /** The image painted behind the page: the page's background graphic, if it has one. */
    public BackgroundImage getPageBackgroundImageObj()
    {
        return getBgImageObj();
    }

    public boolean isPageHtml()
    {
        return false;
    }

    /** Whether the page grows with its content when it scrolls (the page's scrollGrow attribute). */
    public boolean isPageScrollGrow()
    {
        return courseAttributes != null && courseAttributes.getBoolean( "scrollGrow" );
    }

    /**
     * Readies the page before the player sets it up: with update, the items go back to the state
     * the page file gives them (PageItemAwt.resetState enables them). It runs before setupPage, so
     * that what a page's own setupPage does to its items (a Done button disabled until the page is
     * answered) stands.
     */
    public void prepareSetup( boolean update )
    {
        if( update && itemManager != null && shouldSetupPage() )
        {
            boolean wasInSetup = inSetup;
            inSetup = true;
            resetting = true;
            itemManager.reset();
            resetting = false;
            inSetup = wasInSetup;
        }
    }

    /**
     * Whether the page is set up afresh when it is shown (its items put back first); a question
     * page that keeps its recorded attempt returns to the page without setup (AssessmentPage).
     */
    protected boolean shouldSetupPage()
    {
        return true;
    }

    /**
     * Shows the page: sets up the navigation buttons and the title (the header's too), and makes
     * the page visible. The player has put the items back before (prepareSetup).
     */
    public void setupPage( boolean update )
    {
        inSetup = true;
        if( update && isTestStatusPage() )
        {
            // the status page's header shows the legend of the test's mode (TestStatusHeader.resetVisibility)
            resetVisibility();
        }
        setNavButtons();
        setToolbarButtons();
        refreshTitle();
        // the page's captions show over the content while the learner has them on; the caption
        // window (dialogue mode) shows the page's text notes
        ( (CoursePlayer)PlayerContext.getPlayer() ).setCaptionsEnabled( AppState.getInstance().isCaptionsShown() );
        CaptionsDialog.update( courseAttributes == null ? null : courseAttributes.getOptionalString( "notesText" ) );
        applyTitle();
        if( showsInSetup() )
        {
            setVisible( true );
        }
        attachEffects( this );
        if( itemManager != null )
        {
            itemManager.refresh();
        }
        inSetup = false;
        pageInitialized = true;
    }

    /**
     * Whether setupPage makes the page visible. A page that starts what it shows when it is
     * shown (MediaPageAwt: its captions) shows only after its own setupPage is done (afterSetup).
     */
    protected boolean showsInSetup()
    {
        return true;
    }

    /** The player has set the page up (setupPage): a page that setupPage left hidden shows now. */
    public void afterSetup()
    {
        if( !isVisible() )
        {
            setVisible( true );
        }
    }

    /** Raised while setupPage runs (and by a page while it lays itself out again). */
    public boolean inSetup = false;

    /** Whether the page is being set up: scroll containers then go back to the top. */
    public boolean isInSetup()
    {
        return inSetup;
    }

    /**
     * The image items that have show or hide effects put them beside themselves in their
     * containers, once: the effects then play as the items are shown and hidden.
     */
    private void attachEffects( Container container )
    {
        Component[] components = container.getComponents();
        for( int i = 0; i < components.length; i++ )
        {
            if( components[i] instanceof com.zenvinor.cca.awt.image.ImageItem && container instanceof ContainerAwt )
            {
                com.zenvinor.cca.awt.image.ImageItem image = (com.zenvinor.cca.awt.image.ImageItem)components[i];
                if( !image.hasEffects() && image.getAttributes() != null
                    && ( image.getAttributes().getTable().get( "ShowEffectItem" ) != null
                        || image.getAttributes().getTable().get( "HideEffectItem" ) != null ) )
                {
                    image.updateEffect( (ContainerAwt)container );
                }
            }
            else if( components[i] instanceof Container )
            {
                attachEffects( (Container)components[i] );
            }
        }
    }

    /**
     * Leaves the page: stops the items' animations and hides the page. Unless keepState is
     * set, the items go back to their first visibility for the next visit.
     */
    public void finishPage( boolean keepState )
    {
        for( Enumeration e = getItems(); e.hasMoreElements(); )
        {
            ( (PageItemAwt)e.nextElement() ).stopAnimation();
        }
        if( !keepState )
        {
            resetItemsVisibility();
        }
        setVisible( false );
    }

    /** Puts the items back in the state the page file gives them and repaints the page. */
    public void resetPage()
    {
        resetting = true;
        if( itemManager != null )
        {
            itemManager.reset();
            itemManager.refresh();
        }
        resetting = false;
    }

    /** Builds the page's items afresh: each item goes back to its first state and the page is laid out again. */
    // Dialog pages (002 templatePage.DialogPage, SimDiaPage).

    /** The texts of the strings table (the effects' durations, delays and modes of a dialog page's graphics). */
    protected static final java.util.ResourceBundle resources = PlayerContext.resources;
    /** The two prompt items that show only while the dialog is at its first step; null when the page has none. */
    protected Object firstPromptItem;
    protected Object secondPromptItem;
    /** The page is an interactivity sim (its interactivitySim attribute): it follows the audio news itself. */
    protected boolean interactivitySim;

    /** Makes the page's fading pictures ready: each takes anew the picture of what lies under it. */
    public void setupBlendItems()
    {
        for( Enumeration e = getItems(); e.hasMoreElements(); )
        {
            PageItemAwt item = (PageItemAwt)e.nextElement();
            if( item.isFadeImage() )
            {
                ( (com.zenvinor.cca.awt.image.FadeGraphicItem)item ).resetFrame();
            }
        }
    }

    /** The page's items changed their size or showing: the page is laid out and painted again. */
    public void resized()
    {
        validate();
        repaint();
    }

    /** The page's dialog (its caption container) is laid out and painted again. */
    public void refreshDialog()
    {
        if( dialogItem != null )
        {
            dialogItem.validate();
            dialogItem.repaint();
        }
        resized();
    }

    /** The html of the reflective report that the page builds (the reflective pages do); null for a page that builds none. */
    public String getReflectiveReportText()
    {
        return null;
    }

    /** The same report with the longer mail body of some browsers; null for a page that builds none. */
    public String getReflectiveReportText4Mozilla()
    {
        return null;
    }

    /** True while the page is being rebuilt (resetPage), so that what the rebuild triggers can tell. */
    protected boolean resettingPage;

    public void rebuildPage()
    {
        if( itemManager != null )
        {
            itemManager.reset();
            itemManager.refresh();
        }
    }

    public void resetItemsVisibility()
    {
        for( Enumeration e = getItems(); e.hasMoreElements(); )
        {
            ( (PageItemAwt)e.nextElement() ).resetVisibility();
        }
    }

    /**
     * Whether the settings' video switch may turn the video off while this page shows: a page
     * playing its own video keeps it (its video is part of the page's content).
     */
    public boolean allowsVideoDisable()
    {
        return !hasVideo();
    }

    /** Whether the page is one of the player's special pages (end, transition, course map ...), not a page of the course. */
    public boolean isSpecialPage()
    {
        return false;
    }

    /** Whether the page is the test's status page (007 assess/TestStatusPage). */
    public boolean isTestStatusPage()
    {
        return false;
    }

    /** The page's status has changed: its navigation follows it (a page with more to show overrides it). */
    public void refreshStatus()
    {
        setNavButtons();
    }

    /** Brings a kept page (a special page) up to date before it shows again: an end page fills in its title and text. */
    public void prepare()
    {
        if( this instanceof EndPage )
        {
            ( (EndPage)this ).fillEndContent();
        }
        else if( isTestStatusPage() )
        {
            // the test status page (007 assess/TestStatusPage): the test's title, header and question index
            refreshStatus();
        }
    }

    /**
     * The default buttons: next while the course has a page after this one, back while it has
     * one before it.
     */
    public void setNavButtons()
    {
        usesDefaultNav = true;
        PlayerState state = getNavigationMgr();
        // a drill-down page's child steps through its group with both
        state.setButtonsEnabled( state.hasNext() || isDrilldownChild(), state.hasPrevious() || isDrilldownChild() );
    }

    /** The header's title bar shows the page's title; a page without one shows the course's. */
    public void applyTitle()
    {
        ( (CoursePlayer)PlayerContext.getPlayer() ).getMainView().getNavPanel().applyTitle(
            pageTitle != null ? pageTitle : getNavigationMgr().getTopicName() );
    }

    /**
     * Shows the page's title in its title item (the text item of category "title"), which then
     * takes the size of the new text.
     */
    protected void refreshTitle()
    {
        if( pageTitle == null )
        {
            return;
        }
        for( Enumeration e = getItems(); e.hasMoreElements(); )
        {
            PageItemAwt item = (PageItemAwt)e.nextElement();
            if( item instanceof TextItemAwt && "title".equals( item.getCategory() ) )
            {
                ( (TextItemAwt)item ).setText( pageTitle );
                item.invalidate();
            }
        }
        validate();
    }

    /**
     * Behaviors that follow the status of their item (its showing or hiding) rather than a
     * click or a rollover: triggers showWith, hideWith, playWith and startWith.
     */
    public boolean isChangeListenerBehavior( ItemBehavior behavior )
    {
        String trigger = behavior.getTrigger();
        return "showWith".equals( trigger ) || "hideWith".equals( trigger ) || "playWith".equals( trigger )
            || "startWith".equals( trigger );
    }

    /**
     * The item sourceId has been shown (visible) or hidden: the target item follows it. With
     * hideWith the target hides when the source shows; with the other triggers the target shows
     * and hides with the source, and with startWith its animation starts as it shows.
     */
    public void fireStatusChangeAction( String sourceId, String targetId, String trigger, boolean visible )
    {
        Component target = getPageItemById( targetId );
        if( target == null || trigger == null )
        {
            return;
        }
        if( trigger.equals( "hideWith" ) )
        {
            if( visible )
            {
                target.setVisible( false );
            }
        }
        else
        {
            target.setVisible( visible );
            if( visible && trigger.equals( "startWith" ) && target instanceof PageItemAwt )
            {
                ( (PageItemAwt)target ).startAnimatedItem();
            }
            // with playWith an audio item plays its clip as its source shows (a dialog's line)
            if( visible && trigger.equals( "playWith" ) && target instanceof com.zenvinor.cca.awt.item.AudioItemAwt )
            {
                ( (com.zenvinor.cca.awt.item.AudioItemAwt)target ).playAudio();
            }
        }
    }

    /** The items with clickOnShow behaviors take clicks (and Enter): handleItemAction. */
    private void attachClickBehaviors()
    {
        for( Enumeration e = getItems(); e.hasMoreElements(); )
        {
            final PageItemAwt item = (PageItemAwt)e.nextElement();
            ItemBehavior[] behaviors = item.getData() == null ? null : item.getData().getBehaviors();
            for( int i = 0; behaviors != null && i < behaviors.length; i++ )
            {
                if( "clickOnShow".equals( behaviors[i].getTrigger() ) || "loadWith".equals( behaviors[i].getTrigger() ) )
                {
                    item.ensureHaveActionBehavior();
                    item.addActionListener( new java.awt.event.ActionListener()
                    {
                        public void actionPerformed( java.awt.event.ActionEvent event )
                        {
                            handleItemAction( event.getActionCommand(), item, false );
                        }
                    } );
                    break;
                }
            }
        }
    }

    /**
     * The page takes an action of its item (a click, or Enter): unless it was handled already,
     * the item's click behaviors run (fireClickAction). A page that follows its items' actions
     * (a question set goes into audio mode) adds to this.
     */
    protected void handleItemAction( String actionCommand, PageItemAwt pageItem, boolean handled )
    {
        if( !handled )
        {
            fireClickAction( pageItem );
        }
    }

    /**
     * A click on the item: the targets of its clickOnShow behaviors show (an item in a colorbox
     * shows the box), and what the page's other such clicks showed hides.
     */
    public void fireClickAction( PageItemAwt source )
    {
        hideAllClickonShow( source.getID() );
        ItemBehavior[] behaviors = source.getData().getBehaviors();
        for( int i = 0; i < behaviors.length; i++ )
        {
            if( behaviors[i].isClickOn() || "loadWith".equals( behaviors[i].getTrigger() ) )
            {
                fireBehaviorAction( source.getID(), behaviors[i].getTargetId(), behaviors[i].getTrigger() );
            }
        }
    }

    /**
     * One behavior of the item sourceId on the item (or child page group) targetId: a
     * clickOnShow target shows, and is kept as shown by that item (clickOnShowItems). A page
     * with child pages (drill-down) also takes loadWith.
     */
    public void fireBehaviorAction( String sourceId, String targetId, String behavior )
    {
        PageItemAwt target = getPageItemById( targetId );
        if( "clickOnShow".equals( behavior ) && target != null )
        {
            showTargetItem( sourceId, target, true );
        }
    }

    /** The items that clicks showed, by the id of the item clicked (each a Vector). */
    public Hashtable clickOnShowItems = new Hashtable();

    public void clearClickOnShowItems()
    {
        clickOnShowItems.clear();
    }

    /** Shows the item as the target of sourceId's click; with validate, the page lays out again. */
    public void showTargetItem( String sourceId, PageItemAwt item, boolean validate )
    {
        java.util.Vector shown = (java.util.Vector)clickOnShowItems.get( sourceId );
        if( shown == null )
        {
            shown = new java.util.Vector();
            clickOnShowItems.put( sourceId, shown );
        }
        if( !shown.contains( item ) )
        {
            shown.addElement( item );
        }
        item.setVisible( true );
        if( validate )
        {
            validate();
        }
    }

    /**
     * Hides the items of the table (the page's exclusive items, exclusiveItems) that belong to the
     * exclusivity group exclusivityId; the caller then shows the one it wants.
     */
    public void turnOffExclusiveItems( Hashtable items, String exclusivityId )
    {
        for( Enumeration e = items.elements(); exclusivityId != null && e.hasMoreElements(); )
        {
            PageItemAwt item = (PageItemAwt)e.nextElement();
            if( exclusivityId.equals( item.getExclusivityId() ) )
            {
                item.setVisible( false );
            }
        }
    }

    /** Hides the other items of the exclusivity group exclusivityId (all but sourceId's). */
    public void turnOffExclusiveItems( String sourceId, String exclusivityId )
    {
        for( Enumeration e = getItems(); e.hasMoreElements(); )
        {
            PageItemAwt item = (PageItemAwt)e.nextElement();
            if( exclusivityId != null && exclusivityId.equals( item.getExclusivityId() ) && !item.getID().equals( sourceId ) )
            {
                item.setVisible( false );
            }
        }
    }

    /**
     * Hides the items that a click on another item shows (the targets of the page items'
     * clickOnShow behaviors), except the ones shown by the item exceptId; null hides them all.
     */
    public void hideAllClickonShow( String exceptId )
    {
        for( Enumeration e = getItems(); e.hasMoreElements(); )
        {
            PageItemAwt source = (PageItemAwt)e.nextElement();
            if( source.getData() == null || ( exceptId != null && exceptId.equals( source.getID() ) ) )
            {
                continue;
            }
            ItemBehavior[] behaviors = source.getData().getBehaviors();
            for( int i = 0; behaviors != null && i < behaviors.length; i++ )
            {
                Component target = getPageItemById( behaviors[i].getTargetId() );
                if( "clickOnShow".equals( behaviors[i].getTrigger() ) && target != null )
                {
                    target.setVisible( false );
                }
            }
        }
    }

    /**
     * The page's list items (com.zenvinor.cca.awt.item.ListItem, looked up by name as it may not
     * be in the player) go back to their unchecked state.
     */
    public void resetListItems()
    {
        Class listItemClass;
        try
        {
            listItemClass = Class.forName( "com.zenvinor.cca.awt.item.ListItem" );
        }
        catch( ClassNotFoundException e )
        {
            return;
        }
        for( Enumeration e = getItems(); e.hasMoreElements(); )
        {
            PageItemAwt item = (PageItemAwt)e.nextElement();
            if( listItemClass.isInstance( item ) )
            {
                item.resetState();
            }
        }
    }

    /** Stops the animations of the page's items. */
    public void resetAnimations()
    {
        for( Enumeration e = getItems(); e.hasMoreElements(); )
        {
            ( (PageItemAwt)e.nextElement() ).stopAnimation();
        }
    }

    /**
     * Lays the page's items out again after one of them changed its height (a caption, or a text
     * item whose font size changed), and repaints the page.
     */
    public void handleCaptionResize()
    {
        invalidate();
        layoutNullContainer();
        validate();
        repaint();
    }

    /**
     * Enter was pressed in a one-line input field of the page (InputTextItem, mode
     * ItemMode.FIELD). A content page has no action for it; the question pages that take their
     * answer from such a field override it to submit the answer (ShortAnswerPage).
     */
    public void enterAction()
    {
    }

    /** Frees the page, its items and its data. */
    public void freeAllResources()
    {
        targetItems.clear();
        itemManager = null;
        super.freeAllResources();
        courseInterface = null;
        courseAttributes = null;
    }

    /** The page's readable text for screen readers; set up by the pages that keep one, else null. */
    public PageTextBuffer textBuffer;

    public PageTextBuffer getPageTextBuffer()
    {
        return textBuffer;
    }

    /**
     * An item of the page took the focus: the page's readable text (its text buffer) becomes the
     * item's text, or has it added after what it holds (append); with updateName the page's
     * accessible name follows, so that a screen reader reads it.
     */
    public void updateBuffer( PageItemAwt item, boolean append, boolean updateName )
    {
        if( item == null )
        {
            return;
        }
        if( textBuffer == null )
        {
            textBuffer = new PageTextBuffer();
        }
        if( !append )
        {
            textBuffer.setText( "" );
        }
        textBuffer.addItem( item );
        if( updateName )
        {
            getAccessibleContext().setAccessibleName( textBuffer.getText() );
        }
    }

    /** Navigation bar audio: a video page (VideoPage) says so. */
    public boolean isVideoPage()
    {
        return false;
    }

    /** Whether the page's clip stops when the user switches audio off (pages with video keep playing it muted). */
    public boolean stopClipWhenToggledOff()
    {
        return true;
    }

    /** Audio items: a page that shows captions of its audio says so (ChallengeHtmlPage; PageHtml with a caption container). */
    public boolean hasCaptions()
    {
        return captionContainer != null;
    }

    /** Audio items: a Flash lab page says so (its flashLab attribute). */
    public boolean isFlashLabPage()
    {
        return courseAttributes != null && courseAttributes.getBoolean( "flashLab", false );
    }

    /**
     * Whether the page becomes the learner's bookmark when it is shown: a page of the course does;
     * the player's own pages (start page, index, transcript) say no.
     */
    public boolean allowsBookmark()
    {
        return true;
    }

    /** The course index page (CourseIndexPage) says so. */
    public boolean isCourseIndex()
    {
        return false;
    }

    // Focus from the player's bars.

    /** The focus leaves the bars for the page: its first item that takes the focus, else the page. */
    public void exitFocus()
    {
        Component item = findFocusItem( this, Container.class );
        if( item != null )
        {
            item.requestFocus();
        }
        else
        {
            requestFocus();
        }
    }

    /** The focus goes into the page's content (the embedded content of html pages). */
    public void flashFocus()
    {
        exitFocus();
    }

    /** The focus goes to the page's transcript (Section 508 mode); the page's first item here. */
    public void pageTranscriptFocus()
    {
        exitFocus();
    }

    /**
     * The first item in the container, in its order, that is shown, enabled and takes the focus;
     * the containers of the given kind are searched too. Null when there is none.
     */
    protected static Component findFocusItem( Container container, Class searched )
    {
        Component[] components = container.getComponents();
        for( int i = 0; i < components.length; i++ )
        {
            Component c = components[i];
            if( !c.isVisible() || !c.isEnabled() )
            {
                continue;
            }
            if( c instanceof com.zenvinor.shared.awt.item.FocusableItem && c.isFocusable() )
            {
                return c;
            }
            if( searched.isInstance( c ) )
            {
                Component found = findFocusItem( (Container)c, searched );
                if( found != null )
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page's audio mode (its "mode" attribute; 4: the page waits for its audio). */
    public int getMode()
    {
        return courseAttributes == null ? 0 : courseAttributes.getInt( "mode" );
    }

    /** Whether the page is left out of the learning points (its "excluded" attribute). */
    public boolean isExcluded()
    {
        return courseAttributes != null && courseAttributes.getBoolean( "excluded" );
    }

    // Html pages: the page's captions and audio, and the kind of its content.

    /** The container of the page's captions, shown over the content; null when the page has none. */
    public ContainerAwt captionContainer;

    public ContainerAwt getCaptionContainer()
    {
        return captionContainer;
    }

    /**
     * The page's caption container: its container that is one (CaptionContainer, which does not
     * add itself to the page); the main panel shows it over the content while captions are on.
     */
    private void findCaptionContainer()
    {
        java.util.Vector children = getChildComponents();
        for( int i = 0; children != null && i < children.size(); i++ )
        {
            if( children.elementAt( i ) instanceof ContainerAwt && ( (ContainerAwt)children.elementAt( i ) ).isCaptionContainer() )
            {
                captionContainer = (ContainerAwt)children.elementAt( i );
                captionContainer.setParentPage( this );
            }
        }
    }

    /** The item that plays the page's audio; null when the page has none. */
    protected PageItemAwt currentAudio;
    /** The page's single audio file (its audioFilename attribute). */
    protected String audioFilename;
    /** The page's audio is part of its content: the content's main movie plays it. */
    protected boolean embeddedAudio;
    /** The page's mute button works. */
    protected boolean enableMute = true;
    /** The player goes on to the next page when the page's audio ends. */
    protected boolean autoAdvance = true;
    /** How long the page takes, in seconds, as the page file estimates it (0 when it does not). */
    protected int estimatedDuration;
    /** The page stops following the audio manager when it is finished. */
    protected boolean finishOnExit;
    /** The page's content is a software simulation, which takes the navigation commands itself. */
    protected boolean softwareSim;

    public boolean hasAudio()
    {
        return currentAudio != null;
    }

    public boolean pageHasAudioFilename()
    {
        return audioFilename != null && audioFilename.length() > 0;
    }

    // Auto advance: when the page's time has run out (its audio has played to its end, or, for a
    // page timed by its estimated duration, that time has passed) the player goes on (CourseTiming).

    /** Going on by itself is not held back (by the audio being switched off, or a dialog asking so). */
    protected boolean autoAdvanceEnabled = true;

    /** The learner turns going on by itself on or off for the page (the auto-advance button). */
    public void toggleAutoAdvance( boolean on )
    {
        autoAdvance = on;
    }

    public void setAutoAdvanceEnabled( boolean enabled )
    {
        autoAdvanceEnabled = enabled;
    }

    public boolean isAutoAdvanceEnabled()
    {
        return autoAdvanceEnabled;
    }

    /** Whether the player goes on to the next page when the page's time has run out. */
    public boolean isAutoAdvance()
    {
        return autoAdvance && autoAdvanceEnabled;
    }

    /** Whether the page is timed by its estimated duration: no clip of its own plays, or the audio is switched off. */
    public boolean useEstimatedDuration()
    {
        return !hasAudio() || !com.zenvinor.shared.awt.BaseAudioController.isAudioOn();
    }

    /** The page's estimated duration in seconds (its estimatedDuration attribute); 0 when it has none. */
    public int getEstimatedPageDuration()
    {
        return estimatedDuration;
    }

    /** Whether the page's audio is part of its content (its embeddedAudio attribute). */
    public boolean pageHasEmbeddedAudio()
    {
        return embeddedAudio;
    }

    /** Whether the page's mute (audio toggle) button works. */
    public boolean isMuteEnabled()
    {
        return enableMute;
    }

    // The play button of the navigation bar (item class q, AudioButtonItem).

    /** Whether the page plays its audio (audioMode); pages with video or questions say when they don't. */
    public boolean isAudioMode()
    {
        return audioMode;
    }

    /**
     * Whether the page's audio is offered for replay rather than play once it has stopped: pages
     * with a dialog or questions say so (at the dialog's end, in review); a plain page does not.
     */
    public boolean isAudioReplayMode()
    {
        return false;
    }

    /** Whether the page's clip is a Speex clip (played by the shared audio classes). */
    public boolean hasSpeexAudio()
    {
        return currentAudio != null && currentAudio.isSpeexAudioItem();
    }

    public boolean isSoftwareSim()
    {
        return softwareSim;
    }

    /** Whether the page's content comes from a dialogue (the page's dialogueContent attribute). */
    public boolean isDialogueContentOrigin()
    {
        return courseAttributes != null && courseAttributes.getBoolean( "dialogueContent", false );
    }

    /** Whether the page shows the content toolbar above it; the pages of items have none. */
    public boolean usesToolbar()
    {
        return false;
    }

    /**
     * Sets the content toolbar for the page: shown for a page that uses it, hidden
     * for the others. The toolbar card panel under the page shows the page's card: a question
     * page (isAssessmentPage) the assessment toolbar, with Answer Later and Status enabled unless
     * the page's audio must play to its end; a page that uses the content toolbar the standard
     * toolbar, with the buttons its content starts with (the page's toolbarButtons attribute,
     * names of the toolbar's buttons); the other pages none.
     */
    public void setToolbarButtons()
    {
        // a drill-down page's child keeps the drill-down toolbar that its parent put in the toolbar's place
        ( (CoursePlayer)PlayerContext.getPlayer() ).getMainView().setToolbarHidden( !usesToolbar() && !isAssessmentPage() && !isDrilldownChild() );
        ContentToolbarManager toolbars = ( (CoursePlayer)PlayerContext.getPlayer() ).getToolbarManager();
        if( isAssessmentPage() )
        {
            AssessmentToolbar toolbar = toolbars.getAssessmentToolbar();
            toolbar.hideAllButtons();
            toolbar.setAnswerLaterState( true );
            toolbar.setStatusTestState( true );
            toolbar.setAnswerLaterEnabled( !isAudioDurationInProgress() );
            toolbar.setStatusTestEnabled( !isAudioDurationInProgress() );
        }
        else if( usesToolbar() )
        {
            toolbars.getManager().showSimToolbar();
            toolbars.hideAllButtons();
            String buttons = courseAttributes == null ? null : courseAttributes.getOptionalString( "toolbarButtons" );
            for( java.util.StringTokenizer t = new java.util.StringTokenizer( buttons == null ? "" : buttons ); t.hasMoreTokens(); )
            {
                toolbars.setButtonVisible( t.nextToken(), true );
            }
            toolbars.refreshToolbar();
        }
        else if( !isDrilldownChild() )
        {
            toolbars.getManager().setCollapsed( true );
        }
        // the card on show takes the panel's place and lays its buttons out (the panel around it
        // too: a panel uncollapsed after a page without the toolbar takes its height again)
        java.awt.Container holder = toolbars.getManagerContainer().getParent();
        ( holder != null ? holder : toolbars.getManagerContainer() ).validate();
    }

    /** Prepares the page's flash content before it is loaded; the pages of items have none. */
    protected void initFlashPage()
    {
    }

    /**
     * The items that wait for the page's audio to play its full duration: while they are disabled
     * Next waits too; enabled, Next works again when the course has a page after this one.
     */
    public void setStateAudioDurationItems( boolean state )
    {
        PlayerState state0 = getNavigationMgr();
        state0.setNextEnabled( state && state0.hasNext() );
    }

    /**
     * Whether the player may go on to the next page. A page with captions may first step through
     * them; this page lets the player go.
     */
    public boolean next()
    {
        if( isDrilldownChild() )
        {
            returnPage.nextChildPage();
            return false;
        }
        return true;
    }

    /** Whether the player may go back to the previous page (as next). */
    public boolean previous()
    {
        if( isDrilldownChild() )
        {
            returnPage.prevChildPage();
            return false;
        }
        return true;
    }

    // Child pages (drill-down): the page that opened this one, which Next and Back step through.

    /** The page that opened this page as its child (a drill-down page); null for a page of the course. */
    public PageAwt returnPage;

    public void setReturnToPage( PageAwt page )
    {
        returnPage = page;
    }

    /** Whether a drill-down page opened this page (Next and Back then step through its group). */
    public boolean isDrilldownChild()
    {
        return returnPage != null && returnPage.isDrillDownPage();
    }

    public boolean isDrillDownPage()
    {
        return false;
    }

    /** Whether the page is a skill try page (002 SkillTryPage says so). */
    public boolean isSkillTryPage()
    {
        return false;
    }

    /** The child page after the one on show; past the last, back to this page. */
    public void nextChildPage()
    {
        returnToParent();
    }

    /** The child page before the one on show; before the first, back to this page. */
    public void prevChildPage()
    {
        returnToParent();
    }

    /** The page's data as read from its page file (its child pages, drill-down groups). */
    protected CourseInitParams pageModel;

    /** Whether the page holds an interaction that the learner must do before going on. */
    public boolean mandatoryInteractionStatus;

    /** Whether the page plays its audio again when it is shown again. */
    public boolean audioReplay;

    /** The page's place among the course's pages (0 for the first); -1 for a child page. */
    public int getPageIndex()
    {
        PlayerState state = getNavigationMgr();
        for( int i = 0; courseInterface != null && i < state.getPageCount(); i++ )
        {
            if( state.getPageStub( i ).getId().equals( courseInterface.getId() ) )
            {
                return i;
            }
        }
        return -1;
    }

    /** Lets go of the images of the page's image items (they load again when it shows). */
    public void flushImages()
    {
        forEachImageItem( this, false );
    }

    // Containers, page wrapper and navigation bar.

    /** Whether the page is laid out in its wide style (the page's pageStyle attribute is "wide"). */
    public boolean isWidePageStyle()
    {
        return courseAttributes != null && "wide".equals( courseAttributes.getOptionalString( "pageStyle" ) );
    }

    /** Whether the page is laid out in its narrow style (the page's pageStyle attribute is "narrow"). */
    public boolean isNarrowPageStyle()
    {
        return courseAttributes != null && "narrow".equals( courseAttributes.getOptionalString( "pageStyle" ) );
    }

    /** Whether the page keeps the toolbar area below it: it does when it shows a toolbar there (a question page's assessment toolbar, the content toolbar, or a drill-down page's child's drill-down toolbar). */
    public boolean useAssessmentToolbar()
    {
        return usesToolbar() || isAssessmentPage() || isDrilldownChild();
    }

    /** Whether the page's video may be shown at the larger size (a video page with the allowMaxVideo attribute). */
    public boolean allowsMaxVideo()
    {
        return isVideoPage() && courseAttributes != null && courseAttributes.getBoolean( "allowMaxVideo" );
    }

    /**
     * Reads the page's content for the screen reader: its title and the readable texts of its
     * items, in the order they stand, go into its text buffer and its accessible name.
     */
    public void readAll()
    {
        StringBuffer text = new StringBuffer( pageTitle == null ? "" : pageTitle );
        appendTexts( this, text );
        if( textBuffer == null )
        {
            textBuffer = new PageTextBuffer();
        }
        textBuffer.setText( text.toString() );
        getAccessibleContext().setAccessibleName( text.toString() );
    }

    private static void appendTexts( Container container, StringBuffer text )
    {
        Component[] components = container.getComponents();
        for( int i = 0; i < components.length; i++ )
        {
            if( components[i] instanceof PageItemAwt )
            {
                String itemText = ( (PageItemAwt)components[i] ).getAccessibleText();
                if( itemText != null && itemText.length() > 0 )
                {
                    text.append( text.length() > 0 ? " " : "" ).append( itemText );
                }
            }
            else if( components[i] instanceof Container )
            {
                appendTexts( (Container)components[i], text );
            }
        }
    }

    /** News of the audio manager, for the pages that follow it; a page of items takes none. */
    public void update( java.util.Observable source, Object news )
    {
    }

    // Build, video and template pages (SimDiaPageAwt, HtmlPage, templatePage.VideoPage).

    /** Items of which one shows at a time (their exclusivityId groups them), by id. */
    public Hashtable exclusiveItems = new Hashtable();
    /** The page's dialog (its caption container), when it has one. */
    public Component dialogItem;
    /** The dialog sequence playing, and the one the page starts with. */
    public int activeSequence;
    public int initialSequence;
    /** The page plays its video, its audio only, or asks its questions. */
    public boolean videoMode;
    public boolean audioMode = true;
    public boolean questionMode;
    /** The page follows the audio manager's news. */
    public boolean observeAudio;
    /** The items the page builds one at a time, by their build number "1", "2" ... (their "build" attribute). */
    public Hashtable itemMap = new Hashtable();
    /** The build number of the next item to show. */
    public int currentIndex = 1;
    /** The page builds its items one at a time. */
    public boolean buildEnabled;
    /** The page's content has loaded: the next showing lays out its items at once. */
    public boolean needsAutoplay;
    /** The content pauses between its parts for the user to repeat them (the page's pauseForRep attribute). */
    public boolean pauseForRep;
    /** The page of which this page is a child page (a challenge's solutions), or null. */
    public PageAwt parentPage;
    /** Whether the page shows its grid of child pages. */
    public boolean gridVisible;
    /** The page's bookmark item, or null. */
    protected PageItemAwt bookmarkItem;
    /** The child page the user last came back from. */
    protected PageAwt lastVisitedPage;
    private boolean audioDurationInProgress;
    private boolean autoPlayPageAndStop;

    /**
     * Indexes the items that are built one at a time (attribute "build": their number), the
     * items of an exclusivity group and the bookmark item; called by init.
     */
    protected void indexBuildItems()
    {
        for( Enumeration e = getItems(); e.hasMoreElements(); )
        {
            PageItemAwt item = (PageItemAwt)e.nextElement();
            ItemAttributes attributes = item.getAttributes();
            if( attributes != null && attributes.getInt( "build" ) > 0 )
            {
                itemMap.put( String.valueOf( attributes.getInt( "build" ) ), item );
            }
            if( item.getExclusivityId() != null )
            {
                exclusiveItems.put( item.getID(), item );
            }
            if( "bookmark".equals( item.getCategory() ) )
            {
                bookmarkItem = item;
            }
        }
        buildEnabled = !itemMap.isEmpty();
        pauseForRep = courseAttributes != null && courseAttributes.getBoolean( "pauseForRep", false );
        interactivitySim = courseAttributes != null && courseAttributes.getBoolean( "interactivitySim", false );
    }

    /** Whether the page builds its items one at a time. */
    public boolean isBuildable()
    {
        return buildEnabled && !itemMap.isEmpty();
    }

    public int getItemCounter()
    {
        return currentIndex;
    }

    public void resetItemCounter()
    {
        currentIndex = 1;
    }

    /** Shows the next item of the build, if there is one. */
    public void nextAutoplay()
    {
        PageItemAwt item = (PageItemAwt)itemMap.get( String.valueOf( currentIndex ) );
        if( item != null )
        {
            currentIndex++;
            setItemsVisibility( item, true );
        }
    }

    /** Shows or hides an item of the page (its behaviors follow) and lays the page out again. */
    public void setItemsVisibility( PageItemAwt item, boolean show )
    {
        if( item == null )
        {
            return;
        }
        item.setVisible( show );
        validate();
    }

    /** Loads the images of the page's image items. */
    public void loadImages()
    {
        forEachImageItem( this, true );
    }

    /** Loads (or lets go of) the image of each image item under the container, not looking inside an image item. */
    private static void forEachImageItem( Container container, boolean load )
    {
        Component[] components = container.getComponents();
        for( int i = 0; i < components.length; i++ )
        {
            if( components[i] instanceof com.zenvinor.cca.awt.image.ImageItem )
            {
                if( load )
                {
                    ( (com.zenvinor.cca.awt.image.ImageItem)components[i] ).loadImage();
                }
                else
                {
                    ( (com.zenvinor.cca.awt.image.ImageItem)components[i] ).flushReference();
                }
            }
            else if( components[i] instanceof Container )
            {
                forEachImageItem( (Container)components[i], load );
            }
        }
    }

    /** Whether the page's learning point carries video (the learning point its page data names, as CorePage's stub). */
    public boolean hasVideo()
    {
        if( !( courseInterface instanceof com.zenvinor.cca.io.courseinterface.CourseItem ) || getNavigationMgr().getCourse() == null )
            return false;
        String id = ( (com.zenvinor.cca.io.courseinterface.CourseItem)courseInterface ).getLearningPointId();
        com.zenvinor.cca.io.courseinterface.LearningPoint[] points = getNavigationMgr().getCourse().getLearningPoints();
        for( int i = 0; id != null && i < points.length; i++ )
        {
            if( id.equals( points[i].getId() ) )
                return points[i].hasVideo();
        }
        return false;
    }

    /** While the page's audio must play to its end, Next waits. */
    public boolean isAudioDurationInProgress()
    {
        return audioDurationInProgress;
    }

    public void setAudioDurationInProgress( boolean inProgress )
    {
        audioDurationInProgress = inProgress;
    }

    /** Whether the page plays its content through by itself and then stops. */
    public boolean doAutoPlayPageAndStop()
    {
        return autoPlayPageAndStop;
    }

    public void setDoAutoPlayPageAndStop( boolean autoPlay )
    {
        autoPlayPageAndStop = autoPlay;
    }

    /** Set while the page plays itself through (auto play). */
    protected boolean autoplayInProgress;

    /**
     * The page plays itself through (auto play): it is marked so, and as a page that plays its
     * content through and then stops. A page with a dialog takes over from its dialog.
     */
    public void setAutoplayInProgressFlags()
    {
        autoplayInProgress = true;
        setDoAutoPlayPageAndStop( true );
    }

    /** The user puts the page's questions off: the page leaves question mode. */
    public void answerLater()
    {
        questionMode = false;
    }

    /** Whether the page is an assessment page (the question pages say so). */
    public boolean isAssessmentPage()
    {
        return courseAttributes != null && courseAttributes.getBoolean( "assessment", false );
    }

    /** Whether the page is a child page of an assessment page (a case study's question); SimDiaPage says so of its own. */
    public boolean isParentAssessmentPage()
    {
        return parentPage != null && parentPage.isAssessmentPage();
    }

    /** The case study page of which this page is a question (its assessment parent page), or null. */
    public PageAwt getCaseStudyParent()
    {
        return isParentAssessmentPage() ? parentPage : null;
    }

    /** Whether the page is a child page of a discovery page (category "discovery"). */
    public boolean isDiscoveryChild()
    {
        return parentPage != null && "discovery".equalsIgnoreCase( parentPage.getCategory() );
    }

    /** The course map pages say so. */
    public boolean isCourseMapPage()
    {
        return false;
    }

    /** The test summary page says so. */
    public boolean isTestSummaryPage()
    {
        return false;
    }

    /** Whether the html wrapper hides its top toolbar on this page; the html pages say so. */
    public boolean hideTopToolbar()
    {
        return false;
    }

    /** The parameters of the page's video for the wrapper's resize request; none on a page without video (HtmlPage has them). */
    public String getVideoParams( boolean isMaxVideo )
    {
        return "";
    }

    /** Whether the page is a challenge page (whose child pages are its solutions). */
    public boolean isChallengePage()
    {
        return "challenge".equalsIgnoreCase( getCategory() );
    }

    /** The player comes back to the page (from its video page or a child page): it shows again as it was left. */
    public void returnToPage()
    {
        lastVisitedPage = getNavigationMgr().getCurrentPage();
        getNavigationMgr().beginPage( this );
    }

    /** A child page hands the player back to this page. */
    public void returnToParent()
    {
        returnToPage();
    }

    public void resetLastVisitedPage()
    {
        lastVisitedPage = null;
    }

    /** Leaves the page, putting its items back for the next visit. */
    public void finishPage()
    {
        finishPage( false );
    }

    // The caption container of a sim dialog page (SimDiaContainer).

    /** The page's build items keyed by build number "1", "2" ... (the caption container adds to it). */
    public Hashtable getBuildItems()
    {
        return itemMap;
    }

    public void incrementItemCounter()
    {
        currentIndex++;
    }

    public void decrementItemCounter()
    {
        currentIndex--;
    }

    /** The page's items of the category, in page order (none: an empty array). */
    public PageItemAwt[] getPageItemsByCategory( String category )
    {
        java.util.Vector found = new java.util.Vector();
        for( Enumeration e = getItems(); e.hasMoreElements(); )
        {
            PageItemAwt item = (PageItemAwt)e.nextElement();
            if( category.equals( item.getCategory() ) )
            {
                found.addElement( item );
            }
        }
        PageItemAwt[] items = new PageItemAwt[found.size()];
        found.copyInto( items );
        return items;
    }

    /** The audio item that plays the page's audio, or null. */
    public com.zenvinor.cca.awt.item.AudioItemAwt getAudioObj()
    {
        return currentAudio instanceof com.zenvinor.cca.awt.item.AudioItemAwt ? (com.zenvinor.cca.awt.item.AudioItemAwt)currentAudio : null;
    }

    /** Whether the page's audio plays through by itself (the AUDIO_AUTOPLAY setting). */
    public boolean allowsAutoPlayGlobal()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().isAudioAutoPlay();
    }

    /** Whether the player is coming back to the page from its child page (002 GraphicLabelItemAwt stays as it is then). */
    public boolean getReturnMode()
    {
        return getNavigationMgr() != null && getNavigationMgr().isReturning();
    }

    /** Whether the page's dialog starts from its beginning as the page is set up: not when the player comes back to the page from its child page. */
    protected boolean isDialogStartNeeded()
    {
        return !getReturnMode();
    }

    /** Whether the page is seen again (review mode: its dialog starts over from the first caption). */
    public boolean getReviewMode()
    {
        return getNavigationMgr() != null && getNavigationMgr().isRevisit();
    }

    /** The page's build changed: the Next and Previous buttons are set up again. */
    public void setNavButtonOverride()
    {
        setNavButtons();
    }

    /**
     * The page's button item of that id or category ("launch"), or null. A listener given (an
     * ActionListener, as the sim dialog's SkipOrAutoplayTask) gets the button's clicks.
     */
    public PageItemAwt getButton( String name, Object listener )
    {
        PageItemAwt item = (PageItemAwt)targetItems.get( name );
        for( Enumeration e = getItems(); item == null && e.hasMoreElements(); )
        {
            PageItemAwt next = (PageItemAwt)e.nextElement();
            if( name.equals( next.getCategory() ) )
            {
                item = next;
            }
        }
        if( item != null && listener instanceof java.awt.event.ActionListener )
        {
            item.addActionListener( (java.awt.event.ActionListener)listener );
        }
        return item;
    }

    /** The page's items of the group, or null when it has none. */
    public PageItemAwt[] findPageItemByGroupId( String groupId )
    {
        java.util.Vector found = new java.util.Vector();
        for( Enumeration e = getItems(); e.hasMoreElements(); )
        {
            PageItemAwt item = (PageItemAwt)e.nextElement();
            if( groupId.equals( item.getGroupId() ) )
            {
                found.addElement( item );
            }
        }
        if( found.isEmpty() )
        {
            return null;
        }
        PageItemAwt[] items = new PageItemAwt[found.size()];
        found.copyInto( items );
        return items;
    }

    // A panel over the page (the resources list, 002 ResourceListItem and SkillTrySubmitListener).

    /** A panel or dialog opened over the page: the page's items stop their animations. */
    public void dialogOpened()
    {
        resetAnimations();
    }

    /** Whether the page's hotspot items take the keyboard focus (not while a panel over the page hands it back). */
    public void setHotspotsFocusEnabled( boolean enabled )
    {
        for( Enumeration e = getItems(); e.hasMoreElements(); )
        {
            PageItemAwt item = (PageItemAwt)e.nextElement();
            if( item.isHotspotItem() )
            {
                item.setFocusTraversable( enabled );
            }
        }
    }
}
