package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.PageAwt;

/**
 * The discovery audio container's Next audio (009 AudioActionListener runs it on a task thread):
 * the page shows its next build item, whose playWith clip plays as it shows. Previous audio is
 * enabled once an item has played; Next is disabled after the page's last build item.
 */
class AudioAction implements Runnable
{
    private final DiscoveryAudioContainer audioContainer;

    AudioAction( AudioActionListener listener )
    {
        audioContainer = listener.getAudioContainer();
    }

    public void run()
    {
        PageAwt page = audioContainer.getParentPage();
        if( page == null || !page.isBuildable() )
        {
            return;
        }
        page.nextAutoplay();
        audioContainer.setPrevButtonEnabled( page.getItemCounter() > 1 );
        audioContainer.setNextButtonEnabled( page.getBuildItems().get( String.valueOf( page.getItemCounter() ) ) != null );
    }
}
