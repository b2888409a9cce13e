/*
 * Page item that downloads a .we or .spx audio file into memory and wraps it in a player clip
 * created by reflection. init, initFromAsset or initFromPath set the path, rename a .spx file to
 * its 16-bit name, detect the format and fill audioData. playAudio builds the clip lazily through
 * createAudioClip, registers it with NavigationAudioController and plays it. All clip methods are
 * invoked by name through DynamicClassHelper.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.UiLockTask;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.awt.AudioSource;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.PlatformUtil;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.DynamicClassHelper;

import java.awt.Container;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AudioItemAwt extends PageItemAwt implements AudioSource {

	/**
	 * Lazily filled caches of the classes of the clip constructor's three parameters.
	 */
	static Class booleanClass;
	static Class stringClass;
	static Class byteArrayClass;
	String fileName = null;
	/**
	 * Raw bytes of the audio file; null until a download succeeds, and a non-null value stops
	 * later downloads.
	 */
	protected transient byte[] audioData;
	protected Object audioClip;
	String format;
    PageAwt parentPage;

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public void onEnterPage() {
	}

	public void onExitPage() {
	}

	/**
	 * Examples: "clip.WE" gives "WE", "a/b.spx" gives "SPX", and null or "x.mp3" leave
	 * "unsupported"; the case of the suffix is ignored.
	 */
	protected void detectFormat(String soundClipFile) {
		this.format = "unsupported";
		if (soundClipFile != null && isSupportedAudio(soundClipFile)) {
			String fnameLower = soundClipFile.toLowerCase();
			if (fnameLower.endsWith(".we")) {
				this.format = "WE";
			} else if (fnameLower.endsWith(".spx")) {
				this.format = "SPX";
			}
		}
	}

	/**
	 * Only a .spx suffix, in any case, is replaced: "media/audio/intro.spx" becomes
	 * "media/audio/intro_16b.spx". Other names, and null, come back unchanged.
	 */
	protected String to16BitName(String name) {
		String resultName = name;
		if (name != null && name.toLowerCase().endsWith(".spx")) {
			String noSuffix = name.substring(0, name.lastIndexOf('.'));
			resultName = noSuffix + "_16b.spx";
		}
		return resultName;
	}

	protected boolean isSupportedAudio(String name) {
		boolean retval = false;
		if (name != null) {
			String nameLower = name.toLowerCase();
			if (nameLower.endsWith(".we") || nameLower.endsWith(".spx")) {
				retval = true;
			}
		}
		return retval;
	}

	/**
	 * Returns null when audio is disabled in the settings or the file name is not .we or .spx.
	 * Otherwise it downloads any missing bytes and passes them, with the format and a pause flag,
	 * to a constructor that DynamicClassHelper resolves from the types byte[], String and Boolean.
	 */
	public Object createAudioClip() throws IOException {

		Object audioClip = null;
		if( !AppSettings.getInstance().isAudioEnabled() ) {
			return audioClip;
		}

		if (isSupportedAudio(fileName)) {
			if (audioData == null) {
				downloadAudio(fileName);
			}

			// The pause flag is read from the page's pauseFlashSupport attribute, defaulting to
			// true, only for HTML pages with captions that are neither video nor flash lab pages;
			// every other case passes false.
			boolean pauseFlashSupported = false;
			PageAwt parent = this.getParentPage();
			if (parent != null) {
				if (parent.isPageHtml() && parent.hasCaptions()
						&& !parent.isVideoPage() && !parent.isFlashLabPage()) {
					pauseFlashSupported = parent.getPageAttributes().getBoolean(
							"pauseFlashSupport", true);
				}
			}

			audioClip = DynamicClassHelper
					.newInstance(
							new Class[] {
									byteArrayClass == null ? (byteArrayClass = classForName("[B"))
											: byteArrayClass,
									stringClass == null ? (stringClass = classForName("java.lang.String"))
											: stringClass,
									booleanClass == null ? (booleanClass = classForName("java.lang.Boolean"))
											: booleanClass }, new Object[] {
									audioData, format,
									new Boolean(pauseFlashSupported) });
		} else {
			System.out.println("Invalid audio file: " + getName());
		}

		return audioClip;
	}

	/**
	 * Leaves audioData untouched when audio is suppressed, disabled by DISABLE_AUDIO without an
	 * override or force, unsupported by BaseAudioController, or already loaded. Otherwise the file
	 * name is resolved against the player's base URL, or against the asset base when the isAsset
	 * attribute is true.
	 */
	public void downloadAudio(String fileName) throws IOException {
		// audio turned off by the settings
		if( AppSettings.isAudioSuppressed() ) {
			return;
		}

		// audio disabled check
		if( AppSettings.getInstance().isSet( "DISABLE_AUDIO" ) && !AppSettings.getInstance().isAudioOverridden() && !AppSettings.getInstance().isAudioForced() ) {
			return;
		}

		if (BaseAudioController.isSupported()) {
			if (audioData == null) {
				URL soundClipURL = new URL(
						PlayerContext.getInstance().getBaseUrl(), fileName);
				if (this.getAttributes() != null
						&& this.getAttributes().getBoolean(
								"isAsset")) {
					soundClipURL = new URL(
							PlayerContext.getInstance().getAssetBase(), fileName);
				}
				URLConnection uc = soundClipURL.openConnection();
				if (uc != null) {
					if (!PlatformUtil.legacyRuntime) {
						uc.getContentType();
					}

					int contentLength = uc.getContentLength();
					if (AppSettings.getInstance().isSet("DEBUG")) {
						System.out.println(uc.getURL() + ": "
								+ contentLength
								+ " [getContentLength()]");
					}

					// unknown length: read until the end of the stream
					if (contentLength <= 0) {
						// A missing Content-Length header reports -1, so this branch also covers
						// responses without a length. Bytes are collected in 8192-byte chunks and
						// copied into audioData only after the end of the stream.
						InputStream raw = uc.getInputStream();
						try {
						BufferedInputStream bis = new BufferedInputStream(raw);
						int bytesRead = 0;
						int totalBytesRead = 0;
						int bufferSize = 8192;
						ByteArrayOutputStream baos = new ByteArrayOutputStream(
								bufferSize);
						byte[] b = new byte[bufferSize];
						while ((bytesRead = bis.read(b)) != -1) {
							totalBytesRead += bytesRead;
							baos.write(b, 0,
									bytesRead);
						}

						if (AppSettings.getInstance().isSet("DEBUG")) {
							System.out.println(uc.getURL() + ": "
									+ totalBytesRead
									+ " [byteArray[]]");
						}

						// If reading fails before this assignment, or in the known-length branch
						// below, audioData ends up null, so the next call tries the download again
						// instead of keeping truncated audio.
						audioData = baos.toByteArray();
						bis.close();
						raw.close();
						baos.close();
						return;
						} finally {
							raw.close();
						}
					} else {
						InputStream raw = uc.getInputStream();
						try {
						// A negative field value is clamped to 0, and 0 selects
						// BufferedInputStream's own default size.
						int defaultBufferSize = DynamicClassHelper.getIntField(
								null, "DEFAULT_BUFFER_SIZE",
								"AudioFileID.downLoadAudio()");
						if (defaultBufferSize < 0) {
							defaultBufferSize = 0;
						}
						BufferedInputStream bis = defaultBufferSize > 0
								? new BufferedInputStream(raw, defaultBufferSize)
								: new BufferedInputStream(raw);
						audioData = new byte[contentLength];

						int totalBytesRead = 0;
						int bytesLeftToRead = audioData.length;
						// Example: with 10000 bytes, a read of 4096 leaves 5904 to read, and a
						// read that returns exactly 5904 ends the loop. If the stream ends early,
						// the unread tail of the array stays zero.
						while (true) {

							int bytesRead = bis.read(audioData,
									totalBytesRead, bytesLeftToRead);
							if (bytesRead == -1
									|| bytesRead == bytesLeftToRead) {
								break;
							}

							totalBytesRead += bytesRead;
							bytesLeftToRead -= bytesRead;
						}
						bis.close();
						raw.close();
						return;
						} catch (IOException e) {
							audioData = null;
							throw e;
						} finally {
							raw.close();
						}
					}
				}
			}

			return;
		}
	}

	/**
	 * A clip that is an AudioControl is left alone; any other clip gets freeResources invoked by
	 * name and is dropped. The file name and parent page are forgotten, but audioData is kept.
	 */
	public void freePageResources() {
		super.freePageResources();
		data = null;
		if (audioClip != null) {
			if (!(audioClip instanceof AudioControl)) {
				DynamicClassHelper.invoke(audioClip,
						"freeResources", null,
						null, "IntAudioItem.freeAwtResources()");
				audioClip = null;
			}
		}

		this.fileName = null;
		this.parentPage = null;
	}

	public void freeAllResources() {
		super.freeAllResources();
		data = null;
		audioClip = null;
	}

	public void releaseResources() {
		freeAllResources();
	}

	/**
	 * Any failure is printed and swallowed, so audioClip may stay null; the controller is handed
	 * whatever clip resulted, null included.
	 */
	public void loadAudioClip() {
		try {
			audioClip = createAudioClip();
			NavigationAudioController.getInstance().setClip(audioClip);
		} catch (Exception e) {
			System.out.println("Error loading audio");
		}
	}

	public void haltAudio() {

		// Halt audio
		if (audioClip != null) {

			DynamicClassHelper.invoke( audioClip,
					"halt", null, null,
					"IntAudioItem.halt()" );

		} else {
			System.out.println(PlayerContext.getInstance().getMessage("M_NoAudioToStop"));
		}
	}

	/** The item's clip object (the player's audio of the page), null before it is loaded. */
	public Object getAudioObject() {
		return audioClip;
	}

	/** Plays the clip again from its start: the clip is halted, then played. */
	public void replayAudio() {
		haltAudio();
		playAudio();
	}

	/**
	 * Builds the clip on first use and stops its current audio through StopCurrentAudioStat. If
	 * getClipSize then reports 0 bytes, the clip is built once more.
	 */
	public void playAudio() {

		// audio turned off by the settings
		if( AppSettings.isAudioSuppressed() ) {
			return;
		}

		if (BaseAudioController.isSupported()) {

			if (audioClip == null) {
				this.loadAudioClip();
			}

			if (audioClip != null) {
				DynamicClassHelper.invoke(audioClip,
						"StopCurrentAudioStat", null,
						null, "IntAudioItem.play()");
				long currentClipLength = ((Long) DynamicClassHelper
						.invoke(audioClip, "getClipSize", null,
								null, "IntAudioItem.play()"))
						.longValue();

				// reload an empty clip
				if (currentClipLength == 0L) {
					this.loadAudioClip();
				}

				// the controller follows the clip that plays (loaded before another, it followed that one)
				NavigationAudioController.getInstance().setPlayer(audioClip);
				// Only a result of 0 from UiLockTask.queueItem plays the clip here; any other
				// result skips the play call.
				switch (UiLockTask.queueItem(audioClip)) {
				case 0:
					DynamicClassHelper.invoke(audioClip, "play", null,
							null, "IntAudioItem.play()");
					break;
				}
			} else {
				System.out.println(PlayerContext.getInstance().getMessage("M_NoAudioToPlay"));
				NavigationAudioController.getInstance()
						.setState(0);
			}
		}
	}

	public void onEnter() {  }

	public void onExit() {  }

	public void onReset() {  }
	
    /**
     * True only after detectFormat has seen a .spx name; format is never null because the
     * constructor sets it.
     */
    public boolean isSpeexAudioItem() {
    	return format.equalsIgnoreCase("SPX");
    }

	public boolean isAudioItem() {
		return true;
	}

	public byte[] getAudioData() {
		return audioData;
	}

	final public String suffix8Bit = "_8b.spx";

	final public String suffix16Bit = "_16b.spx";

	public AudioItemAwt() {
		this.format = "unsupported";
		this.parentPage = null;
	}

	public PageAwt getParentPage() {
		return this.parentPage;
	}

	/**
	 * parent must be a PageAwt or a ContainerAwt, since any other container fails the cast. The
	 * page found here decides the pause flag in createAudioClip.
	 */
	public void addToParent(Container parent, Object constraint) {
		if (parent instanceof PageAwt) {
			this.parentPage = (PageAwt) parent;
		} else {
			this.parentPage = ((ContainerAwt) parent).getParentPage();
		}
	}

	public void unregisterAudio() {
		NavigationAudioController.getInstance().setClip(this.audioClip);
		NavigationAudioController.getInstance().setPlaying( false );
	}

	/**
	 * Example: "intro.spx" becomes "assets/audio/intro_16b.spx". A download failure is swallowed,
	 * leaving audioData null so that createAudioClip downloads again later.
	 */
	public void initFromAsset(String assetFileName) {
		fileName = "assets/audio/" + assetFileName;
		fileName = to16BitName(fileName);
		detectFormat(fileName);
		if (attributes == null) {
			attributes = new ItemAttributes();
		}
		attributes.put("isAsset", "true");  // so the audio is loaded from the asset base
		try {
			downloadAudio(fileName);
		} catch(IOException e) {
		}
	}

	/**
	 * topicPath is joined without a separator, so it must end with one: "t1/" and "a.spx" give
	 * "t1/media/audio/a_16b.spx".
	 */
	public void initFromPath(String audioFileName, String topicPath) {
		String relativePath = topicPath + "media/audio/";
		fileName = relativePath + audioFileName;
		fileName = to16BitName(fileName);
		detectFormat(fileName);
		try {
			downloadAudio(fileName);
		} catch(IOException e) {
		}
	}

	/**
	 * The path comes from the file attribute: under assets/audio/ when isAsset is true, otherwise
	 * under the topicPath attribute plus media/audio/. Renaming, format detection and download
	 * then follow initFromPath's steps.
	 */
	public void init( CourseInterface ci ) {
		super.init( ci );

		if (ci != null && ci.getAttributes() != null) {
			if (ci.getAttributes().getBoolean(
					"isAsset")) {
				fileName = "assets/audio/"
						+ ((String) ci.getAttributes().get(
								"file"));
			} else {
				String relativePath = (String) ci.getAttributes()
						.get("topicPath")
						+ "media/audio/";
				fileName = relativePath
						+ ((String) ci.getAttributes().get(
								"file"));
			}

			fileName = to16BitName(fileName);
			detectFormat(fileName);

			try {
				downloadAudio(fileName);
			} catch(IOException e) {
			}
		}
	}

}
