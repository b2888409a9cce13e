/*
 * After the standard container init, gives the event handler of each drop zone and each draggable
 * item a reference to this container, then resets OptionItem's next index to 1.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.event.ContainerItemEventListener;
import com.zenvinor.cca.awt.item.DraggableItemAwt;
import com.zenvinor.cca.awt.item.DropZoneItemAwt;
import com.zenvinor.cca.awt.item.OptionItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.PageItemBase;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.player.PlayerListener;
import com.zenvinor.shared.util.AppSettings;

import java.util.Vector;

public class DragContainer extends TitledContainerAwt implements PlayerListener
 {
	/**
	 * Handles DropZoneItemAwt items; each one's event handler must be a
	 * ContainerItemEventListener, or the cast throws.
	 */
	private void registerDragItemListeners ()
	{
		Vector<PageItemAwt> items = getPageItems ();
		// Items pass through AwtUtil.reorderItems only outside accessibility mode and when item
		// reordering is enabled.
		if (AppSettings.getInstance ().isAccessibilityMode () == false && AppSettings.isItemReorderEnabled () == true)
			items = AwtUtil.reorderItems (items);

		for (int i = 0; i < items.size (); i++)
		{
			PageItemAwt item = items.elementAt (i);
			if (item instanceof DropZoneItemAwt)
			{
				ContainerItemEventListener drag = (ContainerItemEventListener) ((PageItemBase)item).getEventHandler ();
				drag.setContainer (this);
			}
		}
	}

	/**
	 * Same pass as the method above, applied to DraggableItemAwt items.
	 */
	private void registerDropItemListeners ()
	{
		Vector<PageItemAwt> items = getPageItems ();
		if (AppSettings.getInstance ().isAccessibilityMode () == false && AppSettings.isItemReorderEnabled () == true)
			items = AwtUtil.reorderItems (items);

		for (int i = 0; i < items.size (); i++)
		{
			PageItemAwt item = items.elementAt (i);
			if (item instanceof DraggableItemAwt)
			{
				ContainerItemEventListener drag = (ContainerItemEventListener) ((PageItemBase)item).getEventHandler ();
				drag.setContainer (this);
			}
		}
	}

	public boolean isDragContainer()
	{
		return true;
	}

	public void init(ContainerData iContainerData)
	{
		super.init(iContainerData);
		registerDropItemListeners ();
		registerDragItemListeners ();
		// Runs after both passes, leaving the shared OptionItem counter at 1 once this container
		// is set up.
		OptionItem.setNextIndex (1);
	}

}
