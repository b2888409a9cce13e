/*
 * Base for audio streams whose bytes a subclass-made Decoder turns into samples, decoded on one
 * static DecoderThread shared by all streams. The constructor asks createDecoder for the decoder
 * and sizes both buffers from it. It then either creates the thread with itself or adds itself to
 * the existing thread. decodeData runs the decoder and reports completion through
 * setDoneDataStream, which also tells the listener. freeResources drops the buffers and releases
 * the decoder and the input stream.
 */
package com.zenvinor.shared.audio;

import java.io.IOException;
import java.io.InputStream;

public abstract class DecodingAudioStream extends SSAudioDataStream {

    protected short[] samples = null;
    protected byte[] buffer = null;
    public Decoder decoder;

    private int state;
    private boolean pending;
    private StreamListener listener;
    private ResettableInputStream audioStream;
    /** The thread that decodes the streams one after another (made by the first stream). */
    protected static DecoderThread decoderThread;

    /**
     * These static accessors have package access, so other classes in this package can read and
     * set a stream's private state, pending flag and listener.
     */
    static int getState(DecodingAudioStream stream) {
        return stream.state;
    }

    static int setState(DecodingAudioStream stream, int state) {
        stream.state = state;
        return state;
    }

    static StreamListener getListener(DecodingAudioStream stream) {
        return stream.listener;
    }

    static boolean setPending(DecodingAudioStream stream, boolean pending) {
        stream.pending = pending;
        return pending;
    }

    static boolean isPending(DecodingAudioStream stream) {
        return stream.pending;
    }

    @Override
    public void freeResources() {
        super.freeResources();
        buffer = null;
        samples = null;
        if (audioStream != null) {
            try {
                audioStream.close();
                audioStream = null;
            }
            catch (IOException e) {}
        }
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
    }

    @Override
    public void NotifyObservers(int iNotify, int[] iArgs) {
        // While state is -1, notification code 4 reaches observers as code 1, and every other code
        // passes unchanged.
        if (state == -1 && iNotify == 4) { iNotify = 1; }
        super.NotifyObservers(iNotify, iArgs);
    }

    @Override
    protected synchronized void rewind() {
        try {
            // The stream is marked pending again before its input is reset, so after a rewind it
            // counts as waiting to be decoded.
            pending = true;
            if (audioStream != null) {
                audioStream.reset();
            }
            super.rewind();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDoneDataStream(boolean flag) {
        // Only a true flag has an effect: false neither clears isDone nor calls the listener.
        if (flag==true)
        {
            super.isDone=true;
            if (listener != null) { listener.setDone(true); }
        }
    }

    @Override
    public InputStream getAudioInputStream() {
        return (InputStream) audioStream;
    }

    @Override
    public void decodeData() {
        int len = 1;
        super.decodeFailure = false;

        if (decoder == null) {
            setDoneDataStream(true);
        }
        else {
            // Each decode call refills the sample and byte buffers; a return of -1 ends the loop,
            // and an exception sets decodeFailure and breaks out.
            while (len != -1 && !decoderThread.isStopRequested()) {
                try {
                    len = decoder.decode(samples, buffer, 0);
                    if (len != -1) { setStartedDataStream(); }
                }
                catch(Exception e) {
                    super.decodeFailure = true;
                    break;
                }
            }
            // After a failed decode this passes false, which setDoneDataStream ignores, so done is
            // signalled only after a clean run.
            setDoneDataStream(!super.decodeFailure);
        }
    }

    /** Decodes the stream through (on the decoder thread). */
    protected void runDecoder() { decodeData(); }

    protected void releaseDecoderThread() {
        decoderThread.release();
    }

    public abstract Decoder createDecoder(byte data[]);

    public DecodingAudioStream(byte samples[]) throws IOException {
        super(samples);
        this.samples = null;
        state = 0;
        pending = true;
        audioStream = null;
        decoder = createDecoder(samples);
        // createDecoder runs inside this constructor, before any subclass constructor body, and
        // both buffers take its reported buffer size.
        buffer = new byte[(int)decoder.getBufferSize()];
        this.samples = new short[(int)decoder.getBufferSize()];
        if (decoderThread == null) {
            decoderThread = new DecoderThread(this);
        }
        else {
            decoderThread.addStream(this);
        }
    }
}
