package com.zenvinor.shared.audio;

import com.zenvinor.shared.util.AppSettings;

import java.util.Properties;

/**
 * Manager for an audio stream
 *
 */
public class AudioStreamThread
{
	/** the worker */ 
	private AudioWorker worker = new AudioWorker( false );

	/** the thread */ 	
	private Thread thread;
	
	/**
	 * Starts the worker
	 */ 	
	public void start()
	{
		this.worker.reset();
		this.worker.start();
	}
	
	/**
	 * Disposes worker and thread
	 */ 	
	public void dispose()
	{
		// worker is null afterwards, so this instance must not be used again.
		this.worker.shutdown();
		this.worker.release();
		this.worker = null;
		this.thread = null;
	}

	/**
	 * Indicates if the worker is finished
	 */ 	
	public boolean isFinished()
	{
		return( this.worker.isFinished() );
	}
	
	/**
	 * Stops the worker
	 */ 	
	public void stopWorker()
	{
		this.worker.stop();
	} 

	/**
	 * Sets the stream for this worker
	 */ 	
	public void setStream( SSAudioDataStream wrapper ) 
	{
		this.worker.setStream( wrapper );
	}
	
	/**
	 * Constructor
	 */ 	
	public AudioStreamThread( SSAudioDataStream wrapper )
	{
		this.worker.setStream( wrapper );
		this.thread = new Thread( this.worker );	

		// A missing property counts as empty. Only "true", trimmed and in any case, raises the
		// priority.
		String strAppValue = AppSettings.getProperties().getProperty( "MAX_AUDIO_PRIORITY" );
		if( strAppValue == null )
		{
			strAppValue = "";
		}

		if( strAppValue.trim().equalsIgnoreCase( "true" ) )
		{
			this.thread.setPriority( Thread.MAX_PRIORITY );
		}
		// The thread starts here. start() only resets and restarts the worker.
		this.thread.start();
	}
}
