package com.zenvinor.shared.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The player's settings (SECTION_508_MODE, CCA_... and the other switches), read from the
 * settings.properties table. The named getters read one setting each.
 */
public class AppSettings
{
    private static AppSettings instance;

    private final Properties values = new Properties();

    private AppSettings()
    {
        try
        {
            InputStream in = AppSettings.class.getResourceAsStream( "/com/zenvinor/settings.properties" );
            values.load( in );
            in.close();
        }
        catch( IOException e )
        {
            throw new IllegalStateException( "cannot read settings.properties" );
        }
    }

    public static synchronized AppSettings getInstance()
    {
        if( instance == null )
        {
            instance = new AppSettings();
        }
        return instance;
    }

    /** Drops the settings, so that the next player reads the table afresh. */
    public static synchronized void release()
    {
        instance = null;
    }

    public String get( String key )
    {
        return values.getProperty( key );
    }

    public void put( String key, String value )
    {
        values.put( key, value );
    }

    public int getInt( String key, int defaultValue )
    {
        String value = get( key );
        return value == null || value.trim().length() == 0 ? defaultValue : Integer.parseInt( value.trim() );
    }

    public boolean getBoolean( String key, boolean defaultValue )
    {
        String value = get( key );
        return value == null ? defaultValue : "true".equalsIgnoreCase( value.trim() );
    }

    public boolean showAllQuestionsGlobally()
    {
        return getBoolean( "CCA_SHOW_ALL_QUESTIONS", false );
    }

    /** Whether each page shown and the shutdown are passed to the audit classes (com.zenvinor.cca.audit). */
    public static boolean isAuditEnabled()
    {
        return getInstance().getBoolean( "CCA_AUDIT_ENABLED", false );
    }

    /** Whether the boxes of absolutely placed containers are outlined (RECT_DEBUG). */
    public static boolean isLayoutBoxEnabled()
    {
        return getInstance().getBoolean( "RECT_DEBUG", false );
    }

    /**
     * Input text items leave dead keys and Alt characters of non-English courses to the
     * platform's own keyboard handling (USE_NATIVE_KEYS).
     */
    public static boolean useNativeKeys()
    {
        return getInstance().getBoolean( "USE_NATIVE_KEYS", false );
    }

    /** Input items only show their text; the focus still reaches each visible one (DISPLAY_ONLY). */
    public boolean isDisplayOnly()
    {
        return getBoolean( "DISPLAY_ONLY", false );
    }

    /** Whether a switch of the table is on ("true"). */
    public boolean isSet( String key )
    {
        return getBoolean( key, false );
    }

    public boolean isEnabled( String key )
    {
        return isSet( key );
    }

    /** The legacy items report their state for a screen reader (status text, focus tracking): Section 508 mode. */
    public boolean isEnabled()
    {
        return isAccessibilityEnabled();
    }

    /** The legacy choosers move by the arrow keys and say so in their hint (ARROW_KEYS, on unless switched off). */
    public boolean isArrowKeysEnabled()
    {
        return getBoolean( "ARROW_KEYS", true );
    }

    /** A question partly answered right scores its share (PARTIAL_SCORING). */
    public boolean isPartialScoring()
    {
        return isSet( "PARTIAL_SCORING" );
    }

    /** The course is only looked at (READ_ONLY): no answer is taken. */
    public boolean isReadOnly()
    {
        return isSet( "READ_ONLY" );
    }

    /** The score report (007 TestSummaryReport) without its score table: PLAIN_SUMMARY, BRIEF_SUMMARY. */
    public boolean isPlainSummary()
    {
        return isSet( "PLAIN_SUMMARY" );
    }

    public boolean isBriefSummary()
    {
        return isSet( "BRIEF_SUMMARY" );
    }

    /** The score report's lesson rows show the best score only (HIGH_SCORE_ONLY). */
    public boolean isSingleScoreMode()
    {
        return isSet( "HIGH_SCORE_ONLY" );
    }

    /** The score report lists the whole course whatever the learner took (SHOW_ALL_SCORES). */
    public boolean showFullCourseScores()
    {
        return isSet( "SHOW_ALL_SCORES" );
    }

    /** Whether the summary page tells whether the course is complete (COMPLETION_TEXT_SHOWN). */
    public boolean isCompletionTextShown()
    {
        return getBoolean( "COMPLETION_TEXT_SHOWN", true );
    }

    /**
     * What completes the course (COMPLETION_CRITERIA): "PAGES" (every page seen), "AND" (the pages
     * and the test) or "NO" (the administrator decides); never null.
     */
    public String getCompletionCriteria()
    {
        String criteria = get( "COMPLETION_CRITERIA" );
        return criteria == null ? "PAGES" : criteria;
    }

    /** Whether the player shows no header (HEADER_DISABLED): no header images, no keyboard hint. */
    public static boolean isHeaderDisabled()
    {
        return getInstance().getBoolean( "HEADER_DISABLED", false );
    }

    /** Whether the header may show its second row (custom text, keyboard hint): SECONDARY_HEADER_ENABLED. */
    public boolean isSecondaryHeaderEnabled()
    {
        return getBoolean( "SECONDARY_HEADER_ENABLED", true );
    }

    /** Whether the header's title is hidden (TITLE_HIDDEN): page titles are not put in it. */
    public boolean isTitleHidden()
    {
        return getBoolean( "TITLE_HIDDEN", false );
    }

