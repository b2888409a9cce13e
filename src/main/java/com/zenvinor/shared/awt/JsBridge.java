package com.zenvinor.shared.awt;

import com.zenvinor.shared.awt.item.FocusableItem;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.List;

/**
 * A holder whose content is mirrored on the host page (text or audio holder, toolbar). The main
 * panel refreshes it when the page text changes and disposes of it when the panel goes.
 */
public interface JsBridge {
	/** Shows the holder's current content again. */
	public void refresh();

	/** Releases the holder. */
	public void dispose();

	/**
	 * The path of the holder's object in the host page's script, ending in ".": a
	 * script call is this path and the function's name.
	 */
	public String getScriptPrefix();

	// The content toolbar: its buttons are named; group is the button's group, label its script
	// label, show its first visibility, action its hot key (-1 for none).

	/** Adds a push button. */
	public void addButton(String group, String name, String label, boolean show, int action);

	/** Adds a toggle button. */
	public void addToggleButton(String group, String name, String label, boolean show, int action);

	/** Shows or hides the named button. */
	public void showButton(String name, boolean show);

	/** Sets the named button's visibility, then its enabled state. */
	public void updateButton(String name, boolean show, boolean enable);

	/** Enables or disables the named button. */
	public void enableButton(String name, boolean enable);

	/** Hides every button. */
	public void hideAll();

	/** The named button, or null. */
	public Object getButton(String name);

	/** The button items (components). */
	public List getItems();

	/** Whether the item is one of this bar's, and the bar and the item are visible and enabled. */
	public boolean isItemShown(FocusableItem item);

	/** Whether at least one item is visible and enabled. */
	public boolean hasVisibleItem();

	/*
	 * The members below share their signatures with java.awt.Component and Container, so an AWT
	 * component subclass implements them directly.
	 */
	public boolean isVisible();

	public void setVisible(boolean flag);

	public Dimension getPreferredSize();

	public void validate();

	public Graphics getGraphics();

	public void paint(Graphics g);

	public void repaint();

	public void requestFocus();
}
