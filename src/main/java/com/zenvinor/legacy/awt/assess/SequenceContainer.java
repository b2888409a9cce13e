package com.zenvinor.legacy.awt.assess;

/**
 * A container of a sequence page's numbered items (004 FeedbackButtonItem: an item placed in one is
 * a sequence item, "M_Sequence n" with images 39 + index; elsewhere it is a choice, "M_Choice A" with
 * images 34 + index).
 */
public interface SequenceContainer
{
}
