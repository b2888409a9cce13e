package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.CourseItem;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.PlayerHost;

import java.awt.Panel;

/**
 * A page of the legacy player as it is shown in the content panel: made from its course data
 * (io.course.Page.createPage) with the host that the player gives every page. The controller
 * activates the page it shows (onActivate) and the page marks itself complete (onComplete).
 */
public class Page extends Panel implements ContainerBase
{
    /**
     * Set while a page checks that the file it launches can be opened; on Java 1.4.1 the next
     * page waits for the check to end before it starts its own.
     */
    public static boolean urlCheckBusy;

    /** The course data the page is made from. */
    protected CourseItem courseItem;

    /** What the player gives the page: its controller and navigation state. */
    protected PlayerHost host;

    private boolean complete;

    /** The page's items, by their place in the page's layout (a place without item is null). */
    protected ItemBase[] items = new ItemBase[0];

    public ItemBase[] getItems()
    {
        return items;
    }

    /** Same as getItems: the items' views by their place in the page's layout (004 TestStatusPage). */
    public ItemBase[] getItemComponents()
    {
        return items;
    }

    /** Same as getLayout: the definition of a built page (its item descriptors). */
    public PageLayout getDefinition()
    {
        return getLayout();
    }

    private PageOptions options;

    /** Whether the learner reaches the page by the navigation and prints it (a player's test status page: neither). */
    public PageOptions getOptions()
    {
        if( options == null )
        {
            options = new PageOptions();
        }
        return options;
    }

    public Page()
    {
        setLayout( null );
    }

    /**
     * The layout of a page built from item descriptors (PageFactory): its descriptors. A page laid
     * out by a layout manager of its own (004 assess/AssessmentIndexContainer's grid) gets a layout
     * that hands the calls to that manager; null for a page without a layout manager.
     */
    public PageLayout getLayout()
    {
        java.awt.LayoutManager layout = super.getLayout();
        return layout instanceof PageLayout ? (PageLayout)layout : layout != null ? new PageLayout( layout ) : null;
    }

    public Page( PlayerHost host, CourseItem courseItem )
    {
        this();
        this.host = host;
        this.courseItem = courseItem;
        if( courseItem instanceof com.zenvinor.legacy.io.course.Page )
        {
            createItems( ( (com.zenvinor.legacy.io.course.Page)courseItem ).getItems() );
        }
    }

    /** The panel the page's item views are shown in (over the whole page); null for a page without. */
    protected ItemContainer itemContainer;

    /**
     * Makes the views of the data's items that have one (the hyperlink texts, ob: made by
     * HyperlinkTextPageItemFactory, each at its rectangle) and shows them in the page's item
     * container, which is also the host of the popups of the page.
     */
    protected void createItems( com.zenvinor.legacy.io.course.PageItem[] data )
    {
        java.util.Vector views = new java.util.Vector();
        for( int i = 0; data != null && i < data.length; i++ )
        {
            if( data[i] instanceof com.zenvinor.legacy.io.course.ob )
            {
                com.zenvinor.legacy.io.course.ob info = (com.zenvinor.legacy.io.course.ob)data[i];
                ItemBase view = HyperlinkTextPageItemFactory.getInstance().createItem( new Object[] { info.getBounds(), info } );
                if( view != null )
                {
                    views.addElement( view );
                }
            }
            else if( data[i] instanceof com.zenvinor.legacy.io.course.AudioPageItem )
            {
                // the page's sound: an item without a look, whose clip plays when the page opens
                AudioItem audio = new AudioItem();
                audio.itemData = data[i];
                audio.setSelectable( false );
                views.addElement( audio );
            }
        }
        if( views.isEmpty() )
        {
            return;
        }
        itemContainer = new ItemContainer();
        ItemPanel.defaultPopupHost = itemContainer;
        items = new ItemBase[views.size()];
        views.copyInto( items );
        for( int i = 0; i < items.length; i++ )
        {
            itemContainer.add( items[i] );
            items[i].parentContainer = itemContainer;
            if( items[i] instanceof AudioItem )
            {
                ( (AudioItem)items[i] ).prepareAudio();
            }
        }
        add( itemContainer );
    }

