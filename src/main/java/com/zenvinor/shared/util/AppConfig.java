package com.zenvinor.shared.util;

/**
 * AppSettings under the name the 002 role play page uses (static checks): each answer is read
 * from the settings table. The session is the learner's run of the course.
 */
public class AppConfig
{
    private static final Session session = new Session();

    /** Whether the player shows the learner's name (004 TestStatusPage). */
    public static boolean showLearnerName()
    {
        return AppSettings.getInstance().isLearnerNameShown();
    }

    /** The settings (AppSettings), under this name for the callers of AppConfig.getInstance(). */
    public static AppSettings getInstance()
    {
        return AppSettings.getInstance();
    }

    /** An author previews the course (PREVIEW): nothing is recorded as the place to resume. */
    public static boolean isPreview()
    {
        return AppSettings.getInstance().isPreview();
    }

    /** The course is only looked at (READ_ONLY): no bookmark, the video toggle stays disabled. */
    public static boolean isReadOnly()
    {
        return AppSettings.getInstance().getBoolean( "READ_ONLY", false );
    }

    /** Video is on (VIDEO_MODE). */
    public static boolean isVideoMode()
    {
        return AppSettings.getInstance().isVideoMode();
    }

    public static Session getSession()
    {
        return session;
    }

    /** What the course's run allows on a role play. */
    public static class Session
    {
        /** The role play's branches may be tried again (ROLEPLAY_RETRY): a retry makes the page navigable again. */
        public boolean isRolePlay()
        {
            return AppSettings.getInstance().getBoolean( "ROLEPLAY_RETRY", true );
        }

        /** The role play offers its Explore button (ROLEPLAY_EXPLORE). */
        public boolean isExploreAllowed()
        {
            return AppSettings.getInstance().getBoolean( "ROLEPLAY_EXPLORE", true );
        }
    }

    /** The course gives a pre-test (PRETEST_MODE): the summary shows the course score. */
    public static boolean isPreTestMode()
    {
        return AppSettings.getInstance().getBoolean( "PRETEST_MODE", false );
    }

    /** The course adapts to the pre-test's results (ADAPTIVE_MODE). */
    public static boolean isAdaptiveMode()
    {
        return AppSettings.getInstance().getBoolean( "ADAPTIVE_MODE", false );
    }

    /** The course asks for mastery (MASTERY_MODE). */
    public static boolean isMasteryMode()
    {
        return AppSettings.getInstance().getBoolean( "MASTERY_MODE", false );
    }

    /** A test may be taken again (RETAKE_ALLOWED, on by default). */
    public static boolean isRetakeAllowed()
    {
        return AppSettings.getInstance().getBoolean( "RETAKE_ALLOWED", true );
    }
}
