/*
 * Turns key presses and mouse releases into activation of the item. Both paths respect the shared
 * input lock unless ignoreLock is set for this listener.
 */
package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.item.FocusableItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.InputState;
import com.zenvinor.shared.awt.item.ItemActionSource;
import com.zenvinor.shared.util.ColorHelper;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ItemInputListener extends ItemMouseListener
{


  public ItemInputListener( ItemActionSource source )
  {
    super( source );
  }

  public void keyPressed( KeyEvent e )
  {
    logInfo( "Key press" );
    FocusableItem lastItem = PageItemAwt.getCurrentlyFocusedItem();
    // The focused-item check keeps a key from activating any item other than the one holding
    // focus, and a null focused item blocks activation. Action 2 is performed before the item is
    // activated.
    if( source.isEnabled() && !InputState.inDispatch &&
                ( !InputState.locked || ignoreLock ) && ( null != lastItem ) &&
                lastItem.equals( source ) && ColorHelper.isActivationKey( e ) )
    {

      source.performAction( 2 );
      item.activate( true );
    }
  }


  public void mouseReleased( MouseEvent e )
  {
    // A release counts only if it lands inside the item, so moving off the item before releasing
    // cancels the activation.
    if( item.isInside( e.getPoint() ) && source.isEnabled() &&
            ( !InputState.locked || ignoreLock ) )
    {
      item.activate( true );
    }
  }
}
