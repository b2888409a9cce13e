/*
 * Task that copies whether the page's navigation control component is enabled into the page, then
 * has the page's navigation manager apply the page's stored navigation state; each step is skipped
 * when its inputs are null.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.AbstractTask;

import java.awt.Component;

public class NavigationUpdateTask
  extends AbstractTask
{
  private final AssessmentPage page;
  
  public void run()
  {
    if (this.page.navigationControl != null) {
      this.page.navigationControlEnabled = ((Component)this.page.navigationControl).isEnabled();
    }
    if ((((PageAwt)this.page).getNavigationMgr() != null) && (this.page.navigationState != null)) {
      ((PageAwt)this.page).getNavigationMgr().updateNavigation(this.page.navigationState, this.page);
    }
  }
  
  protected NavigationUpdateTask(AssessmentPage page)
  {
    this.page = page;
  }
}
