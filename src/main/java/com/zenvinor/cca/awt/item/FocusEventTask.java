package com.zenvinor.cca.awt.item;

import java.awt.event.FocusEvent;

/**
 * Runs an item's focus behaviors for a focus gained event, as a UI lock task.
 */
class FocusEventTask implements Runnable
{
    private PageItemAwt item;
    private FocusEvent event;

    FocusEventTask( PageItemAwt item, FocusEvent event )
    {
        this.item = item;
        this.event = event;
    }

    public void run()
    {
        if( item.focusBehaviorListener != null )
        {
            item.focusBehaviorListener.focusGained( event );
        }
    }
}