    /** Whether the header's title is switched off (TITLE_DISABLED). */
    public boolean isTitleDisabled()
    {
        return getBoolean( "TITLE_DISABLED", false );
    }

    /** Whether the player runs in Section 508 (accessible) mode: SECTION_508_MODE. */
    public boolean isAccessibilityEnabled()
    {
        return getBoolean( "SECTION_508_MODE", false );
    }

    /**
     * Whether the one-line text fields take any text, however wide (WIDTH_CHECK_DISABLED); by
     * default a field refuses, with a beep, a character that would not fit in it.
     */
    public static boolean isWidthCheckDisabled()
    {
        return getInstance().getBoolean( "WIDTH_CHECK_DISABLED", false );
    }

    /** Pages drawn as the older players drew them (LEGACY_RENDERING): non-html child pages then follow HTML_ENABLED. */
    public static boolean isLegacyRendering()
    {
        return getInstance().getBoolean( "LEGACY_RENDERING", false );
    }

    /** Whether pages may stand in the host's html wrapper (HTML_ENABLED). */
    public boolean isHtmlEnabled()
    {
        return getBoolean( "HTML_ENABLED", true );
    }

    public boolean hasFlag( String key )
    {
        return isSet( key );
    }

    /**
     * Whether images cannot be loaded now: no player is running (before its start or after its
     * shutdown), so there is no base to load them from.
     */
    public static boolean isLoadingDisabled()
    {
        return com.zenvinor.shared.player.PlayerContext.getInstance() == null;
    }

    /**
     * Whether a player is running (after its start and before its shutdown): work left for later
     * (007 DeferredCleanupTask) is done only then.
     */
    public boolean isRunning()
    {
        return !isLoadingDisabled();
    }

    /** Low-bandwidth mode (LOW_BANDWIDTH): the toolbars load no background image, only their colour. */
    public static boolean isLowBandwidth()
    {
        return getInstance().getBoolean( "LOW_BANDWIDTH", false );
    }

    /** Whether the course index is hidden (INDEX_HIDDEN): the toolbars then have no close-index button. */
    public boolean isIndexHidden()
    {
        return getBoolean( "INDEX_HIDDEN", false );
    }

    /** Whether the player holds its animations (AnimationFlags.suspended): animated images stand still. */
    public static boolean isAnimationPaused()
    {
        return com.zenvinor.shared.awt.AnimationFlags.suspended;
    }

    /** Whether pages that carry video show it (the user can switch video off). */
    public static boolean isVideoEnabled()
    {
        return getInstance().getBoolean( "VIDEO_ENABLED", true );
    }

    /** Whether the player can show video at all (VIDEO_SUPPORTED: the host plays the pages' video). */
    public static boolean isVideoSupported()
    {
        return getInstance().getBoolean( "VIDEO_SUPPORTED", true );
    }

    /** Whether video is held back for this run (VIDEO_SUPPRESSED): video pages play as audio pages. */
    public static boolean isVideoSuppressed()
    {
        return getInstance().getBoolean( "VIDEO_SUPPRESSED", false );
    }

    /** Whether the video pages skip their video page and play in place (VIDEO_BYPASSED). */
    public static boolean isVideoBypassed()
    {
        return getInstance().getBoolean( "VIDEO_BYPASSED", false );
    }

    /** Whether the player keeps a bookmark of the pages visited. */
    public static boolean isBookmarkingEnabled()
    {
        return getInstance().getBoolean( "BOOKMARKING_ENABLED", true );
    }

    /** Whether the course is shown in the authoring tool's WYSIWYG view (WYSIWYG_MODE): no page frame, background image or shadow. */
    public static boolean isWysiwyg()
    {
        return getInstance().getBoolean( "WYSIWYG_MODE", false );
    }

    /** Whether the answers of a question (and the branches of a scenario) keep their authored order (SHUFFLE_DISABLED). */
    public boolean isShuffleDisabled()
    {
        return getBoolean( "SHUFFLE_DISABLED", false );
    }

    /** Whether shuffling may happen at all: the authoring tool's views (edit mode, WYSIWYG) show the authored order. */
    public static boolean isShuffleAllowed()
    {
        return !getInstance().isEditable() && !isWysiwyg();
    }

    /** Whether a drag container visits its items in their read order (ITEM_REORDER; not in 508 mode). */
    public static boolean isItemReorderEnabled()
    {
        return getInstance().getBoolean( "ITEM_REORDER", false );
    }

    /** Whether the course is opened in the authoring tool's edit mode. */
    public boolean isEditable()
    {
        return getBoolean( "SynergyEditMode", false );
    }

    /** Whether the player runs in BI mode (pages use their BI layouts). */
    public boolean isBiMode()
    {
        return getBoolean( "BI_MODE", false );
    }

    /** Whether the start page centres its title over its title bar image. */
    public boolean isCenteredTitle()
    {
        return getBoolean( "CCA_CENTERED_TITLE", false );
    }

    /** Whether the player runs in BC mode (pages use their BC layouts). */
    public boolean isBcMode()
    {
        return getBoolean( "BC_MODE", false );
    }

    /** The whole settings table (COURSE_LOCALE, ...). */
    public static java.util.Properties getProperties()
    {
        return getInstance().values;
    }

    /** Whether the course locale is locked (LOCALE_LOCKED): the course is then laid out as in its default locale. */
    public static boolean isLocaleLocked()
    {
        return getInstance().getBoolean( "LOCALE_LOCKED", false );
    }

