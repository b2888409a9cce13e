package com.zenvinor.shared.audio;

/**
 * The decoder of a DecodingAudioStream.
 */
public interface Decoder
{
    /**
     * Decodes the sound that remains into samples (and their 8-bit form into buffer) from offset.
     * Returns the number of samples written, or -1 when all has been decoded.
     */
    int decode( short[] samples, byte[] buffer, int offset );

    /** The number of samples that the whole sound decodes to: the size of the buffers. */
    long getBufferSize();

    /** Frees the decoder. */
    void release();
}
