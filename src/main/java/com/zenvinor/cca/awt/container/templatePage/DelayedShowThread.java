/*
 * Shows the page's take-away button on its own thread after a pause of about two seconds, and only
 * if the button exists and is still hidden.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.shared.awt.item.VisibleItem;

/** Delay showing the floating button for 2 secs **/
class DelayedShowThread extends Thread {
    
    private final SummaryTemplatePage page;
    
    DelayedShowThread(SummaryTemplatePage p) {
        super();
        page = p;
    }
    
    public void run() {
        try {
            // An interrupt ends the wait early, but the button is still shown.
            Thread.sleep(2000);
        } catch (InterruptedException ie) { }
        
        if (page.takeAwayButton != null && !((VisibleItem)page.takeAwayButton).isVisible() ){
            ((VisibleItem)page.takeAwayButton).setVisible(true);
        }      
    }
    
}