    /** Whether a text item measures its height again when its visibility is reset (HEIGHT_RESET_ON_VISIBILITY). */
    public static boolean isHeightResetOnVisibility()
    {
        return getInstance().getBoolean( "HEIGHT_RESET_ON_VISIBILITY", false );
    }

    /** Text is laid out as the first players laid it out (LEGACY_LAYOUT): the language painters' older line heights and baselines. */
    public boolean isLegacyLayout()
    {
        return getBoolean( "LEGACY_LAYOUT", false );
    }

    /** Font names are taken as the course gives them (NATIVE_FONT_NAMES); else Helvetica and TimesRoman are the logical sansserif and serif. */
    public static boolean nativeFontNames = getInstance().getBoolean( "NATIVE_FONT_NAMES", false );

    /** The course's text runs left to right (LEFT_TO_RIGHT); else its lines are right-aligned. */
    public static boolean leftToRight = getInstance().getBoolean( "LEFT_TO_RIGHT", true );

    public boolean isTranscriptEnabled()
    {
        return getBoolean( "CCA_TRANSCRIPT_ENABLED", false );
    }

    /** Whether a switch of the table is on ("true"); a switch the table does not hold is off. */
    public boolean getBoolean( String key )
    {
        return getBoolean( key, false );
    }

    /** Whether the player runs in reduced mode (REDUCED_MODE): fewer repaints by the host. */
    public boolean isReducedMode()
    {
        return getBoolean( "REDUCED_MODE", false );
    }

    /** Whether the bars show no work-in-progress indicator while the player is busy (WIP_INDICATOR_DISABLED). */
    public boolean isIndicatorDisabled()
    {
        return getBoolean( "WIP_INDICATOR_DISABLED", false );
    }

    /**
     * Whether a scroll bar must be marked changed to be drawn again after its parts were hidden
     * (SCROLL_REFRESH_REQUIRED).
     */
    public static boolean requiresScrollRefresh()
    {
        return getInstance().getBoolean( "SCROLL_REFRESH_REQUIRED", true );
    }

    // Navigation bar: one getter per setting that the bar and its panels read.

    /** The skin has no navigation bar panels (NAVIGATION_DISABLED). */
    public static boolean isNavigationDisabled()
    {
        return getInstance().getBoolean( "NAVIGATION_DISABLED", false );
    }

    /** The bar's buttons are not brought up to date while this is set (NAV_UPDATE_SUSPENDED). */
    public static boolean isUpdateSuspended()
    {
        return getInstance().getBoolean( "NAV_UPDATE_SUSPENDED", false );
    }

    /** The skin offers the settings panel (SETTINGS_SUPPORTED). */
    public static boolean isSettingsSupported()
    {
        return getInstance().getBoolean( "SETTINGS_SUPPORTED", false );
    }

    public static boolean isMapDividerDisabled()
    {
        return getInstance().getBoolean( "MAP_DIVIDER_DISABLED", false );
    }

    public static boolean isToolTipsDisabled()
    {
        return getInstance().getBoolean( "TOOLTIPS_DISABLED", false );
    }

    /** The player plays the course as video (VIDEO_MODE). */
    public boolean isVideoMode()
    {
        return getBoolean( "VIDEO_MODE", false );
    }

    /** The player plays the course as audio only (AUDIO_MODE). */
    public boolean isAudioMode()
    {
        return getBoolean( "AUDIO_MODE", false );
    }

    /** Pages and containers do not take the focus by themselves when they are shown. */
    public boolean isAutoFocusSuppressed()
    {
        return getBoolean( "AUTO_FOCUS_SUPPRESSED", false );
    }

    /** The user may only go forward page by page (no course map, no next on test pages). */
    public boolean isRestrictedNavigation()
    {
        return getBoolean( "RESTRICTED_NAVIGATION", false );
    }

    /** Legacy player: the learner may go to any page (FREE_NAVIGATION); the content toolbar spans the window. */
    public boolean isFreeNavigation()
    {
        return getBoolean( "FREE_NAVIGATION", false );
    }

    /** Legacy player: the pages are moved through by the host (REMOTE_NAVIGATION): Next sends the toolbar's "forward" command. */
    public boolean isRemoteNavigation()
    {
        return getBoolean( "REMOTE_NAVIGATION", false );
    }

    /** Legacy player: after a toolbar command or a page change the page's first item takes the focus (PAGE_FOCUS). */
    public boolean isPageFocusEnabled()
    {
        return getBoolean( "PAGE_FOCUS", false );
    }

    /** Legacy player: the test's parts not yet passed may be taken again (INCOMPLETE_RETAKE): the toolbar's button for it shows. */
    public boolean isIncompleteRetakeAllowed()
    {
        return getBoolean( "INCOMPLETE_RETAKE", false );
    }

    /** The focus moves with the bar when it is docked or undocked (FOCUS_KEEPING_ENABLED). */
    public boolean isFocusKeepingEnabled()
    {
        return getBoolean( "FOCUS_KEEPING_ENABLED", true );
    }

    public boolean isFlagSet( String key )
    {
        return getBoolean( key, false );
    }

    /** The player runs inside another application's page (EMBEDDED_MODE). */
    public boolean isEmbeddedMode()
    {
        return getBoolean( "EMBEDDED_MODE", false );
    }

    public boolean isEmbedded()
    {
        return isEmbeddedMode();
    }

    /** The player runs in a dissemination (broadcast) page (DISSEMINATION_MODE). */
    public boolean isDisseminationMode()
    {
        return getBoolean( "DISSEMINATION_MODE", false );
    }

