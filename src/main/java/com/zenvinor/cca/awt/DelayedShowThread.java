package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.PageItemAwt;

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
        if(item != null && !item.isVisible())
        	item.setVisible(true);
    }

    DelayedShowThread(CourseStartPage coursestartpage, PageItemAwt focusableitem)
    {
        parent = coursestartpage;
        item = focusableitem;
    }

    private final CourseStartPage parent;
    private final PageItemAwt item;
}
