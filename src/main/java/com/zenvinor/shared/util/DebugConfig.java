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
}
