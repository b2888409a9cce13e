package com.zenvinor.cca.awt.container.templatePage;

/**
 * The entry animation of a summary page (013 SummaryTemplatePage): the summary graphics fly and
 * fade in with their show effects as the page shows; once they are in (after 2 s), the page's
 * take-away button, made hidden, shows over them.
 */
class PlayAnimationThread extends Thread
{
    private final SummaryTemplatePage page;

    PlayAnimationThread( SummaryTemplatePage page )
    {
        super( "summary entry animation" );
        this.page = page;
        setDaemon( true );
    }

    public void run()
    {
        try
        {
            Thread.sleep( 2000 );
        }
        catch( InterruptedException e )
        {
            // shown at once
        }
        if( page.takeAwayButton != null && !page.takeAwayButton.isVisible() )
        {
            page.takeAwayButton.setVisible( true );
        }
    }
}
