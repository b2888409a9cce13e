package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.TaskDispatcher;
import com.zenvinor.cca.player.MediaPlayer;
import com.zenvinor.shared.awt.DispatchTask;
import com.zenvinor.shared.awt.InputState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemActionListener implements Runnable, ActionListener
{

  LearningPointItemAwt item;

  public void run()
  {

    if( item.stateListener != null )
    {
      item.pageController.stopPlayback();
    }
    item.navigateToLocation();

  }


  /**
   * Navigates to the item's location directly when already dispatching,
   * otherwise hands this task to the dispatcher.
   */
  public void actionPerformed( ActionEvent e )
  {
    // Activation is dropped only when the media player is active and locked and the hover listener
    // is detached.
    if( !( MediaPlayer.getInstance().isActive() &&
            MediaPlayer.isLocked() && !item.hasMouseListener() ) )
    {
      // Inside a dispatch the work runs inline, the same as run(). Otherwise it is queued through
      // the dispatcher.
      if( InputState.inDispatch )
      {
        if( item.stateListener != null )
        {
          item.pageController.stopPlayback();
        }
        item.navigateToLocation();
      }
      else
      {
        ( (DispatchTask) TaskDispatcher.dispatch( this ) ).launch();
      }
    }
  }

  public ItemActionListener( LearningPointItemAwt value )
  {
    item = value;
  }

}
