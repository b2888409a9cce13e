package com.zenvinor.cca.io.courseinterface;

/**
 * A behavior of an item in the page file: when the trigger happens to the item (clickOnShow,
 * showWith, onFocusShow, ...), the action (show, hide, playAudio, showLaunch...) is done to the
 * target item.
 */
public class ItemBehavior implements Behavior
{
    private String trigger;
    private String action;
    private String targetId;

    public ItemBehavior( String trigger, String action, String targetId )
    {
        this.trigger = trigger;
        this.action = action;
        this.targetId = targetId;
    }

    public String getTrigger()
    {
        return trigger;
    }

    public String getAction()
    {
        return action;
    }

    public String getTargetId()
    {
        return targetId;
    }

    /** True for the triggers fired by a click on the item (clickOn, clickOnShow, clickOnStart, ...). */
    public boolean isClickOn()
    {
        return trigger != null && trigger.startsWith( "clickOn" );
    }
}
