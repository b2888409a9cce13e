/*
 * A toggle button that mirrors and switches the application's audio state. update checks the
 * button on a StatusEvent of type 2 and unchecks it on type 3; setChecked then relabels the popup,
 * so a checked button offers "audio off" and an unchecked one "audio on". Clicking forwards to
 * NavigationAudioController.toggleAudio. init uses the dialogue-mode label messages when that mode
 * is on, falling back to the plain labels when they are absent.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.StatusEvent;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.event.ActionEvent;
import java.util.Observable;

public class AudioToggleItem extends ObservingItem {
    String audioOnLabel;
    String audioOffLabel;

    /**
     * Any other event type, or a change that is not a StatusEvent, is ignored.
     */
    public void update(Observable observable, Object changes) {
        if ((changes instanceof StatusEvent)) {
            switch (((StatusEvent) changes).getType()) {
                case 2:
                    setChecked(true);
                    break;
                case 3:
                    setChecked(false);
                    break;
            }
        }
    }

    public void setTurnOnLabel() {
        setPopupText(this.audioOnLabel);
        // winRunnerTag is kept in step with the popup text as the matching English action name.
        this.winRunnerTag = "Turn Audio On";
    }

    public void setTurnOffLabel() {
        setPopupText(this.audioOffLabel);
        this.winRunnerTag = "Turn Audio Off";
    }

    public void setChecked(boolean flag) {
        super.setChecked(flag);
        // Re-enables the button, which ObservingItem.init leaves disabled, once audio is enabled
        // and not forced.
        if ((!isEnabled()) && (AppSettings.getInstance().isAudioEnabled()) && (!AppSettings.getInstance().isAudioForced())) {
            setEnabled(true);
        }
        if (!flag) {
            setTurnOnLabel();
        } else {
            setTurnOffLabel();
        }
        clippedPaint();
    }

    public void actionPerformed(ActionEvent actionevent) {
        super.actionPerformed(actionevent);
        NavigationAudioController.getInstance().toggleAudio();
    }

    public void init(CourseInterface ci) {
        super.init(ci);
        // Starts checked, matching the "Turn Audio Off" tag set below.
        setState(true);
        if (AppSettings.getInstance().isDialogueMode()) {
            this.audioOffLabel = PlayerContext.getInstance().getMessageOrDefault("M_DialogueAudioOff", PlayerContext.getInstance().getText("M_AudioOff"));
            this.audioOnLabel = PlayerContext.getInstance().getMessageOrDefault("M_DialogueAudioOn", PlayerContext.getInstance().getText("M_AudioOn"));
        } else {
            this.audioOffLabel = PlayerContext.getInstance().getText("M_AudioOff");
            this.audioOnLabel = PlayerContext.getInstance().getText("M_AudioOn");
        }
        this.winRunnerTag = "Turn Audio Off";
    }
}
