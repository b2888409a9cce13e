/*
 * Runnable that pauses and resets the owner's playback, turns captions off when the current page
 * has none, and then updates the owner's state from its toggle. The owner must also be a
 * ButtonItem.
 */
package com.zenvinor.cca.awt.item;

class ItemResetTask implements Runnable
{
  private final LearningPointsItem owner ;

  public void run()
  {
    owner.controller.pausePlayback();
    owner.controller.resetPlayback();
    if( owner.controller.getCurrentPage() != null &&
            !owner.controller.getCurrentPage().hasCaptions() )
    {
      owner.controller.setCaptionsEnabled( false );
    }

    owner.updateState( ( (ButtonItem) owner ).isToggled() );
  }

  ItemResetTask( LearningPointsItem newOwner )
  {
    owner = newOwner;
  }

}
