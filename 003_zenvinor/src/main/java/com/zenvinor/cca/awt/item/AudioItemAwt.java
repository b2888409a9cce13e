/*
 * Loads an audio clip for a course page item and drives a player object that is built and
 * controlled only through DynamicClassHelper calls. setAssetAudio, setMediaAudio or init compose a
 * path, map an .spx name to its _16b.spx form, classify it as WE or SPX and download the bytes
 * into audioData. loadPlayer turns audioData and the format into a player and registers it with
 * the EventHub, and playAudio does this on first use before resetting and starting it. stopAudio,
 * freePageResources and freeAllResources release the player. addToParent has to run before the
 * player is built, because the page it records decides the pause setting.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.AudioHelper;
import com.zenvinor.cca.awt.EventHub;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.io.course.ItemAttributes;
import com.zenvinor.cca.io.courseinterface.CourseContext;
import com.zenvinor.shared.awt.AppFlags;
import com.zenvinor.shared.awt.AudioControl;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.DynamicClassHelper;
import com.zenvinor.shared.util.RuntimeInfo;

import java.awt.Container;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AudioItemAwt extends PageItemAwt implements AudioControl
{
	/**
	 * Holds "unsupported", "WE" or "SPX", as set by detectAudioFormat; createAudioPlayer passes it
	 * to the player and isSpeexAudioItem compares it.
	 */
	String audioFormat = "unsupported";
	
	/**
	 * Set by addToParent and cleared by freePageResources; createAudioPlayer reads it through
	 * getParentPage.
	 */
	PageAwt parentPage = null;

    public final String suffix8b = "_8b.spx";

    /**
     * Matches the suffix that toAudioFileName appends to .spx names.
     */
    public final String suffix16b = "_16b.spx";

    protected void detectAudioFormat(String audioFileName)
    {
    	// Reset first so a format found for an earlier path does not survive a null or unsupported
    	// one.
    	audioFormat = "unsupported";

    	if(audioFileName != null)
    	{
    		if ( isAudioFormatSupported(audioFileName) )
    		{
    			// Lower-cased only for the suffix test, so "Intro.SPX" gives "SPX".
    			audioFileName = audioFileName.toLowerCase();
    			if(audioFileName.endsWith(".we"))
    				audioFormat = "WE";
    			else if(audioFileName.endsWith(".spx"))
    				audioFormat = "SPX";
    		}
    	}
    }

    /**
     * Maps an .spx file name to its _16b.spx version. <P>
     *
     * @param audioFileName the file name of the audio file. <P>
     * @return the file name of the _16b version, or the given name for other formats. <P>
     */
    protected String toAudioFileName(String audioFileName)
    {
    	if(audioFileName != null)
    	{
    	    String nameString = audioFileName;

    	    // discard info after the last dot
    	    if (audioFileName.toLowerCase().endsWith(".spx"))
    	    {
    	        // Cuts at the last dot and appends the 16-bit suffix, for example
    	        // "t1/media/audio/a.spx" becomes "t1/media/audio/a_16b.spx"; an upper-case ".SPX"
    	        // is replaced by the lower-case suffix.
    	        nameString = audioFileName.substring(0,audioFileName.lastIndexOf('.'));
    	        nameString = nameString+"_16b.spx";
    	    }
        	return nameString;
    	}
    	return audioFileName;
    }	// end : toAudioFileName(String)
    
	protected boolean isAudioFormatSupported(String audioFileName)
	{
		boolean supported = false;
		if(audioFileName != null)
		{
			audioFileName = audioFileName.toLowerCase();
			supported = audioFileName.endsWith(".we") || audioFileName.endsWith(".spx");
		}
		
		return supported;
	}

    /**
     * Class objects cached lazily by createAudioPlayer to build the parameter types for the
     * reflective player constructor.
     */
    static Class booleanClass;
    static Class stringClass;
    static Class byteArrayClass;

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException x)
        {
            // A missing class is rethrown as an Error, so it is not caught by the IOException
            // handling of the callers.
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

  	public AudioItemAwt()
	 {
	   super();
	 }

  	/**
     * Creates a player for the audio, loading the audio data first if needed.
     *
     * @exception IOException if audio data couldn't be loaded
     *
     * @return the player, or <tt>null</tt> if audio is disabled or the audio format isn't supported
     **/
  	public Object createAudioPlayer() throws IOException
  	{
  		// NOT sound on... return null
  		if (!AppSettings.getInstance().isAudioEnabled())
  		{
  			return null;
  		}

  		Object player = null;

  		// The test uses audioPath, not audioFormat, so a path is accepted on its suffix alone.
  		if (isAudioFormatSupported(audioPath))
		{
  			// audio data needs to be loaded to make the audio player
  			if ( audioData == null )
  			{
  				// loadAudioData can return early without loading, so audioData may still be null
  				// when it is passed to the player below.
  				loadAudioData(audioPath);
    		}
  			
	  		boolean pauseFlashSupport = false;
    		
    		PageAwt page = (PageAwt)((PageItemAwt)(this)).getParentPage();
    		// pauseFlashSupport defaults to true only on HTML pages with captions that are neither
    		// video nor flash-lab pages, and the page's "pauseFlashSupport" attribute can then
    		// override it. With no parent page yet, it stays false.
    		if ( page != null && page.isPageHtml() )
    		{
    			if ( page.hasCaptions() &&
    			     !page.isVideoPage() &&
    			     !page.isFlashLabPage() )
    			{
    				pauseFlashSupport = true;
    				pauseFlashSupport = page.getPageAttributes().getBoolean("pauseFlashSupport", pauseFlashSupport);
    			}
    		}

  			// "[B" is the JVM name of byte[], so the types line up one-to-one with the values in
  			// stringObjArray: byte[], String, Boolean.
  			Class[] stringClassArray = new Class[]
  			{
  				byteArrayClass==null?(byteArrayClass = classForName("[B")):byteArrayClass,
                stringClass==null?(stringClass = classForName("java.lang.String")):stringClass,
      	        booleanClass==null?(booleanClass = classForName("java.lang.Boolean")):booleanClass
  			};
  				
  			Object[] stringObjArray = new Object[]
  			{
  				audioData,
                audioFormat,
                new Boolean(pauseFlashSupport)
  			};
	        player = DynamicClassHelper.newAudioPlayer(stringClassArray, stringObjArray);
  		}
    	else
    	{
    		System.out.println("Invalid audio file: " + this.getName());
    	}
  		return player;
  	}


  	public void rewindAudio()
	{
	}

    public void closeAudio()
	{
	}

  	public void pauseAudio()
	{
	}

  	public void resumeAudio()
	{
	}

  	public void refreshAudio()
	{
	}
    
    
    /**
     * Transient, so the downloaded bytes are left out of serialization. A non-null value makes
     * loadAudioData return at once, which is why failures reset it to null.
     */
    protected transient byte[] audioData;
    
    public void loadAudioData( String  theFile ) throws IOException
    {
    	// The checks run in order: sound off, then DISABLE_AUDIO unless audio is overridden or
    	// forced, then non-AWT audio. Any of them leaves audioData untouched.
    	if ( AppSettings.isSoundOff() )
    		return;
    	
    	if ( AppSettings.getInstance().isSet("DISABLE_AUDIO") &&
    	     !AppSettings.getInstance().isAudioOverridden() &&
    	     !AppSettings.getInstance().isAudioForced()
    	   )
    		return;
    	
		if (!AppFlags.isAwtAudio())
			return;
    	
        // URL to source of data
        URL audioURL;

        // Audio is already loaded; no need to reload
        if ( audioData != null )
        	return;

        // Resolved against the course base URL unless the item's attributes mark it as an asset,
        // in which case the asset base URL is used.
        audioURL = new URL(PlayerContext.getInstance().getCourseBaseURL(), theFile );
        
        if ( getAttributes() != null && getAttributes().getBoolean("isAsset") )
        	audioURL = new URL(PlayerContext.getInstance().getAssetBaseURL(), theFile );

        // Open a connection to that source
        URLConnection connection = audioURL.openConnection();

        // Only try to get the audio data if there is a valid connection
        if( connection != null )
        {
            // The content type is only queried when not running as client
            if ( !RuntimeInfo.isClient )
                connection.getContentType();

            // Size of the bytearray to get from connection
            int len = connection.getContentLength();

            // If it couldn't retrieve the length, then use the slow
            // version of loading audio data
            if ( AppSettings.getInstance().isSet("DEBUG") )
                System.out.println( connection.getURL() + ": " + len + " [getContentLength()]" );
            // getContentLength gives -1 when the length is unknown. The stream is then read in 8
            // KB chunks into a growing buffer, and audioData is assigned only after the whole
            // read, so a failure leaves it as it was.
            if ( len <= 0 )
            {
                InputStream is = connection.getInputStream();
                try
                {
                BufferedInputStream bis = new BufferedInputStream( is );
                ByteArrayOutputStream baos = new ByteArrayOutputStream( 8192 );
                int length = 0;
                int sum = 0;
                byte[] buff = new byte[ 8192 ];
                while ( ( length = bis.read( buff ) ) != -1 )
                {
                    sum += length;
                    baos.write( buff, 0, length );
                }
                if ( AppSettings.getInstance().isSet("DEBUG") )
                    System.out.println( connection.getURL() + ": " + sum + " [byteArray[]]" );
                audioData = baos.toByteArray();
                bis.close();
                baos.close();
                }
                finally
                {
                    is.close();
                }
            }
            else
            {
                InputStream is = connection.getInputStream();
                try
                {
                // A positive buffer size from DynamicClassHelper is used; otherwise the
                // BufferedInputStream default applies.
                int bufferSize = DynamicClassHelper.getIntField(null, "DEFAULT_BUFFER_SIZE", "AudioFileID.downLoadAudio()");
                BufferedInputStream bis = bufferSize>0 ? new BufferedInputStream( is, bufferSize ) : new BufferedInputStream( is );
                audioData = new byte[ len ];
                int total = 0;
                int bytesRead = 0;
                int bytesLeft = audioData.length;
                // Reads into the preallocated array at offset total. The loop ends at end of
                // stream or when one read fills exactly the space left. For example, with len
                // 10000, a first read of 8192 leaves 1808, and a read of 1808 ends the loop.
                while ( ( bytesRead = bis.read( audioData, total, bytesLeft ) ) != -1 &&
                        ( bytesRead != bytesLeft ) )
                {
                    total += bytesRead;
                    bytesLeft -= bytesRead;
                }

                bis.close();
                }
                catch ( IOException e )
                {
                    // Cleared so a partly filled array is not taken as loaded by the early return
                    // on the next call.
                    audioData = null;
                    throw e;
                }
                finally
                {
                    is.close();
                }
            }
        }
    }

    public void freePageResources()
    {
        super.freePageResources();

        super.itemData = null;

        // CachedAudioPlayer instances are kept. Any other player gets a reflective freeResources
        // call and is dropped, so the next playAudio builds a new one. audioData itself is not
        // cleared here.
        if ( ! (audioPlayer instanceof CachedAudioPlayer) && (audioPlayer!=null) )
        {
            String methodSignature = "freeResources";
            String errorMsg = "IntAudioItem.freeAwtResources()";
            DynamicClassHelper.invokeMethod(audioPlayer, methodSignature, null, null, errorMsg);
            audioPlayer = null;
        }
        
        audioPath = null;
        parentPage = null;
    }

    public void freeAllResources()
    {
    	super.freeAllResources();
    	super.itemData = null;
    	// Drops the reference without the freeResources call that freePageResources makes.
    	audioPlayer = null;
    }

    public void dispose()
    {
    	freeAllResources();
    }

    public void loadPlayer()
    {
        try
        {
            // If createAudioPlayer throws, the assignment does not happen and audioPlayer keeps
            // its previous value; the message is the only trace of the failure.
            audioPlayer = createAudioPlayer();
            EventHub.getInstance().setAudioPlayer(audioPlayer );
        }
        catch ( Exception x )
        {
            System.out.println(  "Error loading audio" );
        }
    }

    public void stopAudio()
    {
        if ( audioPlayer != null )
        {
            String methodSignature = "halt";
            String errorMsg = "IntAudioItem.halt()";
            // With no player, only a localized message is printed.
            DynamicClassHelper.invokeMethod(audioPlayer, methodSignature, null, null, errorMsg);
        }
        else
            System.out.println(PlayerContext.getInstance().getString("M_NoAudioToStop"));
    }

    public void playAudio()
    {
    	// Do nothing if Sound Off
    	if ( AppSettings.isSoundOff() )
    		return;

        if (AppFlags.isAwtAudio())
        {
            // The player is built lazily on the first play.
            if ( audioPlayer == null )
                loadPlayer();

            if ( audioPlayer != null )
            {
                // Reset the audio clip
                String methodSignature = "StopCurrentAudioStat";
                String errorMsg = "IntAudioItem.play()";
                // The clip is reset before every play, so replaying starts over rather than
                // resuming.
                DynamicClassHelper.invokeMethod(audioPlayer, methodSignature, null, null, errorMsg);

                // DynamicLoading
                methodSignature = "getClipSize";
                errorMsg = "IntAudioItem.play()";
                long clipSize = ((Long)DynamicClassHelper.invokeMethod(audioPlayer, methodSignature, null, null, errorMsg)).longValue();
                // A clip size of 0 makes the player be rebuilt, and the state check below then
                // runs on the new player.
                if ( clipSize == 0 )
                    loadPlayer();

                // DynamicLoading
                switch (AudioHelper.getState(audioPlayer))
                {
                    // Only state 0 starts playback; any other state returned by AudioHelper leaves
                    // the player as it is.
                    case 0:
                		methodSignature = "play";
                		errorMsg = "IntAudioItem.play()";
                		DynamicClassHelper.invokeMethod(audioPlayer, methodSignature, null, null, errorMsg);
                    	break;
                }
            }
            else
            {
                System.out.println(PlayerContext.getInstance().getString("M_NoAudioToPlay"));
                ((AppFlags) EventHub.getInstance()).setAudioState(0);
            }
        }
    }


    public PageAwt getParentPage()
    {
    	return parentPage;
    }

    public void addToParent( Container parent, Object constraints )
    {
    	// Any parent that is not a PageAwt is cast to ContainerAwt and asked for its page. The
    	// item is not added to the container here.
    	if ( parent instanceof PageAwt )
    		parentPage = (PageAwt)parent;
    	else
    		parentPage = ((ContainerAwt)parent).getParentPage();
    }

    public void releaseAudioPlayer()
    {
    	// Hands the current player, possibly null, to the EventHub and marks audio inactive.
    	EventHub.getInstance().setAudioPlayer(audioPlayer);
    	EventHub.getInstance().setAudioActive(false);
    }
    
    protected Object audioPlayer;

    public void setAssetAudio(String audioFile)
    {
		    // Compose audio path
		    audioPath = "assets/audio/" +audioFile;

		    audioPath = toAudioFileName(audioPath);

		    // Determine Audio Format
		    detectAudioFormat(audioPath);
		            
		    if (super.itemAttributes==null)
				super.itemAttributes = new ItemAttributes();
					
		    // Put before loading, because loadAudioData checks an "isAsset" attribute to choose
		    // the asset base URL.
		    super.itemAttributes.put("isAsset", "true");
			
	        try
	        {
	            // A failed load is ignored here; audioData stays null, so createAudioPlayer tries
	            // loading again.
	            loadAudioData(audioPath);
	        }
	        catch (IOException ioe){}
    }
    
    public void setMediaAudio(String file, String topicPath)
    {
    	        // Compose audio path
	    
	   	        String audioPathRoot = topicPath + "media/audio/";
	   	        // topicPath is joined without a separator, for example "t1/" + "media/audio/" +
	   	        // "a.spx" gives "t1/media/audio/a.spx" before the _16b mapping.
	   	        audioPath = audioPathRoot + file;
	
	   	        audioPath = toAudioFileName(audioPath);
	   	        
		        // Determine Audio Format
		        detectAudioFormat(audioPath);
		        
	            try
	            {
	                loadAudioData(audioPath);
	            }
	            catch (IOException ioe){}
    }
    
    String audioPath = null;

    public void init(CourseContext ctx) {
    	super.init(ctx);
    	
    	// Without a context or attributes, audioPath is left unchanged and nothing is loaded.
    	if ((ctx != null) && (ctx.getAttributes() != null)) {
    		
            if( ctx.getAttributes().getBoolean("isAsset") ) {
                // Compose audio path
                audioPath = "assets/audio/" +(String)ctx.getAttributes().get("file");
            } else {
                // Compose audio path
                String tpath = (String)ctx.getAttributes().get("topicPath");
                String audioPathRoot = tpath + "media/audio/";
                audioPath = audioPathRoot + (String)ctx.getAttributes().get("file");
            }

            audioPath = toAudioFileName (audioPath);
            
            // Determine Audio Format
            detectAudioFormat(audioPath);

            // load audio data from [audioPath]
            try {
                loadAudioData (audioPath);
            }
            catch(IOException ioe)
            {
            }
        }
    }
    
	public boolean isSpeexAudioItem() {
		return (audioFormat.equalsIgnoreCase("SPX"));
	}

    public boolean isAudioItem()
    {
        return true;
    }

	public byte[] getAudioData()
	{
		return audioData;
	}
}
