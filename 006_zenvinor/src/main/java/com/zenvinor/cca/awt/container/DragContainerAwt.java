/*
 * Registers this titled container as the drag container on the mouse listener of every drag-source
 * item, and then every drop-target item, among its page items, and finally sets the
 * DragDropManager mode to 1. Both passes read the items the same way, optionally reordered for
 * reading order. Each matching item is cast to zb to reach its ItemMouseListener.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.event.ItemMouseListener;
import com.zenvinor.cca.awt.item.DragDropManager;
import com.zenvinor.cca.awt.item.DragSourceItem;
import com.zenvinor.cca.awt.item.DropTargetItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.io.courseinterface.ContainerDefinition;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.shared.player.PlayerConstants;
import com.zenvinor.shared.util.AppSettings;

import java.util.Vector;

public class DragContainerAwt extends TitledContainerAwt implements PlayerConstants
{
  private void attachDropTargetListeners()
  {
    Vector items = getPageItems();

     // The items are reordered by AudioTypeChecker.sortItems only when the default tab order is
     // off and reading order is on; otherwise they are visited in the order getPageItems returns
     // them.
     if (!AppSettings.getInstance().isDefaultTabOrder() && AppSettings.isReadingOrderEnabled())
    {
     items = AudioTypeChecker.sortItems(items);
    }
    
    // Register this container with the mouse listener of each item
    for (int index = 0; index < items.size(); index++)
    {
      PageItemAwt item = ( PageItemAwt ) items.elementAt( index );
      // A drop-target item must also be a zb whose mouse listener is an ItemMouseListener, or the
      // casts below throw ClassCastException.
      if ( item instanceof DropTargetItem )
      {
        ( ( ItemMouseListener ) ( ( zb ) item ).getMouseListener() ).setDragContainer( this );
      }

    }

  }
  
  private void attachDragSourceListeners() 
  {
    Vector items = getPageItems();

        
    if (!AppSettings.getInstance().isDefaultTabOrder() && AppSettings.isReadingOrderEnabled()) 
    {
     items = AudioTypeChecker.sortItems(items);
    }
        
    // Register this container with the mouse listener of each item
    for (int index = 0; index < items.size(); index++) 
    {
      PageItemAwt item = ( PageItemAwt ) items.elementAt( index );
      if ( item instanceof DragSourceItem ) 
      {
        ( ( ItemMouseListener ) ( ( zb ) item ).getMouseListener() ).setDragContainer( this );
      }
    }    
  }

  public boolean isDragContainer()
  {
		return true;
  }

  public void init(ContainerDefinition courseInterface)
  {
	  super.init( courseInterface );
    // super.init runs first so that getPageItems already holds the built items, and drag sources
    // are wired before drop targets.
    attachDragSourceListeners();
    attachDropTargetListeners();
    DragDropManager.setMode( 1 );

  }
}
