/*
 * Controls audio playback without touching any audio API directly. Each operation builds a query
 * string on baseUrl, hands it to the player's showDocument aimed at one of three hidden frames,
 * and then mirrors the new halted or playing state into the shared NavigationAudioController.
 * setAudioInfo and init supply the file and the state. playAudio acts only while the state is
 * PLAYING, and it chooses between resume and restart by comparing against a static lastAudioFile
 * that every audio item shares. The controller is fetched lazily and dropped when resources are
 * freed, so the next getFrame call fetches it again.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.UiLockTask;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.awt.StatusEvent;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Container;

/**
 * An item that plays audio by sending commands to a hidden frame.
 */
public abstract class AudioItem extends com.zenvinor.cca.awt.item.AudioItemAwt
{
    /**
     * Compared only against PLAYING, by isPlaying and playAudio; setAudioInfo is what assigns it.
     */
    protected int state;
    public static int PLAYING = 1;
    public static int IDLE = 0;

    NavigationAudioController frame;

    /**
     * Holds the file most recently sent by play. Null forces the next playAudio to restart instead
     * of resume, which is why reset and init clear it.
     */
    static String lastAudioFile;

    String baseUrl;
    String audioFile;

    public void halt()
    {
        sendCommand(baseUrl + "&x-swftoggle=halt");
    }

    /**
     * Picks the target frame. With the hidden-frame setting on and the player not in util mode,
     * the target is "HiddenFrame". With the setting on in util mode, it is "UtilHiddenFrame". With
     * the setting off, it is "PageHTMLHiddenFrame". The CoursePlayer cast is evaluated only when
     * the setting is on.
     */
    public static void sendCommand(String command)
    {
        if (com.zenvinor.shared.util.AppSettings.getInstance().usesHiddenFrame() && !((CoursePlayer) PlayerContext.getPlayer()).isUtilMode())
        {
            PlayerContext.getPlayer().showDocument(command, "HiddenFrame");
        }
        else if (com.zenvinor.shared.util.AppSettings.getInstance().usesHiddenFrame())
        {
            PlayerContext.getPlayer().showDocument(command, "UtilHiddenFrame");
        }
        else
        {
            PlayerContext.getPlayer().showDocument(command, "PageHTMLHiddenFrame");
        }
    }

    public String getToggleOffQuery()
    {
        // The current playing flag is appended as the text true or false.
        return ("&x-swftoggle=toggleoff&x-maintoggle=" + isPlaying());
    }

    public String getName()
    {
        return audioFile;
    }

    public void downloadAudio(String filename)
    {
    }

    public void freePageResources()
    {
        super.freePageResources();
        frame = null;
    }

    public void freeAllResources()
    {
        super.freeAllResources();
        frame = null;
        data = null;
    }

    public void reset()
    {
        // When UiLockTask.queueItem returns 1, reset returns without sending anything. Any other
        // result clears the shared last file, sends the reset command and registers this item with
        // the controller.
        switch (UiLockTask.queueItem(this))
        {
            case 1:
                return;

            default:
                lastAudioFile = null;
                sendCommand(baseUrl + "&x-swftoggle=reset");
                updateMenu(false, false, true);
        }
    }

    public void unregisterAudio()
    {
    }

    public void loadAudioClip()
    {

    }

    public void haltAudio()
    {
        sendCommand(baseUrl + "&x-swftoggle=halt");
        updateMenu(false, false);
    }

    public void stop()
    {
        stopAudio();
    }


    /**
     * Registering first makes the halted and playing flags that follow apply to this item in the
     * controller.
     */
    protected void updateMenu(boolean halted, boolean playing, boolean register)
    {
        if (register)
        {
            getFrame().setAudioItem(this);
        }
        getFrame().setHalted(halted);
        getFrame().setPlaying(playing);
    }

    protected void updateMenu(boolean halted, boolean playing)
    {
        updateMenu(halted, playing, false);
    }


    public void playAudio()
    {
        if (state == PLAYING)
        {
            // This compares contents, so an equal file name held in a different String resumes
            // rather than restarts. lastAudioFile is static and shared by every audio
            // item.
            play(lastAudioFile == null || !lastAudioFile.equals(audioFile));
        }
    }

    public void play(boolean restart)
    {
        // Does nothing without a file. lastAudioFile is recorded before the command is built, so
        // the next playAudio from any item sees this file.
        if (audioFile != null)
        {
            lastAudioFile = audioFile;
            String command;
            if (BaseAudioController.isRestartSupported())
            {
                // With restart support, the item resumes with toggleon only when no restart was
                // asked for and the controller is not stopped; otherwise it sends restart. Either
                // way the menu is marked halted and playing. Without restart support it always
                // sends toggleon and the menu is marked not halted.
                if (!restart && !getFrame().isStopped())
                {
                    command = baseUrl + "&x-audioFile=" + audioFile + "&x-swftoggle=toggleon&x-maintoggle=true";
                }
                else
                {
                    command = baseUrl + "&x-audioFile=" + audioFile + "&x-swftoggle=restart&x-maintoggle=true";
                }
                updateMenu(true, true, true);
            }
            else
            {
                command = baseUrl + "&x-audioFile=" + audioFile + "&x-swftoggle=toggleon&x-maintoggle=true";
                updateMenu(false, true, true);
            }
            sendCommand(command);
        }
    }

    public void stopAudio()
    {
        sendCommand(baseUrl + "&x-swftoggle=toggleoff&x-maintoggle=true");
        updateMenu(false, false);
    }


    public void setHalted(boolean state)
    {
        // After the command, a StatusEvent is posted to the controller: code 3 after halting, code
        // 2 after resuming.
        if (state)
        {
            haltAudio();
            getFrame().postStatus(new StatusEvent(3));
        }
        else
        {
            playAudio();
            getFrame().postStatus(new StatusEvent(2));
        }
    }

    public void onStateChanged(boolean playing)
    {
    }

    public boolean isPausable()
    {
        return false;
    }

    public void addToParent(Container parent, Object snap)
    {
    }

    public boolean isPlaying()
    {
        return state == PLAYING;
    }


    /**
     * Only the file and the state are stored here.
     */
    public void setAudioInfo(String url, String query, int state)
    {
        audioFile = url;
        this.state = state;
    }

    /** AudioControl: the page's audio file (PageHtml). */
    public void load(String file, String coursePath, int status) { setAudioInfo(file, coursePath, status); }

    /** AudioControl: registers this item with the audio controller again by playing it (PageHtml). */
    public void registerAudio() { playAudio(); }

    public void initFromPath(String url, String query)
    {
        setAudioInfo(url, query, PLAYING);
    }

    public void init(CourseInterface item)
    {
        super.init(item);
        if (item != null && item.getAttributes() != null)
        {
            String path = (String) item.getAttributes().getValue("topicPath");
            String audioName = (String) item.getAttributes().getValue("audioFilename");
            // The topicPath and audioFilename attribute values are joined with no separator added.
            audioFile = path + audioName;
            downloadAudio(audioFile);
        }
        // Clearing the shared last file makes the first play after init a restart.
        lastAudioFile = null;
    }

    public NavigationAudioController getFrame()
    {
        if (frame == null)
        {
            this.frame = NavigationAudioController.getInstance();
        }
        return frame;
    }

}
