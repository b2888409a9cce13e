/*
 * Refreshes an item's focus when it gains focus. This happens only if the assessment frame is
 * loaded and not locked, or is not editable at all. Focus loss is ignored.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.BaseItem;
import com.zenvinor.legacy.awt.assess.AssessPlayerFrame;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class AssessFocusListener implements FocusListener
{
   private BaseItem target;
   private AssessPlayerFrame assessPage;

   public void focusLost(FocusEvent e) { }

   public void focusGained(FocusEvent e) {

      if ((assessPage.isLoaded() && !assessPage.locked)
          || !assessPage.isEditable()) {
         target.refreshFocus();
      }

   }

   public AssessFocusListener(BaseItem item, AssessPlayerFrame page) {
      target = item;
      assessPage = page;
   }
}
