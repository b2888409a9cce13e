/*
 * Runnable that stops and pauses playback, turns captions off when the current page lacks them,
 * tells that page a dialog has opened, and finally refreshes the owner from its toggle state. The
 * owner must also be a ButtonItem.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.PageAwt;

class PageOpenTask implements Runnable
{

    private final ItemListener owner ;

    public void run()
    {
      owner.controller.stopPlayback();
      owner.controller.pausePlayback();
      PageAwt page = owner.controller.getCurrentPage();
      if( page != null )
      {
        if( !page.hasCaptions() )
        {
          //no captions so change the flag
          owner.controller.setCaptionsEnabled( false );
        }
        page.dialogOpened();
      }
      owner.updateState( ((ButtonItem) owner).isToggled() );
    }

  PageOpenTask( ItemListener newOwner )
  {
    owner = newOwner;
  }

}
