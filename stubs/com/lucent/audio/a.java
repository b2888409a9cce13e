/*
 * STAND-IN for the outside speech decoder com.lucent.audio.a, which can't be had. It is not the
 * real codec: it keeps the calls that com.zenvinor.shared.audio.FrameDecoder makes (a(), b(),
 * a(byte[], short[], int, double)) and does plain work with them, so that the player's audio
 * chain runs: each 14-byte frame is read as 14 signed 8-bit sample points, and the 120 samples of
 * the frame run in straight lines between them, scaled to 16 bits by the gain. Real course audio
 * made for the outside decoder will not sound right through it.
 */
package com.lucent.audio;

public class a
{
    /** Bytes in one frame. */
    private static final int FRAME_BYTES = 14;

    /** Status: the decoder takes the next frame. */
    private static final int NEXT_FRAME = 0;

    /** Status: the decoder has been closed. */
    private static final int CLOSED = 1;

    private int status = NEXT_FRAME;

    /** Closes the decoder. */
    public void a()
    {
        status = CLOSED;
    }

    /** The decoder's status: 0 while it takes frames, 1 once it has been closed. */
    public int b()
    {
        return status;
    }

    /**
     * Decodes one frame of 14 bytes into out (every element of out is written, 120 for this
     * codec). complexity only sets the effort of the real codec and changes nothing here.
     */
    public void a( byte[] frame, short[] out, int complexity, double gain )
    {
        int last = FRAME_BYTES - 1;
        for( int k = 0; k < out.length; k++ )
        {
            double x = out.length > 1 ? (double) k * last / ( out.length - 1 ) : 0;
            int j = (int) x;
            int next = j < last ? j + 1 : last;
            double v = frame[j] + ( frame[next] - frame[j] ) * ( x - j );
            long sample = Math.round( v * 256 * gain );
            if( sample > Short.MAX_VALUE )
            {
                sample = Short.MAX_VALUE;
            }
            else if( sample < Short.MIN_VALUE )
            {
                sample = Short.MIN_VALUE;
            }
            out[k] = (short) sample;
        }
    }
}
