/*
 * Keeps one shared captions window for the player, created on the first toggleDialog call and
 * owned by the top-most Frame above the given component. All state sits in static fields, so
 * update can store caption text before the window exists, and the constructor loads that stored
 * text. show and hide keep the open flag in step with visibility. freeResources disposes the
 * window and clears the state, so the next toggleDialog builds a new one.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.FocusRegistry;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AwtUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextArea;

public class CaptionsDialog extends Dialog {

	// internal -- instances are created by toggleDialog
	protected CaptionsDialog(Frame owner, String title) {
		super(owner, title);

		// The key holds a white colour string after the property name and is later passed to
		// getColor for the text area background.
		backgroundKey = "M_CaptionDialogBG||" + AwtUtil.colorToString(Color.white);

		setLayout(new BorderLayout(5, 5));

		boolean bMacOS = false;
		try
		{
			// If os.name is missing or anything here throws, bMacOS stays false.
			bMacOS = System.getProperty("os.name").toUpperCase().indexOf("MAC") != -1; // if on MAC OS
		}
		catch (Exception e) {}

		// The default is 2 text rows, or 5 on Mac OS; the M_CaptionDialog_TextLine property
		// overrides either value.
		int miRows = 2;
		if (bMacOS) {
			miRows = 5;
		}

		int miTexLine = PlayerContext.getIntProperty("M_CaptionDialog_TextLine", miRows);
		int miTexColumn = PlayerContext.getIntProperty("M_CaptionDialog_TextColumn", 75);
		textArea = new TextArea(captionText, miTexLine, miTexColumn, TextArea.SCROLLBARS_VERTICAL_ONLY);
		textArea.setBackground(PlayerContext.getInstance().getColor(backgroundKey));
		textArea.setEditable(false);
		add("Center", textArea);

		pack();
		// Uses the static owner, which toggleDialog assigns before calling this constructor;
		// getLocationOnScreen requires that component to be showing.
		Component focusedComponent_ = CaptionsDialog.owner;
		Point loc = focusedComponent_.getLocationOnScreen();

		// place the dialog above the focused component, centered on it
		int yPos = loc.y - getSize().height;
		// Clamped so the dialog never goes above the screen top: owner at y=40 with a dialog 100
		// high gives -60, which becomes 0.
		yPos = Math.max(yPos, 0);
		// Centres horizontally on the owner: x=200, owner width 400 and dialog width 300 give
		// 200+200-150=250.
		setLocation(loc.x + focusedComponent_.getSize().width/2 - getSize().width/2, yPos);

		setResizable(true);

		installWindowListener();

	}

	protected static TextArea textArea;
	protected static String backgroundKey;

	protected static boolean open = false;
	protected static String captionText;

	protected static Component owner;

	protected static CaptionsDialog instance;

	/**
	 * After this, update still stores text but touches no widget, because textArea is null.
	 */
	public static void freeResources() {
		owner = null;

		if (instance != null) {
			instance.hide();
			instance.dispose();
			instance = null;
		}
		captionText = null;
		owner = null;
		textArea = null;
	}

	/**
	 * The loop overwrites frame at every Frame ancestor, so the outermost one wins; comp itself is
	 * never checked, and the result is null if no ancestor is a Frame.
	 */
	public static Frame getFrame(Component comp) {
		// always search for top-most frame
		Frame frame = null;
		Component c = comp;
		while ((c = c.getParent()) != null) {
			if (c instanceof Frame)
				frame = (Frame)c;
		}
		return frame;
	}

	/**
	 * comp is used only when no dialog exists yet; later calls ignore it and reuse the first
	 * owner.
	 */
	public static void toggleDialog(boolean showIt, Component comp) {
		if (instance == null) {
			PlayerContext.getInstance();
			String captionBoxTLKey = "M_CaptionsBoxTitle";
			String captionBoxTitle = PlayerContext.getText(captionBoxTLKey);


			owner = comp; // remember the owner component

			instance = new CaptionsDialog(getFrame(owner), captionBoxTitle);
		}

		if (showIt)
			instance.show();
		else
			instance.hide();
	}

	public static boolean isOpen()
	{
		return open;
	}



	public void hide() {
		open = false;
		super.hide();
	}

	public void show() {
		open = true;
		// Text is reloaded and the caret reset only when the dialog goes from hidden to visible,
		// not when show is called on an already visible dialog.
		boolean firstTime = (instance.isVisible() == false);

		super.show();

		if (firstTime) {
			textArea.setText(captionText);
			textArea.setCaretPosition(0);
		}
	}

	/**
	 * The text is kept even with no dialog, so a dialog created later starts with the latest
	 * captions.
	 */
	public static void update(String captions) {
		captionText = captions;

		if (textArea != null)
		{
			textArea.setText(captionText);
			textArea.setCaretPosition(0);
		}

	}

	public Dimension getMinimumSize() {
		return new Dimension(100, 50);
	}

	protected void installWindowListener() {
		addWindowListener(new CaptionsDialogListener(this, this));
	}




}
