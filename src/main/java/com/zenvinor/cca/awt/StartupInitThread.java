package com.zenvinor.cca.awt;

import java.awt.EventQueue;

/**
 * Started by the course start page's setupPage: once the page is up, its title is laid out and
 * shown (on the event thread, as the title's bounds change).
 */
class StartupInitThread extends Thread
{
    private final TitledPage page;

    StartupInitThread( TitledPage page )
    {
        this.page = page;
    }

    public void run()
    {
        EventQueue.invokeLater( new Runnable()
        {
            public void run()
            {
                page.resetTitle();
            }
        } );
    }
}
