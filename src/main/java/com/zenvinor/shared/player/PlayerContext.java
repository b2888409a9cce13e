package com.zenvinor.shared.player;

import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * The running player, shared by both programs. There is one at a time: the applet that starts
 * a player creates it, and every part reaches it through getInstance(). It holds the host
 * applet, the string and style tables and the player's version.
 */
public class PlayerContext
{
    private static PlayerContext instance;

    /** The player's texts (M_... keys), read from strings.properties. */
    private static Properties strings;

    /** The player's layout numbers and colours, read from styles.properties. */
    private static Properties styles;

    protected Applet applet;

    protected PlayerContext( Applet applet )
    {
        this.applet = applet;
        instance = this;
    }

    public static PlayerContext getInstance()
    {
        return instance;
    }

    public static PlayerContext getPlayer()
    {
        return instance;
    }

    /** What tells the pages of the player's changes (VIDEO_MODE ...): the running player itself. */
    public static PlayerContext getPropertyNotifier()
    {
        return instance;
    }

    public static PlayerContext getCurrent()
    {
        return instance;
    }

    /** The running player (007 callers' name of getInstance). */
    public static PlayerContext getContext()
    {
        return instance;
    }

    /** The running player, whose tables the callers read layout values from (getInt, getRect, getHeight). */
    public static PlayerContext getSettings()
    {
        return instance;
    }

