package com.zenvinor.shared.audio;

/**
 * Decodes a clip held in a byte array, frame by frame (FrameDecoder).
 */
public class ByteArrayDecoder implements Decoder
{
    private AudioDecoder frames;

    public ByteArrayDecoder( byte[] data )
    {
        frames = new FrameDecoder( data );
    }

    public int decode( short[] samples, byte[] buffer, int offset )
    {
        return frames.decodeFrames( samples, buffer, offset );
    }

    public long getBufferSize()
    {
        return frames.getTotalSamples();
    }

    public void release()
    {
        frames.close();
    }
}
