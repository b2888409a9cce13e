package com.zenvinor.legacy.io.course;

/**
 * A step of a sequence page (the answer items that 015 SequencePage reads as "i"): a matching item
 * whose statement is the step's place in the order and whose right answer is the item that belongs
 * there (the MatchingItem stream and view, MatchingChoice).
 */
public class i extends MatchingItem
{
    public byte getTypeCode()
    {
        return 26;
    }
}
