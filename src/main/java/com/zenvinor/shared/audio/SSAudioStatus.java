package com.zenvinor.shared.audio;

/**
 * A status report of an audio stream or clip, sent to its observers. The clip's codes are those
 * its controller reads (1 playing, 0 stopped, 10 played to its end); a stream also reports 1 when
 * its sound is decoded and ready, 4 when it has played to its end and 6 when decoding gives data.
 */
public class SSAudioStatus
{
    private int status;

    public SSAudioStatus( int status )
    {
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }

    public String toString()
    {
        return "SSAudioStatus[" + status + "]";
    }
}
