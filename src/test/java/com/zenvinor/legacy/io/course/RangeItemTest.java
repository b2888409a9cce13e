package com.zenvinor.legacy.io.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J5's scoring rule: a rating is right when it lies in its RangeItem's range, both ends included. */
public class RangeItemTest
{
    @Test
    public void bothEndsAreIn()
    {
        RangeItem range = new RangeItem();
        range.minValue = 2;
        range.maxValue = 4;
        assertFalse( range.isInRange( 1 ) );
        assertTrue( range.isInRange( 2 ) );
        assertTrue( range.isInRange( 4 ) );
        assertFalse( range.isInRange( 5 ) );
    }

    @Test
    public void aRangeWhoseMinIsOverItsMaxTakesNothing()
    {
        RangeItem range = new RangeItem();
        range.minValue = 4;
        range.maxValue = 2;
        assertFalse( range.isInRange( 3 ) );
        assertFalse( range.isInRange( 4 ) );
    }
}
