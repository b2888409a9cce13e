package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.Completable;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Graphics;

/**
 * This class draws a border around the edges of the item.
 */
public class FrameBorder extends BaseItem implements Completable
{

	/**
	 * Concrete implementation of paint.
	 * @param g Java Graphics object from super.paint
	 */
	public void paint(Graphics g)
	{ 
		if (g != null)
		{
			// draw border around this object
			int h = getBounds().height;
			int w = getBounds().width;
			// The border ends 3 px before the right and bottom edges. For a 100 x 50 item the
			// lines end at x = 97 and y = 47.
			int b = 3; 				//inset of the border from the right and bottom edges
					
			// Set Border Color
			if (properties.getColorName() != null)
			{
				// A named colour is looked up through PlayerContext. Black is used only when no
				// name is set.
				g.setColor(PlayerContext.getInstance().getColor(properties.getColorName()));
			}
			else
			{
				g.setColor(Color.black);
			}		
		
			//draw border
			g.drawLine(0,1,w-b,1); //top edge top, left to right
			g.drawLine(0,1,0,h-b); //left edge left, top to bottom
			g.drawLine(0,h-b,w-b,h-b); //bottom edge bottom, left to right
			g.drawLine(0+w-b,1,w-b,h-b); //right edge right, top to bottom		
		} 
	}
	
  /**
   * Force this page to be marked done.
   */
  public void markDone()
  {
  	// we're done!
  	((Page) page).completed = true;
  }  	
}
