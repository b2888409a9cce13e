package com.zenvinor.cca.awt.item;

/**
 * Opens the resource of a row chosen from the keyboard (its accelerator, ResourcesContainer
 * handleKeyEvent), away from the event thread: as a click does, the list closes and the row's
 * resource opens.
 */
class ResourceActivateTask implements Runnable
{
    private final ResourceListItem owner;

    ResourceActivateTask( ResourceListItem owner )
    {
        this.owner = owner;
    }

    public void run()
    {
        owner.setActive( false );
    }
}
