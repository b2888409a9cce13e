/*
 * Builds the left part of the navigation bar, using a null layout: the course-map button with its
 * map divider, and the transcript, resources, settings and learning-points toolbox buttons. Each
 * button is created only when the application settings, the media mode and the player's language
 * allow it, so any of these fields may stay null and the methods that act on them check first.
 * updateToolboxState reads the player's page state and drives the visibility and enabled state of
 * the buttons. In embedded video or audio mode the constructor creates no buttons at all.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.event.CoursemapListener;
import com.zenvinor.cca.awt.image.c;
import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.cca.awt.item.ToggleButtonItem;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PageState;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.item.FocusableItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.Dimension;

public class NavigationLeftPanel extends ContainerAwt {
   zb coursemapButton = null;
   protected ToggleButtonItem resourcesButton = null;
   protected ToggleButtonItem settingsButton = null;
   protected ToggleButtonItem learningPointsButton = null;
   protected zb transcriptButton = null;
   c mapDivider = null;
   PlayerState player;
   /**
    * Read in the constructor before createToolboxButtons runs; when true, the learning-points
    * button is never created and setLearningPointsVisible does nothing.
    */
   private boolean learningPointsSuppressed = false;

   /**
    * The parent call runs first; then each existing button and the divider are freed and dropped,
    * and last the player.
    */
   public void freeAllResources() {
      super.freeAllResources();
      if (this.learningPointsButton != null) {
         this.learningPointsButton.freeAllResources();
         this.learningPointsButton = null;
      }

      if (this.transcriptButton != null) {
         this.transcriptButton.freeAllResources();
         this.transcriptButton = null;
      }

      if (this.resourcesButton != null) {
         this.resourcesButton.freeAllResources();
         this.resourcesButton = null;
      }

      if (this.settingsButton != null) {
         this.settingsButton.freeAllResources();
         this.settingsButton = null;
      }

      if (this.coursemapButton != null) {
         this.coursemapButton.freeAllResources();
         this.coursemapButton = null;
      }

      if (this.mapDivider != null) {
         this.mapDivider.freeAllResources();
         this.mapDivider = null;
      }

      this.player = null;
   }

   public FocusableItem getCoursemapButton() {
      return this.coursemapButton;
   }

   public Dimension getMinimumSize() {
      return new Dimension(PlayerContext.getIntProperty("navigationLeftPanel.width"), PlayerContext.getIntProperty("navigationLeftPanel.height"));
   }

   private void refreshResourcesButton() {
      if (this.resourcesButton != null) {
         this.resourcesButton.updateState();
      }

   }

   private void createToolboxButtons() {
      // The transcript button needs video or audio mode, and also either the player language "en"
      // or ENABLED_508.
      if ((AppSettings.getInstance().isVideoMode() || AppSettings.getInstance().isAudioMode()) && ("en".equals(PlayerContext.getPlayer().getLanguage()) || AppSettings.getInstance().getBoolean("ENABLED_508"))) {
         this.transcriptButton = (zb)ItemFactory.createButton("com.zenvinor.cca.awt.item.cd", "TranscriptButton", 76, true, true, false);
         this.transcriptButton.addToParent(this, null);
      }

      // The resources button exists only outside video and audio mode.
      if (!AppSettings.getInstance().isVideoMode() && !AppSettings.getInstance().isAudioMode()) {
         this.resourcesButton = (ToggleButtonItem)ItemFactory.createButton("com.zenvinor.cca.awt.item.ToggleResourcesButtonItem", "ResourcesToolboxButton", 82, false, true, true);
         this.resourcesButton.addToParent(this, null);
      }

      // && binds before ||: the button appears when the player supports settings for its language,
      // or when settings are enabled and supported.
      if (PlayerContext.getPlayer().supportsSettings(PlayerContext.getPlayer().getLanguage()) || AppSettings.getInstance().isSettingsEnabled() && AppSettings.isSettingsSupported()) {
         this.settingsButton = (ToggleButtonItem)ItemFactory.createButton("com.zenvinor.cca.awt.item.xe", "SettingsToolboxButton", 83, false, true, true);
         this.settingsButton.addToParent(this, null);
      }

      if (!this.learningPointsSuppressed) {
         this.learningPointsButton = (ToggleButtonItem)ItemFactory.createButton("com.zenvinor.cca.awt.item.yd", "LearningPointsButton", 76, false, true, true);
         this.learningPointsButton.addToParent(this, null);
      }

   }

   /**
    * Nothing happens while the divider is disabled in the settings.
    */
   private void createMapDivider() {
      if (!AppSettings.isMapDividerDisabled()) {
         this.mapDivider = (c)ItemFactory.createItem("com.zenvinor.cca.awt.image.c", "MapDivider");
         // A divider one pixel wide or less stays in the field but is not added, so later
         // visibility calls change an item that is not on the panel.
         if (this.mapDivider != null && this.mapDivider.getBounds().width > 1) {
            this.add(this.mapDivider, -1);
         }

      }
   }

   public void createCoursemapButton() {
      this.coursemapButton = zb.createButton("CoursemapButton", 77, false, true, true);
      this.coursemapButton.addToParent(this, null);
      this.coursemapButton.addInputListener(new CoursemapListener());
      ((ShortcutItemAwt)this.coursemapButton).setOverrideModalDialog(true);
      // The divider is created along with the course-map button.
      this.createMapDivider();
   }

   public void setTranscriptVisible(boolean visible) {
      if (this.transcriptButton != null) {
         // Hiding only hides; showing first enables the button, then makes it visible only if it
         // is not already.
         if (!visible) {
            this.transcriptButton.setVisible(false);
         } else {
            this.transcriptButton.setEnabled(visible);
            if (!this.transcriptButton.isVisible()) {
               this.transcriptButton.setVisible(true);
            }
         }
      }

   }

   public void setLearningPointsVisible(boolean visible) {
      // Does nothing when learning points are suppressed or the button was not created.
      if (!this.learningPointsSuppressed && this.learningPointsButton != null) {
         if (!visible) {
            this.learningPointsButton.setVisible(false);
         } else {
            boolean enabled = visible;
            // With audio sync required, the button is enabled only when the current page's mode is
            // 4 and no audio duration is in progress; for example, mode 4 with audio playing
            // leaves it disabled.
            if (CoursePlayer.isAudioSyncAvailable() && CoursePlayer.getAudioSettings().isAudioSyncRequired()) {
               if (this.player.getPageState().getCurrentPage().getMode() != 4) {
                  enabled = false;
               } else if (this.player.getPageState().getCurrentPage().getMode() == 4 && this.player.getMediaPlayer().getAudioDurationInProgress()) {
                  enabled = false;
               }
            } else if (AppSettings.getInstance().isAudioGated() && this.player.getMediaPlayer().isAudioDurationInProgress()) {
               enabled = false;
            }

            this.learningPointsButton.setEnabled(enabled);
            if (!this.learningPointsButton.isVisible()) {
               this.learningPointsButton.setVisible(true);
            }
         }

      }
   }

   public void setPlayer(PlayerState player) {
      this.player = player;
   }

   public PlayerState getPlayer() {
      return this.player;
   }

   public void setMapDividerVisible(boolean visible) {
      if (this.mapDivider != null) {
         this.mapDivider.setVisible(visible);
      }

   }

   public void setCoursemapVisible(boolean hidden) {
      // In restricted-navigation, video or audio mode, this method does nothing.
      if (!AppSettings.getInstance().isRestrictedNavigation() && !AppSettings.getInstance().isVideoMode() && !AppSettings.getInstance().isAudioMode()) {
         // The argument means hidden; the button is created only when it is about to be shown.
         if (!hidden && this.coursemapButton == null) {
            this.createCoursemapButton();
         }

         if (this.coursemapButton != null) {
            this.coursemapButton.setVisible(!hidden);
            if (!hidden) {
               // The tooltip is reset on each show, so a later change of the table-of-contents
               // mode is picked up.
               if (AppSettings.getInstance().isTableOfContentsMode()) {
                  ((ShortcutItemAwt)this.coursemapButton).setPopupText(PlayerContext.getString("M_TableOfContentsTab"));
               } else {
                  ((ShortcutItemAwt)this.coursemapButton).setPopupText(PlayerContext.getString("M_CoursemapButtonToolTip"));
               }
            }
         }

         // The divider is created even when the course-map button is hidden, and its visibility is
         // set from PlayerContext alone.
         if (this.mapDivider == null) {
            this.createMapDivider();
         }

         this.setMapDividerVisible(!PlayerContext.isMapDividerHidden());
      }
   }

   public void updateCoursemapEnabled() {
      if (this.coursemapButton != null) {
         // Enabled only when the course map is not disabled and neither video nor audio mode is
         // on.
         this.coursemapButton.setEnabled(!AppSettings.getInstance().isCoursemapDisabled() && !AppSettings.getInstance().isVideoMode() && !AppSettings.getInstance().isAudioMode());
      }

   }

   public void updateToolboxState() {
      // While updates are suspended, the method returns with nothing changed.
      if (AppSettings.isUpdateSuspended()) {
         ;
      } else {
         PageState pageState;
         int state = (pageState = this.player.getPageState()).getState();
         int locationType = pageState.getLocationType();
         // State 87 leaves every toolbox button as it is.
         if (state == 87) {
            ;
         } else {
            // Shown for a location type 0 page that is not excluded, or in state 88.
            this.setLearningPointsVisible(locationType == 0 && !pageState.getCurrentPage().isExcluded() || pageState.getState() == 88);
            // Hides the transcript for a non-English LANG_PREFIX without ENABLED_508; this tests
            // the setting's prefix, while creation tests the player language.
            if ((AppSettings.getInstance().isVideoMode() || AppSettings.getInstance().isAudioMode()) && !AppSettings.getInstance().getProperty("LANG_PREFIX").startsWith("en") && !AppSettings.getInstance().getBoolean("ENABLED_508")) {
               this.setTranscriptVisible(false);
            }

            this.refreshResourcesButton();
            // The course map is hidden in state 80 and shown in every other state.
            this.setCoursemapVisible(state == 80);
            this.updateCoursemapEnabled();
         }
      }
   }

   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);

      for(int index = 0; index < this.getComponentCount(); ++index) {
         Component component;
         // When enabling, the course-map button goes through updateCoursemapEnabled, so the
         // settings can keep it disabled; disabling applies to it directly.
         if ((component = this.getComponent(index)) == this.coursemapButton && enabled) {
            this.updateCoursemapEnabled();
         } else {
            component.setEnabled(enabled);
         }
      }

   }

   public zb getTranscriptButton() {
      return this.transcriptButton;
   }

   public ToggleButtonItem getSettingsButton() {
      return this.settingsButton;
   }

   public ToggleButtonItem getResourcesButton() {
      return this.resourcesButton;
   }

   public ToggleButtonItem getLearningPointsButton() {
      return this.learningPointsButton;
   }

   /**
    * The player comes from the current session; the suppression flag is read before any button is
    * built.
    */
   public NavigationLeftPanel() {
      this.player = ((CoursePlayer)PlayerContext.getPlayer()).getSession();
      this.setLayout(null);
      this.learningPointsSuppressed = AppSettings.getInstance().getBoolean("SUPPRESS_LEARNING_POINTS");
      boolean skipButtons = false;
      // skipButtons becomes true only in embedded mode combined with video or audio mode;
      // setCoursemapVisible is the only later path that can still create the course-map button.
      if (AppSettings.getInstance().isVideoMode() || AppSettings.getInstance().isAudioMode()) {
         skipButtons = AppSettings.getInstance().isEmbedded();
      }

      if (!skipButtons) {
         this.createCoursemapButton();
         this.createToolboxButtons();
      }

   }
}
