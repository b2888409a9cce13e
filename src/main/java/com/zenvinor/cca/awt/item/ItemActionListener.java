/*
 * Action listener that navigates a learning points item, first stopping navigation audio when the
 * item has a pointer. On the lock thread it navigates at once. On any other thread it schedules
 * itself as a UI-lock task, and run then repeats the same steps.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.UiLockTask;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.FocusRequester;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemActionListener implements Runnable, ActionListener
{

  LearningPointsItem item;

  public void run()
  {

    if( item.pointer != null )
    {
      NavigationAudioController.stopAudio( false );
    }
    item.navigate();

  }


  /**
   * Navigates to the item's location directly when already dispatching,
   * otherwise hands this task to the dispatcher.
   */
  public void actionPerformed( ActionEvent e )
  {
    // The action is dropped only when the navigator is active, the UI is locked and the item's
    // hover listener is not registered as a mouse listener.
    if( !( item.navigator.isActive() &&
            AwtFlags.uiLocked && !item.hasMouseListener() ) )
    {
      if( Thread.currentThread() == FocusRequester.lockThread )
      {
        if( item.pointer != null )
        {
          NavigationAudioController.stopAudio( false );
        }
        item.navigate();
      }
      else
      {
        UiLockTask.lockUiSafe( this, false ).execute();
      }
    }
  }

  public ItemActionListener( LearningPointsItem value )
  {
    item = value;
  }

}
