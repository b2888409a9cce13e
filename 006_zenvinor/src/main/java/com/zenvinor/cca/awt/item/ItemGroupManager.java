/*
 * Keeps an ordered array of item entries for one page's items and applies group-wide operations to
 * them: showing and hiding, enabling, focus traversal, marking, validation and restoring input
 * text. The three-argument constructor flattens non-empty sequenced groups ahead of unsequenced
 * entries, attaches one shared KeyNavigator to the grouped items, and then reorders the array
 * through sortItems. Most operations skip null entries and entries without an item, and treat a
 * null array as empty. applyLayout is the central step: it sets each unmarked item's visibility
 * and editability, then calls setEnabledAll, with focus traversal switched off while it runs.
 * clearItems detaches the key listener and disposes every entry, after which the array is null.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.ItemBehavior;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.util.Vector;

///////////////////////////////////////////////////////////////////////////
public class ItemGroupManager
{
   /**
    * True once any non-empty sequenced group reaches the constructor; in a grouped manager
    * setEnabledAll enables hotspots only after a code input was created, and validateAll rejects
    * "skilltry_sb" when this is false.
    */
   private boolean grouped;
   /**
    * True when any entry in a sequenced group reports a sequence; read through isSequential.
    */
   private boolean hasSequence;
   private final ItemHost owner;
   /**
    * Shared by all grouped items; it stays null for managers built without groups and is reset to
    * null by clearItems.
    */
   private KeyNavigator keyListener;

   /**
    * Package-visible; null when sortItems is given a null vector and after clearItems.
    */
   ItemEntry[] items;

   public void clearItems()
   {
      // Each item is detached from the shared key listener before its entry is disposed; the array
      // is then dropped, so later calls see an empty group.
      if(items != null && items.length > 0)
      {
         for(int i=0; i<items.length; i++)
         {
            if(keyListener != null)
               items[i].getItem().removeKeyListener(keyListener);

            items[i].dispose();
         }
         items = null;
      }

      keyListener = null;
   }

   public void resetItems()
   {
      if(items != null && items.length > 0)
      {
         for(int i=0; i<items.length; i++)
         {
            items[i].reset();
         }
      }
   }

   /**
    ********************************************************************
    * Hides all items, and the targets shown by the focus behaviors of
    * the hotspot items.
    ********************************************************************
    */
   public void hideAllItems()
   {
      // Hiding goes through applyLayout, so unmarked items become invisible (text items that grow
      // with code stay visible) and setEnabledAll(false) disables them; marked items keep their
      // state.
      applyLayout(false, false, false);

      if(items != null)
      {
         for(int i=0; i<items.length; i++)
         {
            if(items[i] != null && items[i].getItem() != null)
            {
               ItemEntry entry = items[i];
               // This pass covers every hotspot, marked or not, unlike the layout step above.
               if(entry.isHotspot())
               {
                  HotspotItemAwt item = (HotspotItemAwt)entry.getItem();
                  hideFocusTargets(item);
               }
            }
         }
      }
   }
   private void hideFocusTargets(HotspotItemAwt item)
   {
         // Looks up each focus-show behavior's target by name in the parent page's targetItems
         // table; only page items are hidden, and the owner is revalidated after each one so its
         // layout is redone.
         ItemBehavior[] behaviors = ((PageItemAwt)item).getBehaviors();
         if(behaviors != null)
         {
            for(int k=0; k<behaviors.length; k++)
            {
               if(behaviors[k].isShowOnFocus() ||
                  ((behaviors[k].getEvent().equals("onFocusShow"))))
               {
                  Object o = ((PageItemAwt)item).getParentPage().
                             targetItems.get(behaviors[k].getTarget());
                  if(o != null && o instanceof PageItemAwt)
                  {
                     ((PageItemAwt)o).setVisible(false);
                     ((Component)owner).validate();
                  }
               }
            }
         }
   }

   public int getVisibleCount()
   {
      int count = 0;

      // getVisibleItems never returns null, so the count is the size of a freshly built vector.
      Vector visible = getVisibleItems();
      if(visible != null)
         count = visible.size();

      return count;
   }

   /**
    ********************************************************************
    * Returns the currently visible items
    ********************************************************************
    */
   public Vector getVisibleItems()
   {
      // A new vector is built on each call; it holds the ItemEntry objects, not the items
      // themselves.
      Vector visible = new Vector();
      if(items != null)
      {
         for(int i=0; i<items.length; i++)
         {
            if(items[i] != null && items[i].getItem() != null)
            {
               ItemEntry entry = items[i];
               if(entry.isVisible())
                  visible.addElement(entry);
            }
         }
      }

      return visible;
   }

   /**
    ********************************************************************
    * Removes all selections from the item group
    ********************************************************************
    */
   public void clearMarked()
   {
      if(items != null)
      {
         for(int i=0; i<items.length; i++)
         {
            if(items[i] != null && items[i].getItem() != null)
            {
               ItemEntry entry = items[i];
               if(entry.isMarked())
                  entry.unmark();
            }
         }
      }
   }

   /**
    ********************************************************************
    * Enables and unchecks all unmarked hotspot items in the group
    ********************************************************************
    */
   public void enableUnmarked()
   {
      if(items != null)
      {
         for(int i=0; i<items.length; i++)
         {
            if(items[i] != null && items[i].getItem() != null)
            {
               ItemEntry entry = items[i];
               // Only unmarked entries change; marked hotspots keep their enabled and checked
               // state, and non-hotspot entries are not touched.
               if(!entry.isMarked())
               {
                  PageItemAwt item = entry.getItem();
                  if(entry.isHotspot())
                  {
                     ((HotspotItemAwt)item).setEnabled(true);
                     ((HotspotItemAwt)item).setChecked(false);
                  }
               }
            }
         }
      }
   }

   /**
    ********************************************************************
    * Enables/disables focus traversal for all hotspot items in the group
    ********************************************************************
    */
   public void setFocusTraversableAll(boolean traversable)
   {
      // In alternate mode focus traversal is left unchanged, which also makes the two calls around
      // applyLayout do nothing.
      if (AppSettings.getInstance().isAlternateMode())
         return;

      if(items != null)
      {
         PageItemAwt item = null;
         for(int i=0; i<items.length; i++)
         {
            if(items[i] != null)
            {
               item = items[i].getItem();
               if (item != null && item.isHotspotItem())
               {
                  item.setFocusTraversable(traversable);
               }
            }
         }
      }
   }

   /**
    ********************************************************************
    * Enable/disable all items in the group
    ********************************************************************
    */
   public void setEnabledAll(boolean enabled)
   {
      // inputFocus lets at most one input receive focus per call; inputCreated records whether a
      // code item earlier in the array produced an input.
      boolean


            inputFocus = false;//indicates whether or not an input was
                               //focused on yet
      boolean
            inputCreated = false;//indicates if an input was created from
                                 //a code item

      if(items != null)
      {
         for(int i=0; i<items.length; i++)
         {
            if(items[i] != null && items[i].getItem() != null)
            {
               ItemEntry entry = items[i];
               PageItemAwt item = entry.getItem();

               if(!entry.isMarked())
               {
                  if(entry.isHotspot()){
                     // Disabling always applies; enabling applies in ungrouped managers, or in
                     // grouped ones only after a code input has been created earlier in this loop.
                     // Example: a grouped manager ordered hotspot, code item, hotspot skips the
                     // first hotspot when enabling and enables the third.
                     if((!enabled) || !grouped || inputCreated)
                     {
                        ((HotspotItemAwt)item).setEnabled(enabled);
                        if(enabled)
                           ((HotspotItemAwt)item).setChecked(false);
                     }
                  }
                  else
                  {
                     InputItem input = null;
                     if(item.isCodeInputItem())
                     {
                        // A code input item gets its input from the owner, built from the entry's
                        // code, on every call, whether enabling or disabling.
                        input = owner.createInput(item, entry.getCode());
                        inputCreated = true;
                     }
                     else
                     {
                        input = (InputItem)item;
                     }

                     ((ItemInput)input).setEnabled(enabled);
                     // Enabling restores the entry's saved text or clears the field, then puts the
                     // caret at the start.
                     if(enabled == true)
                     {
                        /**
                         * Restore the entry's input text, or clear it.
                         */
                        if(entry.getInputText() != null)
                        {
                            ((ItemInput)input).setText(entry.getInputText());
		                    // Only the first entry in array order that has saved text and wants
		                    // focus is focused.
		                    if (ItemEntry.wantsFocus(entry) && inputFocus == false)
	                        {
		                       item.requestFocus();
	                           inputFocus = true;
	                        }
                        }
                        else
                            ((ItemInput)input).setText("");
                        
                        input.setCaretIndex(0);
                     }
                  }
               }
            }
         }

      }
   }

   /**
    ********************************************************************
    * apply a new layout to the item group
    ********************************************************************
    */
   public void applyLayout(boolean visible, boolean disabled, boolean codeGrows)
   {
      // Traversal is turned off while items change and turned back on at the end, even when the
      // array is null.
      setFocusTraversableAll(false);

      if(items != null)
      {
         for(int i=0; i<items.length; i++)
         {
            if(items[i] != null && items[i].getItem() != null)
            {
               ItemEntry entry = items[i];
               PageItemAwt item = entry.getItem();
               if(!entry.isMarked())
               {
                  if(entry.isHotspot())
                  {
                     ((HotspotItemAwt)item).setVisible(visible);
                     ((HotspotItemAwt)item).setClickable(!disabled);
                     ((HotspotItemAwt)item).setActionBlocked(disabled);

                     // A hotspot's enabled state here comes from the "SynergyEditMode" setting,
                     // false by default, not from the arguments; setEnabledAll below may change it
                     // again.
                     boolean editMode = AppSettings.getInstance().getBoolean(
                        "SynergyEditMode", false);
                     ((HotspotItemAwt)item).setEnabled(editMode);
                  }

                  else if(item.isInputTextItem())
                  {
                     ((InputItem)item).setVisible(visible);
                     ((InputItem)item).setEditable(!disabled);
                  }

                  else if(item.isTextItem())
                  {
                     TextItemAwt textItem = (TextItemAwt)item;
                     // When hiding, a text item stays visible if its own "codeGrows" attribute or
                     // the codeGrows argument is set. Example: visible false and codeGrows true
                     // leave the text item visible.
                     boolean grows = (item.getAttributes().getBoolean("codeGrows")) ||
                                      codeGrows;
                     textItem.setVisible((visible)?(visible):(grows));
                     textItem.setEditable(!disabled);
                  }
               }
            }
         }

         // Runs only when the array exists: enables everything when showing and disables
         // everything when hiding, after the layout pass.
         setEnabledAll(visible);
      }

      setFocusTraversableAll(true);
   }

   public boolean validateAll(String name)
   {
      // name must be non-null. An ungrouped manager fails the "skilltry_sb" check before any entry
      // is validated.
      boolean failSBPracticeCheck = name.equals("skilltry_sb") && !isGrouped();

      if (failSBPracticeCheck)
         return false;

      if(items != null)
      {
         for(int i=0; i<items.length; i++)
         {
            if(items[i] != null && items[i].getItem() != null)
            {
               ItemEntry entry = items[i];
               // Stops at the first failing entry, so later entries are not validated.
               if(!entry.validate(name))
                  return false;
            }
         }
         return true;
      }
      return true;
   }

   public PageItemAwt findFirstSelectable()
   {
      // Scans in array order and returns the item of the first unmarked, active entry that wants
      // focus, or null if none does.
      for(int i=0; i<items.length; i++)
      {
         if(!items[i].isMarked() && items[i].isActive() &&
            ItemEntry.wantsFocus(items[i]))
         {
            return items[i].getItem();
         }
      }

      return null;
   }

   /**
    ********************************************************************
    * Marks every unmarked item in the manager as initially visible.
    ********************************************************************
    */
   public void showInitially()
   {
      for(int i=0; i<items.length; i++)
      {
         // Marked entries are left as they are.
         if(!items[i].isMarked())
         {
            items[i].getItem().setInitiallyVisible(true);
         }
      }
   }

   /**
    ********************************************************************
    * Returns the entries in order, moving a sequenced entry ahead of its
    * predecessor when its sequence number is lower.
    ********************************************************************
    */
   private ItemEntry[] sortItems(Vector entries)
   {
      // Builds seqOnly in one pass: a sequenced entry after the first is compared with the last
      // element placed so far and, if that one has a higher sequence, inserted just before it; it
      // never moves further back. Example: sequences 1,3,2 give 1,2,3; sequences 3,2,1 give 2,1,3.
      ItemEntry[] sortedEntries = null;
      Vector seqOnly = new Vector();

      if(entries != null)
      {
         sortedEntries = new ItemEntry[entries.size()];

         for(int i=0; i<entries.size(); i++)
         {
            ItemEntry entry = (ItemEntry)entries.elementAt(i);
            if(entry.hasSequence() && i > 0)
            {
               if(ItemEntry.getSequence((ItemEntry)seqOnly.elementAt(i - 1)) <=
                  ItemEntry.getSequence(entry))
               {
                  seqOnly.addElement(entry);
               }
               else
               {
                  seqOnly.insertElementAt(entry, i - 1);
               }
            }
            else
            {
               seqOnly.addElement(entry);
            }
         }

         for(int i=0; i<entries.size(); i++)
            sortedEntries[i] = (ItemEntry)entries.elementAt(i);

         // The result is the reordered list; a null input vector yields a null array.
         for(int i=0; i<seqOnly.size(); i++)
            sortedEntries[i] = (ItemEntry)(seqOnly.elementAt(i));
      }

      return sortedEntries;
   }

   public boolean hasItem(String name)
   {
      // Returns true at the first entry that matches the name; false for a null or empty array.
      if(items != null)
      {
         for(int i=0; i<items.length; i++)
         {
            if(items[i].matches(name))
               return true;
         }

         return false;
      }

      return false;
   }
   public void restoreInputText()
   {
      if(items != null)
      {
          for(int i=0; i<items.length; i++)
          {
             if(items[i] != null && items[i].getItem() != null)
             {
                ItemEntry entry = items[i];
                PageItemAwt item = entry.getItem();
                // Only active entries holding an InputItem are reset to their saved text.
                if(entry.isActive() &&
			       item instanceof InputItem)
                {
                   ItemInput input = (InputItem)item;
                   input.setText(input.getSavedText());
                }
             }
          }
      }
   }

   public boolean isSequential()
   {
      return hasSequence;
   }
   public boolean isGrouped()
   {
      return grouped;
   }

   /**
    * Sequenced groups come first, then unsequenced entries. Any non-empty group sets grouped, and
    * one KeyNavigator is created for the first such group and attached to every such group's items.
    */
   public ItemGroupManager(ItemHost owner, Vector sequencedEntries,
                           Vector unsequencedEntries)
   {
      this.owner = owner;
      grouped = false;
      hasSequence = false;
      Vector entries = new Vector();
      if(sequencedEntries != null)
      {
         for(int i=0; i<sequencedEntries.size(); i++)
         {
            // Each element of sequencedEntries is itself a vector of ItemEntry; null and empty
            // groups are skipped and do not set grouped.
            Vector group = (Vector)sequencedEntries.elementAt(i);
            if(group == null || group.size() <= 0)
               continue;

            grouped = true;
            // The navigator is created once, for the first non-empty group, and is given this
            // manager.
            if(keyListener == null)
               keyListener = new KeyNavigator(owner, this);
            //get the list of children
            for(int k=0; k<group.size(); k++)
            {
               entries.addElement(group.elementAt(k));
               ItemEntry entry = (ItemEntry)group.elementAt(k);

               if(entry.hasSequence())
                  hasSequence = true;

               // Every entry of every non-empty group gets the listener, which clearItems later
               // removes.
               entry.getItem().addKeyListener(keyListener);
            }
         }
      }

      // Unsequenced entries follow all group entries and get no key listener.
      if(unsequencedEntries != null)
      {
         for(int i=0; i<unsequencedEntries.size(); i++)
            entries.addElement(unsequencedEntries.elementAt(i));
      }

      items = sortItems(entries);
   }
   public ItemGroupManager(ItemHost owner, Vector unparsedEntries)
   {
      // The entries are sorted as given, with no groups and no key listener, so grouped and
      // hasSequence stay false.
      this.owner = owner;
      grouped = false;
      hasSequence = false;
      items = sortItems(unparsedEntries);
   }
}
