package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ActionTask;
import com.zenvinor.cca.awt.PageAwt;

//======================================================================
//      NavigationCheckTask
//======================================================================
// This task advances the role play and, when it has moved on, informs
// the navigation manager.
//
public class NavigationCheckTask extends ActionTask
{
    final   private   RolePlayPage2   page;

    public void run()
        {
        // The page navigates only when advanceRolePlay reports that the role play moved on.
        if (page.advanceRolePlay())
            {
            ((PageAwt)page).getNavigationMgr().continueNavigation(false);
            }
        }
    
    protected NavigationCheckTask(RolePlayPage2 newPage)
        {
        page = newPage;
        }
}
