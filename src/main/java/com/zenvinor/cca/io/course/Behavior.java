package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.ItemBehavior;

/**
 * A behavior that a page adds to an item in code (003 ChallengePage), named as the 003 pages
 * name its parts: its action is the event that sets it off (showWithCurrent, hideWith: the
 * trigger of a behavior read from the page file), its value the argument, and its target.
 */
public class Behavior extends ItemBehavior
{
    private String action;
    private String value;
    private String targetId;

    public Behavior()
    {
        super( null, null, null );
    }

    public void setAction( String action )
    {
        this.action = action;
    }

    public void setValue( String value )
    {
        this.value = value;
    }

    public void setTargetId( String targetId )
    {
        this.targetId = targetId;
    }

    public String getTrigger()
    {
        return action;
    }

    public String getAction()
    {
        return value;
    }

    public String getValue()
    {
        return value;
    }

    public String getTargetId()
    {
        return targetId;
    }
}