    /** Animations play even where DISABLE_ANIMATION is set (ANIMATION_FORCED). */
    public boolean isAnimationForced()
    {
        return getBoolean( "ANIMATION_FORCED", false );
    }

    public boolean isAnimationEnabled()
    {
        return getBoolean( "ANIMATION_ENABLED", true );
    }

    public boolean isSettingsEnabled()
    {
        return getBoolean( "SETTINGS_ENABLED", false );
    }

    // The settings dialog's switches (high contrast, animations off, enhanced keyboard, video off).

    /** High contrast mode (HIGH_CONTRAST_MODE): plain colours and solid backgrounds only. */
    public boolean isHighContrast()
    {
        return getBoolean( "HIGH_CONTRAST_MODE", false );
    }

    /** The user runs the player with keyboard accessibility (ENHANCED_KEYBOARD): the header shows the keyboard hint. */
    public boolean isEnhancedKeyboard()
    {
        return getBoolean( "ENHANCED_KEYBOARD", false );
    }

    public void setEnhancedKeyboard( boolean enhanced )
    {
        put( "ENHANCED_KEYBOARD", String.valueOf( enhanced ) );
    }

    /** The legacy settings panel's names of the keyboard setting (same as set/isEnhancedKeyboard). */
    public void setKeyboardAccess( boolean enabled )
    {
        setEnhancedKeyboard( enabled );
    }

    public boolean isKeyboardAccessEnabled()
    {
        return isEnhancedKeyboard();
    }

    /** The user cannot switch the animations off (they are forced on, ANIMATION_FORCED): the settings panel has no box for them. */
    public boolean isAnimationSettingLocked()
    {
        return isAnimationForced();
    }

    /** The user's choice to see the pages' video (USER_VIDEO_ENABLED); the settings' "video off" is its inverse. */
    public static boolean isUserVideoEnabled()
    {
        return getInstance().getBoolean( "USER_VIDEO_ENABLED", true );
    }

    /** The run has video to offer the user: video is not held back for this run (VIDEO_SUPPRESSED). */
    public static boolean isVideoAvailable()
    {
        return !isVideoSuppressed();
    }

    /** Opening a panel of the bar (settings, learning points) stops the page's audio outright (STOP_AUDIO_ON_DIALOG). */
    public boolean stopsAudioOnDialog()
    {
        return getBoolean( "STOP_AUDIO_ON_DIALOG", false );
    }

    /** Buttons wait for the page's audio to end (AUDIO_GATED). */
    public boolean isAudioGated()
    {
        return getBoolean( "AUDIO_GATED", false );
    }

    /** The course map is shown as a table of contents (TABLE_OF_CONTENTS_MODE). */
    public boolean isTableOfContentsMode()
    {
        return getBoolean( "TABLE_OF_CONTENTS_MODE", false );
    }

    public boolean isCoursemapDisabled()
    {
        return getBoolean( "COURSEMAP_DISABLED", false );
    }

    /** A setting's text, "" when the table has none. */
    public String getProperty( String key )
    {
        String value = get( key );
        return value == null ? "" : value;
    }

    /** A setting's text, the default when the table has none. */
    public String getProperty( String key, String defaultValue )
    {
        String value = get( key );
        return value == null ? defaultValue : value;
    }

    /** Whether the content toolbar is shown as a bar over the html content (OVERLAY_TOOLBAR). */
    public static boolean isOverlayToolbarEnabled()
    {
        return getInstance().getBoolean( "OVERLAY_TOOLBAR", false );
    }

    /** The buttons wait until the page's audio has played (AUDIO_SYNC_REQUIRED). */
    public boolean isAudioSyncRequired()
    {
        return getBoolean( "AUDIO_SYNC_REQUIRED", false );
    }

    // Player dialogs.

    /** The kind of content the player plays (CONTENT_TYPE: LESSON, ...). */
    public String getContentType()
    {
        return getProperty( "CONTENT_TYPE" );
    }

    /** The player keeps the size it is given: its dialogs and buttons are not resized to their contents (FIXED_SIZE). */
    public static boolean isFixedSize()
    {
        return getInstance().getBoolean( "FIXED_SIZE", false );
    }

    /** Images are read as .gif where the player's files name a .png (USE_GIF_IMAGES). */
    public static boolean useGifImages = getInstance().getBoolean( "USE_GIF_IMAGES", false );

    /** What the Java VM that runs the player offers: Swing, Java 2D, fonts for Unicode scripts. */
    public static boolean hasSwing = hasClass( "javax.swing.JLabel" );
    public static boolean hasJava2d = hasClass( "java.awt.Graphics2D" );
    public static boolean hasUnicodeFonts = hasClass( "java.awt.font.TextLayout" );

    private static boolean hasClass( String name )
    {
        try
        {
            Class.forName( name );
            return true;
        }
        catch( ClassNotFoundException e )
        {
            return false;
        }
    }

    /** Navigation bar, audio controls: the player plays no audio at all (NO_AUDIO). */
    public boolean isNoAudio()
    {
        return getBoolean( "NO_AUDIO", false );
    }

    /** Audio items: sound is switched off altogether (SOUND_OFF): no clip is loaded or played. */
    public static boolean isAudioSuppressed()
    {
        return getInstance().getBoolean( "SOUND_OFF", false );
    }

    /** Audio items: the course overrides DISABLE_AUDIO for its own audio (AUDIO_OVERRIDE). */
    public boolean isAudioOverridden()
    {
        return getBoolean( "AUDIO_OVERRIDE", false );
    }

