package com.zenvinor.shared.audio;

import com.zenvinor.cca.awt.item.PendingClip;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

/**
 * The shared audio player: one clip of a page. The player's items make it by reflection with the
 * clip's bytes, its format and whether it may be paused, and call play(), halt(),
 * freeResources() and the static StopCurrentAudioStat() and resetClipBookmark(). One clip plays
 * at a time (currentAudio); playing another one halts it.
 * <p>
 * "WE" clips (frames of the speech codec) are decoded in the background as soon as the clip is
 * made (ResamplingAudioStream) and are played through Java Sound from where they were halted
 * (their bookmark). A clip of another format ("SPX") has no decoder here: it is reported stopped.
 * <p>
 * The clip tells its observers (the audio controller) SSAudioStatus 1 when it starts playing,
 * 0 when it stops without reaching its end (halted, or no audio line to play it on) and 10 when
 * it has played to its end. While the screen is locked, a clip that is to play is held back
 * (PendingClip) and played once it is unlocked.
 */
public class SSAudio extends Observable implements PendingClip
{
    /** Size of the buffer that the items read a clip's bytes through. */
    public static final int DEFAULT_BUFFER_SIZE = 32000;

    /**
     * Header of the Sun audio (.au) sound that the resampled clips are played as: magic ".snd",
     * data at byte 24, data size not known, 16-bit linear samples, 22000 samples a second, one
     * channel.
     */
    public static final byte[] SUN_PCM_HEADER_BYTES = {
        0x2e, 0x73, 0x6e, 0x64,
        0, 0, 0, 24,
        (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
        0, 0, 0, 3,
        0, 0, 0x55, (byte) 0xf0,
        0, 0, 0, 1 };

    /** The clip that plays, or played last. */
    public static SSAudio currentAudio;

    /** 1 once the current clip has been started, 0 when it is to start from its beginning. */
    public static int playState;

    /** The sound is on (a video's audio is muted while it is off). */
    public static boolean soundOn = true;

    /** The audio is driven through the page's html (set once a video's audio is made). */
    public static boolean htmlControlled;

    /** A video plays the page's audio (set once a video's audio is made). */
    public static boolean videoEnabled;

    /** Observers told when the sound is switched on or off (fireToggleEvent). */
    protected StatusObservable faderStart = new StatusObservable();

    /** Observers told of the clip's playing (fireEvent). */
    protected StatusObservable faderEnd = new StatusObservable();

    /** The lock that play and halt hold. */
    protected Object audioLock;

    /** The clip's sound, null when it can't be decoded here. */
    private SSAudioDataStream stream;

    private long clipSize;

    private String format;

    /** halt() keeps the place, so that play() goes on from there. */
    private boolean pauseSupported;

    /** play() was called before the sound was decoded: it starts once the stream is ready. */
    private boolean playPending;

    /** The clip's sound is being played. */
    private boolean playing;

    private Observer streamObserver = new Observer()
    {
        public void update( Observable o, Object arg )
        {
            streamStatus( ( (SSAudioStatus) arg ).getStatus() );
        }
    };

    /**
     * A clip of the given bytes (null when none could be had) and format ("WE" or "SPX").
     * pauseSupported: halting keeps the place in the clip.
     */
    public SSAudio( byte[] data, String format, Boolean pauseSupported ) throws IOException
    {
        this.audioLock = new byte[1];
        this.format = format;
        this.pauseSupported = pauseSupported != null && pauseSupported.booleanValue();
        this.clipSize = data == null ? 0 : data.length;
        if( data != null && "WE".equalsIgnoreCase( format ) )
        {
            stream = new ResamplingAudioStream( data );
            stream.AddObserver( streamObserver );
        }
    }

    /** A clip without sound of its own (a video's audio). */
    public SSAudio()
    {
    }

    /** The worker that plays the player's sound through Java Sound. */
    public static AudioWorker getJavaSoundThread()
    {
        return AudioWorker.getCurrent();
    }

    /** Halts the clip that plays. */
    public static void StopCurrentAudioStat()
    {
        if( currentAudio != null )
        {
            currentAudio.halt();
        }
    }

    /** The current clip is to play from its beginning next time. */
    public static void resetClipBookmark()
    {
        playState = 0;
        if( currentAudio != null && currentAudio.stream != null )
        {
            currentAudio.stream.rewind();
        }
    }

    /** The number of bytes of the clip; 0 when it has none. */
    public long getClipSize()
    {
        return clipSize;
    }

    /** Plays the clip, from where it was halted; another clip that plays is halted first. */
    public void play()
    {
        if( currentAudio != null && currentAudio != this )
        {
            currentAudio.halt();
        }
        currentAudio = this;
        playState = 1;
        if( stream == null )
        {
            System.out.println( "SSAudio: no decoder for " + format + " audio" );
            fireEvent( 0 );
            return;
        }
        synchronized( audioLock )
        {
            fireEvent( 1 );
            if( stream.isDone )
            {
                startPlaying();
            }
            else if( stream.decodeFailure )
            {
                System.out.println( "SSAudio: the clip could not be decoded" );
                fireEvent( 0 );
            }
            else
            {
                playPending = true;
            }
        }
    }

    /** Halts the clip; a clip that may be paused goes on from here when it is played again. */
    public void halt()
    {
        if( audioLock == null )
        {
            return;
        }
        boolean rewind = false;
        synchronized( audioLock )
        {
            if( playPending || playing )
            {
                playPending = false;
                if( playing )
                {
                    playing = false;
                    stopWorker();
                    rewind = !pauseSupported && stream != null;
                }
                fireEvent( 0 );
            }
        }
        // outside the lock: the stream holds its own lock while it reports to streamStatus
        if( rewind )
        {
            stream.rewind();
        }
    }

    /** Halts the clip and frees its sound. */
    public void freeResources()
    {
        halt();
        if( stream != null )
        {
            stream.DeleteObserver( streamObserver );
            stream.freeResources();
            stream = null;
        }
        if( currentAudio == this )
        {
            currentAudio = null;
        }
    }

    /** Tells the observers of the clip's playing of a status. */
    protected void fireEvent( int status )
    {
        SSAudioStatus event = new SSAudioStatus( status );
        faderEnd.setChanged();
        faderEnd.notifyObservers( event );
        setChanged();
        notifyObservers( event );
    }

    /** Tells the observers that the sound was switched on or off. */
    protected void fireToggleEvent( int status )
    {
        SSAudioStatus event = new SSAudioStatus( status );
        faderStart.setChanged();
        faderStart.notifyObservers( event );
        setChanged();
        notifyObservers( event );
    }

    /** Sets the player's Java Sound thread playing this clip's stream. */
    private void startPlaying()
    {
        playPending = false;
        stopWorker();
        if( SSAudioDataStream.audioThread == null )
        {
            SSAudioDataStream.audioThread = new AudioStreamThread( stream );
        }
        else
        {
            SSAudioDataStream.audioThread.setStream( stream );
        }
        playing = true;
        SSAudioDataStream.audioThread.start();
    }

    /** Halts the Java Sound thread and waits (a second at most) until it has stopped. */
    private static void stopWorker()
    {
        AudioStreamThread thread = SSAudioDataStream.audioThread;
        if( thread != null && !thread.isFinished() )
        {
            thread.stopWorker();
            for( int i = 0; i < 100 && !thread.isFinished(); i++ )
            {
                try
                {
                    Thread.sleep( 10 );
                }
                catch( InterruptedException e )
                {
                    return;
                }
            }
        }
    }

    /** A status of the clip's stream. */
    private void streamStatus( int status )
    {
        synchronized( audioLock )
        {
            if( status == 1 )
            {
                // decoded through: a play that waited for it starts now
                if( playPending )
                {
                    if( stream.isDone )
                    {
                        startPlaying();
                    }
                    else
                    {
                        playPending = false;
                        System.out.println( "SSAudio: the clip could not be decoded" );
                        fireEvent( 0 );
                    }
                }
            }
            else if( status == 4 )
            {
                // played to its end (the stream is rewound)
                playing = false;
                if( currentAudio == this )
                {
                    playState = 0;
                }
                fireEvent( 10 );
            }
            else if( status == 0 && playing )
            {
                // could not be played
                playing = false;
                fireEvent( 0 );
            }
        }
    }
}
