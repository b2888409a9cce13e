/*
 * Checks that the status page's score button, once a test result is recorded, shows the lesson's
 * latest score and hides itself and the score label. The test starts the player on the page,
 * records a finished test with one score through the shared course stats recorder, clicks the
 * button and waits for the score text to appear.
 */
package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.coursestats.CourseStatsRecorder;
import com.zenvinor.cca.util.ComponentUtil;
import com.zenvinor.shared.util.AppSettings;
import java.awt.Component;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

/**
 * The lesson score status (D11, 002 ScoreStatusListener) on the sample's status page: its button
 * puts the lesson's latest test score in place of the score label and the button.
 */
public class LessonScoreStatusTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    @Test
    public void theScoreButtonShowsTheLessonScore() throws Exception
    {
        PageAwt page = host.startOn( "status1" );
        // The id lookups search from a vector holding only the page.
        Vector all = new Vector();
        all.addElement( page );
        Component button = (Component)ComponentUtil.findById( all, "status_score_button" );
        Component label = (Component)ComponentUtil.findById( all, "status_score_label" );
        assertTrue( button.isVisible() );
        // a finished test: the tested objective obj2 scored 50
        CourseStatsRecorder stats = CCAPlayer.playerContext.getCourseStatsRecorder();
        stats.startTest();
        stats.recordScore( state().getCourse().getSections()[1], 50.0, true );
        stats.finishTest();
        click( button );
        TextItemAwt score = null;
        // The score item turns up only after the click's action runs, so this polls 100 times at
        // 50 ms, about 5 s; if it never appears, score stays null and the next line throws.
        for( int i = 0; i < 100 && score == null; i++ )
        {
            Thread.sleep( 50 );
            score = (TextItemAwt)ComponentUtil.findById( all, "section2_status_score_id" );
        }
        // The 50.0 recorded above shows as "50.0%".
        assertTrue( score.getFullText(), score.getFullText().endsWith( "Lesson 1: 50.0%" ) );
        assertFalse( button.isVisible() );
        assertFalse( label.isVisible() );
    }
}
