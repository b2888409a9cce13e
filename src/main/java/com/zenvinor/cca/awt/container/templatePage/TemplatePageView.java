/*
 * Contract a template page view implements so callers can query its location, items, page count
 * and current item, attach it to a page and a listening container page, and reset or finish it.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.util.LocationId;

import java.util.Vector;

public abstract interface TemplatePageView
{
  public abstract LocationId getLocID();
  
  public abstract boolean isAssessmentPageMulti();
  
  public abstract int getPageCount();
  
  public abstract void reset();
  
  public abstract boolean isActive();
  
  public abstract PageItemAwt getCurrentItem();
  
  public abstract void setPage(PageAwt page);
  
  public abstract void setListener(TemplateContainerPage listener);
  
  public abstract Vector getItems();
  
  public abstract void finish();
}
