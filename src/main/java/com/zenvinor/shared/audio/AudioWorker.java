package com.zenvinor.shared.audio;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays the sound of a stream through Java Sound (the player's Java Sound thread runs it, see
 * AudioStreamThread). Each start() plays the stream from its bookmark to its end, unless stop()
 * halts it first; at the end the stream is rewound and tells its observers that it has finished
 * (4). Where Java Sound has no line for the sound (no audio device), the stream is reported
 * stopped (0) and nothing is played.
 */
public class AudioWorker implements Runnable
{
    /** The worker made last: the one that plays the player's sound. */
    private static AudioWorker current;

    private SSAudioDataStream stream;

    /** A play was asked for and has not begun yet. */
    private boolean playRequested;

    private volatile boolean haltPending;

    private volatile boolean finished = true;

    private boolean shutdown;

    private volatile SourceDataLine line;

    /** playRequested: the worker plays its stream as soon as it runs. */
    public AudioWorker( boolean playRequested )
    {
        this.playRequested = playRequested;
        current = this;
    }

    /** The worker that plays the player's sound; an idle one when none has been made. */
    static AudioWorker getCurrent()
    {
        if( current == null )
        {
            current = new AudioWorker( false );
        }
        return current;
    }

    public synchronized void setStream( SSAudioDataStream stream )
    {
        this.stream = stream;
    }

    /** Clears a halt left from the last play. */
    public synchronized void reset()
    {
        haltPending = false;
    }

    /** Plays the stream. */
    public synchronized void start()
    {
        playRequested = true;
        finished = false;
        notifyAll();
    }

    /** Halts the playing: it ends at once, where it is. */
    public void stop()
    {
        haltPending = true;
        SourceDataLine l = line;
        if( l != null )
        {
            l.stop();
            l.flush();
        }
    }

    /** Ends the worker's thread. */
    public synchronized void shutdown()
    {
        shutdown = true;
        stop();
        notifyAll();
    }

    /** Drops the stream. */
    public synchronized void release()
    {
        stream = null;
    }

    /** Nothing is playing or about to play. */
    public boolean isFinished()
    {
        return finished;
    }

    /** A halt was asked for: work for the playing (such as preparing its sound) stops. */
    public boolean isHaltPending()
    {
        return haltPending;
    }

    /** Bytes of the sound that the worker plays (or played last), known once it began; 0 before. */
    private static volatile long length;

    /** Bytes of the current stream's sound played so far (its bookmark); 0 when there is none (the progress bar). */
    public static long getBookmark()
    {
        AudioWorker w = current;
        SSAudioDataStream s = w == null ? null : w.stream;
        return s == null ? 0 : s.bookmark;
    }

    /** Bytes of the whole sound of the stream that plays, or played last (the progress bar); 0 before any played. */
    public static long getLength()
    {
        return length;
    }

    public void run()
    {
        while( true )
        {
            SSAudioDataStream toPlay;
            synchronized( this )
            {
                while( !playRequested && !shutdown )
                {
                    try
                    {
                        wait();
                    }
                    catch( InterruptedException e )
                    {
                        return;
                    }
                }
                if( shutdown )
                {
                    finished = true;
                    return;
                }
                playRequested = false;
                toPlay = stream;
            }
            try
            {
                play( toPlay );
            }
            finally
            {
                synchronized( this )
                {
                    finished = !playRequested;
                }
            }
        }
    }

    private void play( SSAudioDataStream s )
    {
        if( s == null )
        {
            return;
        }
        SourceDataLine l = null;
        try
        {
            InputStream in = s.getAudioInputStream();
            if( in == null )
            {
                if( !haltPending )
                {
                    System.out.println( "AudioWorker: the clip has no sound to play" );
                    s.NotifyObservers( 0, null );
                }
                return;
            }
            AudioInputStream sound = in instanceof AudioInputStream ? (AudioInputStream) in
                    : AudioSystem.getAudioInputStream( new BufferedInputStream( in ) );
            AudioFormat format = sound.getFormat();
            int frameSize = format.getFrameSize() > 0 ? format.getFrameSize() : 1;
            long frames = sound.getFrameLength();
            length = frames != AudioSystem.NOT_SPECIFIED ? frames * frameSize : sound.available();
            long skip = s.bookmark - s.bookmark % frameSize;
            while( skip > 0 )
            {
                long n = sound.skip( skip );
                if( n <= 0 )
                {
                    break;
                }
                skip -= n;
            }

            l = AudioSystem.getSourceDataLine( format );
            l.open( format );
            if( l.isControlSupported( FloatControl.Type.MASTER_GAIN ) )
            {
                FloatControl gain = (FloatControl) l.getControl( FloatControl.Type.MASTER_GAIN );
                gain.setValue( Math.min( gain.getMaximum(), s.getMasterGainAdjFactor() ) );
            }
            line = l;
            if( haltPending )
            {
                return;
            }
            l.start();

            byte[] buffer = new byte[4096 - 4096 % frameSize];
            int n;
            while( !haltPending && ( n = sound.read( buffer, 0, buffer.length ) ) != -1 )
            {
                l.write( buffer, 0, n );
                if( !haltPending )
                {
                    s.bookmark += n;
                }
            }
            if( !haltPending )
            {
                l.drain();
                s.rewind();
                s.notifyFinished();
            }
        }
        catch( Exception e )
        {
            // no line for the sound (no audio device), or sound Java Sound can't read
            System.out.println( "AudioWorker: cannot play the clip: " + e );
            s.NotifyObservers( 0, null );
        }
        finally
        {
            line = null;
            if( l != null )
            {
                l.close();
            }
        }
    }
}
