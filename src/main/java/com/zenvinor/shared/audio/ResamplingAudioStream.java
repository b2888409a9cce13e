/*
 * Turns the decoder's 16-bit samples into a Java Sound stream. upsample stretches them from 8000
 * to 22000 samples per second by linear interpolation. applyFilter runs a fourth-order recursive
 * filter over the result in place. toPcmBytes then prepends the 24-byte SSAudio header and packs
 * each sample big-endian. getAudioInputStream parses those bytes with AudioSystem and returns null
 * when there are no samples, a halt is pending, or parsing fails.
 */
package com.zenvinor.shared.audio;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class ResamplingAudioStream extends DecodingAudioStream {

    @Override
    public int getMasterGainAdjFactor() { return 6; }

    @Override
    public Decoder createDecoder(byte samples[]) {
        return new ByteArrayDecoder(samples);
    }

    private void applyFilter(short samples[]) {
        int i;
        int nZeros = 4;
        int nPoles = 4;
        double f1 = 97.97762769;
        // The history arrays are local and start at zero on every call, so each buffer is filtered
        // as if silence came before it.
        double x[] = new double[nZeros+1];
        double y[] = new double[nPoles+1];
        double a[] = new double[nPoles];

        a[0] = -0.1204141587;
        a[1] = 0.7245981418;
        a[2] = -1.736095549;
        a[3] = 1.9686089795;

        // If a halt becomes pending, the loop stops early and the remaining samples stay
        // unfiltered.
        for(i = 0; (i < samples.length) && !SSAudio.getJavaSoundThread().isHaltPending(); i++)
        {
            x[0] = x[1];
            x[1] = x[2];
            x[2] = x[3];
            x[3] = x[4];
            x[4] = samples[i] / f1;

            y[0] = y[1];
            y[1] = y[2];
            y[2] = y[3];
            y[3] = y[4];

            // Each output weights the five scaled inputs by 1, 4, 6, 4 and 1 and adds the last
            // four outputs times the coefficients in a.
            y[4] = x[0] + x[4] + 4 * (x[1] + x[3]) + 6 * x[2] + a[0]*y[0] + a[1]*y[1] + a[2]*y[2] + a[3]*y[3];

            // The rounded value is clamped to the 16-bit range before the cast.
            samples[i] = (short)Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(y[4])));
        }
    }

    private static void writeShort(short s, byte[] buf, int pos) {
        // The high byte goes first, so 0x1234 is written as 0x12, then 0x34.
        buf[pos++] = (byte)((s & 0xff00) >> 8);
        buf[pos  ] = (byte)((s & 0x00ff));
    }

    private short[] upsample(short samples[]) {
        double dOrigSR = 8000.0;
        double dNewSR = 22000.0;
        // The length scales by 22000/8000 = 2.75 and is rounded, so 3 input samples give
        // round(8.25) = 8 outputs.
        int iNewLen = (int)Math.round((samples.length / dOrigSR) * dNewSR);
        short sNewSamples[] = new short[iNewLen];
        int iLen = samples.length;
        for(int i = 0; i < iNewLen; i++) {
            double dNewPos = (double)i / dNewSR;
            int iOldPos = (int)(dNewPos * dOrigSR);
            short sOld0 = 0;
            if(iOldPos < iLen) {
                sOld0 = samples[iOldPos];
            }
            // dRel is the fraction of the way to the next input sample. For i = 1 it is 8000/22000
            // ≈ 0.364, so inputs 0 and 100 give round(36.4) = 36. At the last input sample dDiff
            // stays 0 and the value is held.
            double dRel = ((i / dNewSR) * dOrigSR) - iOldPos;
            int dDiff = 0;
            if(iOldPos + 1 < iLen) {
                dDiff = samples[iOldPos + 1] - sOld0;
            }
            sNewSamples[i] = (short)(sOld0 + (int)Math.round(dDiff * dRel));
        }
        return sNewSamples;
    }

    private byte[] toPcmBytes() {
        if(samples == null) {
            return null;
        }
        short sNewSamples[] = upsample(samples);

        applyFilter(sNewSamples);

        byte buf[] = null;
        if(!SSAudio.getJavaSoundThread().isHaltPending()) {
            buf = new byte[24 + (sNewSamples.length * 2)];
            System.arraycopy(SSAudio.SUN_PCM_HEADER_BYTES, 0, buf, 0, 24);
            int iPos = 24;
            for(int i=0; i<sNewSamples.length; i++) {
                // writeShort fills pos and pos+1, and the two increments move iPos two bytes per
                // sample.
                writeShort(sNewSamples[i], buf, iPos++);
                iPos++;
            }
        }
        return buf;
    }

    @Override
    public InputStream getAudioInputStream() {
        AudioInputStream audioInputStream  = null;
        AudioFormat format          = null;
        byte[] pcmAudio             = null;

        InputStream is              = null;

        pcmAudio = toPcmBytes();

        if(pcmAudio != null)
        {
            try {
                is = new ByteArrayInputStream(pcmAudio);

                // The format is read from the header first, so it can still describe the bytes if
                // the parsed stream reports nothing available.
                format = AudioSystem.getAudioFileFormat(is).getFormat();
                audioInputStream = AudioSystem.getAudioInputStream(is);

                // if there is no header, then the stream info will not be correct
                // so, use the encoding info we have...
                if ( audioInputStream.available() <= 0 )
                {
                    audioInputStream = new AudioInputStream(is, format, (long)AudioSystem.NOT_SPECIFIED);
                }
            }
            catch (IOException e)
            {
                audioInputStream = null;
            }
            catch (UnsupportedAudioFileException e)
            {
                audioInputStream = null;
            }
        }

        return (InputStream)audioInputStream;
    }

    public ResamplingAudioStream(byte samples[]) throws IOException {
        super(samples);
    }

}
