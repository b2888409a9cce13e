package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.event.ItemActionEvent;
import com.zenvinor.legacy.awt.event.SelectionListener;
import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.legacy.player.Resettable;
import com.zenvinor.shared.awt.image.ItemImage;
import com.zenvinor.shared.player.Initializable;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;

/**
 * Key based navigation bar. Allows to use arrow keys to navigate bar.
 */
public class KeyNavigationBar extends PaintableItem implements ActionListener, Resettable, Initializable
{
	// specifications
	public static final int ICON_HEIGHT	= 19;
	/**
	 * Width of one bar cell in pixels. A click at x = 60 selects index 60 / 28 = 2, and the arrow
	 * for index 2 is drawn at x = 56.
	 */
	public static final int CELL_SIZE   = 28;	
	
	// listener of the selection change event
	private SelectionListener listener = null;
		
	// maximum allowed selected index
	private int maxIndex	    = 4;

	// currently selected index
	private int selectedIndex;
	
	// True if this bar is currently selected
	private boolean active;
	
	// arrow icon of the selected item
	private ItemImage arrowImage;
	
	
	/**
	 * Default constructor.
	 */
	public KeyNavigationBar() throws IOException
	{
		// Icons, maxIndex and listeners are set in initialize, not here. paint draws arrowImage
		// while active, so select must not run before initialize.
		super();
	}

	/**
	 * Get currently selected index.
	 */
	public int getSelectedIndex()
	{
		// Only meaningful while isActive() is true. reset clears active but keeps the last index.
		return selectedIndex;
	}
	
	
	/**
	 * Check if this navigation is currently active.
	 */
	public boolean isActive()
	{
		return active;
	}

	
	/**
	 * Notify listener. This method should be called every time the selection
	 * state changes, even if the state hasn't really changed.
	 */
	private void notifyListener()
	{
		// check the listener
		if (listener != null)
		{
			// notify listener
			listener.onSelectionChanged(active, selectedIndex);      					
		}
	}
	
	
	/**
	 * Deselects the bar and hides the arrow.
	 */
	public void reset()
	{
		// the navigation bar is not selected anymore
		active = false;
		
		// notify the listener
		notifyListener(); 
		
		// hide the arrow
		this.repaint();	
	}
	
	
	/**
	 * Go to next bar item.
	 */
	private void moveNext()
	{
		// An inactive bar is entered at index 0. At maxIndex further presses are ignored, so there
		// is no wrap-around.
		if (!active)
		{
			// select first item
			select(0);
		}
		else if (selectedIndex < maxIndex)
		{
			// select next item
			select(selectedIndex + 1);			
		}				
	}
	
	
	/**
	 * Go to previous bar item.
	 */
	private void movePrevious()
	{
		// Mirror of moveNext: an inactive bar is entered at maxIndex, and presses at index 0 do
		// nothing.
		if (!active)
		{
			// select last item
			select(maxIndex);
		}				
		else if (selectedIndex > 0)
		{
			// select previous item
			select(selectedIndex - 1);			
		}				
	}

	
	/**
	 * Handle keys navigation.
	 */	
	public void keyReleased(KeyEvent event)
	{
		// did we just press navigation key?
		if (event.getKeyCode() == KeyEvent.VK_LEFT || 
			event.getKeyCode() == KeyEvent.VK_DOWN)
		{
			// move to previous item
			movePrevious();
		}
		else if (event.getKeyCode() == KeyEvent.VK_UP ||
		         event.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			// move to next item
			moveNext();			
		}
	}


	/**
	 * Select specified index. 
	 */	
	public void select(int index)
	{
		// set new index
		selectedIndex = index;
		
		// this navigation bar is selected now
		active = true;
		
		// notify listener
		notifyListener();
		
		// repaint to show the selection
		this.repaint();	
	}
	
	
	/**
	 * Determines which bar item was pressed by recognizing a mouse event.
	 */
	private void selectAtMouse(MouseEvent event)
	{
		// determine which item user wants to select
		int index = Math.min(event.getX() / CELL_SIZE, maxIndex);
		
		// select specified index
		select(index);				
	}
	
	
	/**
	 * Sets the selection change listener.
	 */
	public void setListener(SelectionListener listener)
	{
		// Replaces any earlier listener, since only one is notified. Passing null stops
		// notifications because notifyListener skips a null listener.
		this.listener = listener;
	}
	
	
	/** 
	 * Handle user interaction on the bar. 
	 */
	public void actionPerformed(ActionEvent event)
	{
		// check the type of the event
		if (((Object) event) instanceof ItemActionEvent)
		{
			// extract mouse event
			MouseEvent mouseEvent = ((ItemActionEvent) (Object) event).getMouseEvent();
			
			// determine where user clicked and select the proper index
			selectAtMouse(mouseEvent);						
		}
	}


	/** 
	 * Paint navigation bar.
	 */
	public void paint(Graphics g)
	{
		// paint super class
		super.paint(g);
		
		// should we paint the arrow?
		if (active) 
		{
			// paint arrow icon
			arrowImage.draw(g, selectedIndex * CELL_SIZE, 0);
		}
	}

	
	/**
	 * Initialize object.
	 */
	public void initialize() throws IOException
	{
		// load bar icon
		imageHolder = ImageLoader.loadHolder(2, 23);
		// maxIndex is derived below from the component width, so the size must be set before
		// initialize runs. A 140 px wide bar gives 140 / 28 - 1 = 4.
		imageHolder.setSize(getBounds().height, getBounds().width);

		// load active item arrow icon
		arrowImage = ImageLoader.loadItemImage(2, 24);		

		// calculate last bar index
		maxIndex = getSize().width / CELL_SIZE - 1;
		
		// register action listener		
		this.addActionListener(this);
		
		// register a custom key release listener for keyboard operation
		this.addKeyListener(new KeyReleaseListener(this));

		// initially, the navigation bar should be totally transparent
		active = false;
		
		// notify listener about the initial state
		notifyListener();
		
		// make sure the item can receive the focus
		setFocusable(true);
		
		// are we using a hint
		if (FeatureFlags.getInstance().isArrowKeysEnabled())
		{		
			// set custom component hint
			setHint(PlayerContext.getInstance().getMessage("M_UseArrowKeys"));
		}						
	}
}
