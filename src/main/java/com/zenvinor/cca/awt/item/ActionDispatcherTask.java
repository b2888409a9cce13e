package com.zenvinor.cca.awt.item;

import java.awt.event.ActionEvent;

/**
 * Fires a choice's action away from the event thread (a page that demotes its choices): the
 * item's listeners get the event directly.
 */
class ActionDispatcherTask implements Runnable
{
    private final FeedbackItem2 item;
    private final ActionEvent event;

    ActionDispatcherTask( FeedbackItem2 item, ActionEvent event )
    {
        this.item = item;
        this.event = event;
    }

    public void run()
    {
        item.fireActionEventDirect( event );
    }
}
