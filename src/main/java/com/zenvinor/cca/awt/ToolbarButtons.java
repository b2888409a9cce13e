package com.zenvinor.cca.awt;

/**
 * The bar of the content toolbar that holds a page's own buttons (the sim dialog pages' buttons
 * and their timer buttons): the bar the content toolbar (CoursePlayer.getToolbar()) has active.
 * The sim dialog pages show it and set its buttons as the page's audio allows.
 */
public interface ToolbarButtons
{
    void setButtonsVisible( boolean visible );

    void setButtonsEnabled( boolean enabled );

    /** The timer buttons work only while no audio that must play to its end is playing. */
    void setTimerEnabled( boolean enabled );

    void setTimerVisible( boolean visible );
}
