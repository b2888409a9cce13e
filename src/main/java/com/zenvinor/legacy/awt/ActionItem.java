package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.assess.RatingGroup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

public class ActionItem extends ButtonBase implements ActionListener
{
	RatingGroup listener;
	boolean selected = false;

	public ActionItem()
	{
		super();
	}

	/** A toolbar's button (016 ToggleItem, the toolbars' factories): named for its style and string keys, reached with Tab. */
	public ActionItem(String description, ActionListener l, String alt)
	{
		super(description, l, alt, true);
	}

	/** A toolbar's button showing text as its label (018 ToolbarButton), reached with Tab. */
	public ActionItem(String description, String text, ActionListener l, String alt)
	{
		super(description, text, l, alt);
		keyboardFocusable = true;
		setFocusable(true);
	}

	protected void repaintNow()
	{
		java.awt.Graphics g = this.getGraphics();
		if (g != null)
		{
			try
			{
				this.paint(g);
			}
			finally
			{
				g.dispose();
			}
		}
	}

	public boolean isSelected()
	{
		return this.selected;
	}

	/**
	 * Keeps the local flag in step with the base class state.
	 */
	public void setSelected(boolean flag)
	{
		super.setSelected(flag);
		this.selected = flag;
	}

	public void setListener(RatingGroup l)
	{
		this.listener = l;
	}

	public void initialize() throws IOException
	{
		super.initialize();
		this.registerActionListener(this);
	}

	// ActionListener method
	public void actionPerformed(ActionEvent event)
	{
		if (!this.selected)
		{
			this.setSelected(true);
		} // if ()
		this.listener.hideOtherSelected(this);
	} // actionPerformed()
} // class ActionItem
