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

    /** Whether a switch of the table is on ("true"). */
    public boolean isSet( String key )
    {
        return getBoolean( key, false );
    }

    /** Whether pages that carry video show it (the user can switch video off). */
    public static boolean isVideoEnabled()
    {
        return getInstance().getBoolean( "VIDEO_ENABLED", true );
    }

    /** Whether the player keeps a bookmark of the pages visited. */
    public static boolean isBookmarkingEnabled()
    {
        return getInstance().getBoolean( "BOOKMARKING_ENABLED", true );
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

    public boolean isTranscriptEnabled()
    {
        return getBoolean( "CCA_TRANSCRIPT_ENABLED", false );
    }
}
