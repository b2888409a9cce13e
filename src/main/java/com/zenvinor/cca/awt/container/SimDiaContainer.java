/*
 * Steps through a simulated dialog whose lines sit in a table keyed "1", "2" and so on, showing
 * one line per next() and hiding it again on previous(). The page's item counter is the shared
 * cursor: it points at the next line to show, so the lines with lower keys are the ones visible.
 * Lines are tied to audio and fade images through "playWith" and "fadeWith" behaviors, which are
 * looked up in the page's target items. initSimDia must run first, because it binds the page, the
 * line table and the skip and autoplay buttons that later calls use. When global autoplay is off,
 * startPage and finishPage add and remove the page as an observer of the audio controller, and
 * update() handles pause, stop and the next autoplay step from dialog events.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.ManualCaptionPage;
import com.zenvinor.cca.awt.TaskLauncher;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.image.FadeGraphicItem;
import com.zenvinor.cca.awt.item.AudioItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.courseinterface.ItemBehavior;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.awt.AwtTask;
import com.zenvinor.shared.awt.DialogUpdateEvent;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.util.Hashtable;
import java.util.Observable;

public class SimDiaContainer extends TitledContainerAwt implements SimDiaContainer2, Runnable {
   private boolean staticPage;
   private String promptText;
   /**
    * Set by event type 1 and cleared by types 0 and 10; only type 10 acts on it, by resuming
    * autoplay.
    */
   private boolean paused;
   /**
    * Dialog lines keyed by their 1-based index as a string; taken from the page in initSimDia and
    * cleared in freePageResources.
    */
   protected Hashtable buildItems;
   protected PageAwt page;
   boolean allowSkip;
   /**
    * Starts true; checkAutoPlayAllowed may turn it off, and updateAutoPlayButton reads it.
    */
   boolean allowAutoPlayLocal;
   private DialogContainer dialogContainer;
   private boolean autoPlaying;
   private TextItemAwt promptItem;
   private PageItemAwt autoPlayButton;
   protected PageItemAwt skipButton;
   private boolean skipped = false;

   static void refreshAutoPlayButton(SimDiaContainer container) {
      container.updateAutoPlayButton();
   }

   /**
    * Returns the value it stored, so a caller can set and test the flag in one expression.
    */
   static boolean setSkipped(SimDiaContainer container, boolean skipped) {
      container.skipped = skipped;
      return skipped;
   }

   static boolean setAutoPlaying(SimDiaContainer container, boolean autoPlaying) {
      container.autoPlaying = autoPlaying;
      return autoPlaying;
   }

   /**
    * The flag is cleared before the button refresh so that updateAutoPlayButton sees autoplay as
    * stopped and can enable the button again; after that, any page audio is halted.
    */
   public void stopAutoPlay() {
      this.autoPlaying = false;
      this.updateAutoPlayButton();
      if(this.page != null && this.page.getAudioObj() != null) {
         this.page.getAudioObj().haltAudio();
      }

   }

   /**
    * Callers decrement the counter first, so the index used here is the last line that was shown.
    * The dialog is resized to reclaim the line's space, and the nav button override is reapplied
    * even when no line exists at that index.
    */
   protected void hideCurrentItem() {
      PageItemAwt item = (PageItemAwt)this.buildItems.get(String.valueOf(this.getItemCounter()));
      if(item != null) {
         item.setVisible(false);
         this.getDialogContainer().resized();
      }

      this.page.setNavButtonOverride();
   }

   /**
    * Plays the audio item linked by "playWith" to the line at this index; index 0 uses the stem
    * item.
    */
   private void playLinkedItem(int index) {
      AudioItemAwt audioItem = this.findPlayWithItem(index);
      if(audioItem != null) {
         audioItem.playAudio();
      }

   }

   /**
    * Index 0 has no dialog line, so the page's first "stem" item is searched instead. Returns the
    * first "playWith" target that is an audio item; a target of any other type is skipped and the
    * search goes on. Returns null when the item or its behavior list is missing.
    */
   private AudioItemAwt findPlayWithItem(int index) {
      PageItemAwt item = null;
      if(index != 0) {
         item = (PageItemAwt)this.buildItems.get(String.valueOf(index));
      } else {
         PageItemAwt[] stemItems = this.page.getPageItemsByCategory("stem");
         if(stemItems != null && stemItems.length > 0) {
            item = stemItems[0];
         }
      }

      if(item != null) {
         ItemBehavior[] behaviors = item.getData().getBehaviors();
         if(behaviors != null) {
            for(int i = 0; i < behaviors.length; ++i) {
               if(behaviors[i].getAction().equals("playWith")) {
                  PageItemAwt target = (PageItemAwt)this.getTargetItems().get(behaviors[i].getTargetId());
                  if(target != null && target instanceof AudioItemAwt) {
                     return (AudioItemAwt)target;
                  }
               }
            }

            return null;
         }
      }

      return null;
   }

   /**
    * Same search as findPlayWithItem, but for the first "fadeWith" target that reports itself as a
    * fade image.
    */
   private FadeGraphicItem findFadeItem(PageItemAwt item) {
      if(item != null) {
         ItemBehavior[] behaviors = item.getData().getBehaviors();
         if(behaviors != null) {
            for(int i = 0; i < behaviors.length; ++i) {
               if(behaviors[i].getAction().equals("fadeWith")) {
                  PageItemAwt target = (PageItemAwt)this.getTargetItems().get(behaviors[i].getTargetId());
                  if(target != null && target.isFadeImage()) {
                     return (FadeGraphicItem)target;
                  }
               }
            }

            return null;
         }
      }

      return null;
   }

   /**
    * Looks the line up by its index key, so index 0 and any index past the end find no line and
    * return null.
    */
   private FadeGraphicItem findFadeItemAt(int index) {
      PageItemAwt item = (PageItemAwt)this.buildItems.get(String.valueOf(index));
      if(item != null) {
         ItemBehavior[] behaviors = item.getData().getBehaviors();
         if(behaviors != null) {
            for(int i = 0; i < behaviors.length; ++i) {
               if(behaviors[i].getAction().equals("fadeWith")) {
                  PageItemAwt target = (PageItemAwt)this.getTargetItems().get(behaviors[i].getTargetId());
                  if(target != null && target.isFadeImage()) {
                     return (FadeGraphicItem)target;
                  }
               }
            }

            return null;
         }
      }

      return null;
   }

   /**
    * Returns null once freePageResources has cleared the page.
    */
   private Hashtable getTargetItems() {
      return this.page != null?this.page.targetItems:null;
   }

   /**
    * Fades out the image linked to the line just before the counter, which is the last line shown.
    * Returns true in every case, so the wait loop in nextAutoplay never repeats.
    */
   private boolean fadeOutPrevious() {
      FadeGraphicItem fadeItem = this.findFadeItemAt(this.getItemCounter() - 1);
      if(fadeItem != null) {
         fadeItem.fadeOut();
      }

      return true;
   }

   /**
    * Uses the counter as it stands. After next() builds a line, the counter has already moved on,
    * so this looks at the index one past that line.
    */
   private void fadeInCurrent() {
      FadeGraphicItem fadeItem = this.findFadeItemAt(this.getItemCounter());
      if(fadeItem != null) {
         fadeItem.onImageReady();
      }

   }

   /**
    * Resolves the alternate prompt once, through the attribute "text.prompt_simdia_alt", and keeps
    * it until freePageResources clears it.
    */
   private String getPromptText() {
      if(this.promptText == null) {
         this.promptText = PlayerContext.getText(this.attributes.getProperty("text.prompt_simdia_alt"));
      }

      return this.promptText;
   }

   public void setAllowAutoPlayLocal(boolean allowAutoPlayLocal) {
      this.allowAutoPlayLocal = allowAutoPlayLocal;
   }

   public boolean allowsAutoPlayLocal() {
      return this.allowAutoPlayLocal;
   }

   /**
    * Local autoplay stays allowed only when audio is on, autoplay is not hidden, and each line
    * from 1 to size-1 has a "playWith" audio item whose clip and data can be created. A missing
    * audio item disables autoplay but lets the loop go on; a failed clip or an exception stops the
    * loop. Example: with four lines, indexes 1 to 3 are checked and the last line is left out.
    */
   private void checkAutoPlayAllowed() {
      if(AppSettings.getInstance().isAudioEnabled() && !AppSettings.getInstance().isAutoPlayHidden()) {
         for(int index = 1; index <= this.buildItems.size() - 1; ++index) {
            AudioItemAwt audioItem = this.findPlayWithItem(index);
            if(audioItem != null) {
               try {
                  if(audioItem.createAudioClip() == null || audioItem.getAudioData() == null) {
                     this.allowAutoPlayLocal = false;
                     break;
                  }
               } catch (Exception e) {
                  this.allowAutoPlayLocal = false;
                  break;
               }
            } else if(audioItem == null) {
               this.allowAutoPlayLocal = false;
            }
         }
      } else {
         this.allowAutoPlayLocal = false;
      }

      // When autoplay is not allowed, the button is hidden and the prompt switches to the
      // alternate text.
      if(!this.allowAutoPlayLocal) {
         this.autoPlayButton.setVisible(false);
         if(this.promptItem != null) {
            this.promptItem.setText(this.getPromptText());
         }
      }

   }

   /**
    * Used for static pages: shows every remaining line at once, then hides both buttons and blanks
    * the prompt.
    */
   private void endDialogNow() {
      this.forceEndDialog();
      this.autoPlayButton.setVisible(false);
      this.skipButton.setVisible(false);
      if(this.promptItem != null) {
         this.promptItem.setText("");
      }

   }

   public void finishPage() {
      int counter = this.getItemCounter();
      // A counter of 0 is treated as 1 so that the first line's fade image still gets reset.
      if(counter == 0) {
         counter = 1;
      }

      if(this.findFadeItemAt(counter) != null) {
         this.findFadeItemAt(counter).resetFrame();
      }

      // Mirrors startPage, which registers the page with the audio controller only when global
      // autoplay is off.
      if(!this.page.allowsAutoPlayGlobal()) {
         ((Observable)NavigationAudioController.getInstance()).deleteObserver(this.page);
      }

   }

   /**
    * The force flag is ignored; both forms do the same thing.
    */
   public void finishPage(boolean force) {
      this.finishPage();
   }

   /**
    * A static page shows all its lines at once. Any other page first checks whether local autoplay
    * is possible, which may hide the autoplay button. Layout is redone before the images load and
    * the current fade starts.
    */
   public void startPage() {
      if(this.staticPage) {
         this.endDialogNow();
      } else {
         this.checkAutoPlayAllowed();
      }

      this.getDialogContainer().resized();
      this.page.loadImages();
      this.fadeInCurrent();
      if(!this.page.allowsAutoPlayGlobal()) {
         ((Observable)NavigationAudioController.getInstance()).addObserver(this.page);
      }

   }

   /**
    * Restores the fade image at the counter and re-enables its animation. This undoes the disable
    * that previous() puts on the image linked to the line before it.
    */
   private void resetCurrentFade() {
      FadeGraphicItem fadeItem = this.findFadeItemAt(this.getItemCounter());
      if(fadeItem != null) {
         fadeItem.resetVisibility();
         fadeItem.animationDisabled = false;
      }

   }

   /**
    * Hook for subclasses, called after a line is hidden and before the controls and behaviors are
    * restored; it does nothing here.
    */
   protected void onPreviousStep() {
   }

   /**
    * Returns true when stepping back reaches the start: the counter drops below 1, or it reaches 1
    * in review mode. A static page returns true and changes nothing.
    */
   public boolean previous() {
      boolean atStart = false;
      if(this.autoPlaying) {
         this.stopAutoPlay();
      }

      if(this.staticPage) {
         return true;
      } else {
         FadeGraphicItem currentFade = this.findFadeItemAt(this.getItemCounter());
         if(currentFade != null) {
            currentFade.resetFrame();
         }

         if(this.page.getItemCounter() > this.buildItems.size()) {
            this.page.decrementItemCounter();
            this.hideCurrentItem();
         }

         this.page.decrementItemCounter();
         this.hideCurrentItem();
         this.onPreviousStep();
         if(this.getItemCounter() >= 1) {
            if(this.allowSkip && this.skipButton != null) {
               this.skipButton.setEnabled(true);
            }

            if(this.promptItem != null) {
               this.promptItem.setVisible(true);
            }

            this.resetCurrentFade();
            // The line before the counter is now the last one shown. Animation is disabled on its
            // fade image before its behaviors fire again.
            PageItemAwt previousItem = (PageItemAwt)this.buildItems.get(String.valueOf(this.getItemCounter() - 1));
            FadeGraphicItem previousFade = this.findFadeItem(previousItem);
            if(previousFade != null) {
               previousFade.animationDisabled = true;
            }

            if(previousItem != null) {
               previousItem.fireBehaviors();
            } else if(this.getItemCounter() == 1) {
               // Counter 1 means no line is left showing, so the stem item's behaviors fire
               // instead, and the fade items marked as initially visible are reset.
               PageItemAwt[] stemItems = this.page.getPageItemsByCategory("stem");
               if(stemItems != null && stemItems.length > 0) {
                  stemItems[0].fireBehaviors();
               }

               PageItemAwt[] fadeItems = this.page.getPageItemsByCategory("fade");

               for(int i = 0; i < fadeItems.length; ++i) {
                  PageItemAwt fadeItem = fadeItems[i];
                  if(fadeItem.isInitiallyVisible()) {
                     fadeItem.resetVisibility();
                  }
               }
            } else {
               this.playLinkedItem(this.getItemCounter() - 1);
            }

            if(this.getItemCounter() == 1 && this.getReviewMode()) {
               atStart = true;
            }

            this.fadeInCurrent();
         } else {
            atStart = true;
         }

         // Runs on every non-static path so that the autoplay button matches the new counter.
         this.updateAutoPlayButton();
         return atStart;
      }
   }

   public boolean isStaticPage() {
      return this.staticPage;
   }

   public void setItemsVisibility(PageItemAwt item, boolean visible) {
      if(this.page != null) {
         this.page.setItemsVisibility(item, visible);
      }

   }

   /**
    * One autoplay step, run on the task that update() launches. It stops once the counter is past
    * the table or the dialog was skipped. Otherwise it fades out the last shown line's image and
    * builds the line at the counter. Unlike next(), it leaves autoPlaying set.
    */
   public void nextAutoplay() {
      AnimationFlags.beginStep();
      if(this.autoPlaying) {
         if(this.getItemCounter() > this.buildItems.size() || this.skipped) {
            return;
         }

         // wait for the previous fade, at most 20 tries
         int attempts = 0;
         while(!this.fadeOutPrevious() && attempts < 20) {
            try {
               Thread.sleep(200L);
               ++attempts;
            } catch (Exception e) {
            }
         }

         this.buildDialogItem(this.getItemCounter());
         this.updateAutoPlayButton();
      }

   }

   /**
    * Falls back to 1 when no page is bound, as before initSimDia or after freePageResources.
    */
   public int getItemCounter() {
      int counter = 1;
      if(this.page != null) {
         counter = this.page.getItemCounter();
      }

      return counter;
   }

   public void setSkip(boolean skip) {
      this.skipped = skip;
   }

   public boolean getSkip() {
      return this.skipped;
   }

   public void setAllowSkip(boolean allowSkip) {
      this.allowSkip = allowSkip;
   }

   /**
    * Returns true when nothing was built: the counter is past the table, the dialog was skipped,
    * or no line exists at the counter.
    */
   public boolean next() {
      int counter = this.getItemCounter();
      FadeGraphicItem previousFade = this.findFadeItemAt(counter - 1);
      if(previousFade != null) {
         previousFade.stopAnimation();
      }

      // Once the counter reaches size-1, this step shows the last lines, so the buttons and prompt
      // are turned off ahead of it unless SynergyEditMode is set. Example: with 5 lines, the
      // controls are disabled at counter 4.
      if(counter >= this.buildItems.size() - 1 && !AppSettings.getInstance().getBoolean("SynergyEditMode", false)) {
         this.disableControls();
      }

      boolean atEnd;
      if(counter <= this.buildItems.size() && !this.skipped) {
         // A manual step ends any autoplay that is running.
         if(this.autoPlaying) {
            this.stopAutoPlay();
         }

         atEnd = this.buildDialogItem(counter);
         this.fadeInCurrent();
         this.updateAutoPlayButton();
      } else {
         atEnd = true;
      }

      this.clippedPaint();
      return atEnd;
   }

   /**
    * Uses the same end test as next(): the counter is past the table, or the dialog was skipped.
    */
   public boolean isDialogAtEnd() {
      boolean atEnd = false;
      if(this.getItemCounter() > this.buildItems.size() || this.skipped) {
         atEnd = true;
      }

      return atEnd;
   }

   public void resetBuild() {
      this.page.resetItemCounter();

      for(int i = 1; i <= this.buildItems.size(); ++i) {
         PageItemAwt item = (PageItemAwt)this.buildItems.get(String.valueOf(i));
         if(item != null) {
            item.setVisible(false);
         }
      }

      this.skipped = false;
   }

   public void resetVisibility() {
      super.resetVisibility();
      this.skipped = false;
      this.autoPlaying = false;
      this.updateAutoPlayButton();
      // Without permission to skip, the skip button and prompt are hidden instead of re-enabled.
      // This relies on initSimDia having created the skip button.
      if(this.allowSkip) {
         this.skipButton.setEnabled(true);
      } else {
         this.skipButton.setVisible(false);
         if(this.promptItem != null) {
            this.promptItem.setVisible(false);
         }
      }

   }

   /**
    * Returns true when no item exists at the index. Outside edit, authoring and preview modes,
    * building the second-to-last item chains straight into the last one (not on a ManualCaptionPage).
    */
   public boolean buildDialogItem(int index) {
      boolean notBuilt = true;
      PageItemAwt item = (PageItemAwt)this.buildItems.get(String.valueOf(index));
      if(item != null) {
         this.setItemsVisibility(item, true);
         notBuilt = false;
         // The counter moves past this line before the chain check, so the chained call builds
         // index size. That call goes only one level deep, and its result becomes this call's
         // result.
         this.page.incrementItemCounter();
         this.getDialogContainer().resized();
         if(index == this.buildItems.size() - 1 && !AppSettings.getInstance().getBoolean("SynergyEditMode", false) && !PlayerState.getInstance().isAuthoringMode() && !PlayerState.getInstance().isPreviewMode() && !(this.page instanceof ManualCaptionPage)) {
            notBuilt = this.buildDialogItem(index + 1);
         }

         this.page.setNavButtonOverride();
      }

      return notBuilt;
   }

   /**
    * Shows every line from the counter to the end that is still hidden and leaves the counter at
    * size+1, so isDialogAtEnd then reports true. Layout is redone once after the loop rather than
    * after each line.
    */
   public void forceEndDialog() {
      int size = this.buildItems.size();
      if(this.getItemCounter() <= size) {
         while(this.getItemCounter() <= size) {
            PageItemAwt item = (PageItemAwt)this.buildItems.get(String.valueOf(this.getItemCounter()));
            if(item != null && !item.isVisible()) {
               this.setItemsVisibility(item, true);
            }

            this.page.incrementItemCounter();
         }

         this.getDialogContainer().resized();
         this.getDialogContainer().validate();
         this.page.setNavButtonOverride();
      }

   }

   /**
    * Drops the line table, the buttons and the page. Afterwards getItemCounter returns 1 and
    * getReviewMode returns false, and initSimDia must run again before the methods that use these
    * fields.
    */
   public void freePageResources() {
      super.freePageResources();
      if(this.buildItems != null) {
         this.buildItems.clear();
      }

      this.buildItems = null;
      this.dialogContainer = null;
      this.autoPlayButton = null;
      this.skipButton = null;
      this.dialogContainer = null;
      this.page = null;
      this.promptItem = null;
      this.promptText = null;
   }

   /**
    * Entry point for the task that update() launches on event type 10.
    */
   public void run() {
      this.nextAutoplay();
   }

   public void update(Observable observable, Object event) {
      if(event instanceof DialogUpdateEvent) {
         DialogUpdateEvent updateEvent = (DialogUpdateEvent)event;
         // Type 0 clears the pause and stops autoplay. Type 1 marks the dialog paused. Type 2
         // refreshes the button when autoplay is idle. Type 3 stops autoplay and disables the
         // button. Any other type is ignored.
         switch(updateEvent.getEventType()) {
         case 0:
            if(this.paused) {
               this.paused = false;
            }

            if(this.autoPlaying) {
               this.stopAutoPlay();
            }
            break;
         case 1:
            this.paused = true;
            break;
         case 2:
            if(!this.autoPlaying) {
               this.updateAutoPlayButton();
            }
            break;
         case 3:
            if(this.autoPlaying) {
               this.stopAutoPlay();
            }

            this.autoPlayButton.setEnabled(false);
            break;
         case 10:
            // The pause is cleared before launching, so a repeated type-10 event does not start a
            // second task for the same step. Nothing is launched while animation is suspended.
            if(this.autoPlaying && this.paused) {
               this.paused = false;
               if(!AnimationFlags.suspended) {
                  ((AwtTask)TaskLauncher.launch((Runnable)this, false)).start();
               }
            }
            break;
         default:
            break;
         }
      }

   }

   public boolean isAutoPlayInProgress() {
      return this.autoPlaying;
   }

   public DialogContainer getDialogContainer() {
      if(this.dialogContainer == null) {
         TextItemAwt firstItem = (TextItemAwt)this.buildItems.get(String.valueOf(1));
         if(firstItem != null) {
            this.dialogContainer = (DialogContainer)firstItem.getParent();
         }
      }

      return this.dialogContainer;
   }

   /**
    * Enables the button only when local autoplay is allowed and not hidden, audio is on, and no
    * autoplay is running. Outside review mode, a counter at or past the table size turns off all
    * controls instead.
    */
   private void updateAutoPlayButton() {
      if(this.autoPlayButton != null) {
         if(AppSettings.getInstance().isAutoPlayHidden()) {
            this.autoPlayButton.setVisible(false);
         }

         if(this.allowAutoPlayLocal && !AppSettings.getInstance().isAutoPlayHidden()) {
            if(!this.getReviewMode() && this.page.getItemCounter() >= this.buildItems.size()) {
               this.disableControls();
            } else {
               NavigationAudioController.getInstance();
               if(!BaseAudioController.isAudioOn()) {
                  this.autoPlayButton.setEnabled(false);
               } else if(!this.autoPlaying) {
                  this.autoPlayButton.setEnabled(true);
               } else {
                  this.autoPlayButton.setEnabled(false);
               }
            }
         } else {
            this.autoPlayButton.setEnabled(false);
         }
      }

   }

   /**
    * autoPlaying is cleared only when an autoplay button exists; without one, the flag is left as
    * it is.
    */
   private void disableControls() {
      if(this.autoPlayButton != null) {
         this.autoPlayButton.setEnabled(false);
         this.autoPlaying = false;
      }

      if(this.skipButton != null) {
         this.skipButton.setEnabled(false);
      }

      if(this.promptItem != null) {
         this.promptItem.setVisible(false);
      }

   }

   public boolean getReviewMode() {
      boolean reviewMode = false;
      if(this.page != null) {
         reviewMode = this.page.getReviewMode();
      }

      return reviewMode;
   }

   public void setIsStaticPage(boolean staticPage) {
      this.staticPage = staticPage;
   }

   /**
    * The name argument is ignored.
    */
   public void initSimDia(PageAwt page, Hashtable items, String name) {
      this.initSimDia(page, items);
   }

   public void initSimDia(PageAwt page, Hashtable items) {
      this.skipButton = page.getButton("skip", new SkipOrAutoplayTask(this, "skip"));
      // In accessibility mode, skipping is disabled; otherwise the skip button is kept out of
      // content focus.
      if(AppSettings.getInstance().isAccessibilityMode()) {
         this.allowSkip = false;
      } else {
         this.skipButton.setAllowContentFocus(false);
      }

      this.autoPlayButton = page.getButton("autoplay", new SkipOrAutoplayTask(this, "autoplay"));
      this.skipped = false;
      this.page = page;
      this.promptItem = (TextItemAwt)page.getPageItemById("prompt_simdia");
      this.buildItems = page.getBuildItems();
      if(!PlayerState.getInstance().isAuthoringMode() && !PlayerState.getInstance().isPreviewMode()) {
         PageItemAwt endDialogItem = this.page.getPageItemById("endDialog");
         if(endDialogItem != null && !AppSettings.getInstance().getBoolean("SynergyEditMode", false)) {
            ((TextItemAwt)endDialogItem).setText(" |r " + ((TextItemAwt)endDialogItem).getText());
            this.buildItems.put(String.valueOf(this.buildItems.size() + 1), endDialogItem);
         }
      }

      this.getDialogContainer().setItems(this.buildItems, items);
   }

   /**
    * Skipping and local autoplay start out allowed; initSimDia and checkAutoPlayAllowed may turn
    * them off later.
    */
   public SimDiaContainer() {
      this.skipButton = null;
      this.autoPlayButton = null;
      this.promptItem = null;
      this.autoPlaying = false;
      this.allowAutoPlayLocal = true;
      this.allowSkip = true;
      this.paused = false;
      this.staticPage = false;
   }
}