    /** Sets AUDIO_OVERRIDE (the accessibility options: on for the screen reader mode, off for the standard mode). */
    public void setAudioOverride( boolean on )
    {
        put( "AUDIO_OVERRIDE", String.valueOf( on ) );
    }

    /** Audio items: audio is forced on whatever DISABLE_AUDIO says (FORCE_AUDIO). */
    public boolean isAudioForced()
    {
        return getBoolean( "FORCE_AUDIO", false );
    }

    /** Audio items: the player's host page holds the hidden frame that plays Flash audio (HiddenFrame / UtilHiddenFrame); else the page's own PageHTMLHiddenFrame (USE_HIDDEN_FRAME). */
    public boolean usesHiddenFrame()
    {
        return getBoolean( "USE_HIDDEN_FRAME", true );
    }

    /** Whether the page audio may be switched on (AUDIO_ENABLED). */
    public boolean isAudioEnabled()
    {
        return getBoolean( "AUDIO_ENABLED", true );
    }

    /** The user may not switch the audio off (AUDIO_RESTRICTED): the audio toggle and the captions stay off. */
    public boolean isAudioRestricted()
    {
        return getBoolean( "AUDIO_RESTRICTED", false );
    }

    /** The player plays the pages' Speex clips itself, with the shared audio classes (SPEEX_AUDIO) (the play button). */
    public boolean isSpeexAvailable()
    {
        return getBoolean( "SPEEX_AUDIO", false );
    }

    /** The autoplay button of a dialog page is not shown and its autoplay is not offered (AUTOPLAY_HIDDEN). */
    public boolean isAutoPlayHidden()
    {
        return getBoolean( "AUTOPLAY_HIDDEN", false );
    }

    /** Whether a dialog page hides its Skip button (SKIP_HIDDEN); otherwise it is enabled again when the page is reset. */
    public boolean isSkipHidden()
    {
        return getBoolean( "SKIP_HIDDEN", false );
    }

    /** The legacy player shows a simple course: its navigation item is a course of its own (SIMPLE_MODE). */
    public boolean isSimpleMode()
    {
        return getBoolean( "SIMPLE_MODE", false );
    }

    /** The course end page tells whether the course is complete (STATUS_ENABLED). */
    public static boolean isStatusEnabled()
    {
        return getInstance().getBoolean( "STATUS_ENABLED", false );
    }

    /** A page's audio starts by itself when the page is shown (AUDIO_AUTOPLAY). */
    public boolean isAudioAutoPlay()
    {
        return getBoolean( "AUDIO_AUTOPLAY", false );
    }

    /** The audio on/off button is hidden (AUDIO_TOGGLE_HIDDEN). */
    public boolean isAudioToggleHidden()
    {
        return getBoolean( "AUDIO_TOGGLE_HIDDEN", false );
    }

    /** A Flash clip that switches its own audio posts no on/off status (SUPPRESS_AUDIO_STATUS). */
    public boolean suppressAudioStatus()
    {
        return getBoolean( "SUPPRESS_AUDIO_STATUS", false );
    }

    /** Dialogue mode (DIALOGUE_MODE): the caption button opens the text notes window. */
    public boolean isDialogueMode()
    {
        return getBoolean( "DIALOGUE_MODE", false );
    }

    /** Large text modes (LARGE_TEXT, LARGE_TEXT_ALT). */
    public boolean isLargeText()
    {
        return getBoolean( "LARGE_TEXT", false );
    }

    public boolean isLargeTextAlt()
    {
        return getBoolean( "LARGE_TEXT_ALT", false );
    }

    /** The player runs at the alternate (smaller) screen resolution (ALT_RESOLUTION). */
    public static boolean isAltResolution()
    {
        return getInstance().getBoolean( "ALT_RESOLUTION", false );
    }

    /** The navigation bar shows the video min/max button (VIDEO_MIN_MAX). */
    public boolean hasVideoMinMax()
    {
        return getBoolean( "VIDEO_MIN_MAX", false );
    }

    /** The navigation bar shows the auto-advance button (AUTO_ADVANCE_BUTTON), or its alternate (ALT_AUTO_ADVANCE_BUTTON). */
    public boolean hasAutoAdvanceButton()
    {
        return getBoolean( "AUTO_ADVANCE_BUTTON", false );
    }

    public boolean hasAltAutoAdvanceButton()
    {
        return getBoolean( "ALT_AUTO_ADVANCE_BUTTON", false );
    }

    /** A course resumed from its bookmark hides the audio and auto-advance controls (HIDE_CONTROLS_ON_RESUME). */
    public boolean hideControlsOnResume()
    {
        return getBoolean( "HIDE_CONTROLS_ON_RESUME", false );
    }

    /** The navigation bar draws no divider before the audio controls (DIVIDER_DISABLED). */
    public static boolean isDividerDisabled()
    {
        return getInstance().getBoolean( "DIVIDER_DISABLED", false );
    }

    // Html pages.

    /** The content plays its own (original) audio (ORG_AUDIO_ENABLED). */
    public boolean isOrgAudioEnabled()
    {
        return getBoolean( "ORG_AUDIO_ENABLED", true );
    }

    /** The course's html content is of the newer kind that takes the dialogue parameters (FRESH_CONTENT). */
    public boolean isFreshContent()
    {
        return getBoolean( "FRESH_CONTENT", false );
    }

