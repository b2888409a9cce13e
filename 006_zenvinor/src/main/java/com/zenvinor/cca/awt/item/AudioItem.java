/*
 * Loads a Speex or WE audio file for a page item into memory, wraps the bytes in a clip object
 * built by reflection, and plays, stops or frees that clip. One of init, loadAssetAudio or
 * loadMediaAudio builds audioPath, rewrites a .spx path to its _16b.spx name, sets audioFormat
 * from the extension and downloads the bytes into audioData. playAudio later calls loadAudio when
 * there is no clip yet; loadAudio turns audioData into audioHandle through createAudioObject and
 * registers it with the NavigationAudioController singleton. The page recorded by addToParent
 * decides whether the clip is asked to pause Flash. freePageResources and freeAllResources clear
 * the handle reference.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.UiLockTask;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.io.course.PropertyMap;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.AudioCapable;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.DynamicClassHelper;
import com.zenvinor.shared.util.PlatformUtil;

import java.awt.Container;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AudioItem extends PageItemAwt implements AudioCapable
{
    /**
     * Narrow- and wide-band Speex name endings; toWideBandPath appends its own "_16b.spx" literal
     * rather than reading suffix16b.
     */
    public final String suffix8b = "_8b.spx";
    public final String suffix16b = "_16b.spx";
    /**
     * Set by detectFormat to "WE", "SPX" or "unsupported"; it is passed to the clip constructor
     * and tested by isSpeexAudioItem.
     */
    String audioFormat = "unsupported";
    String audioPath = null;
    /**
     * The whole audio file held in memory, transient so serialization leaves it out; once it is
     * non-null, loadAudioData and createAudioObject skip the download.
     */
    protected transient byte[] audioData;
    /**
     * Clip built by createAudioObject; play, halt, getClipSize and freeResources are invoked on it
     * by name through DynamicClassHelper, so its type is only known at run time.
     */
    protected Object audioHandle;
    /**
     * Class objects for the clip constructor signature; each is looked up once, on first use in
     * createAudioObject, and then cached.
     */
    static Class booleanClass;
    static Class stringClass;
    static Class byteArrayClass;
    /**
     * Set by addToParent and cleared by freePageResources.
     */
    PageAwt parentPage = null;

    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so the lazy
     * lookups in createAudioObject can run inside one expression.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    public void onPageEnter()
    {
    }
    public void onPageExit()
    {
    }
    /**
     * Resets to "unsupported" first so an old format never outlives a path change; the test
     * ignores case, so "Clip.SPX" gives "SPX".
     */
    protected void detectFormat(String path)
    {
        this.audioFormat = "unsupported";
        if ((path != null) && (isAudioFile(path)))
        {
            String str = path.toLowerCase();
            if (str.endsWith(".we"))
                this.audioFormat = "WE";
            else if (str.endsWith(".spx"))
                this.audioFormat = "SPX";
        }
    }
    /**
     * Replaces everything from the last period with "_16b.spx", but only for .spx paths:
     * "audio/intro.spx" becomes "audio/intro_16b.spx", while "intro.we" and null come back
     * unchanged.
     */
    protected String toWideBandPath(String path)
    {
        String str = path;
        if (path != null)
        {
            String lower = path.toLowerCase();
            if (lower.endsWith(".spx"))
            {
                // lastPeriod cannot be -1 here, because the path is known to end in ".spx".
                int lastPeriod = path.lastIndexOf('.');
                String base = path.substring(0, lastPeriod);
                str = new StringBuffer().append(base).append("_16b.spx").toString();
            }
        }
        return str;
    }
    protected boolean isAudioFile(String path)
    {
        boolean bool = false;
        if (path != null)
        {
            String str = path.toLowerCase();
            if (str.endsWith(".we"))
                bool = true;
            else if (str.endsWith(".spx"))
                bool = true;
        }
        return bool;
    }
    /**
     * Returns null when audio is unavailable app-wide or the path is not .we or .spx; otherwise it
     * loads the bytes if none are cached and builds the clip from (byte[] data, String format,
     * Boolean pauseFlash).
     */
    public Object createAudioObject() throws IOException
    {
        if (!(AppSettings.getInstance()).isAudioAvailable()) return null;
        if (isAudioFile(this.audioPath))
        {
            // If loadAudioData returns early because audio is disabled, audioData stays null and
            // null is what the clip receives.
            if (this.audioData == null)
                loadAudioData(this.audioPath);
            boolean pauseFlash = false;
            PageAwt parentPage = getParentPage();
            // The page's pauseFlashSupport flag (default true) is read only for captioned HTML
            // pages that are neither video nor Flash-lab pages; in every other case false is
            // passed.
            if ((parentPage != null) && (parentPage.isPageHtml()) && (parentPage.hasCaptions()) && (!parentPage.isVideoPage()) && (!parentPage.isFlashLabPage()))
                pauseFlash = parentPage.getPageAttributes().getFlag("pauseFlashSupport", true);
            // The three Class objects must line up with the value array: bytes, format name, pause
            // flag.
            return DynamicClassHelper.newAudioClip(new Class[] { byteArrayClass == null ? (byteArrayClass = classForName("[B")) : byteArrayClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass }, new Object[] { this.audioData, this.audioFormat, new Boolean(pauseFlash) });
        }
        System.out.println("Invalid audio file: " + getName());
        return null;
    }
    /**
     * Downloads path into audioData, resolved against the course base, or the asset base when the
     * isAsset attribute is true. It returns without reading when audio is suppressed, when
     * DISABLE_AUDIO is set with neither force nor override, when playback is unsupported, or when
     * bytes are already cached; I/O errors go to the caller.
     */
    public void loadAudioData(String path) throws IOException
    {
        if ((AppSettings.isAudioSuppressed()) || ((AppSettings.getInstance()).isFlagSet("DISABLE_AUDIO") && !(AppSettings.getInstance()).isAudioForced() && !(AppSettings.getInstance()).isAudioOverridden()))
        {
            return;
        }
        if ((BaseAudioController.isSupported()) && (this.audioData == null))
        {
            URL url = new URL(PlayerContext.getInstance().getCourseBase(), path);
            if ((getAttributes() != null) && (getAttributes().isTrue("isAsset")))
                url = new URL(PlayerContext.getInstance().getAssetBase(), path);
            URLConnection connection = url.openConnection();
            if (connection != null)
            {
                if (!PlatformUtil.skipContentType)
                {
                    String str = connection.getContentType();
                }
                // A positive Content-Length means the bytes can be read straight into an
                // exact-size array; 0 or -1 (length unknown) takes the chunked branch.
                int i = connection.getContentLength();
                if ((AppSettings.getInstance()).isFlagSet("DEBUG")) System.out.println(connection.getURL() + ": " + i + " [getContentLength()]");
                if (i <= 0)
                {
                    // Length unknown: read the stream in chunks
                    InputStream inA = connection.getInputStream();
                    InputStream inStream = new BufferedInputStream(inA);
                    try
                    {
                        int totalRead = 0;
                        // Copies up to 8192 bytes per read into a growable buffer; i1 stays 0
                        // because every read refills the scratch buffer from its start.
                        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(8192);
                        byte[] buffer = new byte[8192];
                        int i1 = 0;
                        int j;
                        while ((j = inStream.read(buffer)) != -1)
                        {
                            totalRead += j;
                            byteStream.write(buffer, i1, j);
                        }
                        if ((AppSettings.getInstance()).isFlagSet("DEBUG")) System.out.println(connection.getURL() + ": " + totalRead + " [byteArray[]]");
                        this.audioData = byteStream.toByteArray();
                        byteStream.close();
                    }
                    finally
                    {
                        // Both the buffered wrapper and the raw stream are closed even when a read
                        // throws.
                        inStream.close();
                        inA.close();
                    }
                }
                else
                {
                    InputStream inB = connection.getInputStream();
                    // The buffer size is a static DEFAULT_BUFFER_SIZE looked up by reflection; a
                    // result of 0 or less falls back to the BufferedInputStream default.
                    int k = DynamicClassHelper.getStaticInt(null, "DEFAULT_BUFFER_SIZE", "AudioFileID.downLoadAudio()");
                    BufferedInputStream bufferedStream = k > 0 ? new BufferedInputStream(inB, k) : new BufferedInputStream(inB);
                    try
                    {
                        byte[] data = new byte[i];
                        int i1 = 0;
                        int j = data.length;
                        // Reads until the array is full, with i1 the write offset and j the bytes
                        // still wanted: for 10000 bytes, a first read of 8192 leaves i1=8192 and
                        // j=1808, and the loop ends when a read returns exactly j. End of stream
                        // before that throws, so audioData is never given a partly filled array.
                        while (true)
                        {
                            int bytesRead = bufferedStream.read(data, i1, j);
                            if (bytesRead == -1)
                                throw new IOException("Unexpected end of audio stream");
                            if (bytesRead == j)
                                break;
                            i1 += bytesRead;
                            j -= bytesRead;
                        }
                        this.audioData = data;
                    }
                    finally
                    {
                        bufferedStream.close();
                        inB.close();
                    }
                }
            }
        }
    }
    /**
     * Clears the base item's data, audioPath and parentPage. A handle that is not a FlashAudioClip
     * is told to free its resources and is dropped; a FlashAudioClip handle is kept. audioData is
     * left in place.
     */
    public void freePageResources()
    {
        super.freePageResources();
        super.data = null;
        if ((this.audioHandle != null) && (!(this.audioHandle instanceof FlashAudioClip)))
        {
            DynamicClassHelper.invoke(this.audioHandle, "freeResources", null, null, "IntAudioItem.freeAwtResources()");
            this.audioHandle = null;
        }
        this.audioPath = null;
        this.parentPage = null;
    }
    /**
     * Drops the handle reference without calling freeResources on it, and clears the base item's
     * data.
     */
    public void freeAllResources()
    {
        super.freeAllResources();
        super.data = null;
        this.audioHandle = null;
    }
    public void freeAudioResources()
    {
        freeAllResources();
    }
    /**
     * Registers the new clip with the controller even when it is null; any exception is only
     * printed, and audioHandle keeps its previous value.
     */
    public void loadAudio()
    {
        try
        {
            this.audioHandle = createAudioObject();
            NavigationAudioController.getInstance().setClip(this.audioHandle);
        }
        catch (Exception e)
        {
            System.out.println("Error loading audio");
        }
    }
    /**
     * Halts the clip if there is one; otherwise it prints the localized M_NoAudioToStop message.
     */
    public void stopAudio()
    {
        if (this.audioHandle != null)
            DynamicClassHelper.invoke(this.audioHandle, "halt", null, null, "IntAudioItem.halt()");
        else
            System.out.println(PlayerContext.getInstance().getText("M_NoAudioToStop"));
    }
    /**
     * Builds the clip on first use, stops any current playback through StopCurrentAudioStat, and
     * rebuilds the clip when getClipSize reports 0. UiLockTask.queueItem then decides: result 0
     * plays at once, while 1 or any other value leaves play uncalled.
     */
    public void playAudio()
    {
        if (AppSettings.isAudioSuppressed()) return;
        if (BaseAudioController.isSupported())
        {
            if (this.audioHandle == null)
                loadAudio();
            if (this.audioHandle != null)
            {
                DynamicClassHelper.invoke(this.audioHandle, "StopCurrentAudioStat", null, null, "IntAudioItem.play()");
                long l = ((Long) DynamicClassHelper.invoke(this.audioHandle, "getClipSize", null, null, "IntAudioItem.play()")).longValue();
                // The rebuilt clip replaces audioHandle before it is queued.
                if (l == 0L)
                    loadAudio();
                int i = UiLockTask.queueItem(this.audioHandle);
                switch (i)
                {
                    case 0:
                        DynamicClassHelper.invoke(this.audioHandle, "play", null, null, "IntAudioItem.play()");
                        break;
                    case 1:
                        break;
                }
            }
            else
            {
                System.out.println(PlayerContext.getInstance().getText("M_NoAudioToPlay"));
                // When no clip could be built, the controller is put into state 0.
                NavigationAudioController.getInstance().setState(0);
            }
        }
    }
    public void onPlayStart()
    {
    }
    public void onPlayEnd()
    {
    }
    public void onStop()
    {
    }
    public PageAwt getParentPage()
    {
        return this.parentPage;
    }
    /**
     * Only records the owning page and ignores constraints: a PageAwt is used directly, any other
     * container goes through ContainerAwt.getParentPage, and a container of neither type raises
     * ClassCastException.
     */
    public void addToParent(Container container, Object constraints)
    {
        if ((container instanceof PageAwt))
            this.parentPage = ((PageAwt) container);
        else
            this.parentPage = ((ContainerAwt) container).getParentPage();
    }
    /**
     * Hands the current clip to the controller and then turns controller audio off.
     */
    public void releaseAudioHandle()
    {
        NavigationAudioController.getInstance().setClip(this.audioHandle);
        NavigationAudioController.getInstance().setAudioEnabled(false);
    }
    /**
     * For "bell.spx" the path becomes "assets/audio/bell_16b.spx". isAsset is forced true so
     * loadAudioData resolves against the asset base; a download failure is swallowed and leaves
     * audioData unset.
     */
    public void loadAssetAudio(String filePath)
    {
        this.audioPath = new StringBuffer().append("assets/audio/").append(filePath).toString();
        this.audioPath = toWideBandPath(this.audioPath);
        detectFormat(this.audioPath);
        if (super.attributes == null)
            super.attributes = new PropertyMap();
        super.attributes.put("isAsset", "true");
        try
        {
            loadAudioData(this.audioPath);
        }
        catch (IOException e)
        {
        }
    }
    /**
     * directoryWithSlash is joined without a separator check, so "lesson1/" plus "clip.spx" gives
     * "lesson1/media/audio/clip_16b.spx".
     */
    public void loadMediaAudio(String filePath, String directoryWithSlash)
    {
        String str = new StringBuffer().append(directoryWithSlash).append("media/audio/").toString();
        this.audioPath = new StringBuffer().append(str).append(filePath).toString();
        this.audioPath = toWideBandPath(this.audioPath);
        detectFormat(this.audioPath);
        try
        {
            loadAudioData(this.audioPath);
        }
        catch (IOException e)
        {
        }
    }
    public void init(CourseInterface courseInterface)
    {
        super.init(courseInterface);
        if ((courseInterface != null) && (courseInterface.getProperties() != null))
        {
            if (courseInterface.getProperties().isTrue("isAsset"))
            {
                this.audioPath = new StringBuffer().append("assets/audio/").append((String) courseInterface.getProperties().get("file")).toString();
            }
            else
            {
                String topicPath = (String) courseInterface.getProperties().get("topicPath");
                String mediaLoc = new StringBuffer().append(topicPath).append("media/audio/").toString();
                this.audioPath = new StringBuffer().append(mediaLoc).append((String) courseInterface.getProperties().get("file")).toString();
            }
            this.audioPath = toWideBandPath(this.audioPath);
            detectFormat(this.audioPath);
            try
            {
                loadAudioData(this.audioPath);
            }
            catch (IOException e)
            {
            }
        }
    }
    /**
     * True only when detectFormat found a .spx ending, in any letter case.
     */
    public boolean isSpeexAudioItem()
    {
        return this.audioFormat.equalsIgnoreCase("SPX");
    }
    public boolean isAudioItem()
    {
        return true;
    }
    public byte[] getAudioData()
    {
        return this.audioData;
    }
}
