package com.zenvinor.shared.util;

/** AppSettings under the name that 007 TestSummaryReport uses (static delegates). */
public class DebugConfig
{
    public static AppSettings getInstance()
    {
        return AppSettings.getInstance();
    }

    /** The learner's name that the score report shows (the LEARNER_NAME setting; "" when not set). */
    public static String getDisplayName()
    {
        return AppSettings.getInstance().getProperty( "LEARNER_NAME", "" );
    }

    /** The test's summary shows the learner's name (SHOW_LEARNER_NAME). */
    public static boolean isLearnerNameShown()
    {
        return AppSettings.getInstance().getBoolean( "SHOW_LEARNER_NAME", false );
    }

    /** The test's summary tells the learner that a test can be retaken (TOPIC_RETAKE, on unless set off). */
    public static boolean isTopicRetakeEnabled()
    {
        return AppSettings.getInstance().getBoolean( "TOPIC_RETAKE", true );
    }

    /** Next on the test's results goes back into the test (RETURN_TO_TEST_ON_NEXT). */
    public static boolean isReturnToTestOnNext()
    {
        return AppSettings.getInstance().getBoolean( "RETURN_TO_TEST_ON_NEXT", false );
    }
}
