package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.FocusableItem;
import com.zenvinor.shared.awt.item.ItemBase;

// Makes the item visible after a fixed delay if it is still hidden.
class DelayedShowThread extends Thread
{

    public void run()
    {
        try
        {
            // About 5.5 seconds. An interrupt ends the wait early and the item is still shown if
            // hidden.
            sleep(5500L);
        }
        catch(InterruptedException _ex) { }
        if(item != null && !((ItemBase)item).isVisible())
        	((ItemBase)item).setVisible(true);
    }

    DelayedShowThread(CourseStartPage coursestartpage, FocusableItem focusableitem)
    {
        parent = coursestartpage;
        item = focusableitem;
    }

    private final CourseStartPage parent;
    private final FocusableItem item;
}
