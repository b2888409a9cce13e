package com.zenvinor.cca.awt.item;

/**
 * The role play page's video toggle: a toggle button that is checked while the branch pages
 * play their video.
 */
public class VideoToggleButton extends ToggleButtonItem
{
    public void setVideoOn( boolean on )
    {
        setChecked( on );
    }

    public boolean isVideoOn()
    {
        return isChecked();
    }
}
