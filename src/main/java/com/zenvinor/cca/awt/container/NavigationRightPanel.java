/*
 * Builds and maintains the right-hand group of navigation controls: a play-audio button, a
 * toggle-audio button, one of two auto-advance buttons, a caption button, optional video and video
 * min/max buttons, a tour button and a divider image, all placed by their own bounds. The
 * constructor creates the divider, tour and caption/video controls unless a large-text setting and
 * no-audio apply together. The audio and auto-advance buttons are built lazily and only once by
 * initializeOnce, which refreshControls, refreshAll and the auto-advance getters reach.
 * refreshControls is the per-page entry point: it reads the session's page code and load type,
 * decides which groups are visible, and then calls the update methods that sync enabled and
 * checked state with AppSettings, the page and NavigationAudioController. freeAllResources
 * unregisters the audio observers and clears initialized, so a later refresh rebuilds the buttons.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.image.c;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.awt.item.ObservingItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.b;
import com.zenvinor.cca.awt.item.sc;
import com.zenvinor.cca.io.course.CourseData;
import com.zenvinor.cca.io.courseinterface.CourseInterface2;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PageState;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.awt.item.FocusableItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.BorderPainter;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Observer;

public class NavigationRightPanel extends ContainerAwt {
    /**
     * Session read by the update methods; set in the constructor, replaceable through setPlayer
     * and cleared by freeAllResources.
     */
    PlayerState player = null;
    /**
     * Panel width reported by getMinimumSize and getPreferredSize; starts from the
     * "navigationRightPanel.width" setting and is replaced by the "_alt" value in createControls
     * when the min/max button is built.
     */
    double width = 0;

    public NavigationRightPanel() {

        player = ((CoursePlayer) PlayerContext.getPlayer()).getSession();

        // With no layout manager each child keeps the bounds it is given, so the x moves in
        // alignButtons and the tour button's resized bounds are what is drawn.
        setLayout(null);

        width = PlayerContext.getInt("navigationRightPanel.width");

        // True only when a large-text setting is on and audio is also off; large text with audio
        // still builds the controls.
        boolean largeTextMode = AppSettings.getInstance().isLargeText() || AppSettings.getInstance().isLargeTextAlt();
        largeTextMode = largeTextMode && AppSettings.getInstance().isNoAudio();

        // When this is skipped the divider, tour, caption and video fields stay null, and the null
        // checks throughout make their setters and queries no-ops.
        if (!largeTextMode) {
            createAudioDivider();
            createTourButton();
            createControls();
        }

    }

    /**
     * Always creates and adds one caption button; the min/max button and the video button are
     * added only under their own conditions.
     */
    private void createControls() {

        // The min/max button needs the alt layout, the alt resolution and the video min/max
        // setting together, and only then does the width switch to the alternate value.
        if (CoursePlayer.getInstance().usesAltLayout() && AppSettings.isAltResolution()) {
            if (AppSettings.getInstance().hasVideoMinMax()) {
                width = PlayerContext.getInt("navigationRightPanel.width_alt");
                createVideoMinMaxButton();
                videoMinMaxButton.addToParent(this, null);
            }
        }

        // In dialogue mode the variant depends on the course's text notes; outside it the
        // alternate variant is always used.
        if (AppSettings.getInstance().isDialogueMode()) {
            CourseData courseData = ((CoursePlayer) PlayerContext.getPlayer()).getSession().getPageState().getCourse();

            // A null notes string and an empty one both lead to the default button.
            if (courseData.getTextNotes() != null && courseData.getTextNotes().length() > 0) {
                createCaptionButtonAlt();     // Alternative caption button for text notes.
            } else {
                createCaptionButton(); //default caption button
            }

        } else {
            createCaptionButtonAlt();
        }

        captionButton.addToParent(this, null);


        // The video button exists only with a large-text setting at the alternate resolution;
        // otherwise updateVideoButton and the video getters see null.
        if ((AppSettings.getInstance().isLargeText() || AppSettings.getInstance().isLargeTextAlt()) && AppSettings.isAltResolution()) {
            createVideoButton();
            videoButton.addToParent(this, null);
        }

    }

    public FocusableItem getCaptionButton() {
        return captionButton;
    }

    public FocusableItem getPlayAudioButton() {
        return playAudioButton;
    }

    /**
     * Returns the autoAdvanceButton, creating the controls first if they have not been
     * created yet.
     *
     * @return the autoAdvanceButton.
     */
    public FocusableItem getAutoAdvanceButton() {

        // Reading this getter can rebuild and refresh the panel through refreshAll, which also
        // hides the tour button. When the alternate auto-advance setting is on, initButtons never
        // creates this button, so no refresh is attempted then.
        if (autoAdvanceButton == null && !AppSettings.getInstance().isNoAudio() && !AppSettings.getInstance().isSet("HIDE_AUDIO")) {
            if (AppSettings.getInstance().hasAutoAdvanceButton() && !AppSettings.getInstance().hasAltAutoAdvanceButton()) {
                refreshAll();
            }
        }

        // Null when audio is off, HIDE_AUDIO is set, the auto-advance setting is off, or the
        // alternate variant is configured. Once initializeOnce has run, a button that is still
        // null stays null, yet each call here repeats refreshAll.
        return autoAdvanceButton;

    }

    /**
     * Unlike getAutoAdvanceButton this does not test HIDE_AUDIO, but initButtons builds nothing
     * when that flag is set, so the refresh then still leaves the field null.
     */
    public FocusableItem getAltAutoAdvanceButton() {

        if (altAutoAdvanceButton == null && !AppSettings.getInstance().isNoAudio()) {
            if (AppSettings.getInstance().hasAltAutoAdvanceButton()) {
                refreshAll();
            }
        }

        return altAutoAdvanceButton;

    }


    /**
     * Reads the pending toggle flag and, unlike isAutoAdvanceChecked, never triggers the lazy
     * build.
     */
    public boolean isAutoAdvanceActive() {
        if (autoAdvanceButton != null) {
            return autoAdvanceButton.isTogglePending();
        } else {
            return false;
        }

    }

    public boolean isAutoAdvanceEnabled() {
        if (autoAdvanceButton != null) {
            return autoAdvanceButton.isEnabled();
        } else {
            return false;
        }
    }

    public void setAutoAdvanceEnabled(boolean _enabled) {
        if (autoAdvanceButton != null) {
            autoAdvanceButton.setEnabled(_enabled);
        }
    }

    /**
     * Goes through getAutoAdvanceButton, so asking for the checked state can build and refresh the
     * whole panel.
     */
    public boolean isAutoAdvanceChecked() {
        if (getAutoAdvanceButton() != null) {
            return autoAdvanceButton.isChecked();
        } else {
            return false;
        }
    }

    public void setAutoAdvanceChecked(boolean _checked) {
        if (getAutoAdvanceButton() != null) {
            autoAdvanceButton.setChecked(_checked);
        }
    }

    public boolean isAltAutoAdvanceChecked() {
        if (getAltAutoAdvanceButton() != null) {
            return altAutoAdvanceButton.isChecked();
        } else {
            return false;
        }
    }

    public void setAltAutoAdvanceChecked(boolean _checked) {
        if (getAltAutoAdvanceButton() != null) {
            altAutoAdvanceButton.setChecked(_checked);
        }
    }

    /** As setAltAutoAdvanceChecked(boolean); the bar hands the page's data along, which the button does not need. */
    public void setAltAutoAdvanceChecked(boolean _checked, CourseInterface2 _intf) {
        setAltAutoAdvanceChecked(_checked);
    }

    /**
     * Only direct children that are ToggleButtonItem instances are affected; other children keep
     * their highlight.
     */
    public void setHighlighted(boolean _highlighted) {
        for (int i = 0; i < getComponentCount(); i++) {
            if (getComponent(i) instanceof com.zenvinor.cca.awt.item.ToggleButtonItem) {
                ((com.zenvinor.cca.awt.item.ToggleButtonItem) getComponent(i)).setHighlighted(_highlighted);
            }
        }
    }


    /**
     * The last setVisible decides the result: shown only while the audio group is visible and the
     * page code is not 81, 82, 83 or 85. The enabled state is recomputed between the two calls.
     */
    public void updateVideoMinMaxButton() {
        if (videoMinMaxButton != null) {
            int pageCode = ((CoursePlayer) PlayerContext.getPlayer()).getSession().getPageState().getPageCode();

            videoMinMaxButton.setVisible(pageCode != 80);
            updateVideoMinMaxEnabled();
            videoMinMaxButton.setVisible(isAudioVisible() && pageCode != 81 && pageCode != 83 && pageCode != 82 && pageCode != 85);

        }

    }

    /**
     * Enabled follows CoursePlayer.isVideoAvailable, and visibility uses the same page-code rule
     * as the min/max and caption buttons.
     */
    public void updateVideoButton() {
        if (videoButton != null) {
            boolean isUnCheckedVideo = false;
            if (!videoButton.isChecked()) {
                isUnCheckedVideo = true;
            }
            updateVideoEnabled();
            int pageCode = ((CoursePlayer) PlayerContext.getPlayer()).getSession().getPageState().getPageCode();
            videoButton.setVisible(isAudioVisible() && pageCode != 81 && pageCode != 83 && pageCode != 82 && pageCode != 85);
        }
    }

    /**
     * Syncs the checked, enabled and visible state of the caption button with the player.
     */
    public void updateCaptionButton() {

        if (captionButton != null) {

            if (AppSettings.getInstance().isDialogueMode()) { //Alt caption button w/ or w/o text notes

                if (player.getPageState().getCourse().getTextNotes() != null && !AppSettings.getInstance().isNoAudio()) { //Text notes exist - sync checked state with the captions dialog

                    // The dialog class is looked up by name through ComponentFactory, and its
                    // answer is cast to Boolean. The checked state changes only when it differs
                    // from the dialog's open state.
                    Object isTextNotesOpen = ComponentFactory.invokeMethod(ComponentFactory.loadClass("com.zenvinor.cca.awt.CaptionsDialog"), null, "isOpen");

                    if (!((Boolean) isTextNotesOpen) && captionButton.isChecked()) {
                        captionButton.setChecked(false);
                    }
                    else if (((Boolean) isTextNotesOpen) && !captionButton.isChecked()) {
                        captionButton.setChecked(true);
                    }

                }

            } else { //Default caption button

                boolean captionsEnabledAndVisible = false;

                // Captions are enabled only when the page has captions, audio is available and
                // audio is not restricted; any other combination disables the button.
                if (player.getPage().hasCaptions()) {
                    NavigationAudioController.getInstance();
                    captionsEnabledAndVisible = (BaseAudioController.isAudioAvailable() && !AppSettings.getInstance().isAudioRestricted());
                }

                setCaptionButtonEnabled(captionsEnabledAndVisible);
            }

            // This visibility rule applies to both caption variants, including dialogue mode where
            // the enabled state is left alone.
            int pageCode = ((CoursePlayer) PlayerContext.getPlayer()).getSession().getPageState().getPageCode();
            boolean shouldBeVisible = (isAudioVisible() && (pageCode != 81 && pageCode != 83 &&
                                                            pageCode != 82 && pageCode != 85));
            captionButton.setVisible(shouldBeVisible);

        }
    }

    /**
     * Sets up the caption button which toggles the display of closed-captioning
     */
    private void createCaptionButton() {
        // The listener gets this panel. Only this default variant gets a listener here;
        // createCaptionButtonAlt attaches none.
        captionButton = zb.createButton("CaptionButton", 67, false, true, true);
        captionButton.setListener(new CaptionsListener(this));
    }

    /**
     * Sets the caption button checked and disabled when audio is turned off or restricted.
     */
    public void resetCaptions() {
        // When audio is enabled and unrestricted the caption state is left as it is.
        if (!AppSettings.getInstance().isAudioEnabled() || AppSettings.getInstance().isAudioRestricted()) {
            setCaptionButtonChecked(true);
            setCaptionButtonEnabled(false);
        }
    }

    /**
     * Creates the button which toggles between minimized and maximized video.
     */
    private void createVideoMinMaxButton() {
        videoMinMaxButton = b.createToggleButton("com.zenvinor.cca.awt.item.b", "VideoMinMaxButton", 86, false, true, true);
        videoMinMaxButton.setListener(new VideoMinMaxListener(this));
        videoMinMaxButton.setOverrideModalDialog(true);

    }

    private void createVideoButton() {
        videoButton = b.createToggleButton("com.zenvinor.cca.awt.item.b", "VideoButton", 86, false, true, true);
        videoButton.setListener(new VideoToggleListener(this));
        videoButton.setOverrideModalDialog(true);
    }

    private void createCaptionButtonAlt() {
        // The factory result is cast to the type of the video buttons before it is stored in the
        // caption field.
        captionButton = (b) ComponentFactory.createControl("com.zenvinor.cca.awt.item.pd", "CaptionButton", 67, false, true, true);
    }

    public boolean isVideoButtonEnabled() {
        if (videoButton != null) {
            return videoButton.isEnabled();
        } else {
            return false;
        }
    }


    public boolean isVideoButtonChecked() {
        if (videoButton != null) {
            return videoButton.isChecked();
        } else {
            return false;
        }
    }

    public boolean isCaptionButtonEnabled() {
        if (captionButton != null) {
            return captionButton.isEnabled();
        } else {
            return false;
        }
    }

    public boolean isCaptionButtonChecked() {
        return (captionButton != null) ? captionButton.isChecked() : false;
    }

    public void setVideoMinMaxChecked(boolean _checked) {
        if (videoMinMaxButton != null) {
            videoMinMaxButton.setChecked(_checked);
        }
    }

    public void setVideoButtonChecked(boolean _checked) {
        if (videoButton != null) {
            videoButton.setChecked(_checked);
        }
    }

    public void setCaptionButtonChecked(boolean _checked) {
        if (captionButton != null) {
            captionButton.setChecked(_checked);
        }
    }

    public void updateVideoMinMaxEnabled() {
        if (videoMinMaxButton != null) {
            // Enabled follows the current page's allowsMaxVideo; visibility is handled by
            // updateVideoMinMaxButton.
            videoMinMaxButton.setEnabled(player.getPage().allowsMaxVideo());
        }
    }

    public void updateVideoEnabled() {
        if (videoButton != null) {
            videoButton.setEnabled(CoursePlayer.getInstance().isVideoAvailable());
        }
    }

    public void setCaptionButtonEnabled(boolean _enabled) {
        if (captionButton != null) {
            captionButton.setEnabled(_enabled);
        }
    }

    /**
     * With _set false the button is simply disabled. With _set true and course text notes present,
     * it is enabled only if the session's notes text is non-empty; otherwise it falls back to the
     * lesson's "notesFilename" attribute, and _intf is read only on that branch.
     */
    public void updateCaptionState(boolean _set, CourseInterface2 _intf) {
        if (captionButton != null) {
            if (_set) {
                if (player.getPageState().getCourse().getTextNotes() != null) {
                    if (player.getNotesText() != null && player.getNotesText().length() > 0) {
                        setCaptionButtonEnabled(true);
                    } else {
                        setCaptionButtonEnabled(false);
                    }
                } else {
                    String notesName = _intf.getLesson().getAttribute("notesFilename");
                    if (notesName != null && !notesName.equals("")) {
                        String lessonDir = player.getLessonDir();
                        // Enabled only if lessonDir joined directly to the file name exists, for
                        // example "L/" and "n.txt" check "L/n.txt"; no separator is inserted.
                        captionButton.setEnabled(ColorUtil.exists(lessonDir + notesName));
                    } else {
                        captionButton.setEnabled(false);
                    }
                }
            } else {
                // _set is false on this branch, so this always disables.
                captionButton.setEnabled(_set);
            }
        }

    }

    /**
     * Per-page sync: lazy build, tour visibility, auto-advance visibility, the audio group and
     * divider, then the caption, video and min/max buttons.
     */
    public void refreshControls() {

        com.zenvinor.cca.player.PageState pstate = ((CoursePlayer) PlayerContext.getPlayer()).getSession().getPageState();
        int loadType = pstate.getLoadType();
        int pageCode = pstate.getPageCode();
        PageAwt page = ((CoursePlayer) PlayerContext.getPlayer()).getSession().getPage();

        // Page code 87 or a missing page leaves everything unchanged, including the lazy build.
        if (pageCode == 87 || page == null)
            return;

        boolean dividerHidden = PlayerContext.isDividerHidden();

        // On page code 80 the audio and auto-advance buttons are not built yet; they appear on the
        // first refresh with another code.
        if (pageCode != 80) {
            initializeOnce();
        }

        // Tour shows on page code 80 unless the page is the course index, and on page code 81.
        boolean introductionVisible = (pageCode == 80 && !page.isCourseIndex()) ||
                                      pageCode == 81;
        setTourVisible(introductionVisible);

        // Hidden for page codes 80 to 85 and under either large-text setting; for example page
        // code 86 with no large text shows the auto-advance buttons.
        boolean autoAdvanceVisible = (pageCode != 80) &&
                                     pageCode != 81 &&
                                     pageCode != 83 &&
                                     pageCode != 82 &&
                                     pageCode != 84 &&
                                     pageCode != 85 &&
                                     !AppSettings.getInstance().isLargeText() &&
                                     !AppSettings.getInstance().isLargeTextAlt();

        // With this setting on, a load type of 1 also hides the auto-advance buttons.
        if (AppSettings.getInstance().hideControlsOnResume()) {
            autoAdvanceVisible = autoAdvanceVisible && loadType != 1;
        }

        setAutoAdvanceVisible(autoAdvanceVisible);
        // Only one variant is refreshed, the alternate one taking precedence when its setting is
        // on.
        if (autoAdvanceVisible) {
            if (AppSettings.getInstance().hasAltAutoAdvanceButton() && altAutoAdvanceButton != null) {
                altAutoAdvanceButton.refreshState();
            } else if (AppSettings.getInstance().hasAutoAdvanceButton() && autoAdvanceButton != null) {
                autoAdvanceButton.refreshState();
            }
        }

        // With no audio or HIDE_AUDIO the audio group's visibility and the divider are not touched
        // here.
        if (!AppSettings.getInstance().isNoAudio() && !AppSettings.getInstance().isSet("HIDE_AUDIO")) {

            boolean audioVisible = (pageCode != 80) &&
                                   pageCode != 81 &&
                                   pageCode != 83 &&
                                   pageCode != 82 &&
                                   pageCode != 84 &&
                                   pageCode != 85;
            if (AppSettings.getInstance().hideControlsOnResume()) {
                audioVisible = audioVisible && loadType != 1;
            }

            // Visibility must be set before the divider call, because setDividerVisible checks
            // which buttons are visible; the final divider state is audioVisible unless the
            // divider is hidden globally.
            setAudioVisible(audioVisible);

            updateAudioButtons();
            setDividerVisible(audioVisible && !dividerHidden);
        }

        // These run after the audio group is settled because each reads isAudioVisible.
        updateCaptionButton();
        updateVideoButton();
        updateVideoMinMaxButton();

        //ensures divider shows for tour button
        if (tourButton != null && tourButton.isVisible() && !dividerHidden) {
            // Even here the divider stays hidden unless the play, toggle or caption button is
            // visible, as setDividerVisible requires.
            setDividerVisible(true);
        }


    }

    /**
     * Observers are removed before the fields are nulled, since removal needs the references. The
     * alternate auto-advance button was never registered, so it is only dropped.
     */
    public void freeAllResources() {

        super.freeAllResources();

        player = null;

        if (playAudioButton != null) {
            NavigationAudioController.getInstance().deleteObserver(playAudioButton);
        }
        if (toggleAudioButton != null) {
            NavigationAudioController.getInstance().deleteObserver(toggleAudioButton);
        }
        if (autoAdvanceButton != null) {
            NavigationAudioController.getInstance().deleteObserver((Observer) autoAdvanceButton);
        }

        // These two are only dropped, not freed like the other buttons below.
        altAutoAdvanceButton = null;
        autoAdvanceButton = null;

        if (tourButton != null) {
            tourButton.freeAllResources();
            tourButton = null;
        }
        if (playAudioButton != null) {
            ((b)playAudioButton).freeAllResources();
            playAudioButton = null;
        }
        if (toggleAudioButton != null) {
            ((b)toggleAudioButton).freeAllResources();
            toggleAudioButton = null;
        }
        if (audioDividerLeft != null) {
        	audioDividerLeft.freeAllResources();
        	audioDividerLeft = null;
        }
        if (captionButton != null) {
        	captionButton.freeAllResources();
        	captionButton = null;
        }
        if (videoButton != null) {
        	videoButton.freeAllResources();
        	videoButton = null;
        }
        if (videoMinMaxButton != null) {
            videoMinMaxButton.freeAllResources();
            videoMinMaxButton = null;
        }

        // Cleared so the next initializeOnce builds and registers a fresh set of buttons.
        initialized = false;
    }

    /**
     * The width is truncated to int, and the height is read from settings on each call.
     */
    public Dimension getMinimumSize() {
        return new Dimension((int) width, PlayerContext.getInt("navigationRightPanel.height"));
    }

    public Dimension getPreferredSize() {
        return new Dimension((int) width, PlayerContext.getInt("navigationRightPanel.height"));
    }

    /**
     * Children other than the six named buttons follow _enabled directly, which includes the
     * auto-advance buttons. On enable the caption, video and min/max buttons recompute their state
     * from the page and settings instead of just turning on, and only while a page is loaded; on
     * disable they are forced off.
     */
    public void setEnabled(boolean _enabled) {

        super.setEnabled(_enabled);

        // Enable or disable all other components
        for (int i = 0; i < getComponentCount(); i++) {
            java.awt.Component subComp = getComponent(i);
            // Each excluded button is handled below, where its look and focus traversal follow
            // _enabled.
            if (subComp != playAudioButton &&
                    subComp != toggleAudioButton &&
                    subComp != tourButton &&
                    subComp != captionButton &&
                    subComp != videoButton &&
                    subComp != videoMinMaxButton) {
                subComp.setEnabled(_enabled);
            }
        }

        if (captionButton != null) {
            if (_enabled) {
                if (player.getPage() != null) {
                    updateCaptionButton();
                }
            } else {
                captionButton.setEnabled(_enabled);
            }

            ColorUtil.applyEnabledState(captionButton, _enabled);
            ((PageItemAwt) captionButton).setFocusTraversable(_enabled);
        }

        if (videoButton != null) {
            if (_enabled) {
                if (player.getPage() != null) {
                    updateVideoEnabled();
                }
            } else {
                videoButton.setEnabled(_enabled);
            }

            ColorUtil.applyEnabledState(videoButton, _enabled);
            ((PageItemAwt) videoButton).setFocusTraversable(_enabled);
        }


        // Audio Playback
        if (toggleAudioButton != null) {
            ColorUtil.applyEnabledState(toggleAudioButton, _enabled);
            ((PageItemAwt) toggleAudioButton).setFocusTraversable(_enabled);
        }
        if (playAudioButton != null) {
            ((PageItemAwt) playAudioButton).setFocusTraversable(_enabled);
            ColorUtil.applyEnabledState(playAudioButton, _enabled);
        }

        if (videoMinMaxButton != null) {
            if (_enabled) {
                if (player.getPage() != null) {
                    updateVideoMinMaxEnabled();
                }
            } else {
                videoMinMaxButton.setEnabled(_enabled);
            }

            ((PageItemAwt) videoMinMaxButton).setFocusTraversable(_enabled);
            ColorUtil.applyEnabledState(videoMinMaxButton, _enabled);
        }

        // updateAudioButtons does not read _enabled, so the audio buttons' enabled state comes
        // from settings and the page, while the panel flag above changes only their look and
        // focus.
        updateAudioButtons();
    }

    /**
     * Replaces the session that the update methods read.
     */
    public void setPlayer(PlayerState _player) {
        player = _player;
    }

    /**
     * Registers the audio buttons as observers of the given audio controller.
     */
    private void registerObservers(NavigationAudioController _control) {
        // The alternate auto-advance button is not registered, so it receives no controller
        // notifications.
        if (playAudioButton != null) {
            _control.addObserver(playAudioButton);
        }
        if (toggleAudioButton != null) {
            _control.addObserver(toggleAudioButton);
        }
        if (autoAdvanceButton != null) {
            _control.addObserver((Observer) autoAdvanceButton);
        }
    }

    /**
     * Moves the divider and the auto advance buttons to their alternate x positions.
     */
    private void alignButtons() {

        //align divider
        if (audioDividerLeft != null) {
            // Only x changes, to the item's alternate x; y, width and height are kept. In
            // initButtons' no-auto-advance branch only the divider exists yet, while the
            // HIDE_AUDIO_TOGGLE branch also moves whichever auto-advance button was built.
            Rectangle r = audioDividerLeft.getBounds();
            audioDividerLeft.setBounds(audioDividerLeft.getAttrX_alt(), r.y, r.width, r.height);
        }

        //align alt autoAdvance
        if (altAutoAdvanceButton != null) {
            Rectangle r = altAutoAdvanceButton.getBounds();
            altAutoAdvanceButton.setBounds(altAutoAdvanceButton.getAttrX_alt(), r.y, r.width, r.height);
        }

        //align autoAdvance
        if (autoAdvanceButton != null) {
            Rectangle r = autoAdvanceButton.getBounds();
            autoAdvanceButton.setBounds(autoAdvanceButton.getAttrX_alt(), r.y, r.width, r.height);
        }
    }


    // Audio Playback Control

    /**
     * Creates the button which plays audio for the current page
     *
     * @return an ObservingItem reference
     */
    private ObservingItem createPlayAudioButton() {
        // The tooltip is added only when audio is on, and it is built only if the factory returned
        // an item.
        ObservingItem playAudioButton = (ObservingItem) ComponentFactory.createObservingItem
                ("com.zenvinor.cca.awt.item.q", "PlayAudioButton", 73, true, true);

        if (playAudioButton != null) {
            if (!AppSettings.getInstance().isNoAudio()) {
                sc toolTip = (sc) ComponentFactory.createItem("com.zenvinor.cca.awt.item.sc", "PlayAudioButtonToolTip");
                toolTip.setText(PlayerContext.getMessage("M_PlayAudio"));
                if (toolTip != null) {
                    ((zb) playAudioButton).setPopupItem(toolTip);
                }
            }

        }
        return playAudioButton;

    }

    public FocusableItem getTourButton() {
        return tourButton;
    }


    /**
     * Creates the tour button
     */
    public void createTourButton() {

        // With the tour disabled the field stays null, and every tour method here becomes a no-op.
        if (!PlayerContext.isTourEnabled()) {
            return;
        }

        // Created hidden and disabled; refreshControls and setTourVisible show it later.
        tourButton = zb.createButton("TourButton", 0, false, false, false);
        tourButton.markNewWindowLink();
        tourButton.setVisible(false);
        tourButton.setEnabled(false);

        try {
            // Any exception in this block is ignored and leaves the factory bounds; the alternate
            // x is set first, so the resizing below uses it.
            if (CoursePlayer.getInstance().usesAltLayout() && AppSettings.isAltResolution()) {
                ((PageItemAwt) tourButton).setAttrX(PlayerContext.getInt("M_8x6TourButton_X_alt"));
            }
            //calculate width of button from its label text and tighten bounds
            int width = tourButton.getLabelItem().measureOnComponent(tourButton.getNormalFont(),
                                                                     BorderPainter.getReferenceComponent(),
                                                                     tourButton.getLabelItem().getFullText());
            // Width is the label's text width plus the label's horizontal offset on both sides.
            width = width + (2 * tourButton.getLabelItem().getOffsetX());
            tourButton.setAttrWidth(width);
            // The right edge stays fixed: x equals attrX plus the old width minus the new width.
            // With attrX 500, an old width of 120, text 60 and offset 10, the width becomes 80 and
            // x becomes 540, so the edge stays at 620.
            tourButton.setBounds(((PageItemAwt)tourButton).getAttrX() + tourButton.getBounds().width - width, tourButton.getBounds().y,
                                 width, tourButton.getBounds().height);
        } catch (Exception e) {
            //ignore
        }

        // The label starts hidden; setTourVisible shows it together with the button.
        if (tourButton.getLabelItem() != null) {
            (tourButton.getLabelItem()).setVisible(false);
        }

        tourButton.setTextPending(false);

        // Added directly as a child, unlike the other buttons, which use addToParent.
        add(tourButton);
        tourButton.setListener(new TourButtonListener(this));

    }


    /**
     * Creates the button which toggles the playing of audio
     *
     * @return an ObservingItem reference
     */
    private ObservingItem createToggleAudioButton() {
        ObservingItem toggleAudioButton = (ObservingItem) ComponentFactory.createObservingItem
                ("com.zenvinor.cca.awt.item.c", "ToggleAudioButton", 71, true, true);

        if (toggleAudioButton != null) {
            if (!AppSettings.getInstance().isNoAudio()) {
                sc toolTip = (sc) ComponentFactory.createItem("com.zenvinor.cca.awt.item.sc", "ToggleAudioButtonToolTip");
                // In dialogue mode a dialogue-specific message is used, falling back to the
                // M_AudioOff text when it is missing.
                if (AppSettings.getInstance().isDialogueMode()) {
                    PlayerContext.getPlayer();
                    PlayerContext.getPlayer();
                    toolTip.setText(PlayerContext.getMessageOrDefault("M_DialogueAudioOff", PlayerContext.getMessage("M_AudioOff")));
                } else {
                    PlayerContext.getPlayer();
                    toolTip.setText(PlayerContext.getMessage("M_AudioOff"));
                }

                if (toolTip != null) {
                    ((zb) toggleAudioButton).setPopupItem(toolTip);
                }
            }
        }
        return toggleAudioButton;
    }

    /**
     * An exception during tooltip setup is swallowed and the button is still returned, possibly
     * unchecked; initButtons sets it checked again.
     */
    private b createAutoAdvanceButton() {
        b autoAdvanceButton = (b) ComponentFactory.createControl
                ("com.zenvinor.cca.awt.item.AutoAdvanceItem", "AutoAdvanceButton", 65, false, true, true);

        if (autoAdvanceButton != null) {
            try {
                sc toolTip = (sc) ComponentFactory.createItem("com.zenvinor.cca.awt.item.ToolTipTextItem",
                        "AutoAdvanceButtonToolTip");

                if (toolTip != null) {
                    autoAdvanceButton.setPopupItem(toolTip);
                }
                autoAdvanceButton.setChecked(true);
            } catch (Exception e) {

            }
        }

        return autoAdvanceButton;

    }

    /**
     * Besides the tooltip, the alternate variant is bound to the session's page state. An
     * exception there, including one from a null session, is swallowed and leaves the button
     * unchecked.
     */
    private b createAltAutoAdvanceButton(PlayerState session) {
        b altAutoAdvanceButton = (b) ComponentFactory.createControl
                ("com.zenvinor.cca.awt.item.yc", "AutoAdvanceButton", 65, false, true, true);

        if (altAutoAdvanceButton != null) {
            try {
                sc toolTip = (sc) ComponentFactory.createItem("com.zenvinor.cca.awt.item.ToolTipTextItem",
                        "AutoAdvanceButtonToolTip");

                if (toolTip != null) {
                    altAutoAdvanceButton.setPopupItem(toolTip);
                }
                altAutoAdvanceButton.setPageState(session.getPageState());
                altAutoAdvanceButton.setChecked(true);
            } catch (Exception e) {

            }
        }

        return altAutoAdvanceButton;

    }

    /**
     * True only when the alternate variant is configured, exists and is checked, visible and
     * enabled at once.
     */
    public boolean isAltAutoAdvanceShowing() {
        if (altAutoAdvanceButton != null && AppSettings.getInstance().hasAltAutoAdvanceButton()) {
            return altAutoAdvanceButton.isChecked() &&
                   altAutoAdvanceButton.isVisible() &&
                   altAutoAdvanceButton.isEnabled();
        }

        return false;
    }

    /**
     * Builds the buttons but does not add them to the panel; initializeOnce adds them after this
     * returns. With no audio or HIDE_AUDIO nothing is built.
     */
    public void initButtons() {

        if (!AppSettings.getInstance().isNoAudio() && !AppSettings.getInstance().isSet("HIDE_AUDIO")) {
            if (audioDividerLeft == null)
                createAudioDivider();

            // If both auto-advance settings are on, only the alternate variant is created.
            if (AppSettings.getInstance().hasAltAutoAdvanceButton()) {
                altAutoAdvanceButton = createAltAutoAdvanceButton(player);
                altAutoAdvanceButton.setFocusTraversable(true);
                altAutoAdvanceButton.setOverrideModalDialog(true);
            } else if (AppSettings.getInstance().hasAutoAdvanceButton()) {
                autoAdvanceButton = createAutoAdvanceButton();
                autoAdvanceButton.setFocusTraversable(true);
                autoAdvanceButton.setChecked(true);
                autoAdvanceButton.setOverrideModalDialog(true);

            } else {
                alignButtons();
            }

            playAudioButton = createPlayAudioButton();
            ((zb) playAudioButton).setOverrideModalDialog(true);

            // This writes HIDE_AUDIO_TOGGLE into the shared AppSettings instance, so the flag
            // stays set for later checks and panels.
            if (AppSettings.getInstance().isDialogueMode()
                    && !(((CoursePlayer) PlayerContext.getPlayer()).getSession().getPageState().getCourse()).hasDialogueAudio()) {
                AppSettings.getInstance().put("HIDE_AUDIO_TOGGLE", "true");
            }

            // Without a toggle button, alignButtons moves the divider and any auto-advance button
            // to their alternate x positions.
            if (AppSettings.getInstance().getBoolean("HIDE_AUDIO_TOGGLE", false)) {
                alignButtons();
            } else {
                toggleAudioButton = createToggleAudioButton();
                ((zb) toggleAudioButton).setOverrideModalDialog(true);
            }

            // Runs after creation so every button built above is registered; freeAllResources
            // undoes this.
            registerObservers(NavigationAudioController.getInstance());
        }

    }

    /**
     * Creates the vertical image separating the audio controls from the rest of the controls
     */
    public void createAudioDivider() {
        // When the divider is disabled the field stays null, and setDividerVisible and
        // alignButtons then skip it.
        if (AppSettings.isDividerDisabled()) {
            return;
        }
        // Starts hidden; only setDividerVisible shows it.
        audioDividerLeft = (c) ComponentFactory.createItem("com.zenvinor.cca.awt.image.c", "AudioDividerLeft");
        if (audioDividerLeft != null) {
            audioDividerLeft.setVisible(false);
            audioDividerLeft.addToParent(this, null);
        }
    }

    // Audio Playback Control

    /**
     * Enables or disables the audio playback buttons depending on the settings
     * and on whether the current page has audio.
     */
    public void updateAudioButtons() {

        // The whole method is skipped when there is no play button, so the toggle button is not
        // updated then either. On a page with audio, the toggle follows restriction and the page's
        // mute setting, and play follows audio availability.
        if (playAudioButton != null) {
            if (!AppSettings.getInstance().isAudioEnabled()) {
                setPlayAudioEnabled(false);
                setToggleAudioEnabled(false);
            } else if (player != null && player.getPage() != null && player.getPage().hasAudio()) {
                if (AppSettings.getInstance().isAudioRestricted()) {
                    setToggleAudioEnabled(false);
                } else {
                    setToggleAudioEnabled(player.getPage().isMuteEnabled());
                }
                setPlayAudioEnabled(BaseAudioController.isAudioAvailable());
            } else {

                // On pages without audio, the shared controller's audio and playback flags are
                // cleared too, which all registered observers see.
                NavigationAudioController.getInstance().setAudioEnabled(false);
                NavigationAudioController.getInstance().setPlaybackOn(false);

                setPlayAudioEnabled(false);
                setToggleAudioEnabled(false);
            }
        }
    }

    /**
     * Private helpers that do nothing when the button was never built.
     */
    private void setToggleAudioEnabled(boolean _enabled) {
        if (toggleAudioButton != null) {
            ((zb) toggleAudioButton).setEnabled(_enabled);

        }
    }

    private void setPlayAudioEnabled(boolean _enabled) {
        if (playAudioButton != null) {
            ((zb) playAudioButton).setEnabled(_enabled);
        }
    }

    /**
     * The divider is shown only through the toggle branch. When hiding, it is hidden only if
     * isAudioVisible finds no toggle or auto-advance button still visible.
     */
    public void setAudioVisible(boolean _visible) {

        if (_visible) {
            if (playAudioButton != null) {
                ((zb) playAudioButton).setVisible(true);
            }
            if (toggleAudioButton != null) {
                ((zb) toggleAudioButton).setVisible(true);
                setDividerVisible(true);

            }
        } else {
            if (playAudioButton != null) {
                ((zb) playAudioButton).setVisible(false);
            }
            if (toggleAudioButton != null) {
                ((zb) toggleAudioButton).setVisible(false);
                if (!isAudioVisible()) {
                    setDividerVisible(false);
                }
            }
        }

    }

    public void setDividerVisible(boolean _visible) {
        // The requested value applies only while the play, toggle or caption button is visible;
        // otherwise the divider is hidden. For example, with all three hidden,
        // setDividerVisible(true) still hides it. A null divider passes the test, and the inner
        // check then makes the call a no-op.
        if ((playAudioButton != null && ((Component) playAudioButton).isVisible()) ||
            (toggleAudioButton != null && ((Component) toggleAudioButton).isVisible()) ||
            (captionButton != null && captionButton.isVisible()) ||
            (audioDividerLeft == null)) {

            if (audioDividerLeft != null)
                audioDividerLeft.setVisible(_visible);

        } else {
            audioDividerLeft.setVisible(false);
        }

    }

    /**
     * Visibility and the enabled state move together, and the label and popup follow, so a hidden
     * tour button cannot be activated.
     */
    public void setTourVisible(boolean _visible) {
        if (tourButton != null) {
            tourButton.setVisible(_visible);
            tourButton.setEnabled(_visible);

            if (tourButton.getLabelItem() != null) {
                tourButton.getLabelItem().setVisible(_visible);
            }
            if (tourButton.getPopupItem() != null) {
                tourButton.getPopupItem().setVisible(_visible);
            }
        }
    }

    public void setAutoAdvanceVisible(boolean _visible) {

        if (_visible) {

            if (altAutoAdvanceButton != null) {
                altAutoAdvanceButton.setVisible(true);
            }

            if (autoAdvanceButton != null) {
                autoAdvanceButton.setVisible(true);
            }

            // After showing an auto-advance button this is true whenever one exists, so the
            // divider request then depends only on setDividerVisible's own test.
            if (isAudioVisible()) {
                setDividerVisible(true);
            }
        } else {
            if (altAutoAdvanceButton != null) {
                altAutoAdvanceButton.setVisible(false);
            }
            if (autoAdvanceButton != null) {
                autoAdvanceButton.setVisible(false);
            }

            // Keeps the divider while the toggle button is still visible.
            if (!isAudioVisible()) {
                setDividerVisible(false);
            }
        }
    }

    /**
     * Counts only the toggle and auto-advance buttons; the play and caption buttons do not make
     * the audio group visible.
     */
    public boolean isAudioVisible() {

        if (toggleAudioButton != null && ((Component) toggleAudioButton).isVisible()) {
            return true;
        }
        if (altAutoAdvanceButton != null && altAutoAdvanceButton.isVisible()) {
            return true;
        }
        if (autoAdvanceButton != null && autoAdvanceButton.isVisible()) {
            return true;
        }
        return false;
    }

    public ObservingItem getToggleAudioButton() {
        return toggleAudioButton;
    }

    /**
     * The tour button is hidden last, overriding what refreshControls chose.
     */
    public void refreshAll() {
        initializeOnce();
        refreshControls();
        setTourVisible(false);
    }

    /**
     * The flag is set before building, so later calls do nothing until freeAllResources clears it.
     */
    private void initializeOnce() {
        if (!initialized) {
            initialized = true;

            initButtons();

            // Each built button is added here and takes its enabled state from the panel's current
            // isEnabled.
            if (toggleAudioButton != null) {
                ((zb) toggleAudioButton).addToParent(this, null);
                setToggleAudioEnabled(isEnabled());
            }

            if (altAutoAdvanceButton != null) {
                altAutoAdvanceButton.addToParent(this, null);
                altAutoAdvanceButton.setEnabled(isEnabled());
                altAutoAdvanceButton.refreshState();
            }

            if (autoAdvanceButton != null) {
                autoAdvanceButton.addToParent(this, null);
                autoAdvanceButton.setEnabled(isEnabled());
                autoAdvanceButton.refreshState();
            }

            if (playAudioButton != null) {
                ((zb) playAudioButton).addToParent(this, null);
                setPlayAudioEnabled(isEnabled());
            }
        }
    }

    /**
     * Cleared only by freeAllResources; while it is true, initializeOnce builds nothing.
     */
    protected boolean initialized = false;

    /**
     * At most one of the two auto-advance fields is set, because initButtons picks only one
     * variant.
     */
    b altAutoAdvanceButton = null;

    b autoAdvanceButton = null;
    /**
     * Both audio buttons are observers of NavigationAudioController once registerObservers has
     * run.
     */
    protected ObservingItem playAudioButton;
    protected ObservingItem toggleAudioButton;
    zb tourButton = null;
    c audioDividerLeft = null;
    /**
     * Set by createControls to the default or the alternate caption variant.
     */
    protected zb captionButton = null;
    /**
     * These two stay null unless createControls' layout and large-text conditions hold.
     */
    b videoMinMaxButton;
    b videoButton;
}
