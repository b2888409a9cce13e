package com.zenvinor.shared.awt;

import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.DynamicClassHelper;

import java.util.Observable;
import java.util.Observer;

/**
 * Keeps the audio state of the page on show (a clip is playing, audio is switched on or off,
 * the clip has played to its end) and tells its observers, the audio buttons, of each change
 * with a StatusEvent. The page's clip is a player of the shared audio classes, called through
 * DynamicClassHelper; the clip's own status reports come in through update.
 */
public class BaseAudioController extends Observable implements Observer
{
    /** Audio may be played in this player (the settings allow it); set by initialize. */
    protected static boolean AID;

    /** The last status that the page's Flash clip reported through the host page. */
    protected static int FLASH_STATUS;

    /** A clip is playing. */
    protected static boolean IS_PLAYING;

    /** The page's clip has played to its end, so that playing it again starts it afresh. */
    protected static boolean IS_AVAILABLE;

    /** The controller in use. */
    protected static BaseAudioController controller;

    /** Audio is switched on: the user's choice, kept from page to page. */
    protected static boolean playbackEnabled = true;

    /** 1 while the page's audio is on, 0 while it is off. */
    protected static int audioMode;

    /** The captions of the audio are shown. */
    protected static boolean transcriptShown;

    /** True only while a new clip is announced (status 4). */
    protected boolean newAudio;

    /** The page's clip: a player of the shared audio classes, or null. */
    protected Object audio;

    /** Set when the audio was stopped on request: a new clip does not start by itself. */
    private boolean locked;

    /** Reads from the settings whether audio may be played; nothing plays yet. */
    public static void initialize()
    {
        AppSettings settings = AppSettings.getInstance();
        AID = settings.isAudioEnabled() && !settings.isNoAudio();
        IS_PLAYING = false;
        IS_AVAILABLE = false;
    }

    /** The controller in use, or null (the shared audio streams). */
    public static BaseAudioController getInstance()
    {
        return controller;
    }

    /** Audio may be played and the user has it switched on (the shared audio streams). */
    public boolean isEnabled()
    {
        return AID && playbackEnabled;
    }

    /** A clip is playing or not (the clip sequencer). */
    public void setPlaying( boolean playing )
    {
        IS_PLAYING = playing;
    }

    /** Whether audio may be played in this player. */
    public static boolean isAudioAvailable()
    {
        return AID;
    }

    /** Whether the user has the audio switched on (audio items). */
    public static boolean isAudioOn()
    {
        return playbackEnabled;
    }

    /** Whether the host page's Flash audio player restarts a clip on request (SWF_MODE). */
    public static boolean isRestartSupported()
    {
        return AppSettings.getInstance().isSet( "SWF_MODE" );
    }

    /** Whether the shared audio classes, which play the clips of the non-html pages, are there. */
    public static boolean isSupported()
    {
        try
        {
            Class.forName( "com.zenvinor.shared.audio.SSAudio" );
            return true;
        }
        catch( Throwable e )
        {
            return false;
        }
    }

    /** Tells the observers of a change. */
    public void postStatus( StatusEvent event )
    {
        setChanged();
        notifyObservers( event );
    }

    public void setAudioMode( int mode )
    {
        audioMode = mode;
    }

    public int getAudioMode()
    {
        return audioMode;
    }

    public boolean hasAudio()
    {
        return audio != null;
    }

    /** Sets the clip that the controller plays; the controller follows its status reports. */
    public void setPlayer( Object player )
    {
        if( audio instanceof Observable )
        {
            ((Observable)audio).deleteObserver( this );
        }
        audio = player;
        if( player instanceof Observable )
        {
            ((Observable)player).addObserver( this );
        }
    }

    /**
     * A page's clip comes (status 4) or goes (null, status 5). A new clip has not played yet.
     */
    public void setClip( Object clip )
    {
        setPlayer( clip );
        IS_PLAYING = false;
        IS_AVAILABLE = false;
        if( clip != null )
        {
            newAudio = true;
            postStatus( new StatusEvent( 4 ) );
            newAudio = false;
        }
        else
        {
            postStatus( new StatusEvent( 5 ) );
        }
    }

    /**
     * Tells the buttons the audio state again, after the bar that shows them changed: status
     * is posted while a clip plays, the stopped status (0) while it does not. Nothing is posted
     * when the page has no audio.
     */
    public void setClip( int status )
    {
        if( hasAudio() )
        {
            postStatus( new StatusEvent( IS_PLAYING ? status : 0 ) );
        }
    }

