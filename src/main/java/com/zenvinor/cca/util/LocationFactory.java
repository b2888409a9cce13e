/*
 * Builds the LocationId of each place a test has: the course or topic pretest or test itself, with
 * a null page id, and the start, result and summary pages of a course, lesson or topic test. Each
 * call returns a new object, but LocationId compares by getKey, which is kind:ref:pageId, so two
 * calls with the same arguments give equal locations and the same map key. The page locations put
 * their scope into ref as a path, such as "topicTest/" plus the topic's ref, which keeps a
 * lesson's and a topic's pages of the same ref apart.
 */
package com.zenvinor.cca.util;

/**
 * Makes the locations of a test (003 CourseNavigator): the test of the course, a lesson or a
 * topic, its start page (the page before its first question), its result page (after its last
 * question) and its summary page.
 */
public class LocationFactory
{
    public static LocationId coursePretest()
    {
        // Key "1:null:null"; isPageLocation is false here, as it is for every kind below
        // TEST_START.
        return new LocationId( LocationId.COURSE_PRETEST, null, null );
    }

    public static LocationId courseTest()
    {
        return new LocationId( LocationId.COURSE_TEST, null, null );
    }

    public static LocationId topicPretest( String ref )
    {
        // A null ref gives the key "5:null:null", equal to any other topic pretest made with a
        // null ref.
        return new LocationId( LocationId.TOPIC_PRETEST, ref, null );
    }

    public static LocationId topicTest( String ref )
    {
        return new LocationId( LocationId.TOPIC_TEST, ref, null );
    }

    public static LocationId coursePretestStart()
    {
        // Key "7:coursePretest:testStart"; it differs from courseTestStart's
        // "7:courseTest:testStart" only in the scope.
        return new LocationId( LocationId.TEST_START, "coursePretest", "testStart" );
    }

    public static LocationId coursePretestResult()
    {
        return new LocationId( LocationId.TEST_RESULT, "coursePretest", "testResult" );
    }

    public static LocationId courseTestStart()
    {
        return new LocationId( LocationId.TEST_START, "courseTest", "testStart" );
    }

    public static LocationId courseTestResult()
    {
        return new LocationId( LocationId.TEST_RESULT, "courseTest", "testResult" );
    }

    public static LocationId courseSummary()
    {
        return new LocationId( LocationId.TEST_SUMMARY, "course", "testSummary" );
    }

    public static LocationId lessonPretestStart( String ref )
    {
        // For ref "L2" the key is "7:lessonPretest/L2:testStart", and getLessonRef returns
        // "lessonPretest/L2", not "L2".
        return new LocationId( LocationId.TEST_START, "lessonPretest/" + ref, "testStart" );
    }

    public static LocationId lessonPretestResult( String ref )
    {
        return new LocationId( LocationId.TEST_RESULT, "lessonPretest/" + ref, "testResult" );
    }

    public static LocationId lessonTestStart( String ref )
    {
        return new LocationId( LocationId.TEST_START, "lessonTest/" + ref, "testStart" );
    }

    public static LocationId lessonTestResult( String ref )
    {
        return new LocationId( LocationId.TEST_RESULT, "lessonTest/" + ref, "testResult" );
    }

    public static LocationId lessonSummary( String ref )
    {
        return new LocationId( LocationId.TEST_SUMMARY, "lesson/" + ref, "testSummary" );
    }

    public static LocationId topicPretestStart( String ref )
    {
        return new LocationId( LocationId.TEST_START, "topicPretest/" + ref, "testStart" );
    }

    public static LocationId topicPretestResult( String ref )
    {
        return new LocationId( LocationId.TEST_RESULT, "topicPretest/" + ref, "testResult" );
    }

    public static LocationId topicTestStart( String ref )
    {
        return new LocationId( LocationId.TEST_START, "topicTest/" + ref, "testStart" );
    }

    public static LocationId topicTestResult( String ref )
    {
        return new LocationId( LocationId.TEST_RESULT, "topicTest/" + ref, "testResult" );
    }

    public static LocationId topicSummary( String ref )
    {
        // The scope is "topic/", with no test or pretest in it, so a topic's pretest and test
        // share one summary location.
        return new LocationId( LocationId.TEST_SUMMARY, "topic/" + ref, "testSummary" );
    }
}
