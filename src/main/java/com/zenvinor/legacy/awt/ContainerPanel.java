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

	/** The panel the toolbar's rows are put in (the item itself). */
	protected java.awt.Container container = this;

	/** The toolbar of the test's index (004 TestStatusPage, item 39): what it offers follows the info. */
	private AssessmentIndexInfo indexInfo;

	/**
	 * Without answers or question steps the toolbar offers only the way back to the test (Close the
	 * status: the question the status page was opened from shows again).
	 */
	public void setIndexInfo(AssessmentIndexInfo info) {
		indexInfo = info;
		container.removeAll();
		AssessmentPanel row = new AssessmentPanel();
		row.setBounds(0, 0, getWidth(), getHeight());
		ButtonBase close = (ButtonBase) ButtonFilteredItemFactory.getInstance().create(new Object[] {
				"AssessmentCloseStatusButton", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						com.zenvinor.legacy.player.PlayerController.getInstance().closeTestStatus();
					}
				}, com.zenvinor.shared.player.PlayerContext.getString("M_AssessmentCloseStatusButton"), Boolean.TRUE });
		close.setButtonText(com.zenvinor.shared.player.PlayerContext.getString("M_AssessmentCloseStatusButton"), true);
		row.add(close);
		addItem(row);
		validate();
	}

	public AssessmentIndexInfo getIndexInfo() {
		return indexInfo;
	}
}
