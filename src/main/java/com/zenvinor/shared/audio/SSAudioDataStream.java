/*
 * Holds encoded audio bytes and reports numeric status codes to observers through a
 * StatusObservable made in the constructor. NotifyObservers either passes a status straight on, or
 * for code 1 with an enabled BaseAudioController waits for or starts a PlaybackState running a
 * DecodeTask on this stream. One static AudioStreamThread is shared by all instances. getDuration
 * reads the data as Ogg pages and caches a value derived from the first Speex header.
 */
package com.zenvinor.shared.audio;

import com.zenvinor.shared.awt.PlaybackState;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.player.PlayerContext;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Observer;

public abstract class SSAudioDataStream  
{
	/** local ref to our thread */
	protected static AudioStreamThread audioThread = null;
	
	
    /**
     * Stream containing the original encoded audio data.
     */
    protected byte[] audioData = null;
    public StatusObservable m_Observable = null;
    public boolean decodeFailure = false;
	public boolean isDone = false;
    public void NotifyObservers( int lCode, int[] intsData )
	{
		SSAudioStatus cStatus = new SSAudioStatus( lCode );
		if( BaseAudioController.getInstance() != null && BaseAudioController.getInstance().isEnabled() && lCode == 1 )
		{
			// Twenty polls of 100 ms cap the wait at about two seconds. After that the loop ends
			// and no observer is told anything.
			int lIndex = 20;
			boolean loop = true;
			while ( loop )
			{
				if ( PlaybackState.isReady() )
				{
					m_Observable.setChanged();
					m_Observable.notifyObservers( new SSAudioStatus( 1 ) );
					loop = false;
				}
				else if(!PlaybackState.started){					
					PlaybackState csPlaybackState = PlayerContext.getInstance().createPlaybackState( new DecodeTask( this ), false );					
					PlaybackState.setStarted(  true );
					csPlaybackState.start();
					loop = false;
					
				}
				else
				{		
					try
					{
						Thread.sleep(100);
					}
					catch ( Exception e )
					{
					}
					lIndex--;
					if ( lIndex <= 0 )
					{
						loop = false;
					}
				}
			}
		}
		else
		{
			m_Observable.setChanged();
			m_Observable.notifyObservers(cStatus);
		}
	}
	
	
    /**
     * Sends code 4; any exception is printed, not passed to the caller.
     */
    protected synchronized void notifyFinished() 
    {
    	try {
    	this.NotifyObservers( 4, null );
    	}
    	catch(Exception e)
		{
			e.printStackTrace();
		}
    }
    public void setDoneDataStream( boolean bValue )
    {
    	// Passing false leaves an already set flag unchanged.
    	if ( bValue )
    	{
    		this.isDone = true;
    	}
    }
    /** Bytes of the sound already played: playing goes on from here (the clip's bookmark). */
    protected long bookmark = 0;
    /** The stream plays from its start next time. */
    protected synchronized void rewind() { bookmark = 0; }
    public void setStartedDataStream()
    {
    	this.NotifyObservers( 6, null );
    }
    /**
     * Static and shared: it disposes the one thread for every instance. A second call does
     * nothing, because the field is already null.
     */
    public static void exitThread()
    {
    	if ( audioThread != null )
    	{
    		audioThread.dispose();
    		audioThread = null;
    	}

    }
    public void freeResources(){
    	
    }
    
    public void DeleteObserver(Observer obs)
	{
    	m_Observable.deleteObserver(obs);
	}
    
    
    public void AddObserver(Observer obs)
	{		
		m_Observable.addObserver(obs);
	}

    protected abstract void runDecoder();
    public void decodeData()
    {
    	
    }
    public abstract int getMasterGainAdjFactor();

    /**
     * Returns a generic streamed version of our data.
     */
    public abstract InputStream getAudioInputStream();
    
    /**
     * Bytes 0x40, 0x1F, 0x00, 0x00 give 0x1F40 = 8000. The top byte is not masked, so its sign
     * becomes the sign of the result.
     */
    protected static int readLittleEndianInt(byte[] data, int index) {
    	return (data[index+0] & 0xFF) |
			((data[index+1] & 0xFF)<<8) |
			((data[index+2] & 0xFF)<<16) |
			(data[index+3]<<24);
    }
    
    /**
     * Accepts only an 80-byte packet that begins with the 8-character tag. It stores the rate,
     * channel count and frame size from fixed offsets for computeDuration.
     */
    private boolean parseSpeexHeader(byte[] packet, int index, int len)
    {
    	if (len != 80)
    		return false;
	
    	if (!"Speex   ".equals(new String(packet, index, 8)))
    		return false;
	
    	sampleRate = readLittleEndianInt(packet, index+36);
    	frameSize =  readLittleEndianInt(packet, index+64);
    	channels = readLittleEndianInt(packet, index+56);
		
    	return true;
    }
    
    /**
     * With no header found, packetNo stays 0 and the result is 0/-1 = 0, not a divide by zero.
     */
    private int frameSize = 1;
    private int sampleRate = -1;
    private int channels;
    private int cachedDuration = 0;
    
    // Walks the Ogg pages and counts packets to derive the duration from the Speex header values.
	private int computeDuration() {
    	// A page header is 27 bytes plus at most 255 segment lengths, and a segment holds at most
    	// 255 bytes, so both buffers are big enough.
    	byte[] header = new byte[2048];
    	byte[] packet = new byte[65536];
		
    	int segments = 0;
    	int pageSize = 0;
    	int packetNo = 0;
    	DataInputStream in = new DataInputStream(new ByteArrayInputStream(audioData));
    	try {
    	// Ends normally only by EOFException. A page without the "OggS" tag, or a 255-byte
    	// segment, returns -1 instead.
    	while (true) {
    		// new page
    		in.readFully(header, 0, 27);
			
    		if (!"OggS".equals(new String(header, 0, 4)))
    			return -1;
			
    		segments = header[26] & 0xFF;
			
    		in.readFully(header, 27, segments);
			
    		for (int i = 0; i < segments; i++) {
    			pageSize = header[27+i] & 0xFF;
				
    			if (pageSize == 255)
    				return -1; // continuation packet
				
    			in.readFully(packet, 0, pageSize);

    			// Packets before a valid header are not counted. The header and every later
    			// packet, metadata included, each add one.
    			if (packetNo == 0) {
    				if (parseSpeexHeader(packet, 0, pageSize))
    					packetNo++;
    				else
    					packetNo = 0;
    			} else if (packetNo == 1) {
					// skip metadata
    				packetNo++;
    			} else
    				packetNo++;
    		}
    	}
    	} catch (EOFException e) {
			
    	} catch (IOException e) {
			
    	}
    	// For example, 502 packets with frame size 160, one channel and rate 8000 give 80320/8000
    	// = 10, because the division truncates.
    	return (packetNo * frameSize * channels) / sampleRate;
    }
    
    public int getDuration() {
    	// Zero marks "not computed", so a duration of 0 is worked out again on every call; -1 is
    	// cached.
    	if (cachedDuration == 0)
    		cachedDuration = computeDuration();
		
    	return cachedDuration;
    }
    
    /**
     * Constructs a new SSAudioDataStream using a byte array.
     */
    public SSAudioDataStream(byte[] audioData) throws IOException 
    {
        this.audioData = audioData;
        this.m_Observable = new StatusObservable();
    }
}
