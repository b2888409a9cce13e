package com.zenvinor.shared.audio;

import com.zenvinor.shared.util.CaretController;

import java.util.Vector;

/**
 * Decodes the sound of the decoding streams in the background, one after another in the order
 * they were made. When a stream is decoded through, its observers are told that it is ready (the
 * stream passes its finish on as 1 while its state is -1). release() ends the decoding that is
 * running.
 */
public class DecoderThread extends CaretController
{
    private Vector streams = new Vector();

    public DecoderThread( DecodingAudioStream stream )
    {
        addStream( stream );
        // the streams' decoding loop asks this thread whether to stop, from its first stream on
        DecodingAudioStream.decoderThread = this;
        Thread thread = new Thread( this, "AudioDecoder" );
        thread.setDaemon( true );
        thread.start();
    }

    /** Queues a stream for decoding. */
    public synchronized void addStream( DecodingAudioStream stream )
    {
        streams.addElement( stream );
        notifyAll();
    }

    /** The running decoding is to end (release() or the thread's end). */
    public boolean isStopRequested()
    {
        return stopRequested || shutdown;
    }

    public void run()
    {
        while( true )
        {
            DecodingAudioStream stream;
            synchronized( this )
            {
                ready = true;
                while( streams.isEmpty() && !shutdown )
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
                    return;
                }
                stream = (DecodingAudioStream) streams.elementAt( 0 );
                streams.removeElementAt( 0 );
                stopRequested = false;
            }
            DecodingAudioStream.setState( stream, -1 );
            try
            {
                stream.runDecoder();
                stream.notifyFinished();
            }
            catch( RuntimeException e )
            {
                e.printStackTrace();
            }
            DecodingAudioStream.setState( stream, 0 );
        }
    }
}
