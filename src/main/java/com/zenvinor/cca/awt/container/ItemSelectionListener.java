package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ListItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Listens for the selection of an item in a radio container
 * and clears the focus state of the other selectable items.
 */
class ItemSelectionListener implements ActionListener
{
  /**
   * @param c the radio container owning the items
   * @param id the ID of the item this listener belongs to
   */
  public ItemSelectionListener(RadioContainer c, String id)
  {
	  owner = c;
    itemId = id;
  }

  /**
   * Iterates through the container's items and clears the focus state
   * of every selectable item except the one this listener belongs to.
   * @param e the action event
   */
  public void actionPerformed(ActionEvent e)
  {
    Vector items = ((ContainerAwt)owner).getPageItems();

    for(int i = 0; i < items.size(); i++)
    {
      PageItemAwt item = (PageItemAwt) items.elementAt(i);
      // isSelectable is true only for ListItem, so the cast below always succeeds.
      if(!item.getID().equals(itemId) && RadioContainer.isSelectable(owner, item))
      {
        ((ListItem) item).setFocusState(false);
        ((ListItem) item).clippedPaint();
      }
    }
  }

  private final RadioContainer owner;
  String itemId;
}// end of class ItemSelectionListener
