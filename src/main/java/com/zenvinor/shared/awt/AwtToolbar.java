package com.zenvinor.shared.awt;

import com.zenvinor.cca.awt.ContentToolbarManager;
import com.zenvinor.cca.awt.ToolbarContainer;
import com.zenvinor.cca.player.CoursePlayer;

/**
 * The content toolbar as a page steers it (007 CourseIndexPage, CourseTranscriptPage): its
 * buttons by name (the content toolbar manager's), the bar's buttons as a container
 * (getContainer), and the page that owns the bar while a special page shows. Changes made
 * between beginUpdate and endUpdate are laid out once, at the end.
 */
public class AwtToolbar
{
    private int updateDepth;
    private Object ownerPage;

    private static ContentToolbarManager manager()
    {
        return CoursePlayer.getInstance().getToolbarManager();
    }

    public synchronized void beginUpdate()
    {
        updateDepth++;
    }

    /** Ends an update; the last one lays the toolbar out again. */
    public void endUpdate()
    {
        synchronized( this )
        {
            if( updateDepth > 0 && --updateDepth > 0 )
            {
                return;
            }
        }
        java.awt.Container bar = manager().getManagerContainer();
        if( bar != null )
        {
            // the bar's panel lays it out again, and the bar its buttons
            bar.invalidate();
            java.awt.Container panel = bar.getParent() != null ? bar.getParent() : bar;
            panel.validate();
            bar.repaint();
        }
    }

    /** Enables or disables the active content toolbar's button of that name; an enabled button shows. */
    public void setItemEnabled( String name, boolean enabled )
    {
        if( enabled )
        {
            manager().setButtonVisible( name, true );
        }
        manager().setButtonEnabled( name, enabled );
    }

    /** Shows or hides the content toolbar's interact button (007 assess/TestStatusPage: review, or a completed course). */
    public void setInteractVisible( boolean visible )
    {
        manager().setButtonVisible( "interact", visible );
    }

    /** The active content toolbar's buttons, by name. */
    public Object getContainer()
    {
        return new ToolbarContainer( manager().getActiveToolbar() );
    }

    /** The page that owns the toolbar (a special page), or null: the course page's own. */
    public void setOwnerPage( Object page )
    {
        ownerPage = page;
    }

    public Object getOwnerPage()
    {
        return ownerPage;
    }
}
