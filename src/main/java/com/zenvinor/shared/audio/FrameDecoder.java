/*
 * Splits a byte array into 14-byte frames and walks them in order: each frame is passed with a
 * 120-sample short buffer to the decoder object, copied into the caller's sample array and handed
 * to FrameEncoder. The count that WriteFrame returns moves the write position in both output
 * arrays.
 */
package com.zenvinor.shared.audio;

import com.lucent.audio.a;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;

public class FrameDecoder implements AudioDecoder {
	
	private a decoder = null;
	private FrameEncoder encoder = null;
	private BufferedInputStream input = null;
	   
    
    private long totalSamples = 0;
    /**
     * Static, so each constructor resets it to 3 for every instance.
     */
    private static int complexity = 0;
    
    private static final float unitGain = 1.0f;
    private boolean firstRead = true;
    
	
	public void close () {
		if(input != null){
			try {
				input.close();
			} catch (IOException e) {
			}
		}
		input=null;
		decoder.a();
	}
	
	public int decodeFrames( short[] sampleOutput, byte[] out, int offset )
    {
		int lStatus=0;
		int result=-1;
		int lIndex=0;
		int frameSize = 120;
		short frame[] = new short[frameSize];
		int bytesInFrame=14;
		
		byte[] buffer = new byte[16];
		
		if (decoder == null)
			return -1;
		
		// Only the first call reads the status before the loop; later calls start with status 0
		// and so always read.
		if (firstRead) {
			firstRead = false;
			lStatus = decoder.b();
		}
		
	    /* This is the read loop */
	    try {
	    	while (input.available() > 0)
	    {
	      // When the status is 2, no bytes are read and the previous buffer is passed again.
	      if (lStatus != 2)  {
	    	  // read one frame, giving up after 5 attempts on a broken stream
	    	  int received = 0;
	    	  int tries = 0;
	    	  for (int counter = 0; received != bytesInFrame && counter != -1 && tries++ < 5; counter = input.read(buffer, received, bytesInFrame - received), received += counter) {
	    	  }
	      }
	      
	      decoder.a(buffer, frame, complexity, 1.0);
	      
	      lStatus = decoder.b();
	      for( int i = 0; i < frame.length; i++ )
		    {
				sampleOutput[ offset + lIndex + i ] = frame[i];
		    }
		  
	  	  lIndex+= encoder.WriteFrame(frame, out, offset + lIndex);
	  	  result = lIndex;
	    }
	    // Returns -1 when no bytes were available; an exception returns the position reached so
	    // far.
	    return result;
	    }catch (Exception ex){
	    }
	    return result;
}
	
	public long getTotalSamples() {
		return totalSamples;
	}

	public FrameDecoder(byte[] audioData) {
		totalSamples = (long) audioData.length;
		// Counts whole frames only: 705 bytes gives 705/14 = 50 frames, so 6000 samples.
		totalSamples = (totalSamples/14)*120;
	    input = new BufferedInputStream(new ByteArrayInputStream(audioData), 32000*4);
		complexity = 3;
		decoder = new a();
		encoder = new FrameEncoder();
	}
	
}