    /** Same as isScreenReaderMode: the lists read out what choosing a row does. */
    public boolean isAccessibilityMode()
    {
        return isScreenReaderMode();
    }

    /** A screen reader reads the player (SCREEN_READER_MODE): html pages show their accessible files. */
    public boolean isScreenReaderMode()
    {
        return getBoolean( "SCREEN_READER_MODE", false );
    }

    /** The player is shown bare, without its header (BARE_MODE). */
    public boolean isBareMode()
    {
        return getBoolean( "BARE_MODE", false );
    }

    /** The player may be shown at its larger size (RESIZE_ALLOWED). */
    public boolean isResizeAllowed()
    {
        return getBoolean( "RESIZE_ALLOWED", false );
    }

    /** The html pages follow the audio manager while they are shown (AUDIO_OBSERVER_ENABLED / _FORCED). */
    public boolean isAudioObserverEnabled()
    {
        return getBoolean( "AUDIO_OBSERVER_ENABLED", false );
    }

    public boolean isAudioObserverForced()
    {
        return getBoolean( "AUDIO_OBSERVER_FORCED", false );
    }

    /** Whether the player takes the user's input once html content has loaded (INPUT_ENABLED). */
    public boolean getInputState()
    {
        return getBoolean( "INPUT_ENABLED", true );
    }

    // Legacy player's html pages.

    /** The player runs inside the course shell (SHELL_MODE): html pages load the shell's page with the course's parameters. */
    public boolean isShellMode()
    {
        return getBoolean( "SHELL_MODE", false );
    }

    /** Html pages are loaded inside the html wrapper page (WRAPPER_MODE). */
    public boolean isWrapperMode()
    {
        return getBoolean( "WRAPPER_MODE", false );
    }

    /** The course was launched for the UAE wrapper (UAE_LAUNCH). */
    public boolean isUaeLaunch()
    {
        return getBoolean( "UAE_LAUNCH", false );
    }

    /** The UAE wrapper shows the course's name (UAE_DISPLAY_NAME). */
    public boolean isUaeDisplayName()
    {
        return getBoolean( "UAE_DISPLAY_NAME", true );
    }

    /** The course is shown web-accessible (WEB_ACCESSIBLE): html pages launch their accessible files. */
    public boolean isWebAccessible()
    {
        return getBoolean( "WEB_ACCESSIBLE", false );
    }

    /** The exit button asks before the player is left (EXIT_PROMPT). */
    public boolean isExitPromptEnabled()
    {
        return getBoolean( "EXIT_PROMPT", false );
    }

    /** Html pages are displayed one at a time, locked on the page (SYNCHRONIZED_DISPLAY). */
    public boolean isSynchronizedDisplay()
    {
        return getBoolean( "SYNCHRONIZED_DISPLAY", false );
    }

    /** The course's content may play audio (AUDIO_ALLOWED). */
    public boolean isAudioAllowed()
    {
        return getBoolean( "AUDIO_ALLOWED", true );
    }

    // The learning points panel (cca 006 LearningPointsItem, LearningPointsContainerAwt).

    /** Text only: the player's buttons show their text, without tool tips (TEXT_MODE, as PlayerContext.isTextMode). */
    public static boolean isTextOnly()
    {
        return getInstance().getBoolean( "TEXT_MODE", false );
    }

    /** The course has a startup entry before its learning points (STARTUP_ENABLED). */
    public boolean isStartupEnabled()
    {
        return getBoolean( "STARTUP_ENABLED", false );
    }

    /** The learner must go through the startup entry first (STARTUP_REQUIRED). */
    public boolean isStartupRequired()
    {
        return getBoolean( "STARTUP_REQUIRED", false );
    }

    /** The player runs a BI or BC course (isBiMode, isBcMode). */
    public boolean isBibcMode()
    {
        return isBiMode() || isBcMode();
    }

    /** An author previews a BI or BC course (BIBC_PREVIEW_MODE). */
    public boolean isBibcPreviewMode()
    {
        return getBoolean( "BIBC_PREVIEW_MODE", false );
    }

    /** The learner takes the course with assistive technology (a screen reader). */
    public boolean usesAssistive()
    {
        return isScreenReaderMode();
    }

    /** Legacy player: the course runs online under a remote sequencer, which makes the Next moves (ONLINE). */
    public boolean isOnline()
    {
        return getBoolean( "ONLINE", false );
    }

    /** Legacy player: an author previews the course; nothing holds him on a page (PREVIEW). */
    public boolean isPreview()
    {
        return getBoolean( "PREVIEW", false );
    }

    /** Legacy player: online, a page is completed by itself after Next (AUTO_ADVANCE). */
    public boolean isAutoAdvance()
    {
        return getBoolean( "AUTO_ADVANCE", false );
    }

    /** Legacy player: the Next button is hidden (NAVIGATION_HIDDEN). */
    public boolean isHidden()
    {
        return getBoolean( "NAVIGATION_HIDDEN", false );
    }

    /** Legacy player: the course is presented to an audience; no page indicator (PRESENTATION_MODE). */
    public boolean isPresentationMode()
    {
        return getBoolean( "PRESENTATION_MODE", false );
    }

    /** Legacy player: simple navigation, no way back from the first page of a unit (SIMPLE_NAVIGATION). */
    public boolean isSimpleNavigation()
    {
        return getBoolean( "SIMPLE_NAVIGATION", false );
    }

    /** Legacy player: a sequencer of the host moves back through the course (USE_SEQUENCER). */
    public boolean usesSequencer()
    {
        return getBoolean( "USE_SEQUENCER", false );
    }

