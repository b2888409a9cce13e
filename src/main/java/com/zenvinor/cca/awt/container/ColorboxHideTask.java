/*
 * Hides the colorbox's titled parent container and turns off its close control, then resets list
 * items, click-on-show items and animations on the colorbox's parent page. The container field can
 * be cleared by clearContainer while colorbox stays fixed, and run reads container first, so it
 * expects clearContainer not to have been called.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ActionTask;
import com.zenvinor.cca.awt.PageAwt;

import java.awt.Component;
import java.awt.Container;

class ColorboxHideTask extends ActionTask
{
  ColorboxContainerAwt container;
  private final ColorboxContainerAwt colorbox;
 
  public ColorboxHideTask(ColorboxContainerAwt colorbox, ColorboxContainerAwt container)
  {
	  this.colorbox = colorbox;
	  this.container = container;
  }

  public void clearContainer()
  {
	  container = null;
  }
	 
public void run()
{
	  Container parent = (( Component ) container).getParent();
	  if (parent != null  && parent instanceof ContainerAwt)
	  {
		if( (( ContainerAwt ) parent  ).isTitledContainer())
		{
		  (( ContainerAwt ) parent ).hideContainer(true);
		  container.enableClose( false );
		}		
	  }
	
    PageAwt page = colorbox.getParentPage();
    if (page != null)
    {
      page.resetListItems();
      page.hideAllClickonShow(null);
      page.resetAnimations();
    }
}  
}
