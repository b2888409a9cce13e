package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.cmap.LessonStatus;
import com.zenvinor.cca.io.courseinterface.CourseActivity;
import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.CourseSection;
import com.zenvinor.cca.io.courseinterface.Section;
import com.zenvinor.cca.util.NavigationTarget;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

/**
 * The test as its summary page reads it (007 assess/TestSummaryPage, TestSummaryMap,
 * ScoreSummaryPanel; PlayerState.getNavigationState / getLessonState): the test that the page on
 * show belongs to (the run of pretest or posttest pages on or just before it), whether it is to be
 * taken (page type 83, the summary before the test) or over (84, its results), its tested
 * objectives with their scores, and the course's rules for it (retake, skip, go to the end).
 */
public class NavigationState
{
    /** The summary before the test (Take Test) and after it (its results). */
    public static final int TEST_START = 83;
    public static final int TEST_RESULTS = 84;

    private final PlayerState state;

    NavigationState( PlayerState state )
    {
        this.state = state;
    }

    /** 84 once the test is over (End Test, or Next past its last page), else 83. */
    public int getPageType()
    {
        return state.isSummaryMode() ? TEST_RESULTS : TEST_START;
    }

    /** 'T': a test of the course (its summary has the retake column). */
    public int getMode()
    {
        return 'T';
    }

    public boolean isLastPage()
    {
        return state.getCurrentIndex() + 1 >= state.getPageCount();
    }

    /** The course's facts and overall scores. */
    public CourseInfo getCourseInfo()
    {
        return CoursePlayer.getCourse();
    }

    /** The course's one section: its tested objectives. */
    public Object getSection()
    {
        return getSections()[0];
    }

    /** The sections of the summary: the course file is one topic, so one, holding the tested objectives. */
    public Section[] getSections()
    {
        return new Section[] { new Section( getCourseInfo().getLessons()[0] ) };
    }

    /** The test's own row (a topic test apart from its objectives): none, the course file's test is its tested objectives' pages. */
    public CourseActivity getTest()
    {
        return null;
    }

    /** The test's activity: the objective that its first page scores. */
    public CourseActivity getActivity()
    {
        return getLesson();
    }

    public CourseActivity getLesson()
    {
        int first = Math.max( state.getTestStart(), state.getCurrentIndex() + 1 );
        CourseActivity[] rows = getSections()[0].getLessons();
        for( int i = 0; i < rows.length; i++ )
        {
            if( first < state.getPageCount() && rows[i].hasPage( state.getPageStub( first ).getId() ) )
            {
                return rows[i];
            }
        }
        return rows.length > 0 ? rows[0] : null;
    }

    /** Whether the page on show is one of a tested objective's pages (the course file's test, which has a summary). */
    public boolean isObjectiveTest()
    {
        return isObjectivePage( state.getCurrentPageId() );
    }

    /** Whether the course page of that id is one of a tested objective's pages. */
    public boolean isObjectivePage( String pageId )
    {
        CourseActivity[] rows = getSections()[0].getLessons();
        for( int i = 0; i < rows.length; i++ )
        {
            if( rows[i].hasPage( pageId ) )
            {
                return true;
            }
        }
        return false;
    }

    /** Where the learner is: the page on show. */
    public NavigationTarget getTarget()
    {
        return new NavigationTarget( state.getCurrentPageId() );
    }

    // The course's rules for its test (the settings table).

    /** The learner may not take the test again (RETAKE_ENABLED off). */
    public boolean isRetakeDisabled()
    {
        return !AppSettings.getInstance().isRetakeEnabled();
    }

    /** The summary before the test offers Skip Test (TEST_SKIPPABLE). */
    public boolean isTestSkippable()
    {
        return AppSettings.getInstance().getBoolean( "TEST_SKIPPABLE", false );
    }

    /** The test's results are locked (the player's navigation is locked). */
    public boolean isLocked()
    {
        return PlayerContext.getInstance().isNavigationLocked();
    }

    /** Whether the test shows a status view (the assessment toolbar's Status). */
    public boolean hasStatus()
    {
        return CoursePlayer.getInstance().isTestStatusEnabled();
    }

    public AppSettings getSettings()
    {
        return AppSettings.getInstance();
    }

    /** Test prep mode: 79 timed (the summary shows the time taken), 78 not. */
    public int getTestPrepMode()
    {
        return AppSettings.getInstance().getInt( "TEST_PREP_MODE", 78 );
    }

    public String getTitle()
    {
        return getCourseInfo().getTitle();
    }

    /** The course's introduction (the summary's badge before the test). */
    public String getDescription()
    {
        String intro = state.getCourse().getTopicIntro();
        return intro != null && intro.length() > 0 ? intro : getTitle();
    }

    /** The time the learner has spent in the course this session, as hours and minutes of a date. */
    public java.util.Date getElapsedTime()
    {
        long seconds = ( (com.zenvinor.cca.io.coursestats.CourseStatsRecorder)PlayerContext.getPlayer().getCourseStats() ).getSessionStats().getSeconds();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set( java.util.Calendar.HOUR_OF_DAY, (int)( seconds / 3600 ) );
        c.set( java.util.Calendar.MINUTE, (int)( seconds / 60 % 60 ) );
        return c.getTime();
    }

    /** Whether a tested objective's latest score is under the mastery score (MASTERY_SCORE). */
    public boolean hasFailedTopics()
    {
        CourseActivity[] rows = getSections()[0].getLessons();
        for( int i = 0; i < rows.length; i++ )
        {
            if( rows[i].isAttempted() && !LessonStatus.isPassed( rows[i].getSecondScore() ) )
            {
                return true;
            }
        }
        return false;
    }

    // The test's questions (ScoreSummaryPanel): its pages, those answered, those right.

    public int getQuestionCount()
    {
        int count = 0;
        for( int i = state.getTestStart(); i >= 0 && state.isTestPage( i ); i++ )
        {
            count++;
        }
        return count;
    }

    public int getAnsweredCount( boolean countLater )
    {
        int count = 0;
        for( int i = state.getTestStart(); i >= 0 && state.isTestPage( i ); i++ )
        {
            com.zenvinor.cca.awt.PageAwt page = state.getTestPage( i );
            if( page instanceof com.zenvinor.cca.awt.container.templatePage.db
                && ( (com.zenvinor.cca.awt.container.templatePage.db)page ).getAnswerState() != com.zenvinor.cca.awt.container.templatePage.db.NOT_ANSWERED
                && ( countLater || !state.isAnswerLater( state.getPageStub( i ).getId() ) ) )
            {
                count++;
            }
        }
        return count;
    }

    public int getCorrectCount()
    {
        int count = 0;
        for( int i = state.getTestStart(); i >= 0 && state.isTestPage( i ); i++ )
        {
            com.zenvinor.cca.awt.PageAwt page = state.getTestPage( i );
            if( page instanceof com.zenvinor.cca.awt.container.templatePage.db
                && ( (com.zenvinor.cca.awt.container.templatePage.db)page ).getScore( false ) >= 100.0 )
            {
                count++;
            }
        }
        return count;
    }

    public boolean isQuestionsAnswered()
    {
        return getAnsweredCount( false ) > 0;
    }
}
