/*
 * Shows one ResourceContent in the owning loader's viewer after calling prepareView; content must
 * be non-null when run is called.
 */
package com.zenvinor.legacy.awt.resources;

class ResourceLoadTask implements Runnable
{
    private final ResourceLoader owner;
    ResourceContent content = null;

    public void run()
    {
        owner.prepareView();
        // Show the loaded content in the viewer
        owner.viewer.display( content.getContent() );
    }

    public ResourceLoadTask( ResourceLoader owner, ResourceContent content )
    {
        this.owner = owner;
        this.content = content;
    }

}
