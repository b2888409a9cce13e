/*
 * Sets the hover flag on a learning point item from focus and mouse enter/exit events, but only
 * while that item is expanded, and then passes each event on to the inherited input handling. The
 * item field is cast to LearningPointItemAwt, so this listener must only be attached to such
 * items.
 */
package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.item.LearningPointItemAwt;
import com.zenvinor.shared.awt.item.ItemActionSource;

import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

public class FocusHoverListener extends ItemInputListener
{


  public FocusHoverListener( ItemActionSource source )
  {
    super( source );
  }

  public void focusGained( FocusEvent fe )
  {
    if( ( (LearningPointItemAwt) item ).isExpanded() )
    {
      item.setHovered( true );
    }
    super.focusGained( fe );
    ( (LearningPointItemAwt) item ).scrollToView();
  }

  public void focusLost( FocusEvent fe )
  {
    if( ( (LearningPointItemAwt) item ).isExpanded() )
    {
      item.setHovered( false );
    }
    super.focusLost( fe );
  }

  public void mouseExited( MouseEvent me )
  {
    if( ( (LearningPointItemAwt) item ).isExpanded() )
    {
      item.setHovered( false );
    }
    super.mouseExited( me );
  }

  public void mouseEntered( MouseEvent me )
  {
    if( ( (LearningPointItemAwt) item ).isExpanded() )
    {
      item.setHovered( true );
    }
    super.mouseEntered( me );
  }
}
