package com.zenvinor.cca.awt.container;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Focus handler to set focus to the first item in a TabContainer
 * when it gains focus.
 * 
 */
class FirstItemFocusListener implements FocusListener 
{
	private final TabContainer host;

	public void focusLost(FocusEvent fe) {
	}

	/**
	 * Whenever the container itself gains focus, focus is passed on to its first tab item.
	 */
	public void focusGained(FocusEvent fe) {
		((Component)this.host.tabPanel.childItems.elementAt(0)).requestFocus();
	}

	FirstItemFocusListener(TabContainer host) {
		this.host = host;
	}

}
