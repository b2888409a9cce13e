package com.zenvinor.cca.awt.item;

import java.awt.event.ActionEvent;

/**
 * Hands an item's action event to its action listeners, as a UI lock task (006 HotspotItemAwt:
 * the hotspot's click runs while the page takes no other input).
 */
public class ActionEventTask implements Runnable
{
    private final PageItemAwt item;
    private final ActionEvent event;

    public ActionEventTask( PageItemAwt item, ActionEvent event )
    {
        this.item = item;
        this.event = event;
    }

    public void run()
    {
        if( item.actionListener != null )
        {
            item.actionListener.actionPerformed( event );
        }
    }
}
