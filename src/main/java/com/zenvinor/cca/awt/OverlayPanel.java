package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ResourcesContainer;
import com.zenvinor.cca.awt.item.ResourceListItem;
import com.zenvinor.cca.player.CoursePlayer;

/**
 * The panel that opens over the page (the resources list, 002 ResourcesContainer), as the special
 * html pages see it: while the index is on show its Index entry is hidden (setIndexVisible), and
 * it shows again when another page takes its place.
 */
public class OverlayPanel
{
    /** The resources list's Index entry (its resTag). */
    private static final int INDEX_TAG = 8;

    private final CoursePlayer player;

    public OverlayPanel( CoursePlayer player )
    {
        this.player = player;
    }

    /** Shows or hides the Index entry of the resources list (when the list has been made). */
    public void setIndexVisible( boolean visible )
    {
        ResourcesContainer list = player.getResourcesContainer();
        ResourceListItem index = list == null ? null : list.findItemByResTag( INDEX_TAG );
        if( index != null )
        {
            index.setVisible( visible );
        }
    }

    /** Lays the resources list out again. */
    public void validate()
    {
        ResourcesContainer list = player.getResourcesContainer();
        if( list != null )
        {
            list.invalidate();
            list.validate();
        }
    }
}
