/*
 * Callbacks for a page being entered or left, and for binding a FeedbackButtonItem view.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.FeedbackButtonItem;

public interface PageEventListener
{
    
    public void onEnter();
    
    public void onExit();
    
    public void bindView( FeedbackButtonItem c );
    
}
