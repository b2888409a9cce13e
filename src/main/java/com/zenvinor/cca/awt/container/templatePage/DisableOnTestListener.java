package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.item.PageItemAwt;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that disables the given item when the page is in test mode.
 */
public class DisableOnTestListener implements ActionListener
{
   private final QuestionContainerPage page;
   PageItemAwt item;
   
   public void actionPerformed(ActionEvent e)
   {
      // Disables the item on any action while the page is in mode 2. Nothing here enables it
      // again.
      if (page.pageMode == 2)
          ((Component)item).setEnabled(false);
   }

   /**
    * <code>DisableOnTestListener</code> constructor comment.
    *     @param q
    *     @param item
    */
   public DisableOnTestListener(QuestionContainerPage q, PageItemAwt item)
   {
      super();
      this.page = q;
      this.item = item;
   }
}
