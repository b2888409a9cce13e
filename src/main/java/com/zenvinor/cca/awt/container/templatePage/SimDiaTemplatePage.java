package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.SimDiaContainer2;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.player.PlayerState;

import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Template page that plays a sim dialog: its dialog item (the caption container, simDia) builds
 * the dialog caption by caption with the page's numbered prompt items (simDiaItem). An overlay
 * item (category "overlay") may cover the page until the dialog starts. The page is completed
 * when its dialog has reached its end; then Next leaves it.
 */
public class SimDiaTemplatePage extends PageAwt
{
    /** The page's dialog: the caption container that builds it. */
    protected SimDiaContainer2 simDia;
    /** The prompt items the dialog shows with its captions, keyed "1", "2" ... in page order. */
    protected Hashtable simDiaItem = new Hashtable();
    /** The item laid over the page (category "overlay"), or null. */
    protected PageItemAwt overlayItem;
    /** Whether the overlay shows when the page starts (the page's showOverlay attribute). */
    protected boolean showOverlay;
    /** Set once the dialog has reached its end. */
    protected boolean pageCompleted;
    /** Items with show effects are not shown while the video plays them. */
    protected boolean effectsSuppressed;
    /** Whether the page's video plays (video mode) rather than its own build. */
    protected boolean videoActive;
    /** The question state of the page: 2 while its questions wait for an answer. */
    protected int questionState;

    public void init( CourseItem target )
    {
        super.init( target );
        showOverlay = getPageAttributes() != null && getPageAttributes().getBoolean( "showOverlay", false );
        Vector items = getPageItems();
        int prompt = 1;
        for( int i = 0; items != null && i < items.size(); i++ )
        {
            PageItemAwt item = (PageItemAwt)items.elementAt( i );
            if( "overlay".equals( item.getCategory() ) )
            {
                overlayItem = item;
            }
            else if( "prompt".equals( item.getCategory() ) )
            {
                simDiaItem.put( String.valueOf( prompt++ ), item );
            }
        }
        dialogItem = findDialog( this );
        initPage();
        if( dialogItem instanceof SimDiaContainer2 )
        {
            initCourseInterface();
        }
    }

    /** The page's caption container: the first container of the page that builds a dialog. */
    private static Component findDialog( Container container )
    {
        Component[] components = container.getComponents();
        for( int i = 0; i < components.length; i++ )
        {
            if( components[i] instanceof SimDiaContainer2 )
            {
                return components[i];
            }
            if( components[i] instanceof Container )
            {
                Component found = findDialog( (Container)components[i] );
                if( found != null )
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prepares the page's items before its dialog is tied to it. */
    protected void initPage()
    {
        prepareItems();
    }

    /** Ties the dialog to the page and its prompt items. */
    protected void initCourseInterface()
    {
        simDia = (SimDiaContainer2)dialogItem;
        simDia.initSimDia( this, simDiaItem, null );
    }

    /**
     * The items the page builds one by one (itemMap, by build number) start hidden, the overlay
     * as showOverlay says.
     */
    protected void prepareItems()
    {
        for( int i = 1; itemMap.get( String.valueOf( i ) ) != null; i++ )
        {
            ( (PageItemAwt)itemMap.get( String.valueOf( i ) ) ).setVisible( false );
        }
        if( overlayItem != null )
        {
            overlayItem.setVisible( showOverlay );
        }
    }

    /** A page set up afresh starts its dialog; a page the player comes back to goes on where it was. */
    public void setupPage( boolean update )
    {
        super.setupPage( update );
        if( update )
        {
            startPage();
        }
    }

    /** Starts the page: its dialog plays from the start. */
    public void startPage()
    {
        pageCompleted = false;
        initPlayback();
    }

    /** Plays the dialog from its first caption. */
    protected void initPlayback()
    {
        resetItemCounter();
        if( simDia != null )
        {
            simDia.resetBuild();
            simDia.startPage();
        }
        checkNavigationState();
    }

    /** The user reviews the page: it plays again from the start. */
    public void reviewPage( PageAwt page )
    {
        if( simDia != null )
        {
            simDia.setSkip( false );
        }
        initPlayback();
    }

    /**
     * Next works once the dialog has reached its end (the page is then completed), Back while
     * the course has a page before this one.
     */
    public void checkNavigationState()
    {
        if( simDia == null || simDia.isDialogAtEnd() )
        {
            pageCompleted = true;
        }
        PlayerState state = getNavigationMgr();
        state.setButtonsEnabled( pageCompleted && state.hasNext(), state.hasPrevious() );
    }

    /** The video takes over the items' show effects while it plays. */
    public void setVideoActive( boolean active )
    {
        videoActive = active;
        effectsSuppressed = active;
    }

    /** Outside video mode the page's own panel shows: it is laid out again and repainted. */
    protected void refreshVideoPanel()
    {
        invalidate();
        validate();
        repaint();
    }

    /** Whether the player may leave the page's video: not while the page's audio must play to its end. */
    public boolean canLeaveVideo()
    {
        return !isAudioDurationInProgress();
    }

    /** The question buttons show in question mode and once the page is completed. */
    public boolean showQuestionButtons()
    {
        return questionMode || pageCompleted;
    }

    /** The first item of the panel that takes the focus (visible and enabled), or null. */
    public Component getFirstInteractiveItem( ContainerAwt panel )
    {
        return findFocusItem( panel, ContainerAwt.class );
    }

    /** Leaving the page stops its dialog. */
    public void finishPage( boolean keepState )
    {
        if( simDia != null )
        {
            simDia.finishPage( true );
        }
        super.finishPage( keepState );
    }
}
