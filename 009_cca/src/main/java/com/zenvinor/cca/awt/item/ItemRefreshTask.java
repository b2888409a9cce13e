/*
 * Runnable that resumes the owner's playback and sets captions to match the owner's toggle state.
 * The owner must also be a ButtonItem.
 */
package com.zenvinor.cca.awt.item;

class ItemRefreshTask implements Runnable
{

  private final ControlItem owner ;

  public void run()
  {
    owner.controller.resumePlayback();
    owner.controller.setCaptionsEnabled( ((ButtonItem) owner).isToggled() );
  }

  ItemRefreshTask( ControlItem newOwner )
  {
    owner = newOwner;
  }

}
