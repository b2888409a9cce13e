/*
 * Closes a colorbox: it hides the titled container that holds the target and disables its close
 * button, then resets list items, click-on-show items and animations on the owner's parent page.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.ActionTask;

import java.awt.Component;
import java.awt.Container;

class ColorboxCloseTask extends ActionTask {
	
	private final ColorboxContainerAwt owner;
	ColorboxContainerAwt target;
	
	public void clearTarget() {
		target=null;
	}
	
	public void run() {
		//hide the enclosing titled container
		Container c = (((Component)((Container)target)).getParent());
		// Only a titled ContainerAwt parent is hidden; the page reset below runs in every case.
		if(c!=null && c instanceof ContainerAwt) {
			if(((ContainerAwt)c).isTitledContainer()== true) {
					((ContainerAwt)c).hideContainer(true);
					//set the close button as disabled so it can't be clicked			
					target.enableClose(false);
			}
		}
		PageAwt page = ((ContainerAwt)owner).getParentPage();
		if(page != null) {
			page.resetListItems();
			page.hideAllClickonShow(null);
			page.resetAnimations();
		}

	}
	
	public ColorboxCloseTask(ColorboxContainerAwt owner,ColorboxContainerAwt target) {
		this.owner = owner;
		this.target=target;
	}
	
}