    /** The keys of the page's subpages (addChild), in their order. */
    protected java.util.Vector children = new java.util.Vector();

    /** Adds the subpage of the key to the page's children (once). */
    public void addChild( String key )
    {
        if( key != null && !children.contains( key ) )
        {
            children.addElement( key );
        }
    }

    /** The panel that shows the page's questions one by one (a page with sub-questions, 1a, 1b ...); null: none. */
    public ContentPanel contentPanel;

    /** The pages a question group made of its questions (the test's index numbers them 1a, 1b ...). */
    protected Page[] childPages = new Page[0];

    public Page[] getChildren()
    {
        return childPages;
    }

    /**
     * The innermost shown item at x, y (page coordinates) other than skip (a dragged item's floating
     * copy), looked up through the page's panels; null when there is none.
     */
    public java.awt.Component locateTarget( int x, int y, java.awt.Component skip )
    {
        return locateIn( this, x, y, skip );
    }

    private static java.awt.Component locateIn( java.awt.Container parent, int x, int y, java.awt.Component skip )
    {
        java.awt.Component[] children = parent.getComponents();
        for( int i = 0; i < children.length; i++ )
        {
            java.awt.Component c = children[i];
            if( c == skip || !c.isVisible() || !c.getBounds().contains( x, y ) )
            {
                continue;
            }
            if( c instanceof java.awt.Container )
            {
                java.awt.Component inner = locateIn( (java.awt.Container)c, x - c.getX(), y - c.getY(), skip );
                if( inner != null )
                {
                    return inner;
                }
            }
            return c;
        }
        return null;
    }

    /** The page goes for good: its sound and its items are freed. */
    public void dispose()
    {
        releaseAudio();
        for( int i = 0; items != null && i < items.length; i++ )
        {
            if( items[i] != null )
            {
                items[i].release();
            }
        }
        removeAll();
    }

    /** The page that shows this one in its own place (a case study's question page: the case study); null: none. */
    public Page owner;

    /** The page that groups this one (a page of a parallel-pages group) and takes its result; null: none. */
    public Page parentPage;

    /** The pages that the page made to show in its place are let go: a page shown in its owner's place leaves the panel. */
    public void disposePages()
    {
        if( ( owner != null || parentPage != null ) && getParent() != null )
        {
            getParent().remove( this );
        }
    }

    /** The navigation moves by dir (numSections: how many sections it passes): a page keeps nothing of it. */
    public void navigate( int dir, int numSections, NavigationState navState )
    {
    }

    /** The page's audio item (the first), whose clip plays when the page is shown; null for a page without sound. */
    public AudioItem getAudioItem()
    {
        for( int i = 0; i < items.length; i++ )
        {
            if( items[i] instanceof AudioItem )
            {
                return (AudioItem)items[i];
            }
        }
        return null;
    }

    /** The page goes: the sound of its items stops and is freed. */
    public void releaseAudio()
    {
        for( int i = 0; i < items.length; i++ )
        {
            if( items[i] != null )
            {
                items[i].releaseAudio();
            }
        }
    }

    /** The item container covers the page. */
    public void doLayout()
    {
        if( itemContainer != null )
        {
            itemContainer.setBounds( 0, 0, getWidth(), getHeight() );
        }
        super.doLayout();
    }

    /** The page becomes the one the learner sees: it takes the keyboard focus. */
    public void onActivate()
    {
        shownAt = System.currentTimeMillis();
        // a disabled page (017 HtmlPage: its html lies over it) takes no keys: the focus goes on past it
        if( isEnabled() ) requestFocus(); else transferFocus();
    }

    /** The learner has done what the page asks: the page is complete. */
    public void onComplete()
    {
        complete = true;
    }

    public boolean isComplete()
    {
        return complete;
    }

    // What the navigation bar asks of the shown page (the buttons' update and Tab keys).

    /** Same as onComplete. */
    public void complete()
    {
        onComplete();
    }

    /** Same as isComplete. */
    public boolean isCompleted()
    {
        return isComplete();
    }

