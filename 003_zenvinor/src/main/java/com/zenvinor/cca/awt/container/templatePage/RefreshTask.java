/*
 * Task whose run only calls the held page's refreshPage, so a page refresh can run as an
 * AbstractTask.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.AbstractTask;

public class RefreshTask
  extends AbstractTask
{
  private final AssessmentPage page;
  
  public void run()
  {
    this.page.refreshPage();
  }
  
  protected RefreshTask(AssessmentPage page)
  {
    this.page = page;
  }
}
