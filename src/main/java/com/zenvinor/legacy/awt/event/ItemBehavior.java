package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.ItemBase;

/**
 * The base of an item's action (015 ItemMarkAction, ItemRemoveAction, UndoActionHandler,
 * ResetActionHandler, ClearAction, DelayedShowAction ...): the listener on a button of the page
 * that hands its item to the page's item controller. The controller binds it (ItemActionController.bind).
 */
public class ItemBehavior
{
    /** The controller of the page's items that the action asks. */
    protected ItemActionController controller;

    /** The item the action is about (for mark, remove and kill). */
    protected ItemBase item;

    /** The controller that owns the action's view (DelayedShowAction shows it). */
    protected ItemActionController owner;
}
