package com.zenvinor.shared.audio;

/**
 * Decodes the frames of a clip into samples.
 */
public interface AudioDecoder
{
    /**
     * Decodes the frames that remain: the samples go to sampleOutput and their 8-bit form to out,
     * both from offset. Returns the number of samples written, or -1 when nothing remained.
     */
    int decodeFrames( short[] sampleOutput, byte[] out, int offset );

    /** The number of samples of the whole clip. */
    long getTotalSamples();

    /** Frees the input and the decoder. */
    void close();
}
