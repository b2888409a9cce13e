/*
 * Adds a video companion to a simulation dialog page: when video is enabled, bandwidth is not low,
 * the page has video and text-only mode is off, next shows a lazily created video page instead of
 * advancing the dialog. ensureVideoPage builds that page once, copying childrenLoaded, the source
 * page and the media info. The page listens for VIDEO_MODE property changes and reloads itself
 * when it or its video page is current; freePageResources releases the video page and removes the
 * listener.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.SimDiaVideoPage;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;

public class VideoSimDialogPage extends SimDiaPage implements PropertyChangeListener {


    protected SimDiaVideoPage videoPage = null;


    public boolean allowsVideoDisable() {
        return false;
    }

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        String changed = propertyChangeEvent.getPropertyName();
        if(changed.equals("VIDEO_MODE")) {
            // if dialog on video page now.
            PlayerState cpManager = getNavigationMgr();
            // Reacts only when this page or its video page is current: visibility is reset, then
            // the navigation manager reloads this page.
            if(cpManager.getCurrentPage()==this ||
                    cpManager.getCurrentPage()==videoPage) {
                resetItemsVisibility();
                cpManager.reloadPage(this);
            }
        }

    }

    public void freePageResources() {
        if (videoPage != null) {
           // The video page is freed before the base frees this page.
           videoPage.freePageResources();
           videoPage = null;
        }
        super.freePageResources();
        PlayerContext.getPropertyNotifier().removePropertyChangeListener(this);
    }

    public void ensureVideoPage() {
        if(  (AppConfig2.isVideoEnabled()) && (videoPage==null) &&
                (!AppConfig2.isLowBandwidth()) && hasVideo() && !AppConfig2.isTextOnlyMode()) {

            // Created once; later calls keep the existing page.
            videoPage =
                        AwtUtil.createVideoPage(this);
            videoPage.setChildrenLoaded(childrenLoaded);
            videoPage.setSourcePage(this);
            videoPage.getPageData().setMediaInfo(getPageData().getMediaInfo());
        }
        // The video page's audio-duration flag is cleared only when this page has none in
        // progress.
        if(isAudioDurationInProgress()) {
            // do nothing
        } else if(videoPage!=null){
             videoPage.setAudioDurationInProgress(false);
        }
    }


    public VideoSimDialogPage() {

    }

    public boolean previous() {
        return ((DialogPage)this).dialogContainer.previous();
    }

    public boolean next() {
        boolean ret = false;
        // A skipped dialog or any failed video condition uses the base next; showing the video
        // page returns false.
        if(!((DialogPage)this).dialogContainer.getSkip() &&
            (AppConfig2.getInstance().isVideoEnabled()) && (hasVideo() &&
            !AppConfig2.isLowBandwidth())
            && !AppConfig2.isTextOnlyMode()) {
            ensureVideoPage();
            // go to the video page
            getNavigationMgr().showPage(videoPage);
        } else {
            ret = super.next();
        }
        return ret;
    }

    public void startDialogPage() {
        // Ensure the video page to be created here.
        ensureVideoPage();
        if(((DialogPage)this).dialogContainer!=null) {
            ((DialogPage)this).dialogContainer.startPage();
        }
    }

    protected void initVideoPage() {
        // Only an active page registers with the audio controller, before the dialog starts.
        if(pageActive && AppConfig2.getInstance().isAudioObserverEnabled()) {
             ((Observable) NavigationAudioController.getInstance()).addObserver(this);
        }
        startDialogPage();
    }

    public void init(CourseInterface courseInterface) {
        super.init(courseInterface);
        (((DialogPage)this).dialogContainer).setAllowAutoPlayLocal(false);
        if (hasVideo()) {
        	ensureVideoPage();
        }
        PlayerContext.getPropertyNotifier().addPropertyChangeListener((PropertyChangeListener) this);
    }


}
