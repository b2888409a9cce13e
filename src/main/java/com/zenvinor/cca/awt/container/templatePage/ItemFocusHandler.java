/*
 * Refreshes the page buffer for an item on a SkillTryPage when that item gains focus, then tells
 * the page which item is focused. It keeps the focused item in a field, then either does this work
 * at once or passes itself to TaskLauncher as a Runnable, whose task later calls run() with the
 * stored item.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.TaskLauncher;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class ItemFocusHandler implements Runnable, FocusListener
{
   public void run()
   {
      ((PageAwt)owner).updateBuffer(item, false, true);
      owner.onItemFocused(item);
   }

   public void focusGained(FocusEvent ev)
   {
      // Focus is ignored in review mode or while AnimationFlags.suspended is set.
      if (!owner.reviewMode && !AnimationFlags.suspended)
      {
         // The item goes in a field because run() reads it later, and a second focus before the
         // task runs may replace it.
         item = (PageItemAwt)ev.getSource();

         if (!com.zenvinor.shared.awt.AwtFlags.directDispatch)
         {
            // handle the focus in a separate task
            ((AwtTask)TaskLauncher.launch(this, false)).start();
         }
         else
         {
            // handle the focus right away
            ((PageAwt)owner).updateBuffer(item, false, true);
            owner.onItemFocused(item);
         }
      }
   }

   public void focusLost(FocusEvent ev)
   {
   }

   protected ItemFocusHandler(SkillTryPage theOwner)
   {
      owner = theOwner;
      item = null;
   }

   private final SkillTryPage owner;
   PageItemAwt item;
}
