package com.zenvinor.cca.awt.item;

import java.awt.event.ActionEvent;

/**
 * Delivers an action event to the item's action listener.
 */
class ActionEventRunnable implements Runnable
{
	/**
	 * Both fields are final, so the event delivered is the one captured at construction.
	 */
	private final InteractiveItem item;
	private final ActionEvent event;
 
	ActionEventRunnable(InteractiveItem item, ActionEvent event)
	{
		this.item = item;
		this.event = event;
	}
 
	public void run()
	{
		((PageItemAwt)item).actionListener.actionPerformed(this.event);
	}
}
