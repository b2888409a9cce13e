/*
 * Page item holding a style, link strings, a color with its key and a selected index. A stream
 * read takes the style and the links after the base fields, then sets order to 31 and, if the item
 * has no states, gives it one default state with id 55. The bounds constructor creates that
 * default state at once, while the no-argument constructor leaves states untouched.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;

public class TextItem2 extends PageItem {
	protected String[] links;
	protected String style;
	protected String color;
	protected String colorKey;
	public int selectedIndex;
	public boolean selected = false;
	public static final int DEFAULT_STATE = 1;

	/**
	 * Replaces any existing states with a new one-element array.
	 */
	private void initDefaultLinks() {
		super.states = new ItemState[1];
		super.states[0] = new ItemState();
		super.states[0].id = 55;
	}

	private void ensureLinks() {
		if (super.states == null) {
			initDefaultLinks();
		}
	}

	public void setOrder(int order) {
		super.order = order;
	}

	public byte getTypeCode() {
		return 56;
	}

	public void readFromStream(SerializeDataInputStream in) throws IOException {
		super.readFromStream(in);
		style = in.readString();
		links = in.readStringArray();
		// Order becomes 31 on every read, replacing whatever order held before.
		setOrder(31);
		ensureLinks();
	}

	public void setColor(String inColor) {
		color = inColor;
	}

	public String getColor() {
		return color;
	}

	public void setColorKey(String inColorKey) {
		colorKey = inColorKey;
	}

	public String getColorKey() {
		return colorKey;
	}

	public void setLinks(String[] inLinks) {
		links = inLinks;
	}

	/**
	 * selected becomes true for any value, even -1, and nothing in this class sets it back to
	 * false.
	 */
	public void setSelectedIndex(int value) {
		selected = true;
		selectedIndex = value;
	}

	public String[] getLinks() {
		return links;
	}

	public TextItem2(Rectangle inBounds) {
		super(inBounds);
		selectedIndex = -1;
		style = "1";
		colorKey = "M_TextPainterLinksTextColor";
		color = ColorUtil.toHex(Color.black);
		initDefaultLinks();
	}

	public TextItem2() {
		selectedIndex = -1;
		style = "1";
		colorKey = "M_TextPainterLinksTextColor";
		color = ColorUtil.toHex(Color.black);
	}

}
