/*
 * Play, pause and replay button for page audio. It reacts to StatusEvent notifications and to the
 * player's current page. update filters each event against session and controller state, then
 * handleStateEvent maps a status code to a look: popup text, test tag and off image (play or
 * replay). setVisible picks a starting look when the button appears. The audioEnabled field
 * mirrors the checkbox state through setState. The setEnabled override refuses to enable unless
 * some audio source is available. Clicking either replays through a focus request or asks the
 * navigation audio controller to refresh.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.event.DragListener;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.awt.FocusRequester;
import com.zenvinor.shared.awt.StatusEvent;
import com.zenvinor.shared.awt.image.StateImage;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Observable;

public class AudioButtonItem extends ObservingItem{
    /**
     * Loaded in init from "buttonItem.file". It is also the off image that setEnabled restores
     * whenever it disables the button.
     */
    protected StateImage playImage;
    private StateImage replayImage;

    /**
     * The three popup texts are translated in init and stay null until it runs.
     */
    private String playText;
    private String replayText;
    private String stopText;

    /**
     * Written mostly through setAudioEnabled, which also sets the checkbox state. setEnabled
     * clears it directly when it refuses or disables.
     */
    boolean audioEnabled;

    public AudioButtonItem() {

        // The tag starts as "Play". The show*State methods overwrite it as the state changes.
        setWinrunnerTag("Play");

    }

    public void replay() {
        showReplayState();
        setOffImage(replayImage);
    }


    /**
     * Only a change to visible picks a look; hiding goes straight to the superclass. There are
     * three paths: Speex auto-play, page audio with a non-zero controller audio mode, and
     * everything else.
     */
    public void setVisible(boolean visible) {

        if(visible) {
            if(AppSettings.getInstance().isSpeexAvailable() && getPage().hasAudio() && AppSettings.getInstance().isAudioAutoPlay()) {
                showPauseState();
                this.setAudioEnabled(true);
            }
            else if((getPage().hasAudio() && BaseAudioController.isAudioAvailable()) && NavigationAudioController.getInstance().getAudioMode() != 0) {
                // if the user selected to have audio ON on this page
                // show the Stop (pause) button if audio is already playing.

                if(NavigationAudioController.getInstance().isPageAudioOn()) {
                    PageAwt page = getPage();

                    // If the page is in neither audio mode nor replay mode, the look is left
                    // unchanged here.
                    if(!page.isAudioMode()) {
                        // in replay mode
                        if(page.isAudioReplayMode()) {
                            NavigationAudioController.getInstance().setAvailable(true);
                            showReplayState();
                            setOffImage(replayImage);
                        }
                    }
                    else {
                        if(!page.isVideoPage()) {
                            showPauseState();
                            this.setAudioEnabled(true);
                        }
                    }

                }
                else {
                    // With page audio off, a button that was already audio-enabled keeps the pause
                    // look instead of falling back to play.
                    if (audioEnabled) {
                    	showPauseState();
                    	setAudioEnabled(true);
                    } else {
                    	this.setAudioEnabled(false);
                    	// if the user selected to have page audio OFF for this page
                    	// show the play button to indicate there is audio available
                    	PageAwt page = getPage();

                    	if (!page.isAudioMode()) {
                            // in replay mode
                            if(page.isAudioReplayMode()) {
                                NavigationAudioController.getInstance().setAvailable(true);
                                showReplayState();
                                setOffImage(replayImage);
                                setEnabled(true);
                            } else {
                                showPlayState();
                                setOffImage(playImage);
                            }
                        }
                        else{
                            showPlayState();
                        }
                    }
                }
            }
            else {
                PageAwt page = getPage();

                if(!page.isAudioMode()) {
                    // in replay mode
                    if(page.isAudioReplayMode()) {
                        NavigationAudioController.getInstance().setAvailable(true);
                        showReplayState();
                        setOffImage(replayImage);
                    }
                }
                else {
                    // When audio is available, or the page stops clips on toggle-off, the button
                    // is disabled. Otherwise it is enabled. The enable still goes through the
                    // setEnabled override, which may refuse.
                    if(BaseAudioController.isAudioAvailable() || page.stopClipWhenToggledOff()) {
                        setEnabled( false );
                        this.setAudioEnabled(false);
                    }
                    else {
                        setEnabled( true );
                        this.setAudioEnabled(true);
                    }
                }
            }
        }
        super.setVisible(visible);

    }

    /**
     * The current page is looked up on every call, so the result follows page changes. It is null
     * when there is no player.
     */
    public PageAwt getPage() {
        PageAwt page = null;
        CoursePlayer player = (CoursePlayer)PlayerContext.getPlayer();
        if(player != null) {
            page = player.getSession().getCurrentPage();
        }
        return page;
    }

    /**
     * Each show*State method changes only the popup text and the test tag. Callers swap the off
     * image themselves with setOffImage.
     */
    private void showPauseState() {
        setPopupText(stopText);
        setWinrunnerTag("Pause");
    }

    private void showReplayState() {
        setPopupText(replayText);
        setWinrunnerTag("Replay");
    }

    protected void showPlayState() {
        setPopupText(playText);
        setWinrunnerTag("Play");
    }

    /**
     * Example: status 1 shows the pause text, keeps the play image as off image and sets
     * audioEnabled true. Codes without a case below leave the button unchanged.
     */
    private void handleStateEvent(int status) {

        // with speex available but no speex audio on this page,
        // states 2 and 3 are ignored before any image is swapped
        if(AppSettings.getInstance().isSpeexAvailable() && !getPage().hasSpeexAudio()) {
            if((status == 2) || (status == 3)) {
                return;
            }
        }

        switch(status) {


        case 1:
            showPauseState();
            setOffImage(playImage);
            this.setAudioEnabled(true);
            break;

        case 2:
        case 4:

            // toggle off or audio mode in case their is audio available.
            if(!isEnabled() && NavigationAudioController.getInstance().getAudioMode() == 1) {
                if (NavigationAudioController.getInstance().isStopped()) {
	            	if (isChecked()) {
	            		setEnabled(true);
	            		break;
	            	} else {
	            		showPlayState();
	            		setOffImage(playImage);
	            	}
	            }
	            else{
	            	showReplayState();
	            	setOffImage(replayImage);
	            }
                setAudioEnabled(false);
                setEnabled( true );
            }
            break;

        case 0:
        case 10:

            // A disabled button ignores these statuses. An enabled one returns to the replay look
            // if muted or if the page is in replay mode (while not updating), otherwise to the
            // play look.
            if(isEnabled()) {
                // audio has stopped, check for muted.
                if(NavigationAudioController.getInstance().isMuted()) {
                    showReplayState();
                    setOffImage(replayImage);
                }
                else {
                    PageAwt page = getPage();

                    if(page != null) {
                        // if the page is in replay mode, then show replay mode.

                        if(page.isAudioReplayMode() && !NavigationAudioController.getInstance().isUpdating()) {
                            NavigationAudioController.getInstance().setAvailable(true);
                            showReplayState();
                            setOffImage(replayImage);
                        }
                        else {
                            showPlayState();
                            setOffImage(playImage);
                        }

                    }
                    else {
                        showPlayState();
                        setOffImage(playImage);
                    }
                }

                setAudioEnabled(false);
            }// end if( isEnabled() )
            break;

        case 3:
        case 5:
            // toggle off if there is no audio found at this time.

            if(getPage().stopClipWhenToggledOff()) {
                showPlayState();
                setOffImage(playImage);
                setAudioEnabled(false);

                if( isEnabled() ){
                    setEnabled( false );
                }//end if
            }//end if
            break;
        }

    }

    public void setPopupText(String text) {
        // without a popup there is nothing to repaint;
        // otherwise the union of its old and new bounds is repainted
        if(popupItem == null){
        	return;
        }
        // The old bounds are captured before the text changes, so the union repaint also clears
        // the area left behind when the popup shrinks.
        Rectangle r1 = popupItem.getBounds();
        super.setPopupText(text);
        if (popupItem.isVisible()) {
	        Rectangle r2 = popupItem.getBounds();
	        r2.add(r1);
	        ( (PageItemAwt) popupItem ).clippedPaint(r2);
        }
    }

    /**
     * Anything other than a StatusEvent is ignored, as are events that arrive while the parent is
     * missing or disabled.
     */
    public void update(Observable observable, Object obj) {

        if(obj instanceof StatusEvent) {
            if(getParent() != null && getParent().isEnabled()) {

                StatusEvent event = (StatusEvent)obj;
                int status = event.getStatus();
                PageAwt page = this.getPage();

                // if the player has audio turned off, but we're not supporting a page with speex audio
                // ignore the thread state change
                if(((CoursePlayer)PlayerContext.getPlayer()).getSession().isAudioDisabled() && !page.hasSpeexAudio()) {
                    if((status == 2) || (status == 3)) {
                        return;
                    }
                }

                // Events are handled only when the page has audio that can play or that isn't
                // stopped on toggle-off, or when the session has audio disabled on a non-Speex
                // page. Otherwise the button is disabled.
                if((page.hasAudio() && (BaseAudioController.isAudioAvailable() || !page.stopClipWhenToggledOff()))
                        || (((CoursePlayer)PlayerContext.getPlayer()).getSession().isAudioDisabled() && !page.hasSpeexAudio())) {

                    // While the controller restarts, the event's own status is dropped. A pause
                    // look is forced only if the button isn't already audio-enabled.
                    if(NavigationAudioController.getInstance().isRestarting()) {
                        // should be in pause state if it was not in one
                        if( !audioEnabled ){
                            handleStateEvent(1);
                        }//end if
                    }
                    else if(NavigationAudioController.getInstance().isPageAudioOn() && !DragListener.dragInProgress
                            && (NavigationAudioController.getInstance().isMuted() || status != 0) && NavigationAudioController.getInstance().hasNoItem()
                            && !AppSettings.getInstance().isSpeexAvailable()) {
                        // In this branch a paused controller forces the pause look, status 2
                        // passes through unchanged, and any other status forces pause only when
                        // audioEnabled is false.
                        if(NavigationAudioController.getInstance().isAudioPaused()) {
                            handleStateEvent(1);
                        }
                        else if( status == 2 ){
                            // just go ahead applying latched look
                            handleStateEvent(status);
                        }
                        else if( !audioEnabled ){
                            handleStateEvent(1);
                        }
                    }
                    else {
                        handleStateEvent(status);
                    }

                }
                else {
                    // no audio found, disable.
                    setEnabled(false);
                    this.setAudioEnabled( false );
                }//end else
            } // end if parent enabled
        }
    }

    // override to keep track of playButton state
    public void setEnabled( boolean enabled ){
        // Enabling succeeds only if audio is available, the session has audio disabled or the page
        // is a video page, and the controller also has audio. A refused enable takes the same path
        // as disabling: play image, audioEnabled false, checkbox cleared.
        PlayerState session = ((CoursePlayer)PlayerContext.getPlayer()).getSession();
        PageAwt currentPage = getPage();
        if( enabled && ( BaseAudioController.isAudioAvailable() || session.isAudioDisabled() || currentPage.isVideoPage() ) && NavigationAudioController.getInstance().hasAudio() ){
            super.setEnabled( true );
        }
        else {
            setOffImage(playImage);
            this.audioEnabled = false;
            this.setState( this.audioEnabled );
            super.setEnabled( false );
        }//end else
    }

    public void setAudioEnabled(boolean state) {
        this.audioEnabled = state;

        // we need to match checkbox state here
        this.setState(this.audioEnabled);

        // setEnabled may refuse and clear audioEnabled again, so a call with true can end with the
        // button unchecked.
        if (this.audioEnabled) {
        	setEnabled( true );
        }

        // make sure the popup appears disabled.
        clippedPaint();
    }


    public void actionPerformed(ActionEvent evt) {
        super.actionPerformed(evt);

        // While the UI is locked, clicks do nothing beyond the superclass. The off image is
        // compared by identity: the replay image starts a ClickHandler for this button through the
        // player's focus requester, run immediately, and any other image asks the controller to
        // refresh audio.
        if(!AwtFlags.uiLocked) {
            if(offImage == replayImage) {
                FocusRequester fRequester = PlayerContext.getPlayer().requestFocus(new ClickHandler(this), false);
                FocusRequester.setImmediate(true);
                fRequester.start();
            }
            else{
                NavigationAudioController.getInstance().refreshAudio();
            }//end else
        }//end if
    }//end actionPerformed(ActionEvent evt)

    public void freePageResources() {
    	super.freePageResources();
    }

    public void init(CourseInterface courseInterface) {
        super.init(courseInterface);

        if(attributes != null) {
            // "file" supplies the play image and "file3" the replay image. Both are loaded only
            // when attributes exist.
            playImage =         loadImage2( attributes.getString( "buttonItem.file" ),  getAttributes());
            replayImage =       loadImage2( attributes.getString( "buttonItem.file3"), getAttributes());
        }
        playText        = PlayerContext.translate("M_PlayAudio");
        replayText        = PlayerContext.translate("M_ReplayAudio");
        stopText        = PlayerContext.translate("M_StopAudio");
        // The popup texts are translated even without attributes. This final enable passes through
        // the override and may leave the button disabled.
        setEnabled(true);
    }

}
