package com.zenvinor.shared.awt.item;

import com.zenvinor.shared.awt.PlayerDialog;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * When item catches focus or loses focus it's necessary to change the state of
 * the related component.
 */
class ItemFocusListener extends FocusAdapter {
	private final  PlayerDialog host;
	private  Component component;

	/**
	 * Called as a response to component losing focus.
	 * 
	 * @param arg0
	 */
	public void focusLost(FocusEvent arg0) {
		// Losing focus sets state 0; components not implementing FocusAwareComponent are left as
		// they are.
		if (!( component instanceof FocusAwareComponent )) {
			return;
		}
		( (FocusAwareComponent) component ).setFocusState(0);
	}

	/**
	 * Called as a response to component receiving focus.
	 * 
	 * @param arg0
	 */
	public void focusGained(FocusEvent arg0) {
		// Gaining focus sets state 2.
		if (!( component instanceof FocusAwareComponent )) {
			return;
		}
		( (FocusAwareComponent) component ).setFocusState(2);
	}

	/**
	 * Initializes Component for particular host.
	 * 
	 * @param host
	 * @param c
	 */
	public ItemFocusListener(PlayerDialog host, Component c) { 
		this.host = host;
		this.component = c;
	}
}
