package com.zenvinor.shared.audio;

/**
 * Writes the samples of a decoded frame as 8-bit sound, one byte a sample: the top byte of each
 * 16-bit sample.
 */
public class FrameEncoder
{
    /**
     * Writes frame to out from offset and returns the number of bytes written, which is also the
     * number of samples.
     */
    public int WriteFrame( short[] frame, byte[] out, int offset )
    {
        for( int i = 0; i < frame.length; i++ )
        {
            out[offset + i] = (byte) ( frame[i] >> 8 );
        }
        return frame.length;
    }
}
