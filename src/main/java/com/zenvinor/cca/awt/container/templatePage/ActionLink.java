package com.zenvinor.cca.awt.container.templatePage;

/**
 * One move of a skill try page's show-me path (002 SkillTryPage.collectActionLinks): to the
 * item a correct action of a step names, as a click, a drag (picked up at a quarter of the item)
 * or a drop, or the submit button (the path stays where it was).
 */
class ActionLink
{
    private final String targetID;
    private final String event;
    private final boolean submit;

    /** The submit button. */
    ActionLink( SkillTryPage page )
    {
        this.targetID = null;
        this.event = null;
        this.submit = true;
    }

    /** A click on the item. */
    ActionLink( SkillTryPage page, String targetID )
    {
        this( page, targetID, null );
    }

    /** A "drag" or a "drop" on the item. */
    ActionLink( SkillTryPage page, String targetID, String event )
    {
        this.targetID = targetID;
        this.event = event;
        this.submit = false;
    }

    boolean isSubmit()
    {
        return submit;
    }

    /** A drag starts at a quarter into its item, where the pointer picks it up. */
    boolean isCornerTarget()
    {
        return isPickup();
    }

    boolean isPickup()
    {
        return "drag".equals( event );
    }

    String getTargetID()
    {
        return targetID;
    }
}
