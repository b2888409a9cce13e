package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.event.FocusHandler;

import java.awt.Graphics;

/**
 *  Panel that listens for focus events.
 */
public class FocusListeningPanel extends BaseItem
{

  // This component is always interactive, so we override this
  // method to ALWAYS return true.
  public boolean isInteractive()
  {
    // Always reports itself interactive, whatever the base class decides.
    return true;
  }

  /**
   *  Paint the item.
   */
  public void paint( Graphics g )
  {
    this.paintItem( g );

  }

  // This component must never have the focus.
  public boolean canReceiveFocus()
  {
    // Never takes focus itself, even though it is interactive. initialize marks its page as
    // requiring focus.
    return false;
  }

  /**
   *  Setup this component
   */
  public void initialize()
  {
    // Add the focus listener to this component
    this.addFocusListener( new FocusHandler( this ) );
    // Make sure the focusRequired flag is set in our Page.
    page.focusRequired = true;
  }

}
