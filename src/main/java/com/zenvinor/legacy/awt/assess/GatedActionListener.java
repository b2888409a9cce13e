package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.ItemComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to a delegate only while the page accepts input.
 */
public class GatedActionListener implements ActionListener
{
    private AssessPlayerFrame page;
    private ItemComponent delegate;

    public void actionPerformed(ActionEvent e)
    {
        // Without a page, events are dropped.
        if (page == null)
        {
            return;
        }
        // if the status is "enabled" at the time that the page responds to 
        // the listener, then call through to our delegate
        if (page.isInputEnabled())
        {
            delegate.handleAction(e);
        }
    }

    public GatedActionListener(ItemComponent del, AssessPlayerFrame page)
    {
        super();
        this.delegate = del;
        this.page = page;
    }
}