    /** The page is up in the player's window (the learner sees it). */
    public boolean isReady()
    {
        return isShowing();
    }

    /** Shift+Tab on the Next button: the focus goes back into the page. */
    public void moveNext()
    {
        FocusManager.getInstance().focusPage( this, true );
    }

    /** The page has items that the keys move the focus through (a disabled page, its html over it, has none). */
    public boolean hasFocusCycle()
    {
        return isEnabled() && com.zenvinor.shared.awt.FocusHelper.findFocusable( this ) != null;
    }

    /** The focus goes to the page's first item that takes it (else to the page). */
    public void focusFirstItem()
    {
        FocusManager.getInstance().focusPage( this, false );
    }

    /** Whether the learner acts on the page's items (hover marks, answers); a page that only shows does not. */
    public boolean isInteractive()
    {
        return isEnabled();
    }

    /** A locked page holds the learner until it is complete: no Next before, no way back. */
    public boolean locked;

    /** Time the learner must stay on a timed page, in milliseconds (0: not timed). */
    protected long timeLimit;

    /** When the page was last activated (System.currentTimeMillis). */
    private long shownAt = System.currentTimeMillis();

    public boolean isLocked()
    {
        return locked;
    }

    public boolean isTimed()
    {
        return timeLimit > 0;
    }

    /** The time of a timed page is over (counted from its activation). */
    public boolean isTimeUp()
    {
        return System.currentTimeMillis() - shownAt >= timeLimit;
    }

    /** The learner may move on from the page (Next): not while it is locked and not complete. */
    public boolean isNavigable()
    {
        return !locked || isComplete();
    }

    /** The learner may go back from the page (Previous): not from a locked page. */
    public boolean canGoBack()
    {
        return !locked;
    }

    /** A child screen that returns to this page may give it back control (a plain page: it may not; its summary shows instead). */
    public boolean canReturn()
    {
        return false;
    }

    /** The page puts back its data's saved course listener; whether that one had changed (a plain page keeps none). */
    public boolean swapSavedState()
    {
        return false;
    }

    /** Next, while the page shows: true when the page took it itself (a summary page running its role play). */
    public boolean takeNext()
    {
        return false;
    }

    /** A page shown outside the course's order: reached through a link (arbitrary) or an extra page (supplementary). */
    protected boolean arbitrary;
    protected boolean supplementary;

    public boolean isArbitrary()
    {
        return arbitrary;
    }

    public boolean isSupplementary()
    {
        return supplementary;
    }

    /** A question of a test, and how often the learner has answered it. */
    protected boolean assessmentPage;
    protected int attemptCount;

    /** The page holds feedback texts (a question page's FeedbackTextItems). */
    protected boolean hasFeedback;

    public void setHasFeedback( boolean flag )
    {
        hasFeedback = flag;
    }

    public boolean isAssessmentPage()
    {
        return assessmentPage;
    }

    public int getAttemptCount()
    {
        return attemptCount;
    }

    /** Whether the page's content reads itself aloud: its html content has the read-aloud script. */
    public boolean hasReadAloud()
    {
        return this instanceof HtmlPage && com.zenvinor.shared.util.AppSettings.getInstance().isReadAloudEnabled();
    }

    /** The page's content is read aloud (the content's readAloud script function). */
    public void startReadAloud()
    {
        com.zenvinor.shared.player.PlayerContext.getInstance().executeScript( "readAloud" );
    }

    /** The player's navigation state (the host's). */
    public NavigationState getNavigationState()
    {
        return host == null ? NavigationState.getInstance() : host.getNavigationState();
    }

    public PlayerController getController()
    {
        return host == null ? PlayerController.getInstance() : host.getController();
    }

    /** The player's window (the applet that moves through the course). */
    public PlayerApplet getPlayer()
    {
        return (PlayerApplet)getController().navigator;
    }

    /**
     * The player is under the learner's manual control: what would play on by itself on this
     * page is stopped, the learner moves on when he chooses.
     */
    public void enterManualMode()
    {
        getController().stopAutoplay();
    }
}