    /** The player's buttons show their rollover colours as their normal look (the ROLLOVER_STYLE style). */
    /** Whether the player shows its classic layout (006 MainPanel: the header above the page), not MainPanel2's (MAIN_PANEL2). */
    public static boolean isClassicLayout()
    {
        return !com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "MAIN_PANEL2", false );
    }

    /** Whether the player shows MainPanel2's layout (the other of isClassicLayout). */
    public static boolean isAlternateLayout()
    {
        return !isClassicLayout();
    }

    /** The learner's name (the LEARNER_NAME setting; "" when not set). */
    public String getLearnerName()
    {
        return com.zenvinor.shared.util.DebugConfig.getDisplayName();
    }

    public static boolean isRolloverStyle()
    {
        return "true".equals( table( "styles.properties" ).getProperty( "ROLLOVER_STYLE", "false" ).trim() );
    }

    public static String getString( String key )
    {
        return table( "strings.properties" ).getProperty( key, key );
    }

    public static int getInt( String key )
    {
        return Integer.parseInt( table( "styles.properties" ).getProperty( key, "0" ).trim() );
    }

    /** A layout number of the styles table (same as getInt). */
    public int getIntSetting( String key )
    {
        return getInt( key );
    }

    /**
     * The colour of a styles table name (getColor); in high contrast mode it becomes black or white,
     * whichever it is nearer to, unless noHiContrast (the item keeps its colours).
     */
    public java.awt.Color getContrastColor( String name, boolean noHiContrast )
    {
        java.awt.Color color = getColor( name );
        if( color != null && !noHiContrast && isSolidFillOnly() )
        {
            int brightness = ( color.getRed() * 299 + color.getGreen() * 587 + color.getBlue() * 114 ) / 1000;
            color = brightness < 128 ? java.awt.Color.black : java.awt.Color.white;
        }
        return color;
    }

    /** A colour written #rrggbb, else the styles table's colour of that name (getColor); null when neither. */
    public java.awt.Color parseColor( String value )
    {
        if( value == null ) return null;
        if( !value.trim().startsWith( "#" ) ) return getColor( value );
        try
        {
            return java.awt.Color.decode( value.trim() );
        }
        catch( NumberFormatException e )
        {
            return null;
        }
    }

    /**
     * A colour of the styles table. The name may carry a default after "||"
     * ("pageWrapper.bgColor||#ffffff"); colours are written #rrggbb. Null when there is none.
     */
    public java.awt.Color getColor( String name )
    {
        if( name == null ) return null;
        int sep = name.indexOf( "||" );
        String key = sep < 0 ? name : name.substring( 0, sep );
        String value = table( "styles.properties" ).getProperty( key, sep < 0 ? null : name.substring( sep + 2 ) );
        return value == null ? null : java.awt.Color.decode( value.trim() );
    }

    /** The player's text font: styles table defaultFont.name, plain, defaultFont.size points. */
    public java.awt.Font getDefaultFont()
    {
        String name = table( "styles.properties" ).getProperty( "defaultFont.name", "SansSerif" ).trim();
        return com.zenvinor.shared.awt.text.TextPainter.getFont( name, java.awt.Font.PLAIN, getInt( "defaultFont.size" ) );
    }

    /**
     * In high contrast mode (the HIGH_CONTRAST_MODE setting) items and containers paint solid
     * backgrounds only, no gradients or translucent fills.
     */
    public static boolean isSolidFillOnly()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "HIGH_CONTRAST_MODE", false );
    }

    /**
     * Whether the Java VM that runs the player has the accessibility API (javax.accessibility),
     * which the accessible (section 508) variants of the items need.
     */
    public boolean supportsAccessibility()
    {
        return isAccessibilitySupported();
    }

    /** Same as supportsAccessibility (004 assess/AssessmentIndexPageItem, AssessmentIndexContainer). */
    public boolean isAccessible()
    {
        return supportsAccessibility();
    }

    /** Same as getRect (004 assess/AssessmentIndexContainer, AssessmentQuestionItem). */
    public java.awt.Rectangle getRectangle( String name )
    {
        return getRect( name );
    }

    /** Same as supportsAccessibility. */
    public boolean isAccessibilitySupported()
    {
        try
        {
            Class.forName( "javax.accessibility.Accessible" );
            return true;
        }
        catch( ClassNotFoundException e )
        {
            return false;
        }
    }

    private static synchronized Properties table( String name )
    {
        boolean isStrings = name.startsWith( "strings" );
        Properties table = isStrings ? strings : styles;
        if( table == null )
        {
            table = new Properties();
            try
            {
                InputStream in = PlayerContext.class.getResourceAsStream( "/com/zenvinor/" + name );
                table.load( in );
                in.close();
            }
            catch( IOException e )
            {
                throw new IllegalStateException( "cannot read " + name );
            }
            if( isStrings ) strings = table; else styles = table;
        }
        return table;
    }

    public String getVersion()
    {
        return getString( "M_PlayerVersion" );
    }

    /** The folder the course and the player were started from. */
    public URL getBaseUrl()
    {
        return applet.getCodeBase();
    }

    public void showDocument( URL url, String target )
    {
        applet.getAppletContext().showDocument( url, target );
    }

    /** Shows the document at path (relative to the base URL) in the host page's frame target (audio items). */
    public void showDocument( String path, String target )
    {
        try
        {
            showDocument( new URL( getBaseUrl(), path ), target );
        }
        catch( java.net.MalformedURLException e )
        {
            System.out.println( "Bad document path " + path + ": " + e );
        }
    }

    /** A text of the strings table (same as getString). */
    public static String getMessage( String key )
    {
        return getString( key );
    }

    /** The running player, as the course map asks it for its switches. */
    public static PlayerContext getConfig()
    {
        return getInstance();
    }

    /** Whether the course map shows the completion progress (setting COMPLETION_PROGRESS). */
    public boolean isCompletionProgressEnabled()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "COMPLETION_PROGRESS", false );
    }

    /** A course map entry was chosen (007 cmap PlayerActionTask); the CCA player goes to its page. */
    public void handleMapAction( Object entry )
    {
    }

    /** The course map entry chosen last (its line was clicked), which handleMapAction() acts on. */
    private Object mapEntry;

    public void setMapEntry( Object entry )
    {
        mapEntry = entry;
    }

    /** The course map entry chosen last (setMapEntry) is acted on (007 cmap PlayerActionTask). */
    public void handleMapAction()
    {
        handleMapAction( mapEntry );
    }

    /** A text of the strings table in the course's language (same as getString). */
    public static String localize( String key )
    {
        return getString( key );
    }

    /** Whether a screen reader reads the player (the SCREEN_READER_MODE setting). */
    public boolean isScreenReaderActive()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().isScreenReaderMode();
    }

    /** The learner's course statistics (getStats); the CCA player keeps its scores here (CoursePlayer). */
    public Object getCourseStats()
    {
        return stats;
    }

    /** The folder the course's files are under (output/<folder>/...): the content base. */
    public URL getCourseRoot()
    {
        return getContentBase();
    }

    /** The learner may only go forward page by page (RESTRICTED_NAVIGATION): an end page's Back is off too. */
    public boolean isNavigationLocked()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().isRestrictedNavigation();
    }

    /** The course's pages use their alternate layout (ALT_LAYOUT): containers take their "height.alt". */
    public boolean hasAltLayout()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "ALT_LAYOUT", false );
    }

    /** The course is opened for review only (REVIEW_MODE). */
    public boolean isReviewMode()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "REVIEW_MODE", false );
    }

    /** Whether the course end page shows the completion criteria and progress (COMPLETION_SUMMARY). */
    public boolean isCompletionSummaryEnabled()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "COMPLETION_SUMMARY", false );
    }

    /**
     * Stops the player. Subclasses take their state down; the context itself is then no
     * longer current.
     */
    public void tearDown( boolean restart, boolean notifyHost )
    {
        release();
    }

    /** A text of the strings table (same as getString). */
    public static String getText( String key )
    {
        return getString( key );
    }

    public static String translate( String key )
    {
        return getString( key );
    }

    /** The base of the course's content files (launch files of the html pages): the folder of the course file, the code base. */
    public URL getContentBase()
    {
        return getBaseUrl();
    }

    /** The folder of the player's files (assets/html/...): the applet's code base. */
    public URL getPlayerBase()
    {
        return getBaseUrl();
    }

    /**
     * A command sent to the page's html wrapper is pending until the wrapper answers through the
     * host page's script, which clears it.
     */
    private volatile boolean requestPending;

    public void markRequestPending()
    {
        requestPending = true;
    }

    public boolean isRequestPending()
    {
        return requestPending;
    }

    public void clearRequestPending()
    {
        requestPending = false;
    }

    /** The main panel's name for the same flag: not ready while a request to the wrapper is pending. */
    public void setReady( boolean ready )
    {
        requestPending = !ready;
    }

    /**
     * Hands the task to the player's lock task, which runs it with the user's input blocked; start()
     * sets it going, and the focus requests made meanwhile are served when it is done. The course
     * player makes the lock task on first use (UiLockTask); here it must already exist.
     */
    public com.zenvinor.shared.awt.FocusRequester requestFocus( Runnable task, boolean spinsOnUnlock )
    {
        com.zenvinor.shared.awt.FocusRequester.spinsOnUnlock = spinsOnUnlock;
        com.zenvinor.shared.awt.FocusRequester.waitOnUnlock = spinsOnUnlock;
        com.zenvinor.shared.awt.FocusRequester.instance.runTask( task );
        return com.zenvinor.shared.awt.FocusRequester.instance;
    }

    /** Waits until the wrapper has answered the pending request, at most the given time. */
    public void waitFor( int millis )
    {
        long end = System.currentTimeMillis() + millis;
        try
        {
            while( requestPending && System.currentTimeMillis() < end )
            {
                Thread.sleep( 20 );
            }
        }
        catch( InterruptedException e )
        {
            Thread.currentThread().interrupt();
        }
    }

    /** A test summary waits for the wrapper's answer (to the request that sent the test's results). */
    public boolean isTestSummaryPending()
    {
        return requestPending;
    }

    /** The window that holds the applet, or null while the applet is not in one. */
    public java.awt.Frame getHostFrame()
    {
        java.awt.Container c = applet == null ? null : applet.getParent();
        while( c != null && !( c instanceof java.awt.Frame ) )
        {
            c = c.getParent();
        }
        return (java.awt.Frame)c;
    }

    /** Tells listeners of the player's changes (VIDEO_MODE when the user toggles full video). */
    private final java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport( this );

    public void addPropertyChangeListener( java.beans.PropertyChangeListener listener )
    {
        changes.addPropertyChangeListener( listener );
    }

    public void removePropertyChangeListener( java.beans.PropertyChangeListener listener )
    {
        changes.removePropertyChangeListener( listener );
    }

    /** The pages that follow the running player (002 RolePlayPage registers as both kinds). */
    private final java.util.Vector contextListeners = new java.util.Vector();

    public void addListener( java.beans.PropertyChangeListener listener )
    {
        addPropertyChangeListener( listener );
    }

    public void addListener( PlayerContextListener listener )
    {
        if( !contextListeners.contains( listener ) )
        {
            contextListeners.addElement( listener );
        }
    }

    /** Removes the listener, of either kind. */
    public void removeListener( Object listener )
    {
        contextListeners.removeElement( listener );
        if( listener instanceof java.beans.PropertyChangeListener )
        {
            removePropertyChangeListener( (java.beans.PropertyChangeListener)listener );
        }
    }

    /** A text of a page's attributes, ready to show: a key of the strings table gives its text. */
    public static String formatText( String text )
    {
        return resolveText( text );
    }

    public void firePropertyChange( String name, boolean oldValue, boolean newValue )
    {
        changes.firePropertyChange( name, oldValue, newValue );
    }

    /** The url and window options of the popup that the host's startwin.htm opens; its script reads them back. */
    private String popupUrl;
    private String popupOptions;

    public void setPopupUrl( String url )
    {
        popupUrl = url;
    }

    public String getPopupUrl()
    {
        return popupUrl;
    }

    public void setPopupOptions( String options )
    {
        popupOptions = options;
    }

    public String getPopupOptions()
    {
        return popupOptions;
    }

    /** The user closes the player (its close button): it is torn down and the host is told. */
    public void closePlayer()
    {
        exiting = true;
        tearDown( false, true );
    }

    /**
     * Whether the accessible variants of the items can be used for the course: the VM that runs
     * it has the accessibility API.
     */
    public boolean isAccessibleCourse()
    {
        return isAccessibilitySupported();
    }

    /** Same as isAccessibilitySupported: the accessible (section 508) toolbars can be used. */
    public boolean isAccessibilityEnabled()
    {
        return isAccessibilitySupported();
    }

    /**
     * Same as isAccessibilitySupported: the accessible (section 508) variants of the items can be
     * used (007 assess/AssessmentIndex).
     */
    public boolean isAccessibilityMode()
    {
        return isAccessibilitySupported();
    }

    /** The header bar of the player's window, once it is made. */
    protected com.zenvinor.shared.awt.HeaderBar headerBar;

    public void registerPanel( com.zenvinor.shared.awt.HeaderBar headerBar )
    {
        this.headerBar = headerBar;
    }

    /** The logo of a logo skin (IS_LOGO_SKIN): the strings table's M_Logo_IMAGEON, under the player's base. */
    public String getLogoFilePath()
    {
        return getString( "M_Logo_IMAGEON" );
    }

    /** Whether buttons show their labels instead of their images (TEXT_BUTTON_MODE). */
    public static boolean isTextButtonMode()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "TEXT_BUTTON_MODE", false );
    }

    /**
     * The attributes of one of the player's own items (header logo, title bar, buttons), read
     * from the styles table: its keys "name.attribute", without the "name." part.
     */
    public static java.util.Hashtable getItemStyle( String name )
    {
        java.util.Hashtable style = new java.util.Hashtable();
        String prefix = name + ".";
        Properties table = table( "styles.properties" );
        for( java.util.Enumeration keys = table.propertyNames(); keys.hasMoreElements(); )
        {
            String key = (String)keys.nextElement();
            if( key.startsWith( prefix ) )
            {
                style.put( key.substring( prefix.length() ), table.getProperty( key ).trim() );
            }
        }
        return style;
    }

    public void release()
    {
        if( instance == this )
        {
            instance = null;
        }
    }

    /**
     * Whether the host leaves it to the player to repaint the parts of its bars that were hidden
     * (the REPAINT_HIDDEN_PARTS setting).
     */
    public boolean needsRepaint()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "REPAINT_HIDDEN_PARTS", false );
    }

    // Navigation bar.

    /** A layout number of the styles table (same as getInt). */
    public static int getIntProperty( String key )
    {
        return getInt( key );
    }

    /** A value of the styles table (a file name, a colour name), or null when the table has none. */
    public static String getStringProperty( String key )
    {
        return table( "styles.properties" ).getProperty( key );
    }

    /** A switch of the styles table (same as getBoolean). */
    public static boolean getBooleanProperty( String key )
    {
        return getBoolean( key );
    }

    /** A layout number of the styles table, or the fallback when the table has none (001 StyledButton). */
    public static int getIntProperty( String key, int fallback )
    {
        String value = table( "styles.properties" ).getProperty( key );
        return value == null ? fallback : Integer.parseInt( value.trim() );
    }

    /** The styles table's colours, also before a player runs (001 StyledButton reads them as it is made). */
    public static StyleTable getStyles()
    {
        return StyleTable.INSTANCE;
    }

    /** A text that may be a key of the strings table: the table's text, or the text itself. */
    public static String resolveText( String text )
    {
        return getString( text );
    }

    /** Buttons show their text labels rather than their images (TEXT_MODE). */
    public static boolean isTextMode()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "TEXT_MODE", false );
    }

    /** The divider beside the course map button is not shown (MAP_DIVIDER_HIDDEN). */
    public static boolean isMapDividerHidden()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "MAP_DIVIDER_HIDDEN", false );
    }

    /** The root the course's output/ folder is under: the content base. */
    public URL getRootUrl()
    {
        return getContentBase();
    }

    /** The help the player's html pages link to (HELP_MODE: cca, e3 ...). */
    public String getHelpMode()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().get( "HELP_MODE" );
    }

    /** A value of the styles table (same as getStringProperty), or null. */
    public static String getProperty( String key )
    {
        return getStringProperty( key );
    }

    /** The language of the player's texts (LANG_PREFIX: en, fr ...). */
    public String getLanguage()
    {
        String language = com.zenvinor.shared.util.AppSettings.getInstance().getProperty( "LANG_PREFIX" );
        return language.length() == 0 ? "en" : language;
    }

    /** Whether the settings panel has its texts in the language (SETTINGS_LANGUAGES, comma separated). */
    public boolean supportsSettings( String language )
    {
        String languages = "," + com.zenvinor.shared.util.AppSettings.getInstance().getProperty( "SETTINGS_LANGUAGES" ) + ",";
        return languages.indexOf( "," + language + "," ) >= 0;
    }

    /** The player's navigation bar, which registers itself when it is made. */
    private com.zenvinor.shared.awt.NavigationControl navigation;

    public void register( com.zenvinor.shared.awt.NavigationControl bar )
    {
        navigation = bar;
    }

    public com.zenvinor.shared.awt.NavigationControl getNavigation()
    {
        return navigation;
    }

    // Player dialogs.

    /** The strings table as a resource bundle: the dialogs' button labels (M_DialogOK ...). */
    public static final java.util.ResourceBundle resources = java.util.ResourceBundle.getBundle( "com.zenvinor.strings" );

    /** The same bundle, under the name that the options and error dialogs read it by. */
    public static final java.util.ResourceBundle messages = resources;

    /** A colour of the theme (the styles table, written #rrggbb), or the fallback when it has none. */
    public static java.awt.Color getThemeColor( String name, java.awt.Color fallback )
    {
        String value = table( "styles.properties" ).getProperty( name );
        return value == null ? fallback : java.awt.Color.decode( value.trim() );
    }

    /** The colour of a colour key "name||#rrggbb" (as getColor). */
    public java.awt.Color resolveColor( String key )
    {
        return getColor( key );
    }

    /** Whether the dialogs take the theme's colours throughout, their button rows too (THEMED_DIALOGS). */
    public static boolean isThemed()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "THEMED_DIALOGS", true );
    }

    /** Whether buttons are drawn without their images (same as isTextButtonMode). */
    public static boolean isNoImageMode()
    {
        return isTextButtonMode();
    }

    /** Set when the user closes the player (closePlayer), before it is torn down. */
    private volatile boolean exiting;

    public boolean isExiting()
    {
        return exiting;
    }

    /** Whether the host has stopped the player's applet (it is not active). */
    public boolean isSuspended()
    {
        return applet != null && !applet.isActive();
    }

    /** The panel that the exit dialog (M_Exit) shows below its buttons; null when the player has none. */
    protected com.zenvinor.shared.awt.item.StyledPanel exitPanel;

    public com.zenvinor.shared.awt.item.StyledPanel getExitPanel()
    {
        return exitPanel;
    }

    /** The text the screen reader reads for a component of a dialog: a label's or button's text, a checkbox's label and state. */
    public String describeComponent( java.awt.Component component )
    {
        if( component instanceof java.awt.Label )
            return ( (java.awt.Label)component ).getText();
        if( component instanceof java.awt.Button )
            return ( (java.awt.Button)component ).getLabel();
        if( component instanceof java.awt.Checkbox )
        {
            java.awt.Checkbox box = (java.awt.Checkbox)component;
            return box.getLabel() + ( box.getState() ? " checked" : " not checked" );
        }
        return "";
    }

    // Html pages: what the html wrapper is told, and the frames it is loaded into.

    /** The html wrapper's header takes its skin, texts and colours once: set when they have been sent. */
    public static boolean headerParamsSent;

    /** Whether the links the learner opens are reported to the host as such (LINK_TRACKING). */
    public static boolean linkTracking = com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "LINK_TRACKING", false );

    /**
     * Whether the player runs on an old Java VM (1.0 or 1.1), whose classes differ in details
     * (colours are compared by their ARGB value there).
     */
    public static boolean isLegacyRuntime()
    {
        String version = System.getProperty( "java.version", "" );
        return version.startsWith( "1.0" ) || version.startsWith( "1.1" );
    }

    /** A layout number of the styles table, the default when the table has none (same as getIntProperty). */
    public static int getIntValue( String key, int defaultValue )
    {
        return getIntProperty( key, defaultValue );
    }

    /** A layout number of the styles table (same as getInt). */
    public int getIntValue( String key )
    {
        return getInt( key );
    }

    /** A text of the strings table, else a value of the styles table; null when neither has the key. */
    public static String getResource( String key )
    {
        String value = table( "strings.properties" ).getProperty( key );
        return value != null ? value : table( "styles.properties" ).getProperty( key );
    }

    /** High contrast mode (HIGH_CONTRAST_MODE). */
    public static boolean isHighContrast()
    {
        return isSolidFillOnly();
    }

    /** Whether the user may resize the player's window (the RESIZABLE setting). */
    public boolean isResizable()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "RESIZABLE", false );
    }

    /** The player is shown at its larger size (10x7) (the caption items' name). */
    public boolean is10x7Mode()
    {
        return isMaximized();
    }

    /** Whether the player is shown at its larger size (10x7): the applet is at least that wide. */
    public boolean isMaximized()
    {
        return applet.getWidth() >= getInt( "mainPanel10x7.width" );
    }

    /** The folder of the header's images, which the html wrapper draws its header with (M_HeaderSkinPath). */
    public String getHeaderSkinPath()
    {
        return getString( "M_HeaderSkinPath" );
    }

    /** What the course shows of its own in the header: the player's custom text. */
    public PlayerContext getCustomization()
    {
        return this;
    }

    /** The header's custom text (M_CustomText) when the course shows it (SHOW_CUSTOM_TEXT), else null. */
    public String getCustomString()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "SHOW_CUSTOM_TEXT", false ) ? getString( "M_CustomText" ) : null;
    }

    private boolean inputEnabled = true;

    /** Lets the player take the user's keyboard and mouse input, or holds it back. */
    public void setInputEnabled( boolean enabled )
    {
        inputEnabled = enabled;
        applet.setEnabled( enabled );
    }

    public boolean isInputEnabled()
    {
        return inputEnabled;
    }

    /** Puts the input back in the state given (the INPUT_ENABLED setting). */
    public void restoreInputState( boolean enabled )
    {
        setInputEnabled( enabled );
    }

    /** Shows a file of the player (a path under its base) in the host's frame of that name. */
    /** A playback task on a thread of its own, not yet started (the shared audio streams). */
    public com.zenvinor.shared.awt.PlaybackState createPlaybackState( Runnable task, boolean daemon )
    {
        return new com.zenvinor.shared.awt.PlaybackState( task, daemon );
    }

    public void showDocumentPath( String path, String frame )
    {
        try
        {
            showDocument( new URL( getBaseUrl(), path ), frame );
        }
        catch( java.net.MalformedURLException e )
        {
            System.out.println( "Unable to display the following link: " + path );
        }
    }

    // Navigation bar right panel and page wrapper.

    /**
     * Calls a function of the host page's script (its path there, e.g. "audioHolder.callAudio")
     * through the host's AppletContext: a javascript: URL shown in the applet's own page. The JDK
     * has no handler for javascript: URLs (new URL("javascript:...") is refused), so the URL is
     * made with a handler of its own, which only carries the text (the host runs it).
     */
    public void executeScript( String function )
    {
        try
        {
            applet.getAppletContext().showDocument( new URL( null, "javascript:" + function + "()", SCRIPT_URLS ) );
        }
        catch( java.net.MalformedURLException e )
        {
            System.out.println( "Unable to call the page's script " + function + ": " + e );
        }
    }

    /** The handler of javascript: URLs: such a URL is run by the host page; there is nothing to open. */
    private static final java.net.URLStreamHandler SCRIPT_URLS = new java.net.URLStreamHandler()
    {
        protected java.net.URLConnection openConnection( URL url ) throws IOException
        {
            throw new IOException( "a javascript: URL is run by the host page, not opened: " + url );
        }
    };

    /**
     * The user switches the video of the pages on or off: kept in the VIDEO_ENABLED setting (which
     * AppSettings.isVideoEnabled reads) and told to the player's listeners as the VIDEO_ENABLED change.
     */
    public void setVideoEnabled( boolean enabled )
    {
        boolean old = com.zenvinor.shared.util.AppSettings.isVideoEnabled();
        com.zenvinor.shared.util.AppSettings.getInstance().put( "VIDEO_ENABLED", enabled ? "true" : "false" );
        firePropertyChange( "VIDEO_ENABLED", old, enabled );
    }

    /**
     * The user switches the animations off or on: kept in the DISABLE_ANIMATION setting, which the
     * animated items, fades and effects read when they start, and told to the player's listeners.
     */
    public void setAnimationDisabled( boolean disabled )
    {
        boolean old = com.zenvinor.shared.util.AppSettings.getInstance().isSet( "DISABLE_ANIMATION" );
        com.zenvinor.shared.util.AppSettings.getInstance().put( "DISABLE_ANIMATION", String.valueOf( disabled ) );
        firePropertyChange( "DISABLE_ANIMATION", old, disabled );
    }

    /**
     * The high contrast setting has changed: the player is painted again, in the plain colours
     * (or its own ones) that its items and text take from the setting as they paint.
     */
    public void reloadTheme()
    {
        applet.repaint();
    }

    /** Same as setAnimationDisabled (the legacy settings panel's name). */
    public void setAnimationsDisabled( boolean disabled )
    {
        setAnimationDisabled( disabled );
    }

    /** The high contrast setting has changed (the legacy settings panel): same as reloadTheme. */
    public void updateHighContrast()
    {
        reloadTheme();
    }

    /** The keyboard setting has changed (the legacy settings panel): same as applyKeyboardSettings. */
    public void updateKeyboardAccess()
    {
        applyKeyboardSettings();
    }

    /** The keyboard setting has changed: the header shows its keyboard hint while it is on. */
    public void applyKeyboardSettings()
    {
        if( headerBar != null )
        {
            headerBar.setBarItemVisible( com.zenvinor.shared.util.AppSettings.getInstance().isEnhancedKeyboard() );
        }
    }

    /** Whether the course has video the user can switch off; a player with video pages says so. */
    public boolean isVideoAvailable()
    {
        return false;
    }

    /** Whether the player plays audio at all (not NO_AUDIO). */
    public boolean supportsAudio()
    {
        return !com.zenvinor.shared.util.AppSettings.getInstance().isNoAudio();
    }

    /** Whether the player shows captions: they are the text of the page audio, so only where it plays audio. */
    public boolean supportsCaptions()
    {
        return supportsAudio();
    }

    /** The divider beside the audio buttons of the navigation bar is not shown (DIVIDER_HIDDEN). */
    public static boolean isDividerHidden()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "DIVIDER_HIDDEN", false );
    }

    /** The navigation bar offers the tour of the navigation (TOUR_ENABLED). */
    public static boolean isTourEnabled()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "TOUR_ENABLED", false );
    }

    /** Shows the tour of the navigation (the strings table's TourButton.file, under the player's base) in a new browser window. */
    public void showNavigationTour()
    {
        showDocumentPath( getString( "TourButton.file" ), "_blank" );
    }

    /** Pages are shown at the fixed page size (page.width x page.height) inside the page frame (FIXED_PAGE_SIZE). */
    public boolean isFixedPageSize()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "FIXED_PAGE_SIZE", false );
    }

    /** A switch of the styles table ("true"); a switch the table does not hold is off. */
    public static boolean getBoolean( String key )
    {
        return "true".equalsIgnoreCase( table( "styles.properties" ).getProperty( key, "false" ).trim() );
    }

    /** A text of the strings table, or the fallback when the table has no text for the key. */
    public static String getMessageOrDefault( String key, String fallback )
    {
        return table( "strings.properties" ).getProperty( key, fallback );
    }

    /** Sends a command to the page's content: the command page is loaded into the host's hidden frame. */
    public void sendCommand( String command )
    {
        showDocumentPath( command, "HiddenFrame" );
    }

    /** The width of the player's window (the applet's), which the legacy content toolbar spans with free navigation. */
    public int getScreenWidth()
    {
        return applet.getSize().width;
    }

    /** The learner's course statistics that the running player keeps (the legacy player's CourseStats); null when it keeps none. */
    protected Object stats;

    public Object getStats()
    {
        return stats;
    }

    /** Shows the text in the host's status line (an item's hint while the mouse is on it). */
    public void showStatus( String text )
    {
        if( applet != null )
        {
            applet.showStatus( text );
        }
    }

    /** The running player's course (the legacy player's CourseInfo); null without a player or course. */
    public static Object getCourse()
    {
        return getInstance() == null ? null : getInstance().getCourseData();
    }

    /** The course this player runs; a player that keeps its course elsewhere has none here. */
    protected Object getCourseData()
    {
        return null;
    }

    /** Same as getInstance. */
    public static PlayerContext instance()
    {
        return getInstance();
    }

    /** A layout rectangle of the styles table (name=x,y,width,height); null when it has none. */
    public java.awt.Rectangle getRect( String name )
    {
        String value = table( "styles.properties" ).getProperty( name );
        if( value == null )
        {
            return null;
        }
        java.util.StringTokenizer st = new java.util.StringTokenizer( value, ", " );
        return new java.awt.Rectangle( Integer.parseInt( st.nextToken() ), Integer.parseInt( st.nextToken() ),
            Integer.parseInt( st.nextToken() ), Integer.parseInt( st.nextToken() ) );
    }

    /** The width of a layout rectangle of the styles table (getRect); 0 when it has none. */
    public int getWidth( String name )
    {
        java.awt.Rectangle r = getRect( name );
        return r == null ? 0 : r.width;
    }

    /** The height of a layout rectangle of the styles table (getRect); 0 when it has none. */
    public int getHeight( String name )
    {
        java.awt.Rectangle r = getRect( name );
        return r == null ? 0 : r.height;
    }

    /** A layout number of the styles table (same as getInt). */
    public int getLayoutInt( String key )
    {
        return getInt( key );
    }

    /** A number of the strings table (a size that goes with a text's language); 0 when it has none. */
    public int getMessageInt( String key )
    {
        try
        {
            return Integer.parseInt( getString( key ).trim() );
        }
        catch( NumberFormatException e )
        {
            return 0;
        }
    }

    /** Whether the player draws its boxes in the theme's colours (not in high contrast mode). */
    public static boolean isColorMode()
    {
        return !isSolidFillOnly();
    }

    /** Whether the learner has completed the course, as the last refresh() found. */
    protected boolean courseComplete;

    public boolean isCourseComplete()
    {
        return courseComplete;
    }

    /**
     * Brings the course status (isCourseComplete) up to date from the player's record of the
     * learner; a player that keeps no record (stats null) has no completed course.
     */
    public void refresh()
    {
        courseComplete = false;
    }

    // Legacy player's html pages and report pages.

    /** The player is under the learner's manual control: nothing on a page plays on by itself (MANUAL_CONTROL). */
    public boolean isManualControl()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "MANUAL_CONTROL", false );
    }

    /** The player's base as text (ends with '/'): the reflective report's image paths start with it. */
    public String getBasePath()
    {
        return String.valueOf( getPlayerBase() );
    }

    /** The folder that the player's assets (assets/html/...) are under: the player's base. */
    public URL getAssetBase()
    {
        return getPlayerBase();
    }

    /** The size of the player's content area: the applet's. */
    public int getContentWidth()
    {
        return applet.getWidth();
    }

    public int getContentHeight()
    {
        return applet.getHeight();
    }

    /** A colour of the player's skin (the styles table, #rrggbb), or null when the skin has none. */
    public String getSkinColor( String name )
    {
        return table( "styles.properties" ).getProperty( name );
    }

    /** The pages registered for the reflective report, by their key. */
    private final java.util.Hashtable reportPages = new java.util.Hashtable();

    public java.util.Hashtable getReportPages()
    {
        return reportPages;
    }

    public void addReportPage( String key, Object page )
    {
        reportPages.put( key, page );
    }

    /** The reflective pages by their mnemonic id: a compare page shows the response of the page whose id it names. */
    private final java.util.Hashtable pageMap = new java.util.Hashtable();

    public java.util.Hashtable getPageMap()
    {
        return pageMap;
    }

    /** The course's logo (M_Logo_IMAGEON under the player's base), as the reflective report shows it. */
    public String getLogoUrl()
    {
        return getBaseUrl().toString() + getLogoFilePath();
    }

    /** The alternative text of the logo (M_Logo_ALT). */
    public String getLogoAltText()
    {
        return getString( "M_Logo_ALT" );
    }

    /** A colour of the system's look by name (TOOLTIPBORDER ...): the styles table's, else the system's own. */
    public java.awt.Color getSystemColor( String name )
    {
        java.awt.Color color = getColor( name );
        if( color == null && "TOOLTIPBORDER".equals( name ) ) color = java.awt.SystemColor.infoText;
        return color != null ? color : java.awt.SystemColor.controlText;
    }

    /** Whether the player logs what the learner does (the LOGGING_ENABLED setting). */
    public boolean isLoggingEnabled()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "LOGGING_ENABLED", false );
    }

    /** Whether items take the colour theme's colours (label and background) rather than their images (USE_THEME_COLORS). */
    public static boolean useThemeColors()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "USE_THEME_COLORS", false );
    }

    // The resources panel's entries (cca 002 ResourceListItem): the course's documents, each shown
    // by the host in a new window.

    /** Same as getInstance. */
    public static PlayerContext current()
    {
        return getInstance();
    }

    /** The folder of the course's own files (its documents), relative to the base: the base itself here. */
    public String getCourseFolderPath()
    {
        return "";
    }

    /** Shows the course document that the setting names (a path under the course's folder) in a new window of the host. */
    protected void showCourseDocument( String setting )
    {
        showDocumentPath( getCourseFolderPath() + com.zenvinor.shared.util.AppSettings.getInstance().get( setting ), "_blank" );
    }

    /** The course's references (REFERENCES_FILE). */
    public void showReferences()
    {
        showCourseDocument( "REFERENCES_FILE" );
    }

    /** The course's job aids (JOBAIDS_FILE). */
    public void showJobAids()
    {
        showCourseDocument( "JOBAIDS_FILE" );
    }

    /** The course's skill briefs (SKILLBRIEFS_FILE). */
    public void showSkillBriefs()
    {
        showCourseDocument( "SKILLBRIEFS_FILE" );
    }

    /** The course's NASBA (continuing education credit) information (NASBA_FILE). */
    public void showNasba()
    {
        showCourseDocument( "NASBA_FILE" );
    }

    /** The course's mentoring page (MENTORING_FILE). */
    public void showMentoring()
    {
        showCourseDocument( "MENTORING_FILE" );
    }

    // A hyperlink of a text (002 HyperlinkItem): a course started as "custom_launch" (setting
    // LAUNCH_TYPE) gives its links player actions instead of documents.

    /** Links to web addresses open in a new window of the host (setting LINKS_NEW_WINDOW), else in the player's frame. */
    public static boolean openLinksInNewWindow = com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "LINKS_NEW_WINDOW", true );

    private boolean showModeDescriptions;

    /** How the course was launched (setting LAUNCH_TYPE), or null. */
    public String getLaunchType()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().get( "LAUNCH_TYPE" );
    }

    /** The course's take-away (its key points to keep: TAKEAWAY_FILE), from the summary page's button. */
    public void showTakeAway()
    {
        showCourseDocument( "TAKEAWAY_FILE" );
    }

    /** The course's completion criteria (COMPL_CRITERIA_FILE). */
    public void showCompletionCriteria()
    {
        showCourseDocument( "COMPL_CRITERIA_FILE" );
    }

    public void setShowModeDescriptions( boolean show )
    {
        showModeDescriptions = show;
    }

    public boolean isShowModeDescriptions()
    {
        return showModeDescriptions;
    }

    /** The descriptions of the test-prep modes (TESTPREP_DESCRIPTIONS_FILE). */
    public void showTestPrepDescriptions()
    {
        showCourseDocument( "TESTPREP_DESCRIPTIONS_FILE" );
    }

    /** Opens the page at the url (a full URL) in a new window of the host. */
    public void openBrowser( String url )
    {
        try
        {
            showDocument( new URL( url ), "_blank" );
        }
        catch( java.net.MalformedURLException e )
        {
            System.out.println( "Unable to display the following link: " + url );
        }
    }

    /**
     * Prints the learner's scores: the host page's script (its printScores function) prints the
     * score report of the scores it keeps for the learner.
     */
    public void printScores()
    {
        executeScript( "printScores" );
    }

    /** Whether the player offers its settings (SETTINGS_ENABLED). */
    public static boolean isSettingsEnabled()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().isSettingsEnabled();
    }

    /** Whether the course offers mentoring (MENTORING_ENABLED). */
    public boolean isMentoringEnabled()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "MENTORING_ENABLED", false );
    }

    /** Whether a mentoring service is there to take the learner (MENTORING_AVAILABLE). */
    public boolean isMentoringAvailable()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "MENTORING_AVAILABLE", false );
    }
}
