package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.ItemBehavior;

/**
 * The discovery audio container's Previous audio, a retry (009 AudioRetryActionListener runs it
 * on a task thread): the clip of the build item shown last plays again (its playWith behaviors).
 */
class AudioRetryAction implements Runnable
{
    private final DiscoveryAudioContainer audioContainer;

    AudioRetryAction( AudioRetryActionListener listener )
    {
        audioContainer = listener.getAudioContainer();
    }

    public void run()
    {
        PageAwt page = audioContainer.getParentPage();
        PageItemAwt item = page == null ? null : (PageItemAwt)page.getBuildItems().get( String.valueOf( page.getItemCounter() - 1 ) );
        ItemBehavior[] behaviors = item == null || item.getData() == null ? null : item.getData().getBehaviors();
        for( int i = 0; behaviors != null && i < behaviors.length; i++ )
        {
            if( "playWith".equals( behaviors[i].getTrigger() ) )
            {
                page.fireStatusChangeAction( item.getID(), behaviors[i].getTargetId(), "playWith", true );
            }
        }
    }
}