    /** Legacy player: the sequencer is suspended; the player moves by itself (SEQUENCER_SUSPENDED). */
    public boolean isSequencerSuspended()
    {
        return getBoolean( "SEQUENCER_SUSPENDED", false );
    }

    /** Legacy player: a page is read aloud when the learner comes back to it (READ_ALOUD). */
    public boolean isReadAloudEnabled()
    {
        return getBoolean( "READ_ALOUD", false );
    }

    /** Legacy player: its run mode (PLAYER_MODE; 100: the Next Topic button acts only on an end or transition page). */
    public int getPlayerMode()
    {
        return getInt( "PLAYER_MODE", 0 );
    }

    /** How the html content plays its audio (AUDIO_INTERFACE): "java" through the player, "html" by itself. */
    public String getAudioInterface()
    {
        return getProperty( "AUDIO_INTERFACE", "java" );
    }

    /** CCA navigation bar: the page location shows no page number ("page x of y") on content pages (HIDE_PAGE_INDICATOR). */
    public boolean isPageIndicatorHidden()
    {
        return getBoolean( "HIDE_PAGE_INDICATOR", false );
    }

    /** The assessment toolbar offers the test's retake (and its incomplete or failed parts) (RETAKE_ENABLED). */
    public boolean isRetakeEnabled()
    {
        return getBoolean( "RETAKE_ENABLED", true );
    }

    /** Buttons keep their own size (resizable buttons do not stretch to their labels) (COMPACT_MODE). */
    public static boolean isCompactMode()
    {
        return getInstance().getBoolean( "COMPACT_MODE", false );
    }

    /** The course uses the alternate layout (ALT_LAYOUT; the course info reads it too). */
    public boolean isAlternateMode()
    {
        return getBoolean( "ALT_LAYOUT", false );
    }

    // The resources panel (cca 002 ResourcesContainer, ResourceListItem).

    /** A flag of the settings table; false when it is not set. */
    public boolean getFlag( String key )
    {
        return getBoolean( key, false );
    }

    /** The minimal player (MINIMAL_MODE): the resources list leaves out the index, job aids, skill briefs, settings and NASBA. */
    public boolean isMinimalMode()
    {
        return getBoolean( "MINIMAL_MODE", false );
    }

    /** The player offers the skill briefs of a course that has them (SKILL_BRIEFS_ENABLED). */
    public static boolean isSkillBriefsEnabled()
    {
        return getInstance().getBoolean( "SKILL_BRIEFS_ENABLED", true );
    }

    /** The player offers the NASBA information of a course that has it (NASBA_ENABLED). */
    public boolean isNasbaEnabled()
    {
        return getBoolean( "NASBA_ENABLED", false );
    }

    /** The scores are printed the host's own way (CUSTOM_PRINT): the print entry is enabled and has its own tool tip. */
    public boolean isCustomPrint()
    {
        return getBoolean( "CUSTOM_PRINT", false );
    }

    /** The print entry is hidden on the start page of a test course (FAIL_PRINT_HIDDEN). */
    public boolean isFailPrintHidden()
    {
        return getBoolean( "FAIL_PRINT_HIDDEN", false );
    }

    /** The learner may not open the course's references, skill briefs and NASBA information (RESTRICTED_ACCESS). */
    public boolean isRestrictedAccess()
    {
        return getBoolean( "RESTRICTED_ACCESS", false );
    }

    /** The player was launched restricted (RESTRICTED_LAUNCH): as RESTRICTED_ACCESS. */
    public boolean isRestrictedLaunch()
    {
        return getBoolean( "RESTRICTED_LAUNCH", false );
    }

    /**
     * How the player was launched (LAUNCH_MODE): the code of the setting's first letter, 0 when it
     * is not set. 82 ('R'): a challenge closes the player once it is done (003 ChallengeVideoPage).
     */
    public int getLaunchMode()
    {
        String mode = get( "LAUNCH_MODE" );
        return mode == null || mode.trim().length() == 0 ? 0 : mode.trim().charAt( 0 );
    }

    /** The course's pages are Flash (SWF_MODE): their animation is stopped before a resource opens. */
    public boolean isSwfMode()
    {
        return getBoolean( "SWF_MODE", false );
    }

    // The caption container of the html pages (cca 002 CaptionContainer).

    /** The caption container has a close button (CAPTION_CLOSE_BUTTON). */
    public boolean isCloseButtonShown()
    {
        return getBoolean( "CAPTION_CLOSE_BUTTON", false );
    }

    /** The page's captions show whether or not the user switched them on (CAPTIONS_ALWAYS_SHOWN). */
    public static boolean isCaptionAlwaysShown()
    {
        return getInstance().getBoolean( "CAPTIONS_ALWAYS_SHOWN", false );
    }

    /** The caption container's close button stays disabled (CAPTION_CLOSE_DISABLED). */
    public boolean isCloseDisabled()
    {
        return getBoolean( "CAPTION_CLOSE_DISABLED", false );
    }

    /** Whether the video may be shown at its larger size: the player has the video min/max button. */
    public static boolean isVideoMaxSupported()
    {
        return getInstance().hasVideoMinMax();
    }

    /** Tab moves the focus the platform's way out of the caption container (NATIVE_TAB_TRAVERSAL). */
    public boolean isNativeTabTraversal()
    {
        return getBoolean( "NATIVE_TAB_TRAVERSAL", false );
    }

    // Question pages (002 AssessmentPage; AppConfig2 names).

