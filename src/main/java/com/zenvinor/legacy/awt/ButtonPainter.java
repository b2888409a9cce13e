/*
 * Painting contract for a button, with active and highlighted flags to set.
 */
package com.zenvinor.legacy.awt;

import java.awt.Graphics;

public abstract interface ButtonPainter {

	public abstract void paint(Graphics g);

	public abstract void setActive(boolean flag);

	public abstract void setHighlighted(boolean flag);
}
