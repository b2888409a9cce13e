package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.CourseItem;
import com.zenvinor.cca.awt.PageAwt;

/**
 * The resize callback that a scroll container gives the item it scrolls: when the item's content
 * height changes, the scrollbar's range is worked out again. The position is kept, unless the
 * page is still being set up, when the item goes back to the top.
 */
class ScrollLayoutCallback implements Runnable
{
    private final ScrollableContainerAwt container;
    private final CourseItem item;

    ScrollLayoutCallback( ScrollableContainerAwt container, CourseItem item )
    {
        this.container = container;
        this.item = item;
    }

    public void run()
    {
        // Once the container has been freed (or holds another item) there is nothing to update.
        if( container.scrollableItem != item )
        {
            return;
        }
        PageAwt page = container.getParentPage();
        if( page != null && !page.isInSetup() )
        {
            container.updateValues( 2 );
        }
        else
        {
            container.updateValues( 0 );
        }
    }
}
