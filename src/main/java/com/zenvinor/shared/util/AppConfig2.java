package com.zenvinor.shared.util;

/**
 * AppSettings under the name the 002 template pages use (static checks and getInstance()):
 * each answer is read from the settings table.
 */
public class AppConfig2
{
    private static final AppConfig2 instance = new AppConfig2();

    public static AppConfig2 getInstance()
    {
        return instance;
    }

    /** An author previews the course (PREVIEW): nothing is recorded as the place to resume. */
    public static boolean isPreviewMode()
    {
        return AppSettings.getInstance().isPreview();
    }

    /** The course is shown read-only (READ_ONLY): nothing is recorded as the place to resume. */
    public static boolean isReadOnlyMode()
    {
        return AppSettings.getInstance().getBoolean( "READ_ONLY", false );
    }

    /** The pages play their video (VIDEO_ENABLED: the user's video switch). */
    public static boolean isVideoEnabled()
    {
        return AppSettings.isVideoEnabled();
    }

    /** The course runs on a slow line (LOW_BANDWIDTH): no video. */
    public static boolean isLowBandwidth()
    {
        return AppSettings.isLowBandwidth();
    }

    /** Text only (TEXT_MODE): no video. */
    public static boolean isTextOnlyMode()
    {
        return AppSettings.isTextOnly();
    }

    /** Navigation waits for each page's audio (AUDIO_DURATION). */
    public boolean isAudioDurationEnabled()
    {
        return AppSettings.getInstance().isAudioDurationEnabled();
    }

    /** A page observes the audio player to learn when its clip ends (AUDIO_OBSERVER_ENABLED). */
    public boolean isAudioObserverEnabled()
    {
        return AppSettings.getInstance().isAudioObserverEnabled();
    }

    /** A screen reader reads the player: pages show their accessible form, without drill-down toolbar. */
    public static boolean isAccessibilityMode()
    {
        return AppSettings.getInstance().isAccessibilityMode();
    }

    /** Navigation waits until the page's timed audio is over (NAV_LOCK). */
    public boolean isNavLockEnabled()
    {
        return AppSettings.getInstance().getBoolean( "NAV_LOCK", false );
    }

    /** A switch of the settings table (DISABLE_ANIMATION ...). */
    public boolean getFlag( String key )
    {
        return AppSettings.getInstance().getBoolean( key, false );
    }

    /** A switch of the settings table is on (SECTION_508_MODE ...). */
    public boolean isOptionSet( String key )
    {
        return getBoolean( key );
    }

    public boolean getBoolean( String key )
    {
        return AppSettings.getInstance().getBoolean( key, false );
    }

    public boolean getBoolean( String key, boolean defaultValue )
    {
        return AppSettings.getInstance().getBoolean( key, defaultValue );
    }

    /** An author edits the course (SynergyEditMode): skill try hotspots keep their focus as they are. */
    public boolean isEditMode()
    {
        return getBoolean( "SynergyEditMode", false );
    }

    /** The course end page shows the course's status, complete or not (STATUS_DISPLAY). */
    public static boolean isStatusDisplayEnabled()
    {
        return AppSettings.getInstance().getBoolean( "STATUS_DISPLAY", true );
    }

    /** A skill try page fires its step's behaviors again when revisited (REPLAY_ENABLED). */
    public static boolean isReplayEnabled()
    {
        return AppSettings.getInstance().getBoolean( "REPLAY_ENABLED", false );
    }

    /** A branch page is shown at once, without waiting for its video to be checked (VIDEO_CHECK_DISABLED). */
    public static boolean isVideoCheckDisabled()
    {
        return AppSettings.getInstance().getBoolean( "VIDEO_CHECK_DISABLED", false );
    }

    /** The course keeps the order of a branch page's choices (SHUFFLE_DISABLED). */
    public boolean isShuffleDisabled()
    {
        return AppSettings.getInstance().getBoolean( "SHUFFLE_DISABLED", false );
    }

    /** The player lets a branch page shuffle its choices (SHUFFLE_ALLOWED, on unless set off). */
    public static boolean isShuffleAllowed()
    {
        return AppSettings.getInstance().getBoolean( "SHUFFLE_ALLOWED", true );
    }

    /** A branch page's own exit button is hidden (EXIT_BUTTON_HIDDEN). */
    public boolean isExitButtonHidden()
    {
        return AppSettings.getInstance().getBoolean( "EXIT_BUTTON_HIDDEN", false );
    }
}
