/*
 * Checks how a Likert scale turns key presses and clicks into a rating, on a scale built in memory
 * without a page or host. The arrow-key methods clamp the rating to 1 to 5, entering from the far
 * end when nothing is rated yet. A click rates only when it lands on a point and within the item's
 * height.
 */
package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;

import com.zenvinor.cca.awt.item.LikertRatingItem;

import org.junit.Test;

/** The rules of a Likert scale (LikertRatingItem, F9): what the keys and a click give. */
public class RatingRulesTest
{
    /** A scale of 300 px whose points are 20 px wide: points at 50, 100 ... 250. */
    private static LikertRatingItem scale()
    {
        // An anonymous subclass whose instance initializer sets the inherited fields before any
        // rating call, so each call to scale() gives a fresh, unrated scale.
        return new LikertRatingItem()
        {
            {
                attrWidth = 300;
                imageOffset = 20;
                itemHeight = 20;
                values = new int[6];
            }
        };
    }

    @Test
    public void keysRaiseAndLowerTheRatingWithinOneToFive()
    {
        LikertRatingItem up = scale();
        up.raiseRating();
        assertEquals( "raising from no rating starts at 1", 1, up.getRating() );
        // Six raises from 1 would reach 7 unclamped; the rating staying at 5 proves the upper
        // bound.
        for( int i = 0; i < 6; i++ )
        {
            up.raiseRating();
        }
        assertEquals( 5, up.getRating() );
        LikertRatingItem down = scale();
        down.lowerRating();
        assertEquals( "lowering from no rating starts at 5", 5, down.getRating() );
        for( int i = 0; i < 6; i++ )
        {
            down.lowerRating();
        }
        assertEquals( 1, down.getRating() );
    }

    @Test
    public void aClickRatesOnlyOnAPointOfTheScale()
    {
        LikertRatingItem s = scale();
        s.rateAt( 100, 10 );
        assertEquals( 2, s.getRating() );
        s.rateAt( 125, 10 );
        assertEquals( "between two points the rating stays", 2, s.getRating() );
        // The y of 25 lies past the itemHeight of 20, so the click is ignored even though x is 5
        // px from the point at 250.
        s.rateAt( 245, 25 );
        assertEquals( "below the scale the rating stays", 2, s.getRating() );
        s.rateAt( 259, 10 );
        assertEquals( 5, s.getRating() );
        s.resetRating();
        assertEquals( 0, s.getRating() );
    }
}
