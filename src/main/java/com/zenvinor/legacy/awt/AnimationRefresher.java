package com.zenvinor.legacy.awt;

/**
 * The task an animated graphic (016 AnimatedItem) runs each time it is shown: the frame that
 * showing loaded starts to play (cycleFrame). A graphic hidden again meanwhile stays still.
 */
class AnimationRefresher implements Runnable
{
    private final AnimatedItem item;

    AnimationRefresher( AnimatedItem item )
    {
        this.item = item;
    }

    public void run()
    {
        if( item.isVisible() )
        {
            item.cycleFrame();
        }
    }
}
