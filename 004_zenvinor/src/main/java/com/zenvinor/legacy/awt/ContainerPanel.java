package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.InputDispatcher;

import java.awt.Graphics;

public class ContainerPanel extends ItemBase {

	public boolean canTakeChildren() {
		return true;
	}

	/**
	 * Items must be AssessmentPanel instances; any other type throws ClassCastException.
	 */
	public void addItem(InputDispatcher i) {
		container.add((AssessmentPanel) i);
	}

	public void paint(Graphics g) {
		super.paint(g);
	}
}
