/*
 * Radio-style container: after the standard init, each ListItem gets an ItemSelectionListener
 * bound to its ID and a 1-based number in page order.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.ListItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.ContainerData;

import java.util.Vector;

public class RadioContainer extends ContainerAwt {

	/**
	 * Static bridge that lets ItemSelectionListener reach the private check.
	 */
	static boolean isSelectable(RadioContainer rc, PageItemAwt item)
	{
		return rc.isSelectableItem(item);
	}

	private boolean isSelectableItem(PageItemAwt item)
	{
		if(item instanceof ListItem)
			return true;
		else
			return false;
	}

	private void initSelectableItems() {
		Vector items = getPageItems();
		Vector selectableItems = new Vector();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				PageItemAwt item = (PageItemAwt) items.elementAt(i);
				// set up selection listeners
				if (isSelectableItem(item)) {
					item.addActionListener(
						new ItemSelectionListener(this, item.getID()));
					selectableItems.addElement(item);
				}
			}
		}
		// Numbering counts only ListItems, so items [text, list, list] get numbers 1 and 2; with
		// no page items nothing is numbered.
		for (int i = 0; i < selectableItems.size(); i++)
			((ListItem) selectableItems.elementAt(i)).setItemNumber(i + 1);
	}

	public void init(ContainerData containerData) {
		super.init(containerData);
		initSelectableItems();
	}
}
