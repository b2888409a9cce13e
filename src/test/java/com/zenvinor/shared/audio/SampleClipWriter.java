package com.zenvinor.shared.audio;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the sample clip of the CCA course (sample/cca/output/lesson1/media/audio/welcome.we) in
 * the frame format that FrameDecoder reads: no header, 14-byte frames from the first byte, each
 * decoding to 120 samples at 8000 samples a second. The clip is a 220 Hz tone of 3 seconds (200
 * frames); each byte is the tone at the frame's point that the decoder (stubs/com/lucent/audio/a)
 * reads it for. Run once from the project folder:
 * java -cp target/classes:target/test-classes com.zenvinor.shared.audio.SampleClipWriter [file]
 */
public class SampleClipWriter {
  public static byte[] tone(int frames, double hz) {
    byte[] clip = new byte[frames * 14];
    for (int i = 0; i < clip.length; i++) {
      // point i % 14 of a frame stands at sample (i % 14) * 119 / 13 of its 120
      double t = ((i / 14) * 120 + (i % 14) * 119.0 / 13) / 8000;
      clip[i] = (byte) Math.round(64 * Math.sin(2 * Math.PI * hz * t));
    }
    return clip;
  }

  public static void main(String[] args) throws IOException {
    String file = args.length > 0 ? args[0] : "sample/cca/output/lesson1/media/audio/welcome.we";
    FileOutputStream out = new FileOutputStream(file);
    out.write(tone(200, 220));
    out.close();
  }
}