    /** Whether a question may be tried again after a wrong answer (TRY_AGAIN, on unless set off). */
    public boolean isTryAgainEnabled()
    {
        return getBoolean( "TRY_AGAIN", true );
    }

    /** Whether a page's audio must play its full duration before Next works (AUDIO_DURATION). */
    public boolean isAudioDurationEnabled()
    {
        return getBoolean( "AUDIO_DURATION", false );
    }

    /** Whether a question's feedback shows even when feedback is not immediate (FEEDBACK_ALWAYS). */
    public boolean showsFeedbackAlways()
    {
        return getBoolean( "FEEDBACK_ALWAYS", false );
    }

    /** Whether the option is set (FORCE_CORRECT ...). */
    public boolean hasOption( String key )
    {
        return hasFlag( key );
    }

    /** Whether the course is opened in its authoring tool (AUTHORING_MODE). */
    public static boolean isAuthoring()
    {
        return getInstance().getBoolean( "AUTHORING_MODE", false );
    }

    /** Whether a container page sets its child pages up again each time it is set up (RESET_CHILD_PAGES, on unless set off). */
    public boolean resetsChildPages()
    {
        return getBoolean( "RESET_CHILD_PAGES", true );
    }

    // A test (003 CourseNavigator): test prep, review, study mode, a test-only course, and the
    // order of its questions.

    /** A test prep run: the course test as practice, timed (TEST_PREP_MODE). */
    public boolean isTestPrepMode()
    {
        return getBoolean( "TEST_PREP_MODE", false );
    }

    /** The learner reviews a test taken (REVIEW_MODE). */
    public static boolean isReviewMode()
    {
        return getInstance().getBoolean( "REVIEW_MODE", false );
    }

    /** A test may run in study mode: its questions show their feedback (STUDY_MODE). */
    public boolean hasStudyMode()
    {
        return getBoolean( "STUDY_MODE", false );
    }

    /** The course is a test without content (COURSE_SUBTYPE 1). */
    public boolean isAssessmentOnly()
    {
        return getInt( "COURSE_SUBTYPE", 0 ) == 1;
    }

    /** A test draws its questions at random (not in the authoring views, nor with SHUFFLE_DISABLED). */
    public static boolean isShuffleEnabled()
    {
        return isShuffleAllowed() && !getInstance().isShuffleDisabled();
    }

    /** A test asks all its questions in the course's order (TEST_FIXED_ORDER). */
    public boolean isFixedOrder()
    {
        return getBoolean( "TEST_FIXED_ORDER", false );
    }

    /** A test's question shows its feedback (TEST_FEEDBACK "true" or "show"; a test's status writes "show"/"hide"). */
    public boolean isTestFeedbackShown()
    {
        String value = get( "TEST_FEEDBACK" );
        return value != null && ( "true".equalsIgnoreCase( value.trim() ) || "show".equalsIgnoreCase( value.trim() ) );
    }

    /** The player is paused (its animations suspended) or taken down: animations stop. */
    public boolean isHalted()
    {
        return com.zenvinor.shared.awt.AnimationFlags.suspended || com.zenvinor.shared.player.PlayerContext.getInstance() == null;
    }

    // The test summary page (007 assess/TestSummaryPage, TestSummaryScores).

    /** A test prep run (as isTestPrepMode). */
    public boolean isTestPrep()
    {
        return isTestPrepMode();
    }

    /** Test prep lets the learner choose study or certification mode on the test's summary (TEST_PREP_MODE_SELECTION). */
    public boolean isTestPrepModeSelection()
    {
        return isTestPrep() && getBoolean( "TEST_PREP_MODE_SELECTION", false );
    }

    /** The correct answers are presented (CORRECT_PRESENTATION): the summary hides the rows' scores. */
    public boolean isCorrectPresentation()
    {
        return getBoolean( "CORRECT_PRESENTATION", false );
    }

    /** The summary's Go to End button is off (GOTO_END_DISABLED). */
    public boolean isGotoEndDisabled()
    {
        return getBoolean( "GOTO_END_DISABLED", false );
    }

    /** The course's test is a pretest (PRETEST_MODE): the summary's first score is the pretest's. */
    public boolean isPreTest()
    {
        return getBoolean( "PRETEST_MODE", false );
    }

    /** The test's summary offers Go to End, the course end page (GOTO_END; GOTO_END_AFTER_TEST: once the test is taken). */
    public boolean isGotoEndEnabled()
    {
        return getBoolean( "GOTO_END", false );
    }

    public boolean isGotoEndAfterTestEnabled()
    {
        return getBoolean( "GOTO_END_AFTER_TEST", false );
    }

    // The test summary (004 assess/AssessmentSummaryPanel).

    /** Scores are not shown to the learner (HIDE_SCORES): the summary has no score columns. */
    public boolean isScoreHidden()
    {
        return getBoolean( "HIDE_SCORES", false );
    }

    /** The test status page shows no answer-later legend (HIDE_LEGEND). */
    public boolean isLegendHidden()
    {
        return getBoolean( "HIDE_LEGEND", false );
    }

    /** The test's summary shows the learner's name (SHOW_LEARNER_NAME). */
    public boolean isLearnerNameShown()
    {
        return getBoolean( "SHOW_LEARNER_NAME", false );
    }

    /** The first score column is the pre-test's (PRETEST_MODE). */
    public boolean usesPreTestLabel()
    {
        return getBoolean( "PRETEST_MODE", false );
    }
}
