/*
 * STAND-IN for the machine's sound device, which this machine does not have (it is part of the
 * host, not of the player). It is a Java Sound mixer, registered through
 * META-INF/services/javax.sound.sampled.spi.MixerProvider, that offers source data lines for
 * PCM sound. A line plays nothing: it takes the bytes written to it at the pace of its format
 * (as a real line does, so that a clip lasts as long as its sound) and keeps count of them
 * (getBytesWritten); closing a line logs the count. Line listeners and controls are not offered.
 */
package standin.sound;

import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class SoundLineProvider extends MixerProvider
{
    static final Mixer.Info INFO = new Mixer.Info( "Stand-in sound line", "stand-in",
            "counts the bytes written to its lines; plays nothing", "1" ) {};

    private static final StandInMixer MIXER = new StandInMixer();

    /** Bytes written to all lines since the start. */
    private static long bytesWritten;

    public static synchronized long getBytesWritten()
    {
        return bytesWritten;
    }

    static synchronized void count( int n )
    {
        bytesWritten += n;
    }

    public Mixer.Info[] getMixerInfo()
    {
        return new Mixer.Info[] { INFO };
    }

    public Mixer getMixer( Mixer.Info info )
    {
        if( info != null && info != INFO )
        {
            throw new IllegalArgumentException( "no such mixer: " + info );
        }
        return MIXER;
    }

    /** Lines whose format is PCM (signed or unsigned, 8 or 16 bits, any rate and channels). */
    static final DataLine.Info LINE_INFO = new DataLine.Info( SourceDataLine.class, new AudioFormat[] {
            new AudioFormat( AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, true ),
            new AudioFormat( AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false ),
            new AudioFormat( AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 8, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false ),
            new AudioFormat( AudioFormat.Encoding.PCM_UNSIGNED, AudioSystem.NOT_SPECIFIED, 8, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false ) },
            AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED );

    /** Base of the mixer and its lines: no controls, listeners are not told. */
    abstract static class BaseLine implements Line
    {
        protected boolean open;

        public boolean isOpen() { return open; }
        /**
         * No controls are offered here, so a caller that looks for a gain or volume control finds
         * none, whereas the JDK's own sound lines usually offer one.
         */
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported( Control.Type type ) { return false; }
        public Control getControl( Control.Type type ) { throw new IllegalArgumentException( "no control " + type ); }
        /**
         * Listeners are dropped, so no OPEN, CLOSE, START or STOP LineEvent ever reaches them,
         * unlike a Java Sound line, which sends these events to its registered listeners.
         */
        public void addLineListener( LineListener listener ) {}
        public void removeLineListener( LineListener listener ) {}
    }

    static class StandInMixer extends BaseLine implements Mixer
    {
        private final Vector lines = new Vector();

        public Mixer.Info getMixerInfo() { return INFO; }
        public Line.Info getLineInfo() { return new Line.Info( Mixer.class ); }
        public Line.Info[] getSourceLineInfo() { return new Line.Info[] { LINE_INFO }; }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
        public Line.Info[] getSourceLineInfo( Line.Info info ) { return isLineSupported( info ) ? getSourceLineInfo() : new Line.Info[0]; }
        public Line.Info[] getTargetLineInfo( Line.Info info ) { return new Line.Info[0]; }
        public boolean isLineSupported( Line.Info info ) { return info.matches( LINE_INFO ); }
        public int getMaxLines( Line.Info info ) { return isLineSupported( info ) ? AudioSystem.NOT_SPECIFIED : 0; }
        public Line[] getTargetLines() { return new Line[0]; }
        public void synchronize( Line[] lines, boolean maintainSync ) { throw new IllegalArgumentException( "no synchronization" ); }
        public void unsynchronize( Line[] lines ) { throw new IllegalArgumentException( "no synchronization" ); }
        public boolean isSynchronizationSupported( Line[] lines, boolean maintainSync ) { return false; }
        public void open() { open = true; }
        public void close() { open = false; }

        public Line getLine( Line.Info info ) throws javax.sound.sampled.LineUnavailableException
        {
            if( !isLineSupported( info ) )
            {
                throw new IllegalArgumentException( "line not supported: " + info );
            }
            return new CountingLine( this );
        }

        public Line[] getSourceLines()
        {
            synchronized( lines )
            {
                return (Line[]) lines.toArray( new Line[lines.size()] );
            }
        }

        void opened( Line line, boolean isOpen )
        {
            synchronized( lines )
            {
                lines.remove( line );
                if( isOpen )
                {
                    lines.addElement( line );
                }
            }
        }
    }

    /** A line that takes its bytes at the pace of its format, and counts them. */
    static class CountingLine extends BaseLine implements SourceDataLine
    {
        private final StandInMixer mixer;
        private AudioFormat format = new AudioFormat( 44100, 16, 2, true, false );
        private int bufferSize;
        private boolean running;
        /** Bytes written and bytes played (taken out of the buffer) since opening. */
        private long written, lineWritten;
        private double played;
        private long mark;

        CountingLine( StandInMixer mixer ) { this.mixer = mixer; }

        public Line.Info getLineInfo() { return LINE_INFO; }
        public void open() throws javax.sound.sampled.LineUnavailableException { open( format ); }
        public void open( AudioFormat format ) throws javax.sound.sampled.LineUnavailableException { open( format, AudioSystem.NOT_SPECIFIED ); }

        public synchronized void open( AudioFormat format, int bufferSize ) throws javax.sound.sampled.LineUnavailableException
        {
            if( !LINE_INFO.isFormatSupported( format ) )
            {
                throw new IllegalArgumentException( "format not supported: " + format );
            }
            this.format = format;
            int half = (int) ( bytesPerSecond() / 2 );
            this.bufferSize = ( bufferSize > 0 ? bufferSize : half ) / frameSize() * frameSize();
            written = 0;
            played = 0;
            open = true;
            mixer.opened( this, true );
        }

        public synchronized void close()
        {
            if( open )
            {
                open = false;
                running = false;
                mixer.opened( this, false );
                // Printing the count on close is this stub's own; a Java Sound line prints nothing
                // when it is closed.
                System.out.println( "Stand-in sound line: " + lineWritten + " bytes written (" + format + ")" );
                notifyAll();
            }
        }

        private int frameSize() { return Math.max( 1, format.getFrameSize() ); }

        private double bytesPerSecond() { return Math.abs( format.getFrameRate() * frameSize() ); }

        /** Moves the played bytes on by the time passed while running. */
        private void advance()
        {
            long now = System.nanoTime();
            if( running )
            {
                played = Math.min( written, played + ( now - mark ) / 1e9 * bytesPerSecond() );
            }
            mark = now;
        }

        public synchronized int write( byte[] b, int off, int len )
        {
            if( len % frameSize() != 0 )
            {
                throw new IllegalArgumentException( "not a whole number of frames: " + len );
            }
            int done = 0;
            while( open && done < len )
            {
                advance();
                int room = (int) ( bufferSize - ( written - (long) played ) ) / frameSize() * frameSize();
                if( room > 0 )
                {
                    int n = Math.min( room, len - done );
                    written += n;
                    lineWritten += n;
                    done += n;
                    count( n );
                }
                else if( !running )
                {
                    break;
                }
                else
                {
                    waitFor( bufferSize / 4 );
                }
            }
            return done;
        }

        /** Waits while about that many bytes are played. */
        private void waitFor( double bytes )
        {
            try
            {
                wait( Math.max( 1, (long) ( bytes * 1000 / bytesPerSecond() ) ) );
            }
            catch( InterruptedException e )
            {
                Thread.currentThread().interrupt();
            }
        }

        public synchronized void drain()
        {
            advance();
            // A stopped line that still holds queued bytes returns at once here, because the loop
            // needs running; the Java Sound contract has drain block until the line is started and
            // its queue is empty.
            while( open && running && played < written && !Thread.currentThread().isInterrupted() )
            {
                waitFor( written - played );
                advance();
            }
        }

        public synchronized void flush()
        {
            advance();
            written = (long) played;
            notifyAll();
        }

        public synchronized void start()
        {
            advance();
            running = true;
        }

        public synchronized void stop()
        {
            advance();
            running = false;
            notifyAll();
        }

        public synchronized boolean isRunning() { return running; }
        public synchronized boolean isActive() { advance(); return running && played < written; }
        public synchronized AudioFormat getFormat() { return format; }
        public synchronized int getBufferSize() { return bufferSize; }
        public synchronized int available() { advance(); return (int) ( bufferSize - ( written - (long) played ) ); }
        public int getFramePosition() { return (int) getLongFramePosition(); }
        public synchronized long getLongFramePosition() { advance(); return (long) played / frameSize(); }
        public long getMicrosecondPosition() { return (long) ( getLongFramePosition() * 1e6 / format.getFrameRate() ); }
        public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
    }
}
