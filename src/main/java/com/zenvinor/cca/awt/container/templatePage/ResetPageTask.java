/*
 * Action task that sends a question page back to its last page through the navigation manager,
 * then clears review and return modes, turns audio mode on and shows the items.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ActionTask;

//======================================================================
//      ResetPageTask
//======================================================================
// This is very simple, it just does a reset of the page.
//
public class ResetPageTask extends ActionTask
{
    final   private   QuestionContainerPage   page;

    public void run()
        {
        // With no navigation manager the task does nothing, and the page modes stay unchanged.
        if (page.getNavigationMgr() != null)
            {
            page.getNavigationMgr().navigate(page.lastPage);
            page.setReviewMode(false);
            page.setReturnMode(false);
            page.setAudioMode(true);
            page.setItemsVisible(true);
            }
        }
    
    public ResetPageTask(QuestionContainerPage newPage)
        {
        page = newPage;
        }
}