    /** Same as setClip( status ), for the place that the navigation state shows (016 ToolbarButtonListener). */
    public void playFor( Object state, int status )
    {
        setClip( status );
    }

    /**
     * A status report of the clip (a StatusEvent, or an object with getStatus()). 1 is
     * playing; 0 stopped; 10 played to the end, after which the clip is replayed afresh.
     */
    public void update( Observable o, Object arg )
    {
        int status;
        if( arg instanceof StatusEvent )
        {
            status = ((StatusEvent)arg).getStatus();
        }
        else
        {
            Object value = DynamicClassHelper.invokeMethod( arg, "getStatus", null, null, "BaseAudioController.update()" );
            if( !(value instanceof Integer) )
            {
                return;
            }
            status = ((Integer)value).intValue();
        }
        if( status == 1 )
        {
            IS_PLAYING = true;
        }
        else if( status == 0 || status == 10 )
        {
            IS_PLAYING = false;
            if( status == 10 )
            {
                IS_AVAILABLE = true;
            }
        }
        postStatus( new StatusEvent( status ) );
    }

    /**
     * Switches audio on (status 2) or off (status 3). Switching off halts the playing clip.
     */
    public void toggleAudio()
    {
        playbackEnabled = !playbackEnabled;
        if( playbackEnabled )
        {
            setAudioMode( 1 );
            postStatus( new StatusEvent( 2 ) );
        }
        else
        {
            setAudioMode( 0 );
            if( audio != null && IS_PLAYING )
            {
                DynamicClassHelper.invokeMethod( audio, "halt", null, null, "BaseAudioController.toggleAudio()" );
                IS_PLAYING = false;
            }
            postStatus( new StatusEvent( 3 ) );
        }
    }

    /** Rewinds the clip, so that it plays from its start. */
    public void prepareAudio()
    {
        IS_AVAILABLE = false;
        if( audio != null )
        {
            DynamicClassHelper.invokeMethod( null, "resetClipBookmark", null, null, "BaseAudioController.prepareAudio()" );
        }
    }

    /** Plays the page's clip (status 1). */
    protected void startAudio()
    {
        if( audio != null )
        {
            DynamicClassHelper.invokeMethod( audio, "play", null, null, "BaseAudioController.startAudio()" );
            IS_PLAYING = true;
            postStatus( new StatusEvent( 1 ) );
        }
    }

    public void setLocked( boolean locked )
    {
        this.locked = locked;
    }

    public boolean isLocked()
    {
        return locked;
    }

    /** Whether the clip is to be replayed from its start (false after a stop on request). */
    public void setAvailable( boolean available )
    {
        IS_AVAILABLE = available;
    }

    /** The captions of the audio are shown while it plays, and put away when it stops. */
    public void toggleTranscript( boolean show )
    {
        transcriptShown = show;
    }

    /** Frees the page's clip; the controller is then no longer in use. */
    public void releaseAudio()
    {
        if( audio != null )
        {
            DynamicClassHelper.invokeMethod( audio, "freeResources", null, null, "BaseAudioController.releaseAudio()" );
            setPlayer( null );
        }
        IS_PLAYING = false;
        controller = null;
    }

    // The "click Next" hint over the Next button (AnimatedNextButtonItem) follows the audio state.

    /** When the audio stops (0) or ends (10), the hint shows once the page's clip has played to its end. */
    public boolean isNextShownByDefault()
    {
        return IS_AVAILABLE;
    }

    /** The page's clip has played to its end (the legacy hint's name of isNextShownByDefault). */
    public boolean isClipReady()
    {
        return IS_AVAILABLE;
    }

    /** The course may play audio (same as getInstance().isEnabled(); false without a controller). */
    public static boolean isAudioEnabled()
    {
        return controller != null && controller.isEnabled();
    }

    /** When the audio is switched on again (2) or a clip comes (4), the hint shows if the clip has played to its end before. */
    public boolean isNextShownOnReturn()
    {
        return IS_AVAILABLE;
    }

    /** The hint waits for the page's audio: audio may be played and the user has it switched on. */
    public boolean isNextDeferred()
    {
        return isEnabled();
    }

    /** The end of the page's audio takes the player on (auto advance) for the clip that plays; see CourseTiming. */
    private static boolean advancing = true;

    /** The learner turning auto advance off stops the playing clip's end from taking the player on; the next play arms it again. */
    public void setActive( boolean active )
    {
        advancing = active;
    }

    public boolean isActive()
    {
        return advancing;
    }
}
