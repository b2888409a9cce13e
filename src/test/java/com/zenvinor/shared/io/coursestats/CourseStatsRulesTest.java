/*
 * Checks that the visited-item tracker counts each distinct item once, and that recordItem's value
 * goes from 2 to 4 once the count reaches the constructor's threshold.
 */
package com.zenvinor.shared.io.coursestats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The visited-item tracker's count and status. */
public class CourseStatsRulesTest
{
    @Test
    public void aRepeatedItemCountsOnceAndTheThresholdCompletes()
    {
        VisitedItemTracker tracker = new VisitedItemTracker( 2 );
        assertEquals( 2, tracker.recordItem( "a" ) );
        assertEquals( 2, tracker.recordItem( "a" ) );
        assertEquals( 1, tracker.getCount() );
        assertFalse( tracker.containsItem( "b" ) );
        // The second distinct item brings the count to 2, the threshold.
        assertEquals( 4, tracker.recordItem( "b" ) );
        assertTrue( tracker.containsItem( "b" ) );
        assertEquals( 2, tracker.getCount() );
    }
}
