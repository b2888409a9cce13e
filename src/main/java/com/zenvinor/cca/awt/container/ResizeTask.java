/*
 * Resize handler for a CaptionContainer: stretches it to the parent's width and preferred height
 * when it is smaller than the parent, refreshes the scroll container (step 0 only while the parent
 * page is in setup), repaints, and reattaches the Shift+Tab listener when the first focusable
 * child has changed.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.shared.awt.FocusHelper;

import java.awt.Component;

class ResizeTask implements Runnable
{
    public void run()
    {
    	// stretch the container to the parent's width when it is smaller than the parent
        if(((Component)owner).getParent() != null)
        {
            // Either dimension below the parent's triggers the stretch; a container at least as
            // large in both is left as it is.
            if(((Component)owner).getBounds().width < ((Component)owner).getParent().getBounds().width
           	|| ((Component)owner).getBounds().height < ((Component)owner).getParent().getBounds().height)
            {
                owner.setBounds(0, 0, ((Component)owner).getParent().getBounds().width, owner.getPreferredHeight());
            }
        }

        if((owner.getParentPage() != null) && owner.getParentPage().isInSetup())
        {
        	((TitledContainerAwt)owner).getScrollContainer().updateValues(0);
        }
        else
        {
        	((TitledContainerAwt)owner).getScrollContainer().updateValues(0);
        	((TitledContainerAwt)owner).getScrollContainer().updateValues(1);
        }
    	
    	((ContainerAwt)owner).clippedPaint();
    	// destroy and setup shift tab key listeners if the focus has changed
    	if ( FocusHelper.findFocusable( owner.self ) != owner.focusComponent ) {
    		// Removal comes first because setShiftTabKeyListener does nothing while a listener is
    		// still set.
    		owner.removeShiftTabKeyListener();
    		owner.setShiftTabKeyListener();
    	}
    }

    ResizeTask(CaptionContainer c)
    {
        owner = c;
    }

    private final CaptionContainer owner;
}
