package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.templatePage.EmbeddedTextPage;

/**
 * The PageLinkItem is an AnswerButtonItem that passes its answer text
 * to the EmbeddedTextPage it is placed on.
 */
public class PageLinkItem extends AnswerButtonItem {
	
    /**
     * Override to change type of key listener used for this item.
     *
     */
	public void createKeyListener() { 
    	// This replaces the inherited key listener with an ActivationListener bound to this item.
    	keyListener = new ActivationListener(this); 
		registerKeyHandler(keyListener);
	}
    
    /**
     * Sets the fill-in text of the parent page from this item. Does nothing
     * when there is no parent page or canAnswer() is true.
     */
	public void activate() {
        // The parent page must be an EmbeddedTextPage or null; any other page type throws
        // ClassCastException.
        EmbeddedTextPage page =
            (EmbeddedTextPage)getParentPage();
        if(page == null || canAnswer()){
            return;
        }
       	page.setFillinText(getLabelItem());
    }

}
