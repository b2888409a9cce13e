package com.zenvinor.shared.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

import org.junit.Test;

import standin.sound.SoundLineProvider;

/**
 * The clip's way to the sound line: its 14-byte frames decoded to 120 samples each
 * (FrameDecoder), resampled from 8000 to 22000 samples a second (ResamplingAudioStream) and
 * played on a Java Sound line (AudioStreamThread); this machine's line is the stand-in of
 * stubs/standin/sound, which counts the bytes written to it.
 */
public class AudioChainTest
{
    /** The statuses a clip reports, in order. */
    static class Statuses implements Observer
    {
        final Vector seen = new Vector();

        public synchronized void update( Observable o, Object arg )
        {
            seen.addElement( Integer.valueOf( ( (SSAudioStatus) arg ).getStatus() ) );
            notifyAll();
        }

        synchronized void waitFor( int status ) throws InterruptedException
        {
            long end = System.currentTimeMillis() + 10000;
            while( !seen.contains( Integer.valueOf( status ) ) && System.currentTimeMillis() < end )
            {
                wait( 100 );
            }
            assertTrue( "status " + status + " in " + seen, seen.contains( Integer.valueOf( status ) ) );
        }
    }

    @Test
    public void framesDecodeTo120SamplesUntilTheEndOfTheStream()
    {
        byte[] clip = new byte[3 * 14 + 5];
        System.arraycopy( SampleClipWriter.tone( 3, 220 ), 0, clip, 0, 3 * 14 );
        FrameDecoder decoder = new FrameDecoder( clip );
        assertEquals( 360, decoder.getTotalSamples() );

        short[] samples = new short[360];
        byte[] bytes = new byte[360];
        // the trailing part of a frame is not decoded
        assertEquals( 360, decoder.decodeFrames( samples, bytes, 0 ) );
        assertEquals( (byte) ( samples[200] >> 8 ), bytes[200] );
        assertEquals( -1, decoder.decodeFrames( samples, bytes, 0 ) );
    }

    @Test
    public void decodedClipIsResampledTo22000SamplesASecond() throws Exception
    {
        ResamplingAudioStream stream = new ResamplingAudioStream( SampleClipWriter.tone( 4, 220 ) );
        for( int i = 0; i < 100 && !stream.isDone; i++ )
        {
            Thread.sleep( 20 );
        }
        assertTrue( stream.isDone );

        AudioInputStream sound = (AudioInputStream) stream.getAudioInputStream();
        AudioFormat format = sound.getFormat();
        assertEquals( 22000f, format.getSampleRate(), 0 );
        assertEquals( 16, format.getSampleSizeInBits() );
        assertEquals( 1, format.getChannels() );
        assertTrue( format.isBigEndian() );
        // 480 samples at 8000 a second are 1320 at 22000, 2 bytes each
        assertEquals( 2640, count( sound ) );
    }

    private static int count( InputStream in ) throws Exception
    {
        int n = 0;
        byte[] buffer = new byte[1000];
        for( int r; ( r = in.read( buffer ) ) != -1; )
        {
            n += r;
        }
        return n;
    }

    @Test
    public void sampleClipIsPlayedOnTheLineToItsEnd() throws Exception
    {
        byte[] clip = Files.readAllBytes( Paths.get( "sample/cca/output/lesson1/media/audio/welcome.we" ) );
        SSAudio audio = new SSAudio( clip, "WE", Boolean.FALSE );
        Statuses statuses = new Statuses();
        audio.addObserver( statuses );
        // a clip that another test left playing does not count
        SSAudio.StopCurrentAudioStat();
        long before = SoundLineProvider.getBytesWritten();

        audio.play();
        statuses.waitFor( 10 );
        // 200 frames: 24000 samples, 66000 once resampled, 2 bytes each
        assertEquals( 132000, SoundLineProvider.getBytesWritten() - before );
        assertEquals( 1, ( (Integer) statuses.seen.firstElement() ).intValue() );
        audio.freeResources();
    }

    @Test
    public void haltedClipGoesOnFromWhereItWasHalted() throws Exception
    {
        SSAudio audio = new SSAudio( SampleClipWriter.tone( 134, 220 ), "WE", Boolean.TRUE );
        Statuses statuses = new Statuses();
        audio.addObserver( statuses );
        // a clip that another test left playing does not count
        SSAudio.StopCurrentAudioStat();
        long before = SoundLineProvider.getBytesWritten();

        audio.play();
        // part of the clip is on the line before the halt
        for( int i = 0; i < 100 && SoundLineProvider.getBytesWritten() - before <= 20000; i++ )
        {
            Thread.sleep( 50 );
        }
        audio.halt();
        statuses.waitFor( 0 );
        long halted = SoundLineProvider.getBytesWritten() - before;
        audio.play();
        statuses.waitFor( 10 );
        // 2 seconds (88440 bytes) in all: the part played before the halt is not played again
        long all = SoundLineProvider.getBytesWritten() - before;
        assertTrue( halted + " then " + all, halted > 20000 && all >= 88440 && all < 88440 + 30000 );
        audio.freeResources();
    }
}
