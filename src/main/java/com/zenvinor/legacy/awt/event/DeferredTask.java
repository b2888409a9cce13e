package com.zenvinor.legacy.awt.event;

/**
 * The base of the item controller's deferred tasks (015 EnableDeferredTask, DisableDeferredTask,
 * DeferredRefreshTask, DeferredViewTask ...): an item action bound to the controller
 * (ItemActionController.bind) whose work runs later, on the legacy task thread
 * (ActionRunner.start(task)), as DelayedShowAction's does.
 */
public abstract class DeferredTask extends ItemBehavior implements Runnable
{
}
