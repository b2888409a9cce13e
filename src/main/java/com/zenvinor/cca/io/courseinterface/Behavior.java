package com.zenvinor.cca.io.courseinterface;

/**
 * A behavior of an item as the 002 pages read it: its name is the trigger (clickOnShow,
 * loadWith, showFeedback ...), its argument the action (a text or a command), and its target.
 */
public interface Behavior
{
    String getTrigger();

    String getAction();

    String getTargetId();

    default String getName()
    {
        return getTrigger();
    }

    /** The event that sets the behavior off (its trigger: clickOnShow, onFocusShow, showKBD ...). */
    default String getEvent()
    {
        return getTrigger();
    }

    default String getArgument()
    {
        return getAction();
    }

    /** The id of the target item. */
    default String getTarget()
    {
        return getTargetId();
    }

    /** The behavior's type (its trigger: "feedback_behavior" points an answer at its feedback item). */
    default String getType()
    {
        return getTrigger();
    }

    /** The id of the target item (002 SkillTryPage's name). */
    default String getActionTargetID()
    {
        return getTargetId();
    }

    /** The event that sets the behavior off (002 SkillTryPage's name). */
    default String getEventName()
    {
        return getEvent();
    }

    /** A behavior that shows its target later (its trigger starts with "delay"): a skill try step hides such targets again. */
    default boolean isDelayed()
    {
        return getTrigger() != null && getTrigger().startsWith( "delay" );
    }

    /** The behavior's value: the id of the item it acts on (002 RolePlayPage's threshold items). */
    default String getValue()
    {
        return getTargetId();
    }
}
